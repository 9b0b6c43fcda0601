/*
 * Feeds a list of ColorItem entries into a RecyclerView, inflating one card per row and binding
 * the thumbnail, path, color string and background color into a ColorViewHolder. Taps and long
 * presses go to the PickerHistoryFragment, whose public loading flag decides between opening the
 * picker and toggling a row. A long press turns that flag on. The copy button puts the row's color
 * string on the clipboard.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cyterex.act.R;
import cyterex.act.pager.PickerHistoryFragment;
import cyterex.act.settings.ClipboardHelper;

import java.util.List;

public final class ColorListAdapter extends RecyclerView.Adapter {

    private final List<ColorItem> colorItems;
    PickerHistoryFragment itemListener;

    /**
     * The list is kept by reference, so the caller's later changes to it appear here once the
     * adapter is notified.
     */
    public ColorListAdapter(List<ColorItem> items, PickerHistoryFragment fragment) {
        colorItems = items;
        itemListener = fragment;
    }

    @Override
    public int getItemCount() {
        return colorItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_pengambil_warna_gambar, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        ColorItem item = colorItems.get(position);
        viewHolder.colorImage.setImageBitmap(item.thumbnail);
        viewHolder.pathText.setText(item.path);
        // The string returned for item.color is both the visible label and the text copied by the
        // button below, so the two always match.
        final String hex = net.margaritov.preference.colorpicker.c.c(item.color);
        viewHolder.rgbText.setText(hex);
        viewHolder.cardView.setCardBackgroundColor(item.color);
        // The mask is laid out only when item.visible is true. GONE, rather than INVISIBLE,
        // removes it from layout entirely.
        viewHolder.maskView.setVisibility(item.visible?View.VISIBLE:View.GONE);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Once a long press has set loading, taps toggle this row instead of opening the
                // picker. Position is the value captured when this row was bound.
                if (itemListener.loading){
                    itemListener.toggleSelection(position);
                }
                else  itemListener.openPicker(false, itemListener.items.get(position).path, position);
            }
        });
        viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the first long press sets loading and shows the action bar; later long
                // presses just toggle their row.
                if (!itemListener.loading){  //klo belum ada yang panjang klik
                    itemListener.loading = true;
                    itemListener.actionBar.show();
                }
                itemListener.toggleSelection(position);
                return true;
            }
        });
        viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Context ctx = v.getContext();
                // The toast appears only when the clipboard helper reports success.
                if (ClipboardHelper.copyToClipboard(ctx,hex)){
                    Toast.makeText(ctx, hex+ctx.getResources().getString(R.string.tersalin), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
