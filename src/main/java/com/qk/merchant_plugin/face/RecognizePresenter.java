/*
 * Compares a camera feature with every feature in FaceManager.faces and answers the pending call
 * at most once through FaceManager.callback. RegisterAndRecognizeActivity calls processFeature for
 * each usable frame. If no feature is loaded yet, the presenter sets waiting, which makes the
 * activity skip frames, and hands the same feature to a RecognizeObserver on the main thread after
 * 500 ms. A score at or above the requested similarity answers matched and finishes the activity.
 * onDestroy calls answer(false), which does nothing once an answer was sent.
 */
package com.qk.merchant_plugin.face;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 将摄像头中的人脸特征与已加载的人脸特征对比，并回传对比结果
 */
class RecognizePresenter {
    /**
     * 人脸特征尚未加载完成时，重新对比前的延时
     */
    private static final long RETRY_DELAY_MS = 500;

    final RegisterAndRecognizeActivity activity;
    /**
     * True while a delayed retry is pending, so new frames wait for it.
     */
    boolean waiting;
    /**
     * Highest score over all compared frames, so an unmatched answer still reports how close the
     * best frame came.
     */
    private float bestScore;
    /**
     * Set by the first answer so a later call, such as the one from onDestroy after a match, sends
     * nothing.
     */
    private boolean answered;

    RecognizePresenter(RegisterAndRecognizeActivity activity) {
        this.activity = activity;
    }

    void processFeature(com.arcsoft.face.e_2 feature, int width, int height) {
        // Cleared first so the retried call, and frames after it, are processed normally again.
        waiting = false;
        boolean loaded = false;
        float score = 0;
        if (FaceManager.faces != null) {
            for (FaceRequest face : FaceManager.faces) {
                if (face.result != null) {
                    loaded = true;
                    // Keeps the best score over all loaded faces, e.g. scores 0.4 and 0.9 give
                    // 0.9; faces whose result is still null are skipped and do not count as
                    // loaded.
                    score = Math.max(score, activity.faceEngine.compare(feature, face.result));
                }
            }
        }
        if (!loaded) {
            // 人脸特征还在加载中，延时后重新对比
            waiting = true;
            Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecognizeObserver(this, feature, width, height));
            return;
        }
        bestScore = Math.max(bestScore, score);
        // The score is compared in percent. With similarity 80, a score of 0.83 gives 83, which
        // matches, while 0.79 gives 79, which does not.
        if (score * 100 >= activity.contrastBean.getSimilarity()) {
            // Answering before finish ensures answered is already set when onDestroy calls
            // answer(false).
            answer(true);
            activity.finish();
        }
    }

    /**
     * Answers the goComparison call once, with the best similarity seen in percent.
     */
    void answer(boolean matched) {
        if (answered || FaceManager.callback == null) {
            return;
        }
        answered = true;
        ContrastBean bean = activity.contrastBean;
        bean.matched = matched;
        // Rounded percent of the best score so far, e.g. 0.834 becomes 83.
        bean.similarity = Math.round(bestScore * 100);
        FaceManager.callback.success(new Gson().toJson(bean));
    }
}
