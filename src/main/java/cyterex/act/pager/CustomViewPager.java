package cyterex.act.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

/**
 * ViewPager yang menyimpan objek tiap halaman menurut posisinya (diisi PagerAdapter).
 */
public class CustomViewPager extends ViewPager {
	/**
	 * Warna garis tepi yang dibaca CircleProgressView.
	 */
	public static int outlineColor = Color.WHITE;

	private final SparseArray<Object> objekHalaman = new SparseArray<Object>();

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object obj, int position) {
		objekHalaman.put(position, obj);
	}

	public Object getObjectForPosition(int position) {
		return objekHalaman.get(position);
	}
}
