/*
 * Supplies a list with one row per entry of StringString.WARNA_MATERIAL_STRING, each row a
 * TextView showing that name on the first shade of the matching WARNA_MATERIAL row. Rows are
 * recycled through a VH stored in the view's tag, so lookups run only when a row is newly
 * inflated.
 */
package cyterex.act.warna2material;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cyterex.act.R;
import cyterex.act.alat.StringString;

public class AdapterListKiri extends BaseAdapter
{
    Drawable background = null;



    @Override
    public int getCount()
    {
        return StringString.WARNA_MATERIAL_STRING.length;
    }
    @Override
    public Object getItem(int i)
    {
        // Rows carry no item object, so callers asking for one get null.
        return null;
    }
    @Override
    public long getItemId(int i)
    {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        VH vh;
        // periksa apakah drawable background sudah di set ?
        if (background == null) {
            // Built only on the first call, since the field stays non-null afterwards.
            background = new ColorDrawable(parent.getContext().getResources().getColor(R.color.warnaPrimary));
        }
        if (view == null)
        {
            vh = new VH();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_warna_material, parent, false); // GAK USA DI ATTACH ke parent, karena buat ListView udah otomatis di attach
            vh.tv = view.findViewById(R.id.list_item_warna_material_TextView);
            view.setTag(vh);
        }
        else
        {
            // A recycled row already holds its VH from when it was inflated.
            vh = (VH)view.getTag();
        }
        // Column 0 is the row's first shade, so each WARNA_MATERIAL row needs at least one entry;
        // for i = 2 this is WARNA_MATERIAL[2][0].
        vh.tv.setBackgroundColor(StringString.WARNA_MATERIAL[i][0]);
        vh.tv.setText(StringString.WARNA_MATERIAL_STRING[i]);
        return view;
    }

    class VH
    {
        TextView tv;
    }


}
