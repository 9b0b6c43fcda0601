/*
 * Wires the picker screen's views together once it is inflated. Both rulers notify the crosshair
 * view, and the crosshair reports its point here. That point is converted to a position in the
 * scrolled content by adding the two scroll offsets, then passed to the image listener.
 * onFinishInflate must have found the scroll views before any coordinate arrives.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import cyterex.act.R;

public class KoordinatorLayout extends CoordinatorLayout implements GarisVertikalHorisontal.OnGeserListener,
                    GarisVertikalHorisontal.OnKoordinatBerubahListener {

    private GarisVertikalHorisontal garisView;
    private GapView gapVerticalView, gapHorizontalView;
    private ScrollView verticalScroll;
    private HorizontalScrollView horizontalScroll;
    private int koordinatX=0, koordinatY=0;

    public KoordinatorLayout(Context context, AttributeSet attrs){super(context,attrs);}

    @Override
    public void onKoordinatBerubah(int x, int y) {
        koordinatX = x;
        koordinatY = y;
        // Example: a crosshair at (100, 50), with horizontal scroll 300 and vertical scroll 20,
        // gives (400, 70).
        float imageX = koordinatX + horizontalScroll.getScrollX();
        float imageY = koordinatY + verticalScroll.getScrollY();
        if (koordinatImageListener!=null) koordinatImageListener.onImageKoordinatBerubah(imageX,imageY);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must resolve to a view of the cast type in the inflated layout. The listener
        // wiring below needs all of them.
        garisView = (GarisVertikalHorisontal) findViewById(R.id.activity_pengambil_warna_gambar_GarisVertikalHorisontal);
        garisView.setOnKoordinatBerubahListener(this);
        garisView.setOnGeserListener(this);
        gapVerticalView = (GapView) findViewById(R.id.activity_pengambil_warna_gambar_gap_vertical);
        gapVerticalView.setOnPosisiGapBerubahListener(garisView);
        gapHorizontalView = (GapView) findViewById(R.id.activity_pengambil_warna_gambar_gap_horizontal);
        gapHorizontalView.setOnPosisiGapBerubahListener(garisView);
        verticalScroll = (ScrollView) findViewById(R.id.activity_pengambil_warna_gambar_ScrollView_vertical);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.activity_pengambil_warna_gambar_ScrollView_horisontal);

    }

    private OnKoordinatImageViewBerubahListener koordinatImageListener;
    public void setOnKoordinatImageViewBerubahListener(OnKoordinatImageViewBerubahListener listener){
        koordinatImageListener = listener;
    }
    public interface OnKoordinatImageViewBerubahListener{
        public void onImageKoordinatBerubah(float x, float y);
    }



}
