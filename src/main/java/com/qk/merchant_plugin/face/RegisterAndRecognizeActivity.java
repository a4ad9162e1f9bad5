/*
 * Camera screen that takes a ContrastBean from its intent, gets camera permission, creates a
 * FaceEngine and opens the camera. It then passes the first face of each preview frame to
 * RecognizePresenter. The preview starts only when both the camera exists and the surface has been
 * created, whichever happens last, so start and surfaceCreated both call startPreview. Each
 * frame's face boxes are scaled onto FaceRectView. onDestroy sends the unmatched answer, which is
 * ignored after a match, and then releases the camera and the engine.
 */
package com.qk.merchant_plugin.face;

import android.Manifest;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;

import com.arcsoft.face.FaceEngine;
import com.qk.merchant_manage.R;
import com.qk.merchant_plugin.face.model.FaceRect;
import com.qk.merchant_plugin.face.util.ConfigUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import merchant.printer.ResourceIds;

/**
 * 人脸识别界面：摄像头预览中的人脸与已加载的人脸对比
 */
public class RegisterAndRecognizeActivity extends PermissionActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Request code for the camera permission request; FaceTest passes 1 when it simulates a
     * refusal.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 1;
    private static final String[] NEEDED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * 人脸检测和人脸特征提取
     */
    private static final int ENGINE_MASK = 5;

    /**
     * Disposed in onDestroy together with whatever the screen has added to it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    ContrastBean contrastBean;
    FaceEngine faceEngine;
    Camera camera;
    private RecognizePresenter presenter;
    private SurfaceView previewView;
    private FaceRectView faceRectView;
    /**
     * Set and cleared by the surface callbacks; setPreviewDisplay needs a created surface, so
     * startPreview waits for it.
     */
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_register_and_recognize);
        contrastBean = (ContrastBean) getIntent().getSerializableExtra("contrastBean");
        presenter = new RecognizePresenter(this);
        previewView = findViewById(R.id.preview);
        faceRectView = findViewById(R.id.face_rect_view);
        previewView.getHolder().addCallback(this);
        if (hasPermissions(NEEDED_PERMISSIONS)) {
            start();
        } else {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        }
    }

    @Override
    void onPermissionResult(int requestCode, boolean isAllGranted) {
        if (isAllGranted) {
            start();
        } else {
            showToast("权限被拒绝");
            finish();
        }
    }

    private void start() {
        faceEngine = new FaceEngine();
        int code = faceEngine.a(this, com.arcsoft.face.a.c_2.ASF_DETECT_MODE_VIDEO, ConfigUtil.getFtOrient(this), 16, 6, ENGINE_MASK);
        // A non-zero code is only reported as a toast; the camera is opened either way.
        if (code != 0) {
            showToast("引擎初始化失败，错误码为 " + code);
        }
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // Starts at once only if surfaceCreated has already run; otherwise surfaceCreated starts
        // the preview later.
        startPreview();
    }

    private void startPreview() {
        // Either precondition may be missing, because the surface and the permission result arrive
        // in no fixed order.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e("flutter", "startPreview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] nv21, Camera camera) {
        // The preview size is used both for the engine calls and for scaling the boxes onto the
        // view.
        Camera.Size size = camera.getParameters().getPreviewSize();
        List<com.arcsoft.face.f_2> faceInfoList = new ArrayList<>();
        // While a retry is pending, the whole frame is dropped, including box drawing. A non-zero
        // return from the engine call drops it as well.
        if (presenter.waiting || faceEngine.a(nv21, size.width, size.height, FaceEngine.CP_PAF_NV21, faceInfoList) != 0) {
            return;
        }
        // 人脸框从预览帧的坐标映射到View的坐标
        float scaleX = (float) faceRectView.getWidth() / size.width;
        float scaleY = (float) faceRectView.getHeight() / size.height;
        List<FaceRect> faceRects = new ArrayList<>();
        for (com.arcsoft.face.f_2 faceInfo : faceInfoList) {
            Rect rect = faceInfo.rect;
            // For example, a 640 x 480 frame on a 1280 x 960 view gives a scale of 2, so a face
            // edge at left 100 is drawn at 200.
            faceRects.add(new FaceRect(new Rect((int) (rect.left * scaleX), (int) (rect.top * scaleY),
                    (int) (rect.right * scaleX), (int) (rect.bottom * scaleY))));
        }
        // Boxes are replaced on every processed frame, so a frame with no face clears the boxes
        // left from earlier frames.
        faceRectView.clearFaces();
        faceRectView.addFaces(faceRects);
        if (faceInfoList.isEmpty()) {
            return;
        }
        com.arcsoft.face.e_2 feature = new com.arcsoft.face.e_2();
        // Only the first face in the list is compared; a non-zero return skips the comparison for
        // this frame.
        if (faceEngine.a(nv21, size.width, size.height, FaceEngine.CP_PAF_NV21, faceInfoList.get(0), feature) == 0) {
            presenter.processFeature(feature, size.width, size.height);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before the camera and engine are released; it is a no-op if a match has already
        // been answered.
        presenter.answer(false);
        disposables.dispose();
        if (camera != null) {
            // The callback is removed first so no frame reaches onPreviewFrame after the camera
            // has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (faceEngine != null) {
            faceEngine.release();
        }
        super.onDestroy();
    }
}
