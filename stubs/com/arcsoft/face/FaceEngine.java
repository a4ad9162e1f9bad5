/*
 * Stand-in for the face engine SDK. Activation is a licence check against the engine maker's
 * server, so it always refuses, and an engine that is not activated does not init. A face detector
 * would outgrow all its callers: here a face is the box of the pixels that differ from the
 * border's colour, and its feature is a grid of the luminance inside that box.
 */
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import java.util.List;

public class FaceEngine {
    public static final int CP_PAF_BGR24 = 1;
    public static final int CP_PAF_NV21 = 2;
    static final int ACTIVATION_REFUSED = 98305;
    static final int NOT_ACTIVATED = 90115;
    static final int NOT_INITIALISED = 90116;
    private static final int GRID = 8;
    /** How far a pixel's luminance may lie from the border's and still be background. */
    private static final int TOLERANCE = 24;

    /** Set by a successful activation only, which this stand-in never gives. */
    private static boolean activated;

    private boolean initialised;
    private int processedFaces;

    /** The runtime ABI. */
    public static String a() {
        return System.getProperty("os.arch");
    }

    /** Activation against the licence server: always refused. */
    public static int a(Context context, String appId, String sdkKey) {
        return ACTIVATION_REFUSED;
    }

    /** Reads the active file's info: there is none. */
    public static int a(Context context, a_2 activeFileInfo) {
        return NOT_ACTIVATED;
    }

    public int a(Context context, com.arcsoft.face.a.c_2 detectMode, com.arcsoft.face.a.b_2 orient,
                 int scale, int maxFaceNum, int mask) {
        if (!activated) {
            return NOT_ACTIVATED;
        }
        initialised = true;
        return 0;
    }

    /** Detects the faces of a picture into the list. */
    public int a(byte[] data, int width, int height, int format, List<f_2> faces) {
        if (!initialised) {
            return NOT_INITIALISED;
        }
        faces.clear();
        int[] luminance = luminance(data, width, height, format);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs(luminance[y * width + x] - luminance[0]) > TOLERANCE) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right >= 0) {
            faces.add(new f_2(new Rect(left, top, right + 1, bottom + 1)));
        }
        return 0;
    }

    /** Processes age, gender and 3D angle of the detected faces. */
    public int a(byte[] data, int width, int height, int format, List<f_2> faces, int mask) {
        if (!initialised) {
            return NOT_INITIALISED;
        }
        processedFaces = faces.size();
        return 0;
    }

    public int a(List<b_2> ages) {
        for (int i = 0; i < processedFaces; i++) {
            ages.add(new b_2());
        }
        return 0;
    }

    public int c(List<h_2> genders) {
        for (int i = 0; i < processedFaces; i++) {
            genders.add(new h_2());
        }
        return 0;
    }

    public int b(List<d_2> angles) {
        for (int i = 0; i < processedFaces; i++) {
            angles.add(new d_2());
        }
        return 0;
    }

    /** Extracts the feature of one face: the mean luminance of each cell of a grid over its box. */
    public int a(byte[] data, int width, int height, int format, f_2 face, e_2 feature) {
        if (!initialised) {
            return NOT_INITIALISED;
        }
        int[] luminance = luminance(data, width, height, format);
        Rect box = face.rect;
        feature.data = new byte[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int x0 = box.left + box.width() * gx / GRID;
                int x1 = Math.max(x0 + 1, box.left + box.width() * (gx + 1) / GRID);
                int y0 = box.top + box.height() * gy / GRID;
                int y1 = Math.max(y0 + 1, box.top + box.height() * (gy + 1) / GRID);
                int sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += luminance[y * width + x];
                    }
                }
                feature.data[gy * GRID + gx] = (byte) (sum / ((x1 - x0) * (y1 - y0)));
            }
        }
        return 0;
    }

    /** Similarity from 0 to 1: the correlation of the two grids, 0 where it is not positive. */
    public float compare(e_2 first, e_2 second) {
        int n = first.data.length;
        double meanFirst = 0, meanSecond = 0;
        for (int i = 0; i < n; i++) {
            meanFirst += (first.data[i] & 0xFF) / (double) n;
            meanSecond += (second.data[i] & 0xFF) / (double) n;
        }
        double product = 0, squaresFirst = 0, squaresSecond = 0;
        for (int i = 0; i < n; i++) {
            double a = (first.data[i] & 0xFF) - meanFirst;
            double b = (second.data[i] & 0xFF) - meanSecond;
            product += a * b;
            squaresFirst += a * a;
            squaresSecond += b * b;
        }
        if (squaresFirst == 0 || squaresSecond == 0) {
            return 0;
        }
        return (float) Math.max(0, product / Math.sqrt(squaresFirst * squaresSecond));
    }

    public void release() {
        initialised = false;
    }

    private static int[] luminance(byte[] data, int width, int height, int format) {
        int[] luminance = new int[width * height];
        for (int i = 0; i < luminance.length; i++) {
            if (format == CP_PAF_NV21) {
                luminance[i] = data[i] & 0xFF;
            } else {
                int blue = data[3 * i] & 0xFF, green = data[3 * i + 1] & 0xFF, red = data[3 * i + 2] & 0xFF;
                luminance[i] = ((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16;
            }
        }
        return luminance;
    }
}
