/*
 * Stand-in for the OCR library's camera screen: one shutter button; pressing it hands on the
 * content type that the screen was started with (extra "contentType").
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public abstract class y extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> a(getIntent().getStringExtra("contentType")));
        setContentView(shutter);
    }

    public abstract void a(Object contentType);
}
