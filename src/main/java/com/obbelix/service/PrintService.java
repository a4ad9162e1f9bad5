/*
 * IntentService that keeps per-instance print state and a PrintConnection built around itself,
 * plus one static Printer reference shared by every instance.
 */
package com.obbelix.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.content.ServiceConnection;

import app.core.print.model.PrintJob;
import device.print.api.Printer;

@TargetApi(3)
public class PrintService extends IntentService {
    public PrintService() {
        super("PrintService");
    }

    PrintJob printJob = new PrintJob();
    String content = "";
    String title = "";
    public static Printer printer;
    int status = 0;
    /**
     * Field initializers like this run during construction, before onCreate.
     */
    ServiceConnection serviceConnection = new PrintConnection(this);


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {


    }
}
