/*
 * A fragment that shows a list of material colour groups next to a RecyclerView of that group's
 * shades. The selected group index is kept in a static field and copied into AdapterRV's static
 * INDEX field before the adapter is bound or refreshed. The index is saved to and read from the
 * instance-state Bundle. On each pick, a click listener updates both static fields, refreshes the
 * adapter, scrolls back to the top and recolours the list.
 */
package cyterex.act.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cyterex.act.R;
import cyterex.act.alat.StringString;
import cyterex.act.warna2material.AdapterListKiri;
import cyterex.act.warna2material.AdapterRV;

public class Warna2Material extends Fragment {
    private static final String TERAKHIR_DIPILIH_KEY = "terakhir_dipilih";
    /**
     * Because it is static, this value is shared by every instance and outlives a recreated
     * fragment even without a Bundle; 0 selects the first group.
     */
    private static int TERAKHIR_DIPILIH = 0;

    public Warna2Material() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.warna2_material, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ListViewCompat listView = (ListViewCompat) rootView.findViewById(R.id.warna2_material_ListView);
        listView.setAdapter(new AdapterListKiri());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Read the saved index before INDEX and the background are set, so both match the restored
        // selection; with no saved key, the static value stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(TERAKHIR_DIPILIH_KEY))
            TERAKHIR_DIPILIH = savedInstanceState.getInt(TERAKHIR_DIPILIH_KEY);
        AdapterRV.INDEX = TERAKHIR_DIPILIH;

        // Column 0 of the chosen row of WARNA_MATERIAL is the list background, so the index must
        // be a valid row.
        listView.setBackgroundColor(StringString.WARNA_MATERIAL[TERAKHIR_DIPILIH][0]);
        final AdapterRV adapterRV = new AdapterRV();
        recyclerView.setAdapter(adapterRV);
        listView.setOnItemClickListener(new ItemClickListener(adapterRV, recyclerView, listView));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(TERAKHIR_DIPILIH_KEY, TERAKHIR_DIPILIH);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // This runs after onViewCreated, so it only updates the static field and does not recolour
        // views that are already set up.
        if (savedInstanceState != null && savedInstanceState.containsKey(TERAKHIR_DIPILIH_KEY))
            TERAKHIR_DIPILIH = savedInstanceState.getInt(TERAKHIR_DIPILIH_KEY);
        super.onViewStateRestored(savedInstanceState);
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        private final AdapterRV adapter;
        private final RecyclerView recyclerView;
        private final ListViewCompat listView;

       ItemClickListener(AdapterRV adapter, RecyclerView rv, ListViewCompat lv) {
           this.adapter = adapter;
           this.recyclerView = rv;
           this.listView = lv;
       }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // INDEX is set before notifyDataSetChanged so that the rebind reads the new group; the
            // list position doubles as the row in WARNA_MATERIAL, so list items must line up with
            // its rows.
            AdapterRV.INDEX = position;
            TERAKHIR_DIPILIH = position;
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            listView.setBackgroundColor(StringString.WARNA_MATERIAL[position][0]);
        }
    }
}
