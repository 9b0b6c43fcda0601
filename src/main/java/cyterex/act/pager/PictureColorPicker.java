/*
 * Keeps a history of pictures whose colour was picked and lets the user reopen, select or delete
 * them. The history lives in shared preferences as one string of paths joined by spaces, newest
 * first, with each picked colour stored as an int keyed by the picture's file name; a PNG
 * thumbnail is cached under that same file name in the app cache directory. Background threads do
 * the disk work and fill listTemp, then post runnables through handler that copy listTemp into
 * list and notify the adapter on the main thread. Picking a colour goes through
 * AmbilWarnaGambarActivity, launched for a result once read-storage permission is held.
 */
package cyterex.act.pager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyterex.act.AmbilWarnaGambarActivity;
import cyterex.act.R;
import cyterex.act.pengambilwarnagambar.Adapter;
import cyterex.act.pengambilwarnagambar.ListItem;
import cyterex.act.widget.ActionbarMod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureColorPicker extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	public final static String AMBIL_GAMBAR_BARU_KEY = "ambil_gambar_baru_key";
	public final static String PATH_KEY = "path_key";
	public final static String POSISI_LIST_KEY = "posisi_list_key";
	/**
	 * These request codes tell onActivityResult whether the result is for a newly picked picture
	 * or for re-editing an entry that is already in the list.
	 */
	public final static int KODE_AMBIL_GAMBAR_BARU = 101;
	public final static int KODE_AMBIL_GAMBAR_EDIT = 102;
	private final static int KODE_REQUEST_MINTA_IJIN=103;
	/**
	 * Holds the saved paths joined by single spaces, newest first; getStringArrayTersimpan splits
	 * it back into an array.
	 */
	private static String PREF_LIST_ITEMS = "pref_list_item";
	/**
	 * While true, a tap on an item toggles its selection instead of opening the picker.
	 */
	private boolean modeMemilih=false;
	/**
	 * The request code and intentPicker are kept in fields so that onRequestPermissionsResult can
	 * launch the same request once permission has been granted.
	 */
	private int kodeRequest = KODE_AMBIL_GAMBAR_BARU;
	private SharedPreferences pref;
	private SharedPreferences.Editor prefEdit;
	private Intent intentPicker;
	/**
	 * Staging list that worker threads fill and main-thread runnables copy into list before
	 * clearing it.
	 */
	private List<ListItem> listTemp;
	private Adapter adapter;
	private Resources res;
	/**
	 * The cache directory path with a trailing slash; a thumbnail's path is this plus the
	 * picture's file name.
	 */
	private String pathCache;
	/**
	 * Created in onCreate on the main thread, so the runnables posted to it can touch the views
	 * and the adapter.
	 */
	private Handler handler;
	RecyclerView rv;
	private List<ListItem> list;
	private View progressBar, tvTidakAdaRiwayat, tombolBack, tombolHapus;
	private ActionbarMod actionbar;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		handler = new Handler();
		res = getResources();
		list = new ArrayList<>();
		listTemp = new ArrayList<>();
		pathCache = new StringBuffer().
				append(getActivity().getCacheDir().getAbsolutePath()).
				append("/").
				toString();

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.picture_color_picker,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		rv = (RecyclerView) view.findViewById(R.id.recycler_view);
		rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
		super.onViewCreated(view, savedInstanceState);
		adapter = new Adapter(list, this);
		rv.setAdapter(adapter);
		view.findViewById(R.id.tombol_jatuh_target).setOnClickListener(this);
		progressBar = view.findViewById(R.id.picture_color_picker_ProgressBar);
		tvTidakAdaRiwayat=view.findViewById(R.id.tv_tidak_ada_riwayat);
		// Has to run after progressBar and tvTidakAdaRiwayat are looked up, because the load shows
		// the progress bar and its completion hides the empty-history text.
		loadListTersimpan();
		actionbar = (ActionbarMod) view.findViewById(R.id.actionbar);
		tombolHapus=view.findViewById(R.id.actionbar_ImageView_hapus);
		tombolBack=view.findViewById(R.id.actionbar_ImageView_back);
		tombolHapus.setOnClickListener(this);
		tombolBack.setOnClickListener(this);
	}

	/**
	 * For a new picture the intent carries no extras. For an edit it carries the path and list
	 * position, but only when the file still exists; otherwise a dialog offers to remove the
	 * entry. Without read permission it asks for it, and the prepared intent waits in
	 * intentPicker.
	 */
	public void ambilWarnaGambar(boolean ambilGambarBaru,String path,int posisi){
		FragmentActivity activityInduk=getActivity();
		intentPicker = new Intent(activityInduk,AmbilWarnaGambarActivity.class);
		if(ambilGambarBaru)kodeRequest = KODE_AMBIL_GAMBAR_BARU;
		else{
			File file=new File(path);
			if(!file.exists()){
				tampilkanDialogFileTidakDitemukan(path,posisi);
				return;
			}
			kodeRequest = KODE_AMBIL_GAMBAR_EDIT;
			intentPicker.putExtra(PATH_KEY,path);
			intentPicker.putExtra(POSISI_LIST_KEY,posisi);
		}
		Context context=getActivity().getApplicationContext();
		int permissionCheck= ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);
		if(permissionCheck== PackageManager.PERMISSION_GRANTED){
			startActivityForResult(intentPicker,kodeRequest);
		}else{
			mintaIjinBacaSdcard();
		}
	}

	/**
	 * shouldShowRequestPermissionRationale is false on a first request, so the system prompt is
	 * shown at once; when it is true, an explanation dialog comes first and its OK button makes
	 * the request.
	 */
	private void mintaIjinBacaSdcard() {
		FragmentActivity actv=getActivity();
		String izin=Manifest.permission.READ_EXTERNAL_STORAGE;
		boolean tampilkanMeminta = ActivityCompat.shouldShowRequestPermissionRationale(actv, izin);
		if(!tampilkanMeminta){
			// The fragment's own requestPermissions is used so that the answer arrives in this
			// fragment's onRequestPermissionsResult.
			requestPermissions(new String[]{izin},KODE_REQUEST_MINTA_IJIN);
		}else{
			AlertDialog.Builder db=new AlertDialog.Builder(actv);
			db.setMessage(R.string.dibutuhkan_ijin);
			db.setNegativeButton(android.R.string.cancel,null);
			db.setPositiveButton(android.R.string.ok,new RequestPermissionClick());
			db.show();
		}
	}

	class RequestPermissionClick implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			requestPermissions(new String[]
					{Manifest.permission.READ_EXTERNAL_STORAGE},KODE_REQUEST_MINTA_IJIN);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only one permission is requested, so only the first result is checked; on denial nothing
		// is started.
		if(requestCode==KODE_REQUEST_MINTA_IJIN)
			if(grantResults!=null&&grantResults.length>0)
				if(grantResults[0]==PackageManager.PERMISSION_GRANTED)
					startActivityForResult(intentPicker,kodeRequest);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Shows the missing path; the positive button removes the entry at posisi from the list and
	 * from storage.
	 */
	private void tampilkanDialogFileTidakDitemukan(String path, int posisi) {
		AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.file_tidak_diemukan);
		dialog.setMessage(path);
		dialog.setNegativeButton(android.R.string.cancel,null);
		dialog.setPositiveButton(R.string.hapus_dari_riwayat,new RemoveItemClick(posisi)).show();
	}

	class RemoveItemClick implements DialogInterface.OnClickListener{
		private final int posisi;
		RemoveItemClick(int posisi){this.posisi=posisi;}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			hapusItem(posisi);
		}
	}

	private void hapusItem(int posisi) {
		// The item is read before removal so that the background task still knows its path.
		final ListItem item=list.get(posisi);
		list.remove(posisi);
		adapter.notifyItemRemoved(posisi);
		adapter.notifyDataSetChanged();
		new Thread(new DeleteItemTask(item)).start();
	}

	class DeleteItemTask implements Runnable{
		private final ListItem item;
		DeleteItemTask(ListItem item){this.item=item;}
		@Override
		public void run() {
			String[] temp=getStringArrayTersimpan();
			String hasil="";
			for (int i = 0; i < temp.length; i++) {
				String path = temp[i];
				if(!path.equals(item.getPath())){
					hasil =hasil.concat(new StringBuffer().append(path).append(" ").toString());
				}
			}
			prefEdit=pref.edit();
			prefEdit.putString(PREF_LIST_ITEMS,hasil.trim());
			String nama=getNamaFile(item.getPath());
			prefEdit.remove(nama);
			prefEdit.commit();
			File file=new File(new StringBuffer().append(pathCache).append(nama).toString());
			if(file.exists())file.delete();
		}
	}

	/**
	 * Returns an empty array unless the stored string contains '/', so the default "" yields no
	 * entries; a single path without spaces becomes a one-element array.
	 */
	private String[] getStringArrayTersimpan() {
		String[] temp=new String[0];
		String s=pref.getString(PREF_LIST_ITEMS,"");
		if(s.contains("/"))
			if(s.contains(" "))temp=s.split(" ");
			else temp=new String[]{s};
		return temp;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and the progress bar is not shown for them.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==KODE_AMBIL_GAMBAR_EDIT||requestCode==KODE_AMBIL_GAMBAR_BARU){
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new ActivityResultTask(data,requestCode)).start();
			}
		}
	}

	class ActivityResultTask implements Runnable{
		private final Intent data;
		private final int requestCode;
		ActivityResultTask(Intent data,int requestCode){
			this.data=data;
			this.requestCode=requestCode;
		}
		@Override
		public void run() {
			int warna=data.getIntExtra("key_warna_hasil",Color.WHITE);
			int posisi=data.getIntExtra(POSISI_LIST_KEY,-1);
			String path=data.getStringExtra(PATH_KEY);
			// The new item goes first in listTemp, followed by every existing item with a
			// different path. Example: list [A,B,C] with B picked again gives [B,A,C] and
			// posBaru=1; a path not in the list leaves posBaru at -1.
			if(requestCode==KODE_AMBIL_GAMBAR_BARU){
				SimpanItemBaru(path,warna);
				ListItem item=new ListItem();
				item.setPath(path);
				item.setWarna(warna);
				// decodeFile returns null for a picture it cannot decode, in which case the item
				// gets no thumbnail and nothing is cached.
				Bitmap bmp= BitmapFactory.decodeFile(path);
				if(bmp!=null){
					int w=res.getDimensionPixelSize(R.dimen.ukuran_thumb_list_item);
					bmp=ThumbnailUtils.extractThumbnail(bmp,w,w);
					if(bmp!=null){
						try {
							// The cache file name matches getNamaFile(path), which is how
							// LoadSavedListTask finds the thumbnail later.
							File file=new File(new StringBuffer()
									.append(pathCache)
									.append(path.substring(path.lastIndexOf('/')+1))
									.toString());
							OutputStream out=new FileOutputStream(file);
							// PNG is lossless, so the quality argument of 90 has no effect here.
							bmp.compress(Bitmap.CompressFormat.PNG,90,out);
							if(out!=null){
								out.flush();
								out.close();
							}
						}catch (FileNotFoundException e){
							Log.e("error",e.getMessage());
						}catch (IOException e){
							Log.e("output Stream",e.getMessage());
						}
					}
				}
				item.setBitmap(bmp);
				listTemp.clear();
				listTemp.add(item);
				int posBaru=-1;
				for (int i = 0; i < list.size(); i++) {
					ListItem li=list.get(i);
					if(!li.getPath().equals(path))listTemp.add(li);
					else posBaru=i;
				}
				handler.post(new InsertListUpdater(posBaru));
			}else{
				// posisi is the list index that ambilWarnaGambar put in the request, so the edited
				// item is updated in place and its colour is saved under its file name.
				ListItem item=list.get(posisi);
				item.setWarna(warna);
				simpanWarnaItem(warna,posisi);
				handler.post(new ItemChangedUpdater(posisi,item));
			}
		}

		class InsertListUpdater implements Runnable{
			private final int posisiSebelum;
			InsertListUpdater(int posisi){posisiSebelum=posisi;}
			@Override
			public void run() {
				list.clear();
				list.addAll(listTemp);
				// -1 means the path was new and now sits at index 0; otherwise the row moves from
				// its old index to the top.
				if(posisiSebelum==-1)adapter.notifyItemInserted(0);
				else adapter.notifyItemMoved(posisiSebelum, 0);
				listTemp.clear();
				if(list.size()>0) tvTidakAdaRiwayat.setVisibility(View.GONE);
				// 600 ms later every row is rebound, the list scrolls to the top, and the progress
				// bar is hidden.
				handler.postDelayed(new ScrollToTopTask(),600);
			}

			class ScrollToTopTask implements Runnable{
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
					rv.smoothScrollToPosition(0);
					progressBar.setVisibility(View.GONE);
				}
			}
		}

		class ItemChangedUpdater implements Runnable{
			private final int nomorList;
			private final ListItem item;
			ItemChangedUpdater(int posisi,ListItem item){
				nomorList=posisi;
				this.item=item;
			}

			@Override
			public void run() {
				list.set(nomorList,item);
				adapter.notifyItemChanged(nomorList);
				progressBar.setVisibility(View.GONE);
				if(list.size()>0)tvTidakAdaRiwayat.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Moves path to the front of the saved string. Example: "/p/a.jpg /p/b.jpg" with "/p/b.jpg"
	 * first becomes "/p/a.jpg", which then becomes "/p/b.jpg /p/a.jpg". The colour is stored under
	 * "b.jpg".
	 */
	private void SimpanItemBaru(String path, int warna) {
		String daftar=pref.getString(PREF_LIST_ITEMS,"");
		prefEdit=pref.edit();
		if(daftar.contains(path)){
			String[] palingDahulu=getStringArrayTersimpan();
			String hasil="";
			for (int i = 0; i < palingDahulu.length; i++) {
				String item= palingDahulu[i];
				if(!item.equals(path)) hasil =hasil.concat(new StringBuffer().append(" ").append(item).toString());
			}
			daftar=hasil.trim();
		}
		daftar=new StringBuffer().append(path).append(" ").append(daftar).toString();
		prefEdit.putString(PREF_LIST_ITEMS,daftar.trim());
		String namaPictCache=getNamaFile(path);
		prefEdit.putInt(namaPictCache,warna);
		prefEdit.commit();
	}

	/**
	 * Returns the text after the last '/', for example "/sdcard/DCIM/x.jpg" gives "x.jpg", or ""
	 * when the path has no '/'.
	 */
	private String getNamaFile(String path) {
		String nama="";
		if(path.contains("/")) nama= path.substring(path.lastIndexOf('/')+ 1);
		return nama;
	}

	private void loadListTersimpan() {
		String[] daftar=getStringArrayTersimpan();
		// With no saved entries no thread is started and the list stays empty.
		if(daftar.length>=1){
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new LoadSavedListTask(daftar)).start();
		}
	}

	class LoadSavedListTask implements Runnable{
		private final String[] splited;
		LoadSavedListTask(String[] splited){this.splited=splited;}
		@Override
		public void run() {
			listTemp.clear();
			for (int i = 0; i < splited.length; i++) {
				String path=splited[i];
				ListItem item=new ListItem();
				item.setPath(path);
				String namaFile=getNamaFile(path);
				item.setWarna(pref.getInt(namaFile,Color.WHITE));
				File cacheFile=new File(new StringBuffer().append(pathCache).append(namaFile).toString());
				boolean muatDariCache=true;
				if(!cacheFile.exists()){
					try {
						File f=new File(path);
						// the source picture is gone: the item is left out of the list
						if(!f.exists())continue;
						int w=res.getDimensionPixelSize(R.dimen.ukuran_thumb_list_item);
						Bitmap bmp=ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path),w,w);
						item.setBitmap(bmp);
						muatDariCache=false;
						// a picture that can't be decoded has no thumbnail, and none is cached
						if(bmp!=null){
							FileOutputStream fos=new FileOutputStream(cacheFile);
							bmp.compress(Bitmap.CompressFormat.PNG,90,fos);
							fos.flush();
							fos.close();
						}
					}catch (Exception e){}
				}
				// Decodes the cached thumbnail only when the cache file existed at the check
				// above.
				if(muatDariCache)item.setBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
				listTemp.add(item);
			}
			handler.post(new LoadSavedListDoneTask());
		}

		class LoadSavedListDoneTask implements Runnable{
			@Override
			public void run() {
				list.clear();
				list.addAll(listTemp);
				adapter.notifyDataSetChanged();
				listTemp.clear();
				progressBar.setVisibility(View.GONE);
				if(list.size()>0)tvTidakAdaRiwayat.setVisibility(View.GONE);
			}
		}
	}

	private boolean simpanWarnaItem(int warna, int posisi) {
		String nama=getNamaFile(list.get(posisi).getPath());
		boolean berhasil= false;
		// An empty name means the path had no '/', so nothing is written and false is returned.
		if(nama!="") {
			prefEdit=pref.edit();
			prefEdit.putInt(nama,warna);
			if(prefEdit.commit())berhasil=true;
		}
		return berhasil;
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// The drop target starts a new pick, the back button leaves selection mode, and the delete
		// button removes the selected items.
		if(id==R.id.tombol_jatuh_target){
			ambilWarnaGambar(true,null,0);
		}else if(id==R.id.actionbar_ImageView_back){
			keluarDariModeMemilih();
		}else if(id==R.id.actionbar_ImageView_hapus){
			hapusItem();
		}
	}

	private void keluarDariModeMemilih(){
		// Selection flags are cleared on a worker thread and the adapter is refreshed afterwards
		// on the main thread.
		actionbar.sembunyikan();
		modeMemilih=false;
		new Thread(new ClearSelectionEmptyTask()).start();
	}

	/**
	 * In selection mode a tap toggles the item; otherwise it reopens the picker to re-pick that
	 * item's colour.
	 */
	public void onItemDiklik(int posisi) {
		if(modeMemilih){
			togleItemCheckUnchek(posisi);
		}else{
			ambilWarnaGambar(false,list.get(posisi).getPath(),posisi);
		}
	}

	/**
	 * The first long click turns on selection mode and shows the action bar, and every long click
	 * toggles the item.
	 */
	public void onItemDiLongKlik(int posisi) {
		if(!modeMemilih){
			modeMemilih=true;
			actionbar.tampilkan();
		}
		togleItemCheckUnchek(posisi);
	}

	private void togleItemCheckUnchek(int posisi) {
		ListItem item=list.get(posisi);
		item.setDipilih(!item.isDipilih());
		list.set(posisi,item);
		adapter.notifyItemChanged(posisi);
	}

	private void hapusItem() {
		String hasil="";
		// The loop walks backwards so that removing index i does not shift indices still to be
		// visited, and prepending keeps the original order. Example: [A,B,C] with B selected gives
		// "C " and then "A C ".
		for (int i = list.size()-1; i >=0; i--) {
			ListItem item=list.get(i);
			if(item.isDipilih()){
				list.remove(i);
				adapter.notifyItemRemoved(i);
			}else hasil =new StringBuffer().append(item.getPath()).append(" ") .append(hasil).toString();
		}
		prefEdit=pref.edit();
		prefEdit.putString(PREF_LIST_ITEMS,hasil);
		prefEdit.commit();
		// Once the list is empty, selection mode is left; 500 ms later the whole adapter is
		// refreshed.
		if(list.size()<1)keluarDariModeMemilih();
		handler.postDelayed(new NotifyAdapterTask(),500);
	}

	class NotifyAdapterTask implements Runnable{
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does the same unflagging as ClearSelectionEmptyTask, but shows the progress bar rather than
	 * the empty-history text when no items are left.
	 */
	class ClearSelectionTask implements Runnable{
		@Override
		public void run() {
			listTemp.clear();
			listTemp.addAll(list);
			for (int i = 0; i < listTemp.size(); i++) {
				ListItem item= listTemp.get(i);
				if(item.isDipilih()){
					item.setDipilih(false);
					listTemp.set(i,item);
				}
			}
			handler.post(new ClearSelectionDoneTask());
		}

		class ClearSelectionDoneTask implements Runnable{
			@Override
			public void run() {
				list.clear();
				list.addAll(listTemp);
				adapter.notifyDataSetChanged();
				listTemp.clear();
				if(list.size()<1)progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	class ClearSelectionEmptyTask implements Runnable{
		@Override
		public void run() {
			// The flags are cleared on a copy, and list is replaced only on the main thread by the
			// posted runnable.
			listTemp.clear();
			listTemp.addAll(list);
			for (int i = 0; i < listTemp.size(); i++) {
				ListItem item= listTemp.get(i);
				if(item.isDipilih()){
					item.setDipilih(false);
					listTemp.set(i,item);
				}
			}
			handler.post(new ClearSelectionEmptyDoneTask());
		}

		class ClearSelectionEmptyDoneTask implements Runnable{
			@Override
			public void run() {
				list.clear();
				list.addAll(listTemp);
				adapter.notifyDataSetChanged();
				listTemp.clear();
				// When no items are left, the empty-history text is shown again.
				if(list.size()<1)
					tvTidakAdaRiwayat.setVisibility(View.VISIBLE);
			}
		}

	}

}
