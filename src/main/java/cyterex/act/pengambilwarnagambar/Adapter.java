/*
 * Binds ListItem entries to cards that show the image, the path, an RGB string built by
 * ColorPickerPreference.convertToRGB, the colour as the card background, and a mask that appears
 * only when the item is selected. Taps and long presses pass the item position to the
 * PictureColorPicker fragment. The copy button puts the RGB string on the clipboard and shows a
 * toast. The list is held by reference, so the caller's changes show up after it notifies the
 * adapter.
 */
package cyterex.act.pengambilwarnagambar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cyterex.act.R;
import cyterex.act.alat.Alat;
import cyterex.act.pager.PictureColorPicker;

import java.util.List;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class Adapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The caller's list is stored as is and read on every bind and count.
     */
    private final List<ListItem> list;
    private PictureColorPicker fragment;

    public Adapter(List<ListItem> list, PictureColorPicker fragment) {
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
            LayoutInflater
                .from(parent.getContext())
                .inflate(
                    R.layout.card_item_pengambil_warna_gambar,
                    parent,
                    false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int posisi) {
        final ListItem listItem = list.get(posisi);
        holder.iv.setImageBitmap(listItem.getBitmap());
        holder.tvPath.setText(listItem.getPath());
        // The RGB text is computed once per bind and shared by the label and the copy listener.
        final String rgb = ColorPickerPreference.convertToRGB(listItem.getWarna());
        holder.tvRgb.setText(rgb);
        holder.card.setCardBackgroundColor(listItem.getWarna());
        // GONE rather than INVISIBLE, so an unselected card keeps no space for the mask.
        holder.mask.setVisibility(listItem.isDipilih() ? View.VISIBLE : View.GONE);
        //Listener
        holder.card.setOnClickListener(new CardClickListener(posisi));
        // New listeners are made on every bind and capture the position at bind time.
        holder.card.setOnLongClickListener(new CardLongClickListener(posisi));
        holder.buttonCopy.setOnClickListener(new CopyClickListener(rgb));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CopyClickListener implements View.OnClickListener {
        private final String rgb;

        CopyClickListener(String rgb) {
            this.rgb = rgb;
        }

        @Override
        public void onClick(View view) {
            final Context context = view.getContext();
            // The toast appears only when the copy reports success; the message is the RGB string
            // directly followed by the tersalin resource text.
            if(Alat.copyToClipboard(context, rgb)) {
                StringBuffer sb = new StringBuffer()
                    .append(rgb)
                    .append(context.getResources().getString(R.string.tersalin));
                Toast.makeText(context, sb.toString(), 500).show();
            }
        }
    }

    class CardClickListener implements View.OnClickListener {
        private final int posisi;
        CardClickListener(int posisi) {
            this.posisi = posisi;
        }
        @Override
        public void onClick(View view) {
            fragment.onItemDiklik(posisi);
        }
    }

    class CardLongClickListener implements View.OnLongClickListener {
        private final int posisi;

        CardLongClickListener(int posisi) {
            this.posisi = posisi;
        }

        @Override
        public boolean onLongClick(View view) {
            fragment.onItemDiLongKlik(posisi);
            // Returning true consumes the long press, so the card's plain click listener does not
            // also fire.
            return true;
        }
    }
}
