/*
 * Static coordinator for the face engine used by the Flutter plugin. activateEngine checks
 * soLoaded and permissions, then runs EngineActivator on an io thread and answers through
 * ActivateObserver. initEngine replaces the shared engine, answers its result and, on success,
 * starts a FaceImageLoader thread over the shared faces list. That thread calls loadFaceFromUrl
 * for each request, which downloads the image and stores detectFace's feature in the request. All
 * state is static, and detectFace and initEngine synchronize on the class, so an engine
 * replacement never overlaps a detection.
 */
package com.qk.merchant_plugin.face;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arcsoft.face.FaceEngine;
import com.arcsoft.imageutil.ArcSoftImageUtil;
import com.qk.merchant_plugin.face.util.ConfigUtil;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别管理类
 */

public class FaceManager {
    /**
     * Read by loader threads; setFaces and initEngine swap the reference, while a running loader
     * keeps iterating the list it started with.
     */
    public static List<FaceRequest> faces;
    /**
     * contrastBean and callback hold the values passed to the latest startRecognizeActivity call.
     */
    public static ContrastBean contrastBean;

    public static MethodChannel.Result callback;

    /**
     * Null until the first initEngine, which replaces it on every call, even when init returns a
     * non-zero code.
     */
    public static FaceEngine engine;

    // 初始化引擎错误码
    private static int initCode = -1;


    /**
     *    引擎所需的权限
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };


    /**
     * When false, activateEngine only shows a toast and returns.
     */
    static  boolean soLoaded = true;
    /**
     * 引擎所需的库文件
     */
    private final static String[] NATIVE_LIBS = new String[]{
        "libarcsoft_face_engine.so",
        "libarcsoft_face.so",
        "libarcsoft_image_util.so"
    };

    /**
     * 识别传递进来的图片，返回人脸特征数据
     * Synchronized, as each setFaces may start another loader thread on the one engine.
     * @param bitmap 传递进来的头像图片
     * @return 第一张人脸的特征数据，失败时返回null
     */
    public static synchronized com.arcsoft.face.e_2 detectFace(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Only this exit recycles the caller's bitmap itself; the later exits recycle bm, the
        // bitmap returned by ArcSoftImageUtil.a.
        if (engine == null) {
            recycleBitmap(bitmap);
            return null;
        }

        Bitmap bm = ArcSoftImageUtil.a(bitmap, true);
        if(bm == null) {
            return null;
        }

        // bm's size, not the input's, is used for the buffer and for every engine call.
        int width = bm.getWidth();
        int height = bm.getHeight();

        byte[] bgr24 = ArcSoftImageUtil.a(bm.getWidth(), bm.getHeight(), com.arcsoft.imageutil.a_2.BGR24);
        // bgr24 was sized by the previous call for BGR24; any non-zero return from this conversion
        // ends with null.
        int result = ArcSoftImageUtil.a(bm, bgr24, com.arcsoft.imageutil.a_2.BGR24);
        if (result != 0) {
            Log.i("flutter", "failed to transform bitmap to imageData, code is " + result);
            recycleBitmap(bm);
            return null;
        }
        if (bgr24 == null) {
            recycleBitmap(bm);
            return null;
        }

        List<com.arcsoft.face.f_2> faceInfoList = new ArrayList<>();
        // A non-zero code or an empty list returns null; e.g. code 0 with zero faces still ends
        // here.
        int code = engine.a(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList);
        if (code != 0 || faceInfoList.size() == 0) {
            Log.i("flutter", "face detection finished, code is " + code + ", face num is " + faceInfoList.size());
            recycleBitmap(bm);
            return null;
        }

        // 进行人脸信息处理（年龄、性别、3D角度）
        int processMask = 56;
        // Processing runs on the faces just detected, with mask 56; a non-zero code returns null.
        int processCode = engine.a(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList, processMask);
        Log.i("flutter", "processImage: " + processCode);
        if (processCode != 0) {
            Log.i("flutter", "face process finished, code is " + processCode);
            recycleBitmap(bm);
            return null;
        }

        ArrayList<com.arcsoft.face.b_2> ageInfoList = new ArrayList<>();
        ArrayList<com.arcsoft.face.h_2> genderInfoList = new ArrayList<>();
        ArrayList<com.arcsoft.face.d_2> face3DAngleList = new ArrayList<>();
        int ageCode = engine.a(ageInfoList);
        int genderCode = engine.c(genderInfoList);
        int face3DAngleCode = engine.b(face3DAngleList);
        // The three codes are ORed, so this passes only when all are 0; e.g. 0, 0 and 2 give 2 and
        // return null.
        if ((ageCode | genderCode | face3DAngleCode) != 0) {
            Log.i("flutter", "at lease one of age、gender、face3DAngle detect failed! codes are: " + ageCode + " ," + genderCode + " ," + face3DAngleCode);
            recycleBitmap(bm);
            return null;
        }

        Log.d("flutter", "faceInfoList.size()==" + faceInfoList.size());
        if (faceInfoList.size() <= 0) {
            recycleBitmap(bm);
            return null;
        }

        // Only the first detected face gets a feature; further faces are ignored, and errorCode 0
        // decides between returning the feature and returning null.
        com.arcsoft.face.e_2 faceFeature = new com.arcsoft.face.e_2();
        //提取人脸特征
        int errorCode = engine.a(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList.get(0), faceFeature);
        if (errorCode == 0) {
            Log.d("flutter", "141414");
            recycleBitmap(bm);
            return faceFeature;
        }
        Log.d("flutter", "131313");
        recycleBitmap(bm);
        return null;
    }

