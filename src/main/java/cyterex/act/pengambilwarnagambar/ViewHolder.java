/*
 * Caches the views of one card, looking each up once in the constructor so that binding does not
 * search the layout again. The fields are package-private so the adapter in the same package can
 * set text, colours, visibility and listeners on them directly.
 */
package cyterex.act.pengambilwarnagambar;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyterex.act.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Bagian
     * |- Gambar
     * |- RGB
     */
    ImageView iv;
    TextView tvRgb;
    TextView tvPath;
    View buttonCopy;
    CardView card;
    View mask;

    public ViewHolder(View itemView) {
        super(itemView);
        iv = (ImageView) itemView.findViewById(R.id.card_item_pengambil_warna_gambar_iv);
        tvRgb = (TextView) itemView.findViewById(R.id.card_item_pengambil_warna_gambar_tv_rgb);
        tvPath = (TextView) itemView.findViewById(R.id.card_item_pengambil_warna_gambar_tv_path);
        // Kept as plain Views because only a click listener is set on the button and only
        // visibility on the mask.
        buttonCopy = itemView.findViewById(R.id.card_item_pengambil_warna_gambar_Button_copy);
        card = (CardView) itemView.findViewById(R.id.card_item_pengambil_warna_gambar_CardView);
        mask = itemView.findViewById(R.id.card_item_pengambil_warna_gambar_ViewMask);
    }
}
