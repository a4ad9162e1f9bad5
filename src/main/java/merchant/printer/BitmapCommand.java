/*
 * Turns one bitmap into the byte-array list that QrPrinter.printBitmap hands to binder.a. The list
 * holds a d_2.a() entry, then one entry for each slice that a_2.a(50, bitmap) returns, then
 * d_2.b().
 */
package merchant.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

class BitmapCommand implements g.a.b.c_2 {
    final Bitmap bitmap;

    BitmapCommand(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<byte[]> a() {
        List list = new ArrayList();
        list.add(g.a.c.d_2.a());
        for (Bitmap slice : g.a.c.a_2.a(50, this.bitmap)) {
            list.add(g.a.c.d_2.a(0, slice, g.a.c.b_2.b_3.Threshold, g.a.c.b_2.a_2.Center, 384));
        }
        list.add(g.a.c.d_2.b());
        return list;
    }
}