    /**
     * 引擎初始化后，联网加载faces中的图片并提取人脸特征
     */
    private static void startFaceLoading(Activity activity) {
        // E.g. setFaces before any initEngine only stores the list; the next successful initEngine
        // starts the load.
        if (engine == null || faces == null || faces.size() <= 0) {
            return;
        }

        // 联网去获取Bitmap图片进行人脸识别，加载完毕后进行设置
        Thread loader = new Thread(new FaceImageLoader());
        // Earlier loaders are not stopped, so two can write results into the same requests.
        loader.start();
    }

    /**
     * 初始化引擎，通过callback回传是否初始化成功
     */
    public static synchronized void initEngine(Activity activity, Context context, List<FaceRequest> sourceImages, MethodChannel.Result callback)  {
        // 设置人脸检测角度
        ConfigUtil.setFtOrient(activity, com.arcsoft.face.a.b_2.ASF_OP_ALL_OUT);

        //设置需要激活的人脸数据
        faces = sourceImages;

        // The previous engine is released once no loader thread is detecting with it.
        if (engine != null) {
            engine.release();
        }
        engine = new FaceEngine();
        // initCode decides only the answer and whether loading starts; the new engine stays in the
        // field either way.
        initCode = engine.a(context, com.arcsoft.face.a.c_2.ASF_DETECT_MODE_IMAGE, com.arcsoft.face.a.b_2.ASF_OP_0_ONLY,
                16, 6, 61);
        Log.i("flutter", "initEngine: init " + initCode);
        // On failure a toast shows the code, and faces keeps the new list without loading it.
        if (initCode != 0) {
            Toast.makeText(context, "引擎初始化失败，错误码为 " + initCode, Toast.LENGTH_SHORT).show();
            callback.success(false);
        } else {
            callback.success(true);
            // Loading starts after answering true, so Flutter gets the result before any feature
            // is ready.
            startFaceLoading(activity);
        }
    }

    /**
     * 设置传递进来的人脸集合，后续进行人脸识别
     */
    public static void setFaces(Activity activity, List<FaceRequest> sourceImages)  {
        // Not synchronized: the list is swapped, and loading starts at once when an engine exists.
        faces = sourceImages;

        startFaceLoading(activity);
    }

    /**
     * 激活引擎
     */
    public static void activateEngine(final Context context, Activity activity, MethodChannel.Result callback) {
        if (!soLoaded) {
            Toast.makeText(context, "未找到库文件，请检查是否有将.so文件放至工程的 app\\\\src\\\\main\\\\jniLibs 目录下", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without the permission this method requests it and answers false, so the caller activates
        // again once it is granted.
        if (!checkPermissions(context, REQUIRED_PERMISSIONS)) {
            // Request code 1 is what the activity's permission callback will receive.
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 1);
            callback.success(false);
            return;
        }

        // EngineActivator runs on an io thread, and ActivateObserver receives its code on the main
        // thread, which its toasts need.
        Observable.create(new EngineActivator(context)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ActivateObserver(callback, context));
    }
    /**
     * 新界面启动注册和识别界面
     * @param context
     * @param callback 识别结果回调
     * @param bean 需要对比的人脸信息
     */
    public static void startRecognizeActivity(Context context, MethodChannel.Result callback, ContrastBean bean) {
        contrastBean = bean;
        FaceManager.callback = callback;
        Intent intent = new Intent(context, RegisterAndRecognizeActivity.class);
        intent.putExtra("contrastBean", contrastBean);
        // NEW_TASK lets the start succeed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加载联网图片的人脸信息(线程调用)
     */
    public static void loadFaceFromUrl(String imageUrl, FaceRequest cacheBean) {
        URL myFileUrl = null;
        try {
            // A malformed URL is logged and returns at once, leaving cacheBean.result unchanged.
            myFileUrl = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode; detectFace then returns null,
            // so result becomes null.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            com.arcsoft.face.e_2 detectResult = detectFace(bitmap);
            cacheBean.result = detectResult;

        } catch (IOException e) {
            // On any IO failure, result keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 检查权限开启情况
     */
    protected static boolean checkPermissions(Context context, String[] requiredPermissions) {
        if (requiredPermissions == null || requiredPermissions.length == 0) {
            return true;
        }

        //Process requiredPermissions
        boolean allGranted = true;
        for (String requiredPermission : requiredPermissions) {
            // &= checks every permission without stopping; a single denied one makes the result
            // false.
            allGranted &= (ContextCompat.checkSelfPermission(context, requiredPermission)
                    == PackageManager.PERMISSION_GRANTED);
        }

        return allGranted;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so detectFace's many exits can call it freely.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
