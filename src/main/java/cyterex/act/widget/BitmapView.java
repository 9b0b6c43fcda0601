package cyterex.act.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that fills itself with a flat grey bitmap sized to the view.
 */
public class BitmapView extends ImageView
{

    int lebar;
    int tinggi;

    public BitmapView(Context conteks, AttributeSet as) {
        super(conteks, as);
    }



    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // isi bitmap sedikit tertunda, setelah view terpasang
        this.postDelayed(new ColorFillTask(), 20);
    }





    class ColorFillTask implements Runnable
    {
        @Override
        public void run()
        {
            // Runs after the delay so layout has usually sized the view. A view with no width or
            // height by then gets no bitmap.
            if (getWidth() == 0 || getHeight() == 0) return;
            Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(bmp).drawColor(Color.GRAY);
            setImageBitmap(bmp);
        }
    }



}
