/*
 * Draws a blinking crosshair at the point set by the two rulers. Gap changes arrive through
 * onPosisiGapBerubah, are shifted by gapSize into this view's coordinates, and trigger a redraw.
 * Every onDraw schedules a 600 ms toggle between white and black strokes, whose redraw schedules
 * the next toggle. Each onDraw also reports the point to the coordinate listener, so the listener
 * fires on every blink, not only when the point moves.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cyterex.act.R;

public class GarisVertikalHorisontal extends View implements View.OnTouchListener,
        GapView.OnPosisiGapBerubahListener {

    private int posX=0, posY=0;
    /**
     * Both values are in dp and are multiplied by density in the constructor. Radius is also the
     * gap left in each line around the centre circle.
     */
    private float strokeWidth = 1, radius=3;
    private static float density = 1f;
    private int gapSize=0;
    private final Paint lightPaint,darkPaint;
    private float lastX=0,lastY=0,startX=0,startY=0;
    private boolean showLine = true;


    public GarisVertikalHorisontal(Context ctx, AttributeSet as){
        super(ctx, as);

        setWillNotDraw(false);

        density = ctx.getResources().getDisplayMetrics().density;
        strokeWidth = density*strokeWidth;
        radius = density*radius;

        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.STROKE);
        lightPaint.setStrokeWidth(strokeWidth);
        lightPaint.setColor(Color.WHITE);

        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkPaint.setStyle(Paint.Style.STROKE);
        darkPaint.setStrokeWidth(strokeWidth);
        darkPaint.setColor(Color.BLACK);

        gapSize = ctx.getResources().getDimensionPixelSize(R.dimen.ukuran_gap);

        setOnTouchListener(this);

    }

    @Override
    public void onPosisiGapBerubah(Point point) {
            // Removes the ruler offset: a gap at x 124 with gapSize 24 puts the vertical line at x
            // 100. The gap range gapSize to frame + gapSize thus maps to 0 to frame.
            posX = point.x - gapSize;
            posY = point.y - gapSize;
            // Dropping the pending toggle holds the colour steady during a move; onDraw posts a
            // fresh one.
            removeCallbacks(blinkRunnable);
            invalidate();

    }

    public Point getPosisiGarisPoint(){
        // Returns a new Point, so callers cannot move the lines through it.
        return new Point(posX,posY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //gambar 4 garis
        canvas.drawLine(posX,0,posX,posY-radius,showLine?lightPaint:darkPaint);
        canvas.drawLine(posX,posY+radius,posX,getHeight(),showLine?lightPaint:darkPaint);
        canvas.drawLine(0,posY,posX-radius,posY,showLine?lightPaint:darkPaint);
        canvas.drawLine(posX+radius,posY,getWidth(),posY,showLine?lightPaint:darkPaint);
        canvas.drawCircle(posX,posY,radius,showLine?lightPaint:darkPaint);

        // picu baru
        removeCallbacks(blinkRunnable);
        postDelayed(blinkRunnable, 600); //ganti showhide setiap 0.6 detik

        if (koordinatListener!=null) koordinatListener.onKoordinatBerubah(posX,posY);
    }

    private final Runnable blinkRunnable = new Runnable() {
        @Override  public void run() {
            showLine = !showLine;
            invalidate();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private OnGeserListener geserListener;
    public void setOnGeserListener(OnGeserListener listener) {
        geserListener = listener;
    }
    public interface OnGeserListener{
    }

    private OnKoordinatBerubahListener koordinatListener;
    public void setOnKoordinatBerubahListener(OnKoordinatBerubahListener listener){
        koordinatListener = listener;
    }
    public interface OnKoordinatBerubahListener{
        public void onKoordinatBerubah(int x, int y);
    }


}
