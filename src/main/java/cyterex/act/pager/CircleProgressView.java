/*
 * Draws a fading rectangular outline over a FrameLayout's children: dispatchDraw strokes a 2dp
 * rectangle, inset 5dp, in CustomViewPager.outlineColor at the alpha held in outlineAlpha. start()
 * stamps startTime and posts animationRunnable. The runnable re-posts itself every 16 ms,
 * recomputing outlineAlpha from the elapsed time and invalidating, until 500 ms have passed; then
 * it zeroes the alpha and calls stop(). density is static, so every instance draws with the value
 * set by the most recently constructed one.
 */
package cyterex.act.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public final class CircleProgressView extends FrameLayout implements Animatable {

    private boolean running = false;
    private static float density = 1;

    private Paint paint;

    private float outlineAlpha = 1.0f;
    private long startTime;

    /**
     * Maps x to (x-1)^3 + 1, so 0 gives 0, 0.5 gives 0.875 and 1 gives 1, with a flat slope at 1;
     * fed 1 - elapsed/500, the alpha stays near full early and falls fastest just before the end.
     */
    private final Interpolator decelerateInterpolator = new Interpolator() {
        @Override public float getInterpolation(float input) {
            float shifted = input - 1.0f;
            return shifted * (shifted * shifted) + 1.0f;
        }
    };

    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;

            // 500 ms is the whole fade; ending here pins the alpha to exactly zero instead of the
            // last 16 ms step's value.
            if(elapsed >= 500){
                outlineAlpha=0.0f;
                invalidate();
                stop();
            }else {
                outlineAlpha = decelerateInterpolator.getInterpolation(1 - elapsed / 500f);
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public CircleProgressView(Context context) {
        super(context);

        final Resources res = getContext().getResources();

        density=res.getDisplayMetrics().density;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);

        final int p=(int)(10*density);
        setPadding(p,p,p,p);
    }

    public void setOutlineAlpha(float alpha) {
        outlineAlpha=alpha;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            startTime=AnimationUtils.currentAnimationTimeMillis();
            post(animationRunnable);
        }
    }

    public void stop() {
        if (running) {
            running = false;
        }
        // A loop still posted would run on, and a later start() would add a second one.
        removeCallbacks(animationRunnable);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int p=(int)(5*density);

        if(paint.getColor()!=CustomViewPager.outlineColor)
            paint.setColor(CustomViewPager.outlineColor);
        // setColor also replaces the alpha channel, so the fade alpha has to be applied after it;
        // 1.0 maps to 255 and 0.5 to 127.
        paint.setAlpha((int)(255*outlineAlpha));
        canvas.drawRect(new Rect(p,p,getMeasuredWidth()-p,getMeasuredHeight()-p),paint);
    }
}
