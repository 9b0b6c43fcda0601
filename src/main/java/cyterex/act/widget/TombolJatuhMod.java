/*
 * Works like TombolJatuh, but both the pressed and the normal background are a single plain oval
 * in the given color, with none of the extra layers.
 */
package cyterex.act.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

public class TombolJatuhMod extends TombolJatuh {

	public TombolJatuhMod(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final Drawable createShape(int color) {
		// Creates the outer oval
		OvalShape ovalShape = new OvalShape();
		ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
		shapeDrawable.getPaint().setColor(color);
		return shapeDrawable;
	}
}
