/*
 * Shows the shades of one material color as cards, with the color chosen by the static INDEX. Each
 * card gets the shade as its background and its RGB text from ColorPickerPreference.convertToRGB.
 * Its button copies that text through Alat.copyToClipboard and toasts on success. Count and
 * binding read INDEX on every call, so cards already bound keep old shades until the adapter is
 * rebound.
 */
package cyterex.act.warna2material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cyterex.act.R;
import cyterex.act.alat.Alat;
import cyterex.act.alat.StringString;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class AdapterRV extends RecyclerView.Adapter<VHRecyclerView>
{


    // indeks warna material yang shade-nya sedang ditampilkan adapter ini
    public static int INDEX = 0;



    @Override
    public VHRecyclerView onCreateViewHolder(ViewGroup parent, int itemViewType)
    {
        return new VHRecyclerView(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_warna2_material, parent, false));
    }
    @Override
    public void onBindViewHolder(final VHRecyclerView vhRecyclerView, int position)
    {
        vhRecyclerView.card.setCardBackgroundColor(StringString.WARNA_MATERIAL[INDEX][position]);

        // untuk parsing warna ke dalam bentuk string rgb
        vhRecyclerView.textRgb.setText(ColorPickerPreference.convertToRGB(StringString.WARNA_MATERIAL[INDEX][position]));

        // tombol copy ke klipboard
        vhRecyclerView.tombolCopy.setOnClickListener(new CopyClickListener(vhRecyclerView));
    }
    @Override
    public int getItemCount()
    {
        return StringString.WARNA_MATERIAL[INDEX].length;
    }


    class CopyClickListener implements View.OnClickListener
    {
        private final VHRecyclerView vh;
        CopyClickListener(VHRecyclerView vh)
        {
            this.vh = vh;
        }
        @Override
        public void onClick(View view)
        {
            final Context conteks = view.getContext();
            // salin isi TextView rgb
            String str = vh.textRgb.getText().toString();
            boolean sukses = Alat.copyToClipboard(conteks, str);
            // When copying fails, no message is shown.
            if (sukses)
            {
                // tampilkan konfirmasi
                String t = new StringBuffer(str).append(conteks.getResources().getString(R.string.tersalin)).toString();
                Toast.makeText(conteks, t, 100).show();
            }
        }
    }


}
