/*
 * Mirrors the horizontal ruler on the left edge: a vertical line with an oval handle at the shared
 * gap y position. Touching or dragging moves it through setGapVertikal, which clamps the value and
 * notifies the listener.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GapVertikal extends GapView {

    private RectF ovalBounds = new RectF();

    public GapVertikal(Context ctx, AttributeSet as) {
        super(ctx, as);


        // The oval is ovalRadius tall and spans from 0.2 × gapSize to one pixel left of the line
        // at x = gapSize. Only top and bottom move later.
        ovalBounds.left = gapSize - ovalInset;
        ovalBounds.top = gapSize - ovalRadius*0.5f;
        ovalBounds.right = gapSize - 1;
        ovalBounds.bottom = gapSize + ovalRadius*0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //garis vertikal
        canvas.drawLine(gapSize, gapSize, gapSize-1, getHeight()-gapSize, strokePaint);
        // With gapPosition.y at 200 and density 2, the handle covers y 190 to 210.
        ovalBounds.top = gapPosition.y - ovalRadius*0.5f;
        ovalBounds.bottom = gapPosition.y + ovalRadius*0.5f;
        //busur
        canvas.drawOval(ovalBounds,fillPaint);
        canvas.drawOval(ovalBounds,strokePaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posting 20 ms later lets the view receive a height before it is halved, because
        // getHeight() is 0 during inflation.
        postDelayed(new Runnable(){
            @Override public void run(){
                setGapVertikal(getHeight()/2);
            }
        },20);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //geser kalau sentuh
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
            if (event.getY() > gapSize - ovalRadius*0.6f)
                setGapVertikal((int) event.getY());
        return true;
    }


}
