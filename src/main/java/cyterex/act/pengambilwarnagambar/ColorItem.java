/*
 * Holds one list row's data: a path string, a thumbnail bitmap, a color, and a flag that shows the
 * row's mask.
 */
package cyterex.act.pengambilwarnagambar;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ColorItem {
    public String path = "";
    public Bitmap thumbnail = null;
    public int color = Color.WHITE;
    private int previousColor = Color.WHITE;
    public boolean visible = false;

}
