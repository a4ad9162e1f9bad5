/*
 * RxJava source that does its work on subscription: it logs FaceEngine.a(), calls FaceEngine.a
 * with the context and two fixed strings, logs that call's duration in milliseconds and emits the
 * returned code once. FaceManager subscribes it on Schedulers.io(), so this runs off the main
 * thread.
 */
package com.qk.merchant_plugin.face;

import android.content.Context;
import android.util.Log;

import com.arcsoft.face.FaceEngine;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 执行激活过程的类
 */

class EngineActivator implements ObservableOnSubscribe<Integer> {
    final Context context;

    EngineActivator(Context context) {
        this.context = context;
    }

    /**
     * 激活引擎
     */
    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        Log.i("flutter", "subscribe: getRuntimeABI() " + FaceEngine.a());

        long start = System.currentTimeMillis();
        int activeCode = FaceEngine.a(context,
                "YOUR_APP_ID",
                "YOUR_SDK_KEY");
        Log.i("flutter", "subscribe cost: " + (System.currentTimeMillis() - start));
        // No onComplete follows, so ActivateObserver.onComplete is not reached.
        emitter.onNext(activeCode);
    }
}
