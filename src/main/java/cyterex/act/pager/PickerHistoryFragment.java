/*
 * Keeps a history of images the user picked colors from, each with its picked color and a
 * thumbnail. The order is stored in SharedPreferences as one space-separated string of paths under
 * "pref_list_item". Each color is stored under the image's file name, and each thumbnail is cached
 * as a PNG in the cache directory under that same file name. Slow work runs on new threads, which
 * fill tempItems and post back to the handler so that items and the adapter are updated there.
 * openPicker launches the picker activity with request 101 to add an image or 102 to re-pick one,
 * once read-storage permission is held, and the result handler updates prefs, cache and list.
 */
package cyterex.act.pager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.a.i;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyterex.act.AmbilWarnaGambarActivity;
import cyterex.act.R;
import cyterex.act.pengambilwarnagambar.ColorItem;
import cyterex.act.pengambilwarnagambar.ColorListAdapter;
import cyterex.act.widget.ActionbarMod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PickerHistoryFragment extends i implements android.support.v4.a.a.OnRequestPermissionsResultCallback, View.OnClickListener {
	RecyclerView recyclerView;
	cyterex.act.pengambilwarnagambar.ColorListAdapter adapter;
	/**
	 * Backs the adapter; its element order matches the saved path order after a load or an add.
	 */
	public List<cyterex.act.pengambilwarnagambar.ColorItem> items;
	/**
	 * Scratch list shared by the background jobs: each one clears it, fills it, then a posted
	 * runnable copies it into items and clears it again.
	 */
	List<cyterex.act.pengambilwarnagambar.ColorItem> tempItems;
	View progressBar;
	View emptyView;
	public boolean loading=false;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Handler handler;
	Resources resources;
	String cacheDir;
	private Intent pickerIntent;
	/**
	 * Remembered so onRequestPermissionsResult can launch the pending picker with the same code
	 * once permission is granted.
	 */
	private int requestCode=101;

	@Override public View a(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.picture_color_picker, container, false);
	}


	/**
	 * Handles a picker result. Code 101 puts the image at the top of the history, and code 102
	 * updates the color of the row at "posisi_list_key". Everything runs on a new thread and posts
	 * UI changes to the handler.
	 */
	@Override
	public void a(final int requestcode, final int resultcode, final Intent data)
	{
		if (resultcode == Activity.RESULT_OK && (requestcode == 102 || requestcode == 101))
		{
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable(){
					@Override public void run()
					{
						final int i, warna;
						final String path;
						int index=-1;
						warna = data.getIntExtra("key_warna_hasil", -1);
						i = data.getIntExtra("posisi_list_key", -1);
						path = data.getStringExtra("path_key");
						if (requestcode == 101)
						{
							String saved = prefs.getString("pref_list_item", "");
							prefsEditor = prefs.edit();
							// If the path is already saved, the string is rebuilt without it and
							// the path is then prepended. For example, saved "/a/x.png /b/y.png"
							// with path "/b/y.png" becomes "/a/x.png" and then "/b/y.png
							// /a/x.png".
							if (saved.contains(path)){
								String newPref = "";
								for (String str : savedPaths()){
									if (!str.equals(path)) 
										newPref += " " + str;
								}
								saved = newPref.trim();
							}
							saved = path + " " + saved;
							prefsEditor.putString("pref_list_item", saved.trim());
							String fileName = fileNameOf(path); 
							// The key is the file name only, which is the same name used for the
							// cached thumbnail, so the startup load finds both.
							prefsEditor.putInt(fileName, warna);
							prefsEditor.commit();
							final ColorItem item = new ColorItem();
							item.path = path;
							item.color = warna;
							// This is null when the file can't be decoded; the item then keeps a
							// null thumbnail and nothing is cached.
							Bitmap thumb = BitmapFactory.decodeFile(path);
							if (thumb != null)
							{
								final int ukuran = resources.getDimensionPixelSize(R.dimen.ukuran_thumb_list_item);
								thumb = ThumbnailUtils.extractThumbnail(thumb, ukuran, ukuran);
								if (thumb != null)
								{
									try
									{
										OutputStream out = new FileOutputStream( cacheDir + path.substring(path.lastIndexOf('/') + 1));
										thumb.compress(Bitmap.CompressFormat.PNG, 90, out);
										out.flush();
										out.close();
									}
									catch (FileNotFoundException e)
									{Log.e("error", e.getMessage());}
									catch (IOException e)
									{Log.e("output Stream", e.getMessage());}
								}
							}
							item.thumbnail = thumb;
							// Builds the new order: the new item first, then every old item except
							// one with the same path. index records where that old entry sat, or
							// stays -1 if the path is new.
							tempItems.clear();
							tempItems.add(item);
							ColorItem colorLama;
							for (int  j = 0; j < items.size(); j++)
							{
								colorLama = items.get(j);
								if (colorLama.path.equals(path))
									index = j;
								else 
									tempItems.add(colorLama);
							}
							final int finalIndex=index;
							handler.post(new Runnable(){
									@Override public void run()
									{
										items.clear();
										items.addAll(tempItems);
										// The adapter notification chosen depends on whether the
										// path was already listed (finalIndex) or is new (-1).
										if (finalIndex == -1)
											adapter.mObservable.b();
										else
											adapter.mObservable.c(finalIndex);
										tempItems.clear();
										if (items.size() > 0) emptyView.setVisibility(View.GONE);
										// After 600 ms the list gets one more refresh, is scrolled
										// to the top when a layout manager is set, and the
										// progress bar is hidden.
										handler.postDelayed(new Runnable(){
												@Override public void run()
												{
													adapter.mObservable.a();
													// smooth scroll back to the top of the list
													if (!recyclerView.w)
													{
														if (recyclerView.mLayout == null)
															Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
														else
															recyclerView.mLayout.a(recyclerView);
													}
													progressBar.setVisibility(View.GONE);
												}
											}, 600);
									}
								});
						}
						else
						{
							// Re-pick case: i is the position openPicker put under
							// "posisi_list_key". The element's color is changed here on the worker
							// thread, and the prefs key is written only when the path has a file
							// name.
							final ColorItem listItem = items.get(i);
							listItem.color = warna;
							String key = fileNameOf(items.get(i).path);
							boolean itemit=false;
							if (key != "")
							{
								prefsEditor = prefs.edit();
								prefsEditor.putInt(key, warna);
								itemit = prefsEditor.commit();
							}
							final int position = i;
							handler.post(new Runnable(){
									@Override public void run()
									{
										items.set(position, listItem);
										adapter.a(position);
										progressBar.setVisibility(View.GONE);
										if (items.size() > 0) emptyView.setVisibility(View.GONE);
									}
								});
						}
					}
				}).start();
		}
	}

	/**
	 * Splits the saved history string into paths. For example, "" gives an empty array, "/a/x.png"
	 * gives one element, and "/a/x.png /b/y.png" gives two. Any string without '/' counts as empty
	 * history.
	 */
	String[] savedPaths()
	{
		String saved;
		saved = prefs.getString("pref_list_item", "");
		if (!saved.contains("/")) return new String[0];
		if (saved.contains(" ")) return saved.split(" ");
		return new String[]{saved};
	}




	/**
	 * Creates the shared state the other methods rely on. The Handler is bound to the thread
	 * running this method, so posted runnables run there. cacheDir ends in '/' so file names can
	 * be appended directly.
	 */
	@Override
	public void a(Bundle savedInstanceState)
	{
		super.a(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(B == null ? null : B.mContext);
		handler = new Handler();
		resources = h();
		items = new ArrayList<ColorItem>();
		tempItems = new ArrayList<ColorItem>(); 
		cacheDir = g().getCacheDir().getAbsolutePath() + "/";
	}

	/**
	 * The layout manager is set before the superclass call, and the adapter is given this
	 * fragment. Saved history is then loaded on a worker thread if any paths exist.
	 */
	@Override
	public void a(final View rootView, final Bundle savedInstanceState)
	{
		recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
		super.a(rootView, savedInstanceState);
		adapter = new ColorListAdapter(items, this);
		recyclerView.setAdapter(adapter);
		View tombolbawah = rootView.findViewById(R.id.tombol_jatuh_target);
		tombolbawah.setOnClickListener(this);
		progressBar = rootView.findViewById(R.id.picture_color_picker_ProgressBar);
		emptyView = rootView.findViewById(R.id.tv_tidak_ada_riwayat);
		final String[] paths = savedPaths();
		if (paths.length > 0){
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable(){
					@Override public void run()
					{
						ColorItem item; 
						String  fileItem;
						File file;
						FileOutputStream out; 
						tempItems.clear();
						// For each saved path, the color is read under its file name (-1 when
						// absent). The thumbnail comes from the cache file if one exists;
						// otherwise it is built from the image and cached.
						for (String pathStr : paths){
							item = new ColorItem();
							item.path = pathStr;
							fileItem = fileNameOf(pathStr); 
							item.color = prefs.getInt(fileItem, -1);
							file = new File(cacheDir + fileItem);
							// stays true unless a fresh thumbnail was made here
							boolean loadFromCache=true;
							if (!file.exists())
							{
								try
								{
									// An entry whose cache file and image are both missing is left
									// out of the list but stays in the saved string.
									if (!new File(pathStr).exists()) continue;
									final int ukuran = resources.getDimensionPixelSize(R.dimen.ukuran_thumb_list_item);
									Bitmap bitmap = item.thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(pathStr), ukuran, ukuran); 
									loadFromCache = false;
									// An image that can't be decoded has no thumbnail, and none is cached.
									if (bitmap != null)
									{
										out = new FileOutputStream(file);
										bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
										out.flush();
										out.close();
									}
								}
								catch (Exception e)
								{}
							}
							// If building failed before loadFromCache was cleared, this decodes
							// the missing cache file and the thumbnail ends up null; the item is
							// still added.
							if (loadFromCache)
								item.thumbnail = BitmapFactory.decodeFile(file.getAbsolutePath());
							tempItems.add(item);
						}
						handler.post(new Runnable(){
								@Override public void run()
								{
									items.clear();
									items.addAll(tempItems);
									adapter.mObservable.a();
									tempItems.clear();									
									progressBar.setVisibility(View.GONE);
									if (items.size()>0) emptyView.setVisibility(View.GONE);
								}
							});
					}
				}).start();
		}
		// Action bar buttons for deleting selected rows and leaving selection mode share onClick
		// with the add button.
		bari = (ActionbarMod) rootView.findViewById(R.id.actionbar);
		hapus = rootView.findViewById(R.id.actionbar_ImageView_hapus);
		kembali = rootView.findViewById(R.id.actionbar_ImageView_back);
		hapus.setOnClickListener(this);
		kembali.setOnClickListener(this);
	}

	/**
	 * Returns the text after the last '/'. For example, "/sdcard/a.png" gives "a.png", while
	 * "a.png" gives "".
	 */
	private static String fileNameOf(String pathStr)
	{
		return pathStr.contains("/") ? pathStr.substring(pathStr.lastIndexOf('/')+1) : ""; 
	}

	/**
	 * add=true uses request 101 with no extras. add=false uses 102 and passes the path and
	 * position, but first checks that the file still exists.
	 */
	public void openPicker(boolean add, final String pathStr, final int position) 
	{
		pickerIntent = new Intent(g(), AmbilWarnaGambarActivity.class);
		requestCode = add ? 101 : 102;
		if (!add)
		{
			if (!new File(pathStr).exists())
			{
				// The file is gone, so instead of launching the picker this shows a dialog
				// offering to remove the entry from history.
				android.support.v7.app.b.a builder = new android.support.v7.app.b.a(g());
				builder.a.f = builder.a.a.getText(R.string.file_tidak_diemukan);
				builder.a.h = pathStr;
				builder.a();
				builder.a(R.string.hapus_dari_riwayat, new DialogInterface.OnClickListener(){
						@Override public void onClick(DialogInterface dialog, int which)
						{
							// Removes the row on the UI thread at once. A worker thread then
							// rewrites the saved string without this path, drops its color key and
							// deletes its cached thumbnail.
							final ColorItem item = items.get(position);
							items.remove(position);
							adapter.b(position);								
							adapter.mObservable.a();
							new Thread(new Runnable(){
									@Override public void run()
									{
										String[] paths = savedPaths();
										String newPref="";
										for (String str : paths) {
											if (!str.equals(item.path)) newPref += str + " ";
										}
										prefsEditor = prefs.edit();
										prefsEditor.putString("pref_list_item", newPref.trim());
										String fileItem = fileNameOf(item.path); 
										prefsEditor.remove(fileItem);
										prefsEditor.commit();
										File file = new File(cacheDir + fileItem);
										if (file.exists()) file.delete();
									}
								}).start();
						}
					}).c();
				return;
			}
			else
			{
				pickerIntent.putExtra("path_key", pathStr);
				pickerIntent.putExtra("posisi_list_key", position);
			}
		}
		// If the check returns PERMISSION_GRANTED the picker starts now; otherwise the permission
		// is requested with code 103, either directly or after an explanation dialog, depending on
		// the second check.
		if (android.support.v4.a.a.a(g().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			startActivityForResult(pickerIntent, requestCode); 
		}
		else if (!android.support.v4.a.a.a(g(), Manifest.permission.READ_EXTERNAL_STORAGE))
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
		else
		{
			// Display UI and wait for user interaction
			android.support.v7.app.b.a builder = new android.support.v7.app.b.a(g());
			builder.a.h = builder.a.a.getText(R.string.dibutuhkan_ijin);
			builder.a();
			builder.a(android.R.string.ok, new DialogInterface.OnClickListener(){
					@Override public void onClick(DialogInterface dialog, int which)
					{
						requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
					}
				}).c();
		}
	}

	/**
	 * Only code 103 is handled. A grant relaunches the stored intent with the stored request code,
	 * and a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == 103) 
		{
			if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				startActivityForResult(pickerIntent, this.requestCode);
		}	
	}

	/**
	 * The visible flag marks a row as selected for deletion; onClick deletes flagged rows and
	 * exitSelectionMode clears the flags.
	 */
	public  void toggleSelection(int posIndex)
	{
		ColorItem item = items.get(posIndex);
		item.visible = !item.visible;
		items.set(posIndex, item);
		adapter.a(posIndex);
	}





	public ActionbarMod bari;
	private View hapus, kembali;
	@Override public void onClick(View p1)
	{
		final int id = p1.getId();
		if (id == R.id.tombol_jatuh_target)
			openPicker(true, null, 0);
		else if (id == R.id.actionbar_ImageView_back)
			exitSelectionMode();
		else if (id == R.id.actionbar_ImageView_hapus){
			String newData="";
			ColorItem item;
			// Walks backwards so removals don't shift indexes still to be visited. Kept paths are
			// prepended, so newData keeps the list order. For example, [A selected, B, C selected]
			// removes C, keeps "B ", then removes A.
			for (int i= items.size()-1; i>=0; i--){
				item = items.get(i);
				if (item.visible){
					items.remove(i);
					adapter.b(i);
				}
				else 
					newData = item.path + " " + newData;
			}
			prefsEditor = prefs.edit();
			prefsEditor.putString("pref_list_item", newData);
			prefsEditor.commit();
			// Leaves selection mode once nothing remains, which also shows the empty view.
			if (items.size() <= 0)
				exitSelectionMode();
			handler.postDelayed(new Runnable(){
					@Override public void run()
					{
						adapter.mObservable.a();
					}
				}, 500);
		}
	}

	/**
	 * Hides the action bar and clears loading. A worker thread then clears every visible flag, and
	 * a posted runnable refreshes the list and shows the empty view when no items are left.
	 */
	private void exitSelectionMode()
	{
		bari.hide();
		loading = false;
		new Thread(new Runnable(){
				@Override public void run()
				{
					tempItems.clear();
					tempItems.addAll(items);
					ColorItem w;
					for (int i =0;i<tempItems.size(); i++){
						w = tempItems.get(i);
						if (w.visible){
							w.visible = false;
							tempItems.set(i, w);
						}
					}
					handler.post(new Runnable(){
							@Override public void run()
							{
								items.clear();
								items.addAll(tempItems);
								adapter.mObservable.a();
								tempItems.clear();
								if (items.size() <=0) emptyView.setVisibility(View.VISIBLE);
							}
						});
				}
			}).start();			
	}
}
