/*
 * Stand-in for the printer SDK's service and the Bluetooth printer it drives: a valid Bluetooth
 * address connects, and the printer appends what it receives to a file named after its address in
 * the app's files dir.
 */
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import g.a.b.b_2;
import g.a.b.c_2;
import g.a.b.d_2;

public class PosprinterService extends Service {
    private final IBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class PrinterBinder extends Binder implements b_2 {
        /** The connected printer, null when none is. */
        private File printer;

        @Override
        public void a(String address, d_2 callback) {
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                printer = new File(getFilesDir(), address);
                callback.a();
            } else {
                printer = null;
                callback.b();
            }
        }

        @Override
        public void a(d_2 callback) {
            if (printer == null) {
                callback.b();
            } else {
                printer = null;
                callback.a();
            }
        }

        @Override
        public void a(d_2 callback, c_2 data) {
            if (printer == null) {
                callback.b();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(printer, true)) {
                for (byte[] bytes : data.a()) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                callback.b();
                return;
            }
            callback.a();
        }
    }
}
