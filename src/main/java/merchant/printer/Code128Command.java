/*
 * Builds the command list for one CODE128 barcode: setup commands, barcode settings, the content,
 * and a closing command. a() creates a fresh list on every call. PrintTest's printBarcode case
 * checks the exact bytes produced for content "{B12".
 */
package merchant.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * CODE128 barcode command for the content printed from the printBarcode channel method, wrapped
 * in fixed c_2 steps.
 */
class Code128Command implements g.a.b.c_2 {
    final String content;

    Code128Command(String str) {
        this.content = str;
    }

    public List<byte[]> a() {
        List list = new ArrayList();
        //规定字符的字体
        list.add(g.a.c.c_2.a());
        //设置字符位置
        list.add(g.a.c.c_2.a(1));
        list.add(g.a.c.c_2.c(2));
        list.add(g.a.c.c_2.e(2));

        list.add(g.a.c.c_2.d(80));
        // length() counts UTF-16 chars, not encoded bytes. content must be non-null.
        list.add(g.a.c.c_2.a(73, this.content.length(), this.content));
        //结束打印
        list.add(g.a.c.c_2.b());
        return list;
    }
}
