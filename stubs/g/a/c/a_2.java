/* Stand-in for the printer SDK's bitmap helper. */
package g.a.c;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Cuts the bitmap into slices of the given number of rows; a null bitmap gives none. */
    public static List<Bitmap> a(int rows, Bitmap bitmap) {
        List<Bitmap> slices = new ArrayList<>();
        if (bitmap == null) {
            return slices;
        }
        for (int top = 0; top < bitmap.getHeight(); top += rows) {
            slices.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), Math.min(rows, bitmap.getHeight() - top)));
        }
        return slices;
    }
}
