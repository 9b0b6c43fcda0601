/*
 * A mutable holder for one picked image: its path, bitmap, picked colour, background colour and
 * selection flag. Defaults are an empty path, a null bitmap, white for both colours and not
 * selected. The adapter reads the path, bitmap, colour and flag; warnaLatar is only stored here.
 */
package cyterex.act.pengambilwarnagambar;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ListItem {
    private String path = "";
    /**
     * With null, setImageBitmap leaves the card's ImageView blank.
     */
    private Bitmap bitmap = null;
    private int warna = Color.WHITE;
    private int warnaLatar = Color.WHITE;
    private boolean dipilih = false;

    public void setDipilih(boolean dipilih) {
        this.dipilih = dipilih;
    }
    public boolean isDipilih() {
        return dipilih;
    }
    public void setWarnaLatar(int warna) {
        warnaLatar = warna;
    }
    public int getWarnaLatar() {
        return warnaLatar;
    }
    public void setWarna(int warna) {
        this.warna = warna;
    }
    public int getWarna() {
        return warna;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
}
