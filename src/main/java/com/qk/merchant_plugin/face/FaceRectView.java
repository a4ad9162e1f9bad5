/*
 * Overlay view that stores FaceRect items and draws each one with FaceDrawUtil, the fixed value 6
 * and one shared Paint. Callers add or clear faces, possibly off the UI thread, and each change
 * posts a redraw.
 */
package com.qk.merchant_plugin.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qk.merchant_plugin.face.model.FaceRect;
import com.qk.merchant_plugin.face.util.FaceDrawUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于绘制人脸框的自定义View
 */

public class FaceRectView extends View {
    private CopyOnWriteArrayList<FaceRect> faces = new CopyOnWriteArrayList<>();
    private Paint paint = new Paint();

    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearFaces() {
        faces.clear();
        // postInvalidate works from any thread, unlike invalidate.
        postInvalidate();
    }

    public void addFaces(List<FaceRect> faceRects) {
        // Adding does not clear, so callers clear first to replace a frame's rects; e.g. two adds
        // of one rect each draw two rects.
        faces.addAll(faceRects);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.faces != null && this.faces.size() > 0) {
            // The iterator reads a snapshot, so a clear from another thread cannot shrink it.
            for (FaceRect face : this.faces) {
                FaceDrawUtil.drawFace(canvas, face, 6, paint);
            }
        }
    }
}
