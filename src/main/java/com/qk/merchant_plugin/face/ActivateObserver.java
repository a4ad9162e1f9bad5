/*
 * Turns the single code emitted by EngineActivator into a Flutter MethodChannel answer. It answers
 * success(true) for 0 or 90114, and success(false) for any other code or a stream error.
 * FaceManager.activateEngine observes on the main thread, so the toasts here are shown from there.
 * onSubscribe and onComplete do nothing.
 */
package com.qk.merchant_plugin.face;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.arcsoft.face.FaceEngine;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 激活过程的Observer类，当激活成功或失败后会调用callback回传激活结果
 */

class ActivateObserver implements Observer<Integer> {
    final MethodChannel.Result callback;
    final Context context;

    ActivateObserver(MethodChannel.Result callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        //启动处理流程开始前
    }

    /**
     * 启动处理流程成功完成后调用
     *
     * @param activeCode 激活结果错误码：0 激活成功，90114 已激活，其他 激活过程遇到问题
     */
    @Override
    public void onNext(Integer activeCode) {
        // activeCode is unboxed for both comparisons; e.g. 90114 answers true with no toast, while
        // 5 answers false and shows 5 in the toast.
        if (activeCode == 0 || activeCode == 90114) {
            callback.success(true);
        } else {
            callback.success(false);
            Toast.makeText(context, "引擎激活失败，错误码为 " + activeCode, Toast.LENGTH_SHORT).show();
        }

        // Runs after answering, whatever the code: a new a_2 is passed to FaceEngine.a with the
        // context, and it is logged only when that call returns 0.
        com.arcsoft.face.a_2 activeFileInfo = new com.arcsoft.face.a_2();
        int res = FaceEngine.a(context, activeFileInfo);
        if (res == 0) {
            Log.i("flutter", activeFileInfo.toString());
        }
    }

    /**
     * 启动处理流程出错
     *
     * @param activateError 流程错误信息
     */
    @Override
    public void onError(Throwable activateError) {
        // On error the message is shown as a toast, and the callback answers false.
        Toast.makeText(context, activateError.getMessage(), Toast.LENGTH_SHORT).show();
        callback.success(false);

    }

    /**
     * 流程处理全部结束
     */
    @Override
    public void onComplete() {
    }
}
