/*
 * Callback from PrinterManager.connect. a() sets the shared static PrinterManager.connected flag
 * to true and b() sets it to false; each then answers the pending channel result with that flag
 * through notifyResult.
 */
package merchant.printer;

import android.util.Log;

/**
 * 蓝牙设备连接callback
 */
class BluetoothConnectCallback implements g.a.b.d_2 {
    final PrinterManager owner;

    BluetoothConnectCallback(PrinterManager printerManager) {
        this.owner = printerManager;
    }

    public void a() {
        PrinterManager.connected = true;
        owner.notifyResult();
        Log.d("flutter", "connectBT连接成功");
    }

    public void b() {
        PrinterManager.connected = false;
        owner.notifyResult();
        Log.d("flutter", "connectBT连接失败");
    }
}
