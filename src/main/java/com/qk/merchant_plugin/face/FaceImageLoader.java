/*
 * Runnable for the loader thread: each request in FaceManager.faces with a non-empty URL is
 * loaded, and the others get a null result.
 */
package com.qk.merchant_plugin.face;

/**
 * 用于加载网络图片中人脸信息的线程类
 */

class FaceImageLoader implements Runnable{
    @Override
    public void run() {
        for (FaceRequest bean : FaceManager.faces) {
            if (bean.getUrl() != null && !bean.getUrl().equals("")) {
                FaceManager.loadFaceFromUrl(bean.getUrl(), bean);
            } else {
                bean.result = null;
            }
        }
    }
}
