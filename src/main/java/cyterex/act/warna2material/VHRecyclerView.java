/*
 * Holds the card, RGB text and copy button of one card_item_warna2_material row. They are looked
 * up once on creation, so AdapterRV's binds reuse them.
 */
package cyterex.act.warna2material;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyterex.act.R;

public class VHRecyclerView extends RecyclerView.ViewHolder
{

    public CardView card;
    public TextView textRgb;
    /**
     * Kept as a plain View, since only a click listener is attached to it.
     */
    public View tombolCopy;


    public VHRecyclerView(View itemView)
    {
        super(itemView);
        card = itemView.findViewById(R.id.card_item_warna2_material_CardView);
        textRgb = itemView.findViewById(R.id.card_item_warna2_material_tv);
        tombolCopy = itemView.findViewById(R.id.card_item_warna2_material_Button);
    }



}
