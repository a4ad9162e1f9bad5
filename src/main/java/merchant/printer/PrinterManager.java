/*
 * Keeps the printer connection for the plugin and forwards print jobs through a shared binder.
 * Connecting runs in a fixed order: bind starts the service, PrinterServiceConnection stores the
 * binder and calls connect, and BluetoothConnectCallback sets the connected flag and answers the
 * saved channel result. The binder and the flag are static, so every instance and every callback
 * share them. The print methods pass the binder on to QrPrinter.
 */
package merchant.printer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import net.posprinter.service.PosprinterService;

public class PrinterManager {
    private int retryCount = 0;
    private boolean enabled = true;
    public static g.a.b.b_2 binder = null;
    String address = "";
    ServiceConnection connection;
    public static boolean connected = false;
    private List<String> pendingList;

    private ArrayList<String> pendingItems;
    String lastAddress;
    /**
     * The latest channel result to answer; each bind and each connect replaces it.
     */
    MethodChannel.Result result;

    public PrinterManager(Context context, String str, MethodChannel.Result result) {
        this.pendingList = new ArrayList();
        this.lastAddress = "";
        this.connection = new PrinterServiceConnection(this);
        this.pendingItems = new ArrayList<>();
        this.result = result;
        this.address = str;
        bind(context, str, result);
    }

    void notifyResult() {
        if (this.result != null) {
            // Replying to a result that was already answered throws, and the catch drops that
            // error, so notifyResult can run more than once for one result.
            try {
                this.result.success(connected);
            } catch (Exception e) {
            }
        }
    }

    public void printBitmap(Context context, Bitmap bitmap) {
        QrPrinter.printBitmap(context, binder, bitmap);
    }

    public void printCode128(Context context, String str) {
        QrPrinter.printCode128(context, binder, str);
    }

    public void bind(Context context, String address, MethodChannel.Result result) {
        this.address = address;
        this.result = result;
        // The service is created if it is not running.
        context.bindService(new Intent(context, PosprinterService.class), this.connection, Context.BIND_AUTO_CREATE);
    }

    public void printItems(Context context, List<PrintItem> list) {
        QrPrinter.printItems(context, binder, list);
    }

    public void connect(String address, MethodChannel.Result result) {
        this.result = result;

        // An empty address answers at once with the current flag and does not touch the binder.
        if (address.equals(null) || address.equals("")) {
            Log.d("flutter", "连接失败");
            notifyResult();
        } else {
            // Reconnects only when not connected or when the address differs from the stored one;
            // otherwise answers with the current flag.
            if (!connected || !this.address.equals(address)) {
                binder.a(address, new BluetoothConnectCallback(this));
            } else {
                notifyResult();
            }
        }
        // Stored after the check, so the comparison above uses the previous address.
        this.address = address;
    }

    public void disconnect() {
        if (connected) {
            binder.a(new DisconnectCallback(this));
        }
    }

    public void printQrCode(Context context, String str) {
        QrPrinter.printQrCode(context, binder, str);
    }
}
