/*
 * Binds a list of Item colours to card rows. Each row shows the colour swatch, its ARGB text from
 * ColorPickerPreference and its 0x-hex text from Alat.dec2hex. Buttons copy either text to the
 * clipboard and toast the outcome. Taps and long taps on a card are passed on as row positions to
 * the listeners the host registers, and with none registered they do nothing.
 */
package cyterex.act.list;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cyterex.act.R;
import cyterex.act.alat.Alat;

import java.util.List;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class Adapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * Holds the list object the caller passed in, so changes made by the host show up on the next
     * bind.
     */
    private List<Item> list;
    private OnListItemClickListener clickListener;
    private OnListItemLongKlickListener longKlikListener;

    /**
     * Toast texts are filled from resources in onCreateViewHolder. A holder is always created
     * before it is bound, so they are set before any copy button can be pressed.
     */
    private String tersalin = "";
    private String kesalahan = "";

    public void setOnListItemLongClickListener(OnListItemLongKlickListener onListItemLongKlickListener) {
        longKlikListener = onListItemLongKlickListener;
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        clickListener = onListItemClickListener;
    }

    public Adapter(List<Item> list) {
        this.list = list;
    }

    public interface OnListItemLongKlickListener {
        void onListItemLongClick(int position);
    }

    public interface OnListItemClickListener {
        void onListItemClick(int position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Resources res = context.getResources();
        tersalin = res.getString(R.string.tersalin);
        kesalahan = res.getString(R.string.terjadi_kesalahan);
        View listItem = LayoutInflater.from(context).inflate(R.layout.list_item_converter, parent, false);
        return new ItemHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // A recycled holder keeps its old listeners and mask state, so all of them are reset here
        // for the new position.
        Item item = list.get(position);
        int warna = item.getWarna();
        holder.viewWarna.setBackgroundColor(warna);
        // For example, 255 shows as "0xff", while the ARGB text uses the colour picker library's
        // own format.
        final String smaliString = Alat.dec2hex(warna);
        final String argbString = ColorPickerPreference.convertToARGB(warna);
        holder.textArgb.setText(argbString);
        holder.textSmali.setText(smaliString);
        Context context = holder.viewWarna.getContext();
        // INVISIBLE rather than GONE keeps the mask's space in the layout, so the row does not
        // change size when its selection changes.
        holder.mask.setVisibility(item.isDipilih() ? View.VISIBLE : View.INVISIBLE);
        holder.tombolCopyArgb.setOnClickListener(new CopyArgbClickListener(context, argbString));
        holder.tombolCopySmali.setOnClickListener(new CopySmaliClickListener(context, smaliString));
        // Both card listeners capture the position at bind time. If items move without a rebind,
        // they report the old position.
        holder.card.setOnLongClickListener(new ItemLongClickListener(position));
        holder.card.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CopyArgbClickListener implements View.OnClickListener {

        private final Context context;
        private final String argbString;

        CopyArgbClickListener(Context context, String argbString) {
            this.context = context;
            this.argbString = argbString;
        }

        @Override
        public void onClick(View v) {
            // On success the toast shows the copied text followed by the resource suffix; on
            // failure it shows only the error text.
            String s = "";
            boolean berhasil = Alat.copyToClipboard(context, argbString);
            if (berhasil) {
                StringBuffer sb = new StringBuffer().append(argbString).append(tersalin);
                s = sb.toString();
            } else {
                s = kesalahan;
            }
            Toast.makeText(context, s, 500).show();
        }
    }

    class CopySmaliClickListener implements View.OnClickListener {

        private final Context context;
        private final String smaliString;

        CopySmaliClickListener(Context context, String smaliString) {
            this.context = context;
            this.smaliString = smaliString;
        }

        @Override
        public void onClick(View v) {
            String s = "";
            // Same flow as the ARGB button, but for the 0x-hex text.
            boolean berhasil = Alat.copyToClipboard(context, smaliString);
            if (berhasil) {
                StringBuffer sb = new StringBuffer().append(smaliString).append(tersalin);
                s = sb.toString();
            } else {
                s = kesalahan;
            }
            Toast.makeText(context, s, 500).show();
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener {

        private final int position;

        ItemLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (longKlikListener != null)
                longKlikListener.onListItemLongClick(position);
            // Returns true even when no listener is set. This consumes the long press, so the
            // card's click listener does not also fire.
            return true;
        }
    }

    class ItemClickListener implements View.OnClickListener {

        private final int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a plain tap does nothing.
            if (clickListener != null) {
                clickListener.onListItemClick(position);
            }
        }
    }
}
