/*
 * Looks up a row's child views once, when the holder is created. Adapter then sets them on each
 * bind through package-visible fields, without repeated lookups. The constructor also puts an
 * alpha pattern drawable on the pattern view.
 */
package cyterex.act.list;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cyterex.act.R;

import net.margaritov.preference.colorpicker.AlphaPatternDrawable;

public class ItemHolder extends RecyclerView.ViewHolder {

    View mask;
    CardView card;
    View viewWarna;
    TextView textArgb;
    TextView textSmali;
    View tombolCopyArgb;
    View tombolCopySmali;

    public ItemHolder(View itemView) {
        super(itemView);
        mask = itemView.findViewById(R.id.list_item_converter_ViewMask);
        card = (CardView) itemView.findViewById(R.id.list_item_cardview);
        viewWarna = itemView.findViewById(R.id.list_item_converter_view_warna);
        textArgb = (TextView) itemView.findViewById(R.id.list_item_converter_tv_argb);
        textSmali = (TextView) itemView.findViewById(R.id.list_item_converter_tv_smali);
        tombolCopyArgb = itemView.findViewById(R.id.list_item_converter_button_argb);
        tombolCopySmali = itemView.findViewById(R.id.list_item_converter_button_smali);

        // The pattern size is 5 dp turned into pixels and truncated: density 1.5 gives 7 and
        // density 2 gives 10. It is computed once per holder, so recycled rows keep their pattern.
        float density = itemView.getResources().getDisplayMetrics().density;
        itemView.findViewById(R.id.list_item_converter_pattern).setBackgroundDrawable(new AlphaPatternDrawable((int) (5 * density)));
    }
}
