/*
 * Publishes the frame's current size through static fields that GapView reads to clamp the gap
 * positions. Because there is one shared pair, the last FrameGambar to change size sets the bounds
 * for every gap view.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameGambar extends FrameLayout {

    public static int frameWidth=0, frameHeight=0;
    public FrameGambar(Context context, AttributeSet attrs){super(context,attrs);}


    @Override
    protected void onFinishInflate() {
        frameWidth = getWidth(); //belum dapat ukuran
        frameHeight = getHeight();
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        frameWidth = w;
        frameHeight = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
