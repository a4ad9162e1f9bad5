/*
 * Draws one face box as a green outline of the given thickness. It changes the color, style and
 * stroke width of the caller's Paint, and the paint keeps these settings after the call.
 */
package com.qk.merchant_plugin.face.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qk.merchant_plugin.face.model.FaceRect;

/**
 * 绘制人脸框
 */
public class FaceDrawUtil {
    public static void drawFace(Canvas canvas, FaceRect faceRect, int thickness, Paint paint) {
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        canvas.drawRect(faceRect.rect, paint);
    }
}
