/*
 * Shows a list of color palettes beside a grid of shades for the selected palette. Tapping a list
 * row makes that palette the selection: it stores the index in ColorGridAdapter's static field,
 * refreshes the grid, and tints the list background with the palette's first color. The selected
 * index is kept in a static field, and it is also saved to and read back from the state bundle
 * under "terakhir_dipilih".
 */
package cyterex.act.pager;

import android.os.Bundle;
import android.support.v4.a.i;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cyterex.act.R;
import cyterex.act.settings.AppConstants;
import cyterex.act.palette.ColorGridAdapter;
import cyterex.act.palette.PaletteListAdapter;

public final class ColorPaletteFragment extends i {
	/**
	 * Static, so the chosen palette index is shared by every instance of this fragment and
	 * outlives any one of them while the process lives. It indexes AppConstants.colorPalettes, so
	 * it must stay within that array's range.
	 */
	private static int lastSelected=0;

	@Override public View a(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.warna2_material, container, false);
	}

	@Override
	public void a(View rootView, Bundle savedInstanceState)
	{
		super.a(rootView,savedInstanceState);
		final ListView listOfColors = (ListView) rootView.findViewById(R.id.warna2_material_ListView);
		listOfColors.setAdapter(new PaletteListAdapter());
		final RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(g()));
		// A saved bundle value wins. Without one, the index left by an earlier instance is reused,
		// or 0 on first start.
		if (savedInstanceState != null && savedInstanceState.containsKey("terakhir_dipilih"))
			lastSelected = savedInstanceState.getInt("terakhir_dipilih");
		// The grid adapter reads the selection from its static field, so this is set before the
		// adapter is created and attached.
		ColorGridAdapter.selectedPosition = lastSelected;
		listOfColors.setBackgroundColor(AppConstants.colorPalettes[lastSelected][0]);
		final ColorGridAdapter gridAdapter = new ColorGridAdapter();
		recyclerView.setAdapter(gridAdapter);
		listOfColors.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
				@Override
				public void onItemClick(AdapterView<?> av, View v, int index, long id)
				{
					// The tapped row position is used as the palette index, so list rows must line
					// up one-to-one with AppConstants.colorPalettes.
					ColorGridAdapter.selectedPosition = index;
					lastSelected = index;
					gridAdapter.mObservable.a();
					recyclerView.b();
					listOfColors.setBackgroundColor(AppConstants.colorPalettes[index][0]);
				}
			});
	}

	@Override
	public void d(Bundle outState)
	{
		outState.putInt("terakhir_dipilih", lastSelected);
		super.d(outState);
	}

	@Override
	public void f(Bundle savedInstanceState)
	{
		if (savedInstanceState != null && savedInstanceState.containsKey("terakhir_dipilih"))
			lastSelected = savedInstanceState.getInt("terakhir_dipilih");
		super.f(savedInstanceState);
	}
}
