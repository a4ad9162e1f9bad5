/*
 * Image URL plus the feature the loader stores in result; result stays null until detection
 * succeeds.
 */
package com.qk.merchant_plugin.face;

/**
 * 用于描述需要加载的图片特征数据的类
 */

public class FaceRequest{
    private String url;
    private String status = "-1";

    public com.arcsoft.face.e_2 result; // 识别出的人脸

    public String getUrl() {
        return url;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
