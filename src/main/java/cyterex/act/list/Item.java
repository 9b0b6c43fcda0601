/*
 * Model for one row: a colour that defaults to Color.GRAY, and a selected flag that Adapter shows
 * as a mask. It also holds a path and a long-click listener for callers.
 */
package cyterex.act.list;

import android.graphics.Color;
import android.view.View;

public class Item {
    /**
     * Adapter reads this value for the swatch and for both text forms.
     */
    private int warna = Color.GRAY;
    private boolean dipilih = false;
    private String path = "";
    private View.OnLongClickListener longClickListener;

    public Item() {
    }

    public Item(int warna) {
        this.warna = warna;
    }

    /**
     * Only sets the path; the colour stays gray.
     */
    public Item(String path) {
        this.path = path;
    }

    public void setWarna(int warna) {
        this.warna = warna;
    }

    public int getWarna() {
        return warna;
    }

    public void setDipilih(boolean dipilih) {
        this.dipilih = dipilih;
    }

    public boolean isDipilih() {
        return dipilih;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setOnlongClickListener(View.OnLongClickListener ocll) {
        longClickListener = ocll;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }
}
