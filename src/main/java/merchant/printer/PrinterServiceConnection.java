/*
 * Receives the service binder after PrinterManager.bind and stores it in the static
 * PrinterManager.binder. It then continues with connect, using the address and result the manager
 * saved. A service disconnect is only logged, and the binder and flag keep their values.
 */
package merchant.printer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class PrinterServiceConnection implements ServiceConnection {

    final PrinterManager owner;

    PrinterServiceConnection(PrinterManager printerManager) {
        this.owner = printerManager;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("flutter", "onServiceConnected");
        PrinterManager.binder = (g.a.b.b_2) iBinder;
        Log.d("print", "connect");
        owner.connect(owner.address, owner.result);
    }

    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("flutter", "disconnect");
    }
}
