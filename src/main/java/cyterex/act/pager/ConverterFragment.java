/*
 * Shows a list of saved colours, stored in SharedPreferences under AppConstants.prefColorKey as
 * one space-separated string of decimal ints, newest first. A new colour, from
 * AmbilWarnaActivity's result or from ColorInputDialog, goes through saveItem, which rewrites the
 * string and calls reloadItems. loadRunnable then parses the string into pendingItems on a worker
 * thread and posts refreshRunnable, which moves pendingItems into items on the handler's thread
 * and updates the adapter and the empty view. A long press enters selection mode: the action bar's
 * delete button strips the selected colours from the string, and its back button leaves the mode.
 */
package cyterex.act.pager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cyterex.act.AmbilWarnaActivity;
import cyterex.act.MainActivity;
import cyterex.act.R;
import cyterex.act.converter.ColorItem;
import cyterex.act.converter.ColorListAdapter;
import cyterex.act.settings.AppConstants;
import cyterex.act.widget.ActionbarMod;
import cyterex.act.widget.TombolJatuhPlusSubMenu;

import java.util.ArrayList;
import java.util.List;

public class ConverterFragment extends i
        implements View.OnClickListener, ColorListAdapter.OnItemClickListener, ColorListAdapter.OnItemLongClickListener, ColorInputDialog.Listener {

    private static final String TAG = ConverterFragment.class.getName();

    private View emptyView;

    private ActionbarMod actionBar;

    private RecyclerView recyclerView;
    /**
     * Handed to the adapter once and afterwards only changed in place, never reassigned.
     */
    private List<ColorItem> items;
    /**
     * Hand-off buffer between the threads that build the next list and refreshRunnable, which
     * copies it into items and then empties it.
     */
    private List<ColorItem> pendingItems = new ArrayList<ColorItem>();
    private ColorListAdapter adapter;

    private final Handler handler = new Handler();

    private SharedPreferences prefs;

    boolean selectionMode = false;

    TombolJatuhPlusSubMenu floatingMenu;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.converter, container, false);
    }

    @Override
    public final void onItemClick(int position) {

        if (selectionMode) {

            toggleSelection(position);
        }
    }

    @Override
    public final void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);


        switch (requestCode) {

            // 10 is the request code passed with AmbilWarnaActivity to startActivityForResult
            // below; the chosen colour is read from that activity's static selectedColor, not from
            // the Intent.
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        saveItem(AmbilWarnaActivity.selectedColor);
                        break;
                    default:
                        Log.e(TAG, "onActivityResult() resultCode ora OK");
                        break;
                }
                break;
            default:
                Log.e(TAG, "onActivityResult() requestCode ora cocok");
                break;
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        // Only the press that enters selection mode shows the action bar; later long presses just
        // toggle items.
        if (!selectionMode) {
            actionBar.show();
        }
        selectionMode = true;
        ConverterFragment.this.toggleSelection(position);
    }

    private void reloadItems() {

        emptyView.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    final void resetSelectionMode() {
        actionBar.hide();
        selectionMode = false;

        new Thread(new Runnable() {
            public void run() {
                // The list is a copy, but its ColorItem objects are the ones in items, so clearing
                // the flags here clears them in items too before refreshRunnable reloads it.
                pendingItems = new ArrayList<ColorItem>();
                pendingItems.addAll(items);
                for (int i = 0; i < pendingItems.size(); i++) {
                    ColorItem item = pendingItems.get(i);
                    if (item.selected) {
                        item.selected = false;
                        pendingItems.set(i, item);
                    }
                }
                handler.post(refreshRunnable);
            }
        }).start();
    }

    private final Runnable loadRunnable = new Runnable() {
        @Override
        public final void run() {
            String colors = prefs.getString(AppConstants.prefColorKey, "");

            pendingItems = new ArrayList<ColorItem>();

            // With no space the string holds zero or one value: "" adds nothing and "255" adds one
            // item; a lone value that fails to decode is dropped and the refresh still runs.
            if (!colors.contains(" ")) {
                if (!colors.isEmpty()) {
                    String val = colors.trim();

                    try {
                        pendingItems.add(new ColorItem(java.lang.Integer.decode(val)));
                    }catch (Exception e){}
                }
            } else {

                // split drops trailing empties, so "5 7 " gives ["5","7"], while a string of only
                // spaces gives an empty array and returns before any refresh. A token that fails
                // to decode here throws out of run, so no refresh is posted then either.
                final String[] arr = colors.split(" ");
                if (!(arr.length > 0))
                    return;

                for (String color : arr) {
                    pendingItems.add(new ColorItem(java.lang.Integer.decode(color)));
                }
            }
            handler.post(refreshRunnable);
        }
    };

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            items.clear();
            items.addAll(pendingItems);
            adapter.a_4.a();
            emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
            pendingItems.clear();
        }
    };

    @Override
    public final void onColorEntered(int color) {

        saveItem(color);
    }

    private void saveItem(int color) {

        String colors = prefs.getString(AppConstants.prefColorKey, "");

        SharedPreferences.Editor editor = prefs.edit();
        // Prepends so the newest colour comes first, and trim drops the separator when nothing was
        // stored: 255 with "" gives "255", and 255 with "5 7 " gives "255 5 7". Negative ints such
        // as -16777216 keep their sign, which Integer.decode reads back.
        editor.putString(AppConstants.prefColorKey, (color + " " + colors).trim());
        // commit writes synchronously, so the thread started by reloadItems reads the new string.
        editor.commit();

        reloadItems();
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // prefs has to be set before reloadItems runs, because loadRunnable reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(g());
    }

    @Override
    public final void a(View view, Bundle savedInstanceState){
        super.a(view, savedInstanceState);

        floatingMenu = (TombolJatuhPlusSubMenu) view.findViewById(R.id.tombol_jatuh);
        actionBar = (ActionbarMod) view.findViewById(R.id.actionbar);
        view.findViewById(R.id.actionbar_ImageView_hapus).setOnClickListener(this);
        view.findViewById(R.id.actionbar_ImageView_back).setOnClickListener(this);

        emptyView = view.findViewById(R.id.tv_tidak_ada_riwayat);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(g()));

        items = new ArrayList<ColorItem>();
        adapter = new ColorListAdapter(items);
        adapter.longClickListener = ConverterFragment.this;
        adapter.clickListener = ConverterFragment.this;
        recyclerView.setAdapter(adapter);
        reloadItems();

        // On first launch the floating button opens a single chooser; otherwise its two
        // sub-buttons each lead straight to one input method and collapse the menu.
        if(MainActivity.isFirstLaunch){
            floatingMenu.setClickListenerTarget(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final android.support.v7.app.b.a adb = new android.support.v7.app.b.a(g());
                    DialogInterface.OnClickListener dialogHendler = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int opsi) {
                            // Index 0 of R.array.pilihan_convert opens the picker activity and any
                            // other index opens the typed-hex dialog; both leave selection mode
                            // first, so no item stays marked while a colour is added.
                            if (opsi == 0) {
                                if (selectionMode)
                                    resetSelectionMode();

                                startActivityForResult(new Intent(g(), AmbilWarnaActivity.class), 10);

                            } else {
                                if (selectionMode)
                                    resetSelectionMode();

                                ColorInputDialog cID = new ColorInputDialog(g());
                                cID.listener = ConverterFragment.this;
                                cID.show();
                            }
                        }
                    };

                    adb.a.s = adb.a.a.getResources().getTextArray(R.array.pilihan_convert);
                    adb.a.u = dialogHendler;
                    adb.c();
                }
            });
        }else{
            floatingMenu.setClickListenerSub2(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode)
                        resetSelectionMode();

                    startActivityForResult(new Intent(g(), AmbilWarnaActivity.class), 10);
                    floatingMenu.collapse();
                }
            });
            floatingMenu.setClickListenerSub1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectionMode)
                        resetSelectionMode();
                    ColorInputDialog cID = new ColorInputDialog(g());
                    cID.listener = ConverterFragment.this;
                    cID.show();
                    floatingMenu.collapse();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_ImageView_hapus) {
            String colors = "";
            // Walks backwards so removing index i never shifts an index still to be visited, and
            // rebuilds the kept colours in list order: keeping 5 and 7 gives "7 " and then "5 7 ",
            // whose trailing space split later ignores.
            for (int i = items.size() - 1; i >= 0; i--) {
                ColorItem item = items.get(i);
                if (item.selected) {
                    items.remove(i);
                    adapter.b(i);
                } else
                    colors = item.color + " " + colors;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(AppConstants.prefColorKey, colors);
            editor.commit();

            // With every item gone there is nothing left to select, so the mode ends at once;
            // otherwise it stays on.
            if (items.size() <= 0)
                resetSelectionMode();

            // Runs loadRunnable on the handler's thread rather than a new one, re-reading the
            // string just committed after 500 ms.
            handler.postDelayed(loadRunnable, 500);
        } else {
            resetSelectionMode();
        }
    }

    private void toggleSelection(int position) {

        ColorItem item = items.get(position);
        item.selected = !item.selected;
        items.set(position, item);
        adapter.a(position);
    }
}
