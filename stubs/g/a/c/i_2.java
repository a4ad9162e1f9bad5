/* Stand-in for the printer SDK's text command: the text in the printer's charset. */
package g.a.c;

import java.nio.charset.Charset;

public class i_2 {
    public static byte[] a(String text) {
        return text.getBytes(Charset.forName("GBK"));
    }
}
