/*
 * Builds the byte-array list for a whole receipt from PrintItem objects; QrPrinter.printItems
 * hands that list to binder.a. Items are handled in order and chosen by their type string, and one
 * closing d_2.a(66, 3) entry is appended after all of them. QR and image items follow the same
 * bitmap path as BitmapCommand: a d_2.a() entry, one entry for each slice from a_2.a(50, ...),
 * then d_2.b().
 */
package merchant.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

class ItemListCommand implements g.a.b.c_2 {
    final List<PrintItem> items;

    ItemListCommand(List<PrintItem> list) {
        this.items = list;
    }

    public List<byte[]> a() {
        List list = new ArrayList();
        for (PrintItem printItem : this.items) {
            // Type matching is exact and case-sensitive, so "Text" or "qrcode" match no branch and
            // add nothing, and a null type throws NullPointerException here. In the text branch a
            // width of 0 or less becomes 30 and a height of 0 or less becomes 0. An item with
            // width -5 and height 2 therefore sends c_2.a(30, 2).
            if (printItem.getType().equals("text")) {
                //规定字符的字体
                list.add(g.a.c.c_2.a());
                //设置字符的宽高比例
                list.add(g.a.c.c_2.a(printItem.getWidth() <= 0 ? 30 : printItem.getWidth(), printItem.getHeight() <= 0 ? 0 : printItem.getHeight()));
                //设置行间距
                if (printItem.getMargin() > 0) {
                    list.add(g.a.c.c_2.b(printItem.getMargin()));
                }
                //设置要打印的字符串及字符编码
                list.add(g.a.c.i_2.a(printItem.getContent()));
                list.add(g.a.c.c_2.b());
            } else {
                if (printItem.getType().equals("QrCode")) {
                    // The QR size defaults to 100x100 when width or height is not positive. The
                    // code is drawn in black on white, with margin 1 and error level M.
                    Bitmap encodeSync = QrPrinter.encodeQr(printItem.getContent(), printItem.getWidth() <= 0 ? 100 : printItem.getWidth(), printItem.getHeight() <= 0 ? 100 : printItem.getHeight(), "UTF-8", "M", "1", Color.BLACK, Color.WHITE);
                    list.add(g.a.c.d_2.a());
                    for (Bitmap slice : g.a.c.a_2.a(50, encodeSync)) {
                        list.add(g.a.c.d_2.a(0, slice, g.a.c.b_2.b_3.Threshold, g.a.c.b_2.a_2.Center, 384));
                    }
                    list.add(g.a.c.d_2.b());
                } else {
                    // Same steps as QrCodeCommand, applied to this item's content.
                    if (printItem.getType().equals("BarCode")) {
                        //规定字符的字体
                        list.add(g.a.c.c_2.a());
                        //设置字符位置
                        list.add(g.a.c.c_2.a(1));
                        //打印条码
                        list.add(g.a.c.d_2.a(3, 48, printItem.getContent()));
                        //结束打印
                        list.add(g.a.c.c_2.b());
                    } else if (!printItem.getType().equals("image")) {
                        // The type string "null" adds only a d_2.b() entry; any other unmatched
                        // type adds nothing.
                        if (printItem.getType().equals("null")) {
                            list.add(g.a.c.d_2.b());
                        }
                    } else {
                        // The item's image field holds base64 text. If decoding throws, the stack
                        // trace is printed and bitmap stays null.
                        Bitmap bitmap = null;
                        try {
                            byte[] decode = Base64.decode(printItem.getImage(), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(g.a.c.d_2.a());
                        for (Bitmap slice : g.a.c.a_2.a(50, bitmap)) {
                            list.add(g.a.c.d_2.a(0, slice, g.a.c.b_2.b_3.Threshold, g.a.c.b_2.a_2.Center, 384));
                        }
                        list.add(g.a.c.d_2.b());
                    }
                }
            }

        }
        // This entry is added after the loop, so even an empty item list yields it once.
        list.add(g.a.c.d_2.a(66, 3));
        return list;
    }
}
