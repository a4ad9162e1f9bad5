package com.qk.merchant_plugin.face;

/**
 * 延时重新识别的Observer类，计时结束后重新处理人脸特征
 */

class RecognizeObserver implements d.b.i_2<Long> {
    final Integer width;
    final Integer height;
    final RecognizePresenter presenter;
    final com.arcsoft.face.e_2 result;
    d.b.b.b_2 disposable;

    RecognizeObserver(RecognizePresenter presenter, com.arcsoft.face.e_2 result, Integer width, Integer height) {
        this.presenter = presenter;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a() {
        presenter.activity.disposables.a(disposable);
    }

    @Override
    public void a(d.b.b.b_2 d) {
        // Kept so that completion can pass this same subscription to the activity's disposables.
        disposable = d;
        presenter.activity.disposables.b(disposable);
    }

    @Override
    public void a(Long integer) {
        // Each emitted value reprocesses the same feature with the saved width and height.
        presenter.processFeature(result, width, height);
    }

    /**
     * Errors are ignored and the feature is not reprocessed.
     */
    @Override
    public void a(Throwable throwable) {
    }
}
