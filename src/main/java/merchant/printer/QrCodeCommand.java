/*
 * Returns a fresh list on each call: setup commands, the QR code from g.a.c.d_2 with the fixed
 * arguments 3 and 48, and the closing command. PrintTest's QR constant holds the bytes expected
 * for the string "1".
 */
package merchant.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * Single QR code command built from the raw string. It uses the same steps as the BarCode item in
 * ItemListCommand.
 */
class QrCodeCommand implements g.a.b.c_2 {
    final String code;

    QrCodeCommand(String str) {
        this.code = str;
    }

    public List<byte[]> a() {
        List list = new ArrayList();
        //规定字符的字体
        list.add(g.a.c.c_2.a());
        //设置字符位置
        list.add(g.a.c.c_2.a(1));
        //打印条码
        list.add(g.a.c.d_2.a(3, 48, this.code));
        //结束打印
        list.add(g.a.c.c_2.b());
        return list;
    }
}
