/*
 * Observer that, for each emitted Long, calls presenter.processFeature with the stored feature,
 * width and height. Its Disposable sits in presenter.activity.disposables from subscription until
 * completion, and errors are ignored.
 */
package com.qk.merchant_plugin.face;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 延时重新识别的Observer类，计时结束后重新处理人脸特征
 */

class RecognizeObserver implements Observer<Long> {
    final Integer width;
    final Integer height;
    final RecognizePresenter presenter;
    final com.arcsoft.face.e_2 result;
    /**
     * Set in onSubscribe, which RxJava calls first, so onComplete removes the same handle it
     * added.
     */
    Disposable disposable;

    RecognizeObserver(RecognizePresenter presenter, com.arcsoft.face.e_2 result, Integer width, Integer height) {
        this.presenter = presenter;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onComplete() {
        presenter.activity.disposables.remove(disposable);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        presenter.activity.disposables.add(disposable);
    }

    @Override
    public void onNext(Long tick) {
        // The tick value itself is not used.
        presenter.processFeature(result, width, height);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
