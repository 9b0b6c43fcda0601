/*
 * Supplies the pages by position (0 gives ConverterFragment, 1 gives PickerHistoryFragment, any
 * other gives ColorPaletteFragment), takes titles from the given array, and records each object
 * the superclass returns for a position in MainActivity's viewPager.pageItems, so the container's
 * context has to be a MainActivity.
 */
package cyterex.act.pager;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.r;
import android.view.ViewGroup;

import cyterex.act.MainActivity;

public final class MainPagerAdapter extends r {

    private String[] titles;

    public MainPagerAdapter(n fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public final i a(int position) {
        return  position==0 ? new ConverterFragment() : position == 1 ? new PickerHistoryFragment() : new ColorPaletteFragment();
    }

    @Override
    public final Object a(ViewGroup container, int position) {
        Object obj = super.a(container, position);
        ((MainActivity)container.getContext()).viewPager.pageItems.put(position, obj);
        return obj;
    }

    @Override
    public final CharSequence b(int position) {
        return titles[position];
    }
}
