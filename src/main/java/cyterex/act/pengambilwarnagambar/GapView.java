/*
 * Base class for the two ruler views. It loads the gap size, the density-scaled oval size and the
 * stroke and fill paints. The gap position lives in one static Point: the horizontal ruler writes
 * x, the vertical ruler writes y, and each notifies its listener with the whole point. Positions
 * are clamped between gapSize and the FrameGambar size plus gapSize.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cyterex.act.R;

public class GapView extends View implements View.OnTouchListener{

    protected static float density;
    protected final int gapSize;
    protected final float ovalInset, ovalRadius;
    protected final Paint strokePaint, fillPaint;
    protected final Resources resources;

    public static int gapCounter = 0;

    /**
     * Static, so every GapView shares it. Each constructor resets it to (gapSize, gapSize), so
     * building a view moves both coordinates back to the corner.
     */
    protected static final Point gapPosition = new Point(0,0);

    public GapView(Context ctx, AttributeSet attrs){
        super(ctx,attrs);

        setWillNotDraw(false);

        resources = ctx.getResources();
        density = resources.getDisplayMetrics().density;
        gapSize = resources.getDimensionPixelSize(R.dimen.ukuran_gap);

        gapPosition.x = gapSize;
        gapPosition.y = gapSize;
        // At 80% of gapSize, the inset makes each handle start 0.2 × gapSize from the view's top
        // or left edge.
        ovalInset = gapSize * 0.8f;
        ovalRadius = 10 * density;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(density);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(resources.getColor(R.color.warnaPrimary));

        setOnTouchListener(this);
    }

    public Point getPosisiGapPoint(){
        // Returns the shared Point itself, so callers see later moves, and any change they make
        // alters both rulers' position.
        return gapPosition;
    }

    private OnPosisiGapBerubahListener posisiListener;

    @Override public boolean onTouch(View v, MotionEvent event) { return false; } //supaya overridable

    public void setGapHorisontal(int x){
        if (x<gapSize) x = gapSize;
        // Example: with gapSize 24 and frameWidth 600, x stays within 24 to 624, so a touch at 10
        // becomes 24.
        if (x>FrameGambar.frameWidth+gapSize) x = FrameGambar.frameWidth+gapSize;
        gapPosition.x = x;
        if (posisiListener!=null) posisiListener.onPosisiGapBerubah(gapPosition);
        invalidate();
    }

    public void setGapVertikal(int y){
        if (y<gapSize) y = gapSize;
        if (y>FrameGambar.frameHeight+gapSize) y = FrameGambar.frameHeight+gapSize;
        gapPosition.y = y;
        if (posisiListener!=null) posisiListener.onPosisiGapBerubah(gapPosition);
        invalidate();
    }


    public void setOnPosisiGapBerubahListener(OnPosisiGapBerubahListener listener){
        posisiListener = listener;
    }
    public interface OnPosisiGapBerubahListener{
        public void onPosisiGapBerubah(Point position);
    }


}
