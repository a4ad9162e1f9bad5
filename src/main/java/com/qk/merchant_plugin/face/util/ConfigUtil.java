/*
 * Saves and reads the face detection orientation as the enum constant's name in the private
 * "face_config" SharedPreferences file. getFtOrient falls back to ASF_OP_ALL_OUT when nothing has
 * been saved. RegisterAndRecognizeActivity reads the value when it creates its engine.
 */
package com.qk.merchant_plugin.face.util;

import android.content.Context;

import com.arcsoft.face.a.b_2;

/**
 * 人脸检测角度的配置，保存在SharedPreferences中
 */
public class ConfigUtil {
    private static final String PREFERENCES = "face_config";
    private static final String FT_ORIENT = "ftOrient";

    public static void setFtOrient(Context context, b_2 ftOrient) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(FT_ORIENT, ftOrient.name()).apply();
    }

    public static b_2 getFtOrient(Context context) {
        // valueOf throws IllegalArgumentException if the stored text names no constant of b_2.
        return b_2.valueOf(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(FT_ORIENT, b_2.ASF_OP_ALL_OUT.name()));
    }
}
