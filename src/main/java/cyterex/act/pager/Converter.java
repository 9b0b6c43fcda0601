/*
 * Keeps a history of colours in the default SharedPreferences under PREF_WARNA2, as decimal ints
 * separated by spaces with the newest first, and shows them in a RecyclerView. New colours arrive
 * from AmbilWarnaActivity through onActivityResult or from DialogSmaliToColor through
 * warnaDidapat, and both paths go through tambahItem, which rewrites the preference and reloads.
 * Loading parses the string on a worker thread into listTemp, then posts RefreshListRunnable to
 * the handler, which copies it into list. A long press starts selection mode, where taps toggle
 * items, and the action bar's delete button removes the checked ones and rewrites the preference.
 */
package cyterex.act.pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyterex.act.AmbilWarnaActivity;
import cyterex.act.MainActivity;
import cyterex.act.R;
import cyterex.act.alat.StringString;
import cyterex.act.list.Adapter;
import cyterex.act.list.Item;
import cyterex.act.widget.ActionbarMod;
import cyterex.act.widget.TombolJatuhPlusSubMenu;

import java.util.ArrayList;
import java.util.List;

public class Converter extends Fragment implements
		DialogSmaliToColor.OnWarnaDidapat, Adapter.OnListItemLongKlickListener,
		Adapter.OnListItemClickListener, View.OnClickListener {
	private static final String TAG = Converter.class.getName();
	private static final boolean DEBUG = false;
	/**
	 * Request code for AmbilWarnaActivity; onActivityResult ignores any other code.
	 */
	private static final int KODE_REQUEST = 10;

	private Adapter adapter;
	private List<Item> list;
	private RecyclerView recyclerView;
	private TombolJatuhPlusSubMenu tombolTambah;
	private ActionbarMod actionbarMod;
	private View tvTidakAdaRiwayat;
	private SharedPreferences pref;
	/**
	 * Staging list filled by the worker-thread runnables and copied into list by
	 * RefreshListRunnable, which then empties it.
	 */
	private List<Item> listTemp = new ArrayList<Item>();
	/**
	 * Bound to the looper of the thread that constructs the fragment, so posted refreshes touch
	 * list and adapter on that thread rather than on the loading thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True while selection mode is on; plain taps toggle items only in this mode.
	 */
	private boolean modeMemilih = false;
	private final Runnable runnableLoadList = new LoadSavedListRunnable();
	private Runnable runnableRefreshList = new RefreshListRunnable();

	public Converter() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.converter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tombolTambah = (TombolJatuhPlusSubMenu) view
				.findViewById(R.id.tombol_jatuh);
		actionbarMod = (ActionbarMod) view.findViewById(R.id.actionbar);
		view.findViewById(R.id.actionbar_ImageView_hapus)
				.setOnClickListener(this);
		view.findViewById(R.id.actionbar_ImageView_back)
				.setOnClickListener(this);
		tvTidakAdaRiwayat = view.findViewById(R.id.tv_tidak_ada_riwayat);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this.getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The adapter keeps this same list object, so RefreshListRunnable's clear and addAll show
		// up once it calls notifyDataSetChanged.
		list = new ArrayList<Item>();
		adapter = new Adapter(list);
		adapter.setOnListItemLongClickListener(this);
		adapter.setOnListItemClickListener(this);
		recyclerView.setAdapter(adapter);
		// Loading starts only after the adapter is attached, because the refresh it posts writes
		// to list and the adapter.
		tampilkanListTersimpan();
		setingKlikListenerTombolTambah();
	}

	private void setingKlikListenerTombolTambah() {
		// Older Android gets one button that opens a choice dialog; newer versions get two
		// sub-menu buttons, one per conversion.
		if (MainActivity.ANDROID_LAMA) {
			tombolTambah.setClickListenerTarget(new ConvertMenuClickListener());
		} else {
			tombolTambah.setClickListenerSub2(new ArgbToSmaliClickListener());
			tombolTambah.setClickListenerSub1(new SmaliToArgbClickListener());
		}
	}

	class ConvertMenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			tampilkanPilihanConvertAndroidLama();
		}
	}

	private void tampilkanPilihanConvertAndroidLama() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(R.array.pilihan_convert, new ConvertChoiceClickListener());
		builder.show();
	}

	class ConvertChoiceClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Index 0 of pilihan_convert opens the ARGB picker; any other index opens the hex
			// dialog.
			if (which == 0)
				argb2smali();
			else
				smali2argb();
		}
	}

	class ArgbToSmaliClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			argb2smali();
			tombolTambah.sembunyikanSubMenu();
		}
	}

	class SmaliToArgbClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			smali2argb();
			tombolTambah.sembunyikanSubMenu();
		}
	}

	private void smali2argb() {
		// Selection mode is closed before converting, so the action bar is hidden and checked
		// marks are cleared.
		if (modeMemilih)
			keluarDariModeMemilih();
		DialogSmaliToColor dialog = new DialogSmaliToColor(getActivity());
		dialog.setOnWarnaDidapat(this);
		dialog.show();
	}

    /**
     * Callback dibawah dipanggill dari DialogSmaliToColor.
     * interface OnWarnaDidapat ada di DialogSmaliToColor
     * @param warna val warna yang didapat.
     */
	@Override
	public void warnaDidapat(int warna) {
        tambahItem(warna);
    }

	private void argb2smali() {
		if (modeMemilih)
			keluarDariModeMemilih();
		Intent intent = new Intent(getActivity(), AmbilWarnaActivity.class);
		startActivityForResult(intent, KODE_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == KODE_REQUEST) {
			if (resultCode == FragmentActivity.RESULT_OK) {
				// The colour is read from AmbilWarnaActivity's static WARNA_HASIL field, not from
				// the result intent.
				int warna = AmbilWarnaActivity.WARNA_HASIL;
				tambahItem(warna);
			} else {
				Log.e(TAG, "onActivityResult() resultCode ora OK");
			}
		} else {
			Log.e(TAG, "onActivityResult() requestCode ora cocok");
		}
	}

	private void tambahItem(int warna) {
		// Prepends the new colour. With "-16777216" stored, adding -1 gives "-1 -16777216"; with
		// an empty history, "-65536 " is trimmed to "-65536".
		String warnaLawas = pref.getString(StringString.PREF_WARNA2, "");
		StringBuffer sb = new StringBuffer();
		sb.append(warna).append(" ");
		sb.append(warnaLawas);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(StringString.PREF_WARNA2, sb.toString().trim());
		editor.commit();
		tampilkanListTersimpan();
	}

	private void tampilkanListTersimpan() {
		// The empty-history text is shown first and is hidden only when a refresh brings items;
		// for an empty history the loader posts nothing, so it stays visible.
		tvTidakAdaRiwayat.setVisibility(View.VISIBLE);
		new Thread(runnableLoadList).start();

	}

	@Override
	public void onListItemLongClick(int posisi) {
		// Only the first long press shows the action bar; later ones just toggle the item.
		if (!modeMemilih)
			actionbarMod.tampilkan();
		modeMemilih = true;
		togleItemCheckUnchek(posisi);
	}

	@Override
	public void onListItemClick(int posisi) {
		if (modeMemilih)
			togleItemCheckUnchek(posisi);
	}

	private void togleItemCheckUnchek(int posisi) {
		Item item = list.get(posisi);
		item.setDipilih(!item.isDipilih());
		// The same object is stored back, and notifyItemChanged redraws only that row.
		list.set(posisi, item);
		adapter.notifyItemChanged(posisi);
	}

	class ClearSelectionRunnable implements Runnable {
		@Override
		public void run() {
			// The list is copied into a fresh listTemp off the main thread. addAll copies
			// references, so unchecking also changes the items held in list, and the posted
			// refresh then rebuilds the adapter.
			listTemp = new ArrayList<Item>();
			listTemp.addAll(list);
			for (int i = 0; i < listTemp.size(); i++) {
				Item item = listTemp.get(i);
				if (item.isDipilih()) {
					item.setDipilih(false);
					listTemp.set(i, item);
				}
			}
			handler.post(runnableRefreshList);
		}
	}

	@Override
	public void onClick(View view) {
		// Every other view wired to this listener, which is the back button, leaves selection
		// mode.
		if (view.getId() == R.id.actionbar_ImageView_hapus)
			hapusItem();
		else
			keluarDariModeMemilih();
	}

	private void keluarDariModeMemilih() {
		actionbarMod.sembunyikan();
		modeMemilih = false;
		new Thread(new ClearSelectionRunnable()).start();
	}

	private void hapusItem() {
		StringBuffer sb = new StringBuffer();
		// The loop runs from the end, so removing index i never shifts an index still to be
		// visited, and notifyItemRemoved(i) matches the adapter's position. With [A,B,C] and B
		// checked, C is kept, B is removed, and A is kept, giving "A C ".
		for (int i = list.size() - 1; i >= 0; i--) {
			Item item = list.get(i);
			if (item.isDipilih()) {
				list.remove(i);
				adapter.notifyItemRemoved(i);
			} else {
				// Disisipkan di depan agar urutan tetap sama
				sb.insert(0, item.getWarna() + " ");
			}
		}
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(StringString.PREF_WARNA2, sb.toString());
		editor.commit();
		// Deleting every item also ends selection mode.
		if (list.size() < 1)
			keluarDariModeMemilih();
		// The reload runs on the handler's thread after 500 ms; with nothing left, the loader
		// finds an empty string and changes nothing.
		handler.postDelayed(runnableLoadList, 500);
	}

	class LoadSavedListRunnable implements Runnable {
		@Override
		public void run() {
			String sdhDisimpan = pref.getString(StringString.PREF_WARNA2, "");
			// An empty history returns here and leaves list unchanged. Colours with alpha below
			// 0x80 are positive, so a "-" is no sign of a saved colour.
			if (sdhDisimpan.trim().isEmpty())
				return;
			listTemp = new ArrayList<Item>();
			// A single entry has no space and is decoded alone; if decoding fails, listTemp stays
			// empty and no refresh is posted.
			if (!sdhDisimpan.contains(" ")) {
				try {
					int warnaDesimal = Integer.decode(sdhDisimpan.trim());
					listTemp.add(new Item(warnaDesimal));
				} catch (Exception e) {
				}
			} else {
				// Several entries are split on single spaces, and each is decoded as the decimal
				// tambahItem wrote, e.g. "-1" gives -1.
				String[] array = sdhDisimpan.split(" ");
				if (array.length < 1)
					return;
				for (String t : array) {
					int warnaDesimal = Integer.decode(t);
					listTemp.add(new Item(warnaDesimal));
				}
			}
			if (listTemp.size() >= 1)/* Jgn tampilkan jika list temp kosong */
				handler.post(runnableRefreshList);
		}
	}

	class RefreshListRunnable implements Runnable {
		@Override
		public void run() {
			// Replaces the shown items with the staged ones, shows the empty text only when none
			// remain, then empties listTemp for the next load.
			list.clear();
			list.addAll(listTemp);
			adapter.notifyDataSetChanged();
			tvTidakAdaRiwayat
					.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
			listTemp.clear();
		};
	};
}
