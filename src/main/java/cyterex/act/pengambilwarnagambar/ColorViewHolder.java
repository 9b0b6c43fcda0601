/*
 * Looks up the card's image, two text views, copy button, mask and card once, when the holder is
 * created. ColorListAdapter can then bind each row through these fields without searching the view
 * tree again.
 */
package cyterex.act.pengambilwarnagambar;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyterex.act.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    ImageView colorImage;
    TextView rgbText, pathText;
    View copyButton, maskView;
    CardView cardView;

    public ColorViewHolder(View v) {
        super(v);
        // Each id must exist in the inflated card layout, and the casts assume the matching widget
        // types.
        colorImage = (ImageView) v.findViewById(R.id.card_item_pengambil_warna_gambar_iv);
        rgbText = (TextView) v.findViewById(R.id.card_item_pengambil_warna_gambar_tv_rgb);
        pathText = (TextView) v.findViewById(R.id.card_item_pengambil_warna_gambar_tv_path);
        copyButton = v.findViewById(R.id.card_item_pengambil_warna_gambar_Button_copy);
        cardView = (CardView) v.findViewById(R.id.card_item_pengambil_warna_gambar_CardView);
        maskView = v.findViewById(R.id.card_item_pengambil_warna_gambar_ViewMask);
    }
}
