/*
 * Wraps one face box, already scaled to view coordinates, for FaceRectView and FaceDrawUtil.
 */
package com.qk.merchant_plugin.face.model;

import android.graphics.Rect;

/**
 * 人脸框在View中的位置
 */
public class FaceRect {
    public final Rect rect;

    public FaceRect(Rect rect) {
        this.rect = rect;
    }
}
