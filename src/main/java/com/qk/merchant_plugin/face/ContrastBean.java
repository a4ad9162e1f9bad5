/*
 * Serializable comparison result; FaceManager passes it as the contrastBean Intent extra.
 */
package com.qk.merchant_plugin.face;

import java.io.Serializable;

public class ContrastBean implements Serializable {
    boolean matched;

    int similarity;

    public int getSimilarity() {
        return similarity;
    }
}
