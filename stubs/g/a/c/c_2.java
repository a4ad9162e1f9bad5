/* Stand-in for the printer SDK's text and barcode commands: ESC/POS bytes. */
package g.a.c;

public class c_2 {
    /** Character font A (ESC M). */
    public static byte[] a() {
        return new byte[]{0x1B, 0x4D, 0};
    }

    /** Justification (ESC a): 0 left, 1 centre, 2 right. */
    public static byte[] a(int justification) {
        return new byte[]{0x1B, 0x61, (byte) justification};
    }

    /** Character size (GS !): width and height magnification, each kept within 0 to 7. */
    public static byte[] a(int width, int height) {
        int w = Math.max(0, Math.min(7, width));
        int h = Math.max(0, Math.min(7, height));
        return new byte[]{0x1D, 0x21, (byte) (w << 4 | h)};
    }

    /** Line spacing in dots (ESC 3). */
    public static byte[] b(int spacing) {
        return new byte[]{0x1B, 0x33, (byte) spacing};
    }

    /** Print and line feed (LF). */
    public static byte[] b() {
        return new byte[]{0x0A};
    }

    /** Position of the barcode's text (GS H): 2 below. */
    public static byte[] c(int position) {
        return new byte[]{0x1D, 0x48, (byte) position};
    }

    /** Barcode module width (GS w). */
    public static byte[] e(int width) {
        return new byte[]{0x1D, 0x77, (byte) width};
    }

    /** Barcode height in dots (GS h). */
    public static byte[] d(int height) {
        return new byte[]{0x1D, 0x68, (byte) height};
    }

    /** Barcode of the system (73 is CODE128) with the given data length (GS k m n data). */
    public static byte[] a(int system, int length, String text) {
        byte[] data = i_2.a(text);
        byte[] bytes = new byte[4 + data.length];
        bytes[0] = 0x1D;
        bytes[1] = 0x6B;
        bytes[2] = (byte) system;
        bytes[3] = (byte) length;
        System.arraycopy(data, 0, bytes, 4, data.length);
        return bytes;
    }
}
