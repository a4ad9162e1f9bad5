package merchant.printer;

import android.util.Log;

/**
 * Updates only the shared flag. The plug-in answers disConnect when it hands it on.
 */
class DisconnectCallback implements g.a.b.d_2 {
    final PrinterManager owner;

    DisconnectCallback(PrinterManager printerManager) {
        this.owner = printerManager;
    }

    public void a() {
        PrinterManager.connected = false;
        Log.d("flutter", "断开成功");
    }

    public void b() {
        PrinterManager.connected = true;
        Log.d("flutter", "断开失败");
    }
}
