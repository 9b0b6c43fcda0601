/*
 * Lays out tab titles in a row and draws a colored indicator under the selected one plus a
 * full-width divider along the bottom. setScrollPosition stores the page index and scroll fraction
 * and asks for a redraw. onDraw then slides the indicator between the current tab and the next one
 * and blends their colors when they differ. Colors come from the colorizer field when it is set,
 * else from the single-color default.
 */
package cyterex.act.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class SlidingTabStrip extends LinearLayout {

	/**
	 * Colors cycle by position modulo the array length; for example, with two colors, position 3
	 * uses color 1. The array must be non-empty.
	 */
	static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

		int[] indicatorColors;

		@Override
		public final int getIndicatorColor(final int position) {
			return indicatorColors[position % indicatorColors.length];
		}
	}

	private final int indicatorHeight;
	private final int dividerColor, dividerHeight;
	private final Paint indicatorPaint, dividerPaint;
	
	private int position;
	private float positionOffset;
	SlidingTabLayout.TabColorizer colorizer;
	final SimpleTabColorizer defaultColorizer;

	SlidingTabStrip(final Context context)
	{
		super(context,null);
		// A LinearLayout skips onDraw by default; this turns drawing on.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		final TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		final int color = outValue.data;
		// Theme foreground color at alpha 38 of 255, about 15% opacity.
		dividerColor = Color.argb(38, Color.red(color), Color.green(color), Color.blue(color));
		defaultColorizer = new SimpleTabColorizer();
		defaultColorizer.indicatorColors = new int[]{0xFF33B5E5};
		// Zero height, so the divider rectangle covers no pixels.
		dividerHeight = (int) (0f * density);
		dividerPaint = new Paint();
		dividerPaint.setColor(dividerColor);
		// 3 dp converted to pixels, truncated.
		indicatorHeight = (int) (3f * density);
		indicatorPaint = new Paint();
	}

	void setScrollPosition(final int position, final float positionOffset)
	{
		this.position = position;
		this.positionOffset = positionOffset;		
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		final int height = getHeight();
		final int childCount = getChildCount();
		final SlidingTabLayout.TabColorizer colorizer = this.colorizer != null ? this.colorizer : defaultColorizer;
		if (childCount > 0)
		{
			final View selectedTitle = getChildAt(position);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = colorizer.getIndicatorColor(position);
			// While scrolling toward the next tab, the edges are interpolated. For example, with
			// offset 0.25, current 0–100 and next 100–250, left becomes 25 and right 137.
			if (positionOffset > 0f && position < getChildCount() - 1)
			{
				int nextColor = colorizer.getIndicatorColor(position + 1);
				if (color != nextColor)
					color = blendColors(nextColor, color, positionOffset);
				final View nextTitle = getChildAt(position + 1);
				left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
				right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
			}
			indicatorPaint.setColor(color);
			canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
		}
		canvas.drawRect(0, height - dividerHeight, getWidth(), height, dividerPaint);
	}

	/**
	 * Mixes each channel, giving weight offset to startColor; alpha is dropped and the result is
	 * opaque. For example, red and blue at 0.25 give r 63, b 191.
	 */
	private static int blendColors(final int startColor, final int endColor, final float offset)
	{
		final float inverseOffset = 1f - offset;
		final float r = offset * Color.red(startColor) + inverseOffset * Color.red(endColor);
		final float g = offset * Color.green(startColor) + inverseOffset * Color.green(endColor);
		final float b = offset * Color.blue(startColor) + inverseOffset * Color.blue(endColor);
		return Color.rgb((int) r, (int) g, (int) b);
	}
}
