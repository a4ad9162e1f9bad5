/* Stand-in for the printer SDK's page commands: ESC/POS bytes. */
package g.a.c;

import android.graphics.Bitmap;
import android.graphics.Color;

public class d_2 {
    /** Initialise the printer (ESC @). */
    public static byte[] a() {
        return new byte[]{0x1B, 0x40};
    }

    /** Print and feed one line (ESC d 1). */
    public static byte[] b() {
        return new byte[]{0x1B, 0x64, 1};
    }

    /** Cut (GS V m n): 66 feeds n lines, then cuts. */
    public static byte[] a(int mode, int lines) {
        return new byte[]{0x1D, 0x56, (byte) mode, (byte) lines};
    }

    /** QR code (GS ( k): module size, error level, store the data, print it. */
    public static byte[] a(int moduleSize, int errorLevel, String text) {
        byte[] data = i_2.a(text);
        int length = data.length + 3;
        byte[] head = {0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, (byte) moduleSize,
                0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, (byte) errorLevel,
                0x1D, 0x28, 0x6B, (byte) length, (byte) (length >> 8), 0x31, 0x50, 0x30};
        byte[] print = {0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30};
        byte[] bytes = new byte[head.length + data.length + print.length];
        System.arraycopy(head, 0, bytes, 0, head.length);
        System.arraycopy(data, 0, bytes, head.length, data.length);
        System.arraycopy(print, 0, bytes, head.length + data.length, print.length);
        return bytes;
    }

    /**
     * Raster image (GS v 0): a pixel darker than the middle grey prints black; the bitmap stands
     * centred in the paper's width of dots.
     */
    public static byte[] a(int mode, Bitmap bitmap, b_2.b_3 dithering, b_2.a_2 alignment, int paperWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (paperWidth + 7) / 8;
        int left = (paperWidth - width) / 2;
        byte[] bytes = new byte[8 + rowBytes * height];
        bytes[0] = 0x1D;
        bytes[1] = 0x76;
        bytes[2] = 0x30;
        bytes[3] = (byte) mode;
        bytes[4] = (byte) rowBytes;
        bytes[5] = (byte) (rowBytes >> 8);
        bytes[6] = (byte) height;
        bytes[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < paperWidth; x++) {
                int source = x - left;
                if (source < 0 || source >= width) {
                    continue;
                }
                int pixel = bitmap.getPixel(source, y);
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && luminance < 128) {
                    bytes[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bytes;
    }
}
