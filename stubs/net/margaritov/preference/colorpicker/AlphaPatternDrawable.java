/*
 * Stand-in for the colour picker library's checkerboard drawable
 * (net.margaritov.preference.colorpicker), which no package registry serves: written from its
 * callers.
 */
package net.margaritov.preference.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * White and light grey squares of the given size, the backdrop that shows a colour's alpha.
 */
public class AlphaPatternDrawable extends Drawable {

	private final int squareSize;
	private final Paint white = new Paint();
	private final Paint grey = new Paint();

	public AlphaPatternDrawable(int squareSize) {
		this.squareSize = Math.max(1, squareSize);
		white.setColor(0xFFFFFFFF);
		grey.setColor(0xFFCBCBCB);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		for (int y = b.top, baris = 0; y < b.bottom; y += squareSize, baris++) {
			for (int x = b.left, kolom = 0; x < b.right; x += squareSize, kolom++) {
				canvas.drawRect(x, y, Math.min(x + squareSize, b.right),
						Math.min(y + squareSize, b.bottom), (baris + kolom) % 2 == 0 ? white : grey);
			}
		}
	}

	@Override
	public void setAlpha(int alpha) {
		white.setAlpha(alpha);
		grey.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		white.setColorFilter(colorFilter);
		grey.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
