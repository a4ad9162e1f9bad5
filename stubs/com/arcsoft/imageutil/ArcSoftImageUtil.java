/* Stand-in for the face engine's image util: bitmaps to BGR24 bytes. */
package com.arcsoft.imageutil;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ArcSoftImageUtil {
    /** A copy whose width is a multiple of 4 and whose height is even; null when nothing is left. */
    public static Bitmap a(Bitmap bitmap, boolean copy) {
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == 0 || height == 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /** A buffer for a picture of that size in the format. */
    public static byte[] a(int width, int height, a_2 format) {
        return new byte[width * height * 3];
    }

    /** Fills the buffer with the bitmap's pixels, blue, green, red; 0 on success. */
    public static int a(Bitmap bitmap, byte[] data, a_2 format) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            data[3 * i] = (byte) Color.blue(pixels[i]);
            data[3 * i + 1] = (byte) Color.green(pixels[i]);
            data[3 * i + 2] = (byte) Color.red(pixels[i]);
        }
        return 0;
    }
}
