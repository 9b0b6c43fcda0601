/*
 * Draws the horizontal ruler along the top edge, with an oval handle that follows the shared gap x
 * position. Touching or dragging along the ruler moves that position. Every change goes through
 * setGapHorisontal, which clamps the value and notifies the listener.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GapHorisontal extends GapView{

    private final RectF ovalBounds = new RectF();

    public GapHorisontal(Context ctx, AttributeSet as) {
        super(ctx, as);

        // The oval is ovalRadius wide and runs from 0.2 × gapSize down to one pixel above the line
        // at y = gapSize. Only left and right change later.
        ovalBounds.left = gapSize - ovalRadius*0.5f;
        ovalBounds.top = gapSize - ovalInset;
        ovalBounds.right = gapSize + ovalRadius*0.5f;
        ovalBounds.bottom = gapSize - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //garis horizontal
        canvas.drawLine(gapSize - 1, gapSize, getWidth()-gapSize, gapSize, strokePaint);
        // Centres the handle on gapPosition.x. With density 2, ovalRadius is 20, so the oval spans
        // x − 10 to x + 10.
        ovalBounds.left = gapPosition.x - ovalRadius*0.5f;
        ovalBounds.right = gapPosition.x + ovalRadius*0.5f;
        //busur
        canvas.drawOval(ovalBounds,fillPaint);
        canvas.drawOval(ovalBounds,strokePaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Centring is posted 20 ms later because getWidth() is still 0 during inflation.
        postDelayed(new Runnable(){
            @Override public void run(){
                setGapHorisontal(getWidth()/2);
            }
        },20);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //geser kalau sentuh
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
            if (event.getX() > gapSize - ovalRadius*0.6f)
                setGapHorisontal((int) event.getX());
        return true;
    }




}
