package cyterex.act.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cyterex.act.MainActivity;

public class PagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must match the branches in getItem and the length of nama2Tab. SlidingTabLayout builds this
	 * many tabs.
	 */
	static final int JUMLAH_HALAMAN = 3;
	
	private String[] nama2Tab;
	
	public PagerAdapter(FragmentManager fm, String[] nama2Tab) {
		super(fm);
		this.nama2Tab = nama2Tab;
	}

	@Override
	public int getCount() {
		return JUMLAH_HALAMAN;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new Converter()
							 : position == 1 ? new PictureColorPicker()
									 		 : new Warna2Material();
	}
	
	/** Daftarkan objek halaman ke pager milik MainActivity sesuai posisinya. */
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment when one is already attached, so each call registers
        // the live object for its position.
        final Object obj = super.instantiateItem(container, position);
        // The container's context must be a MainActivity, or this cast fails.
        final MainActivity act = (MainActivity) container.getContext();
        act.pager.setObjectForPosition(obj, position);
        return obj;
    }
	
	@Override
	public CharSequence getPageTitle(int position) {
		return nama2Tab[position];
	}
	
}
