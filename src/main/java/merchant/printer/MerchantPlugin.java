/*
 * Flutter plugin that takes calls on the "merchant_plugin" channel and sends them either to a
 * lazily created PrinterManager for printing or to FaceManager for face recognition.
 * onAttachedToEngine registers the handler and publishes the channel, and onMethodCall dispatches
 * by method name. Print calls are answered at once. connectBlue is answered later by
 * PrinterManager once its bind and connect callbacks finish, and most face calls hand the result
 * on to FaceManager.
 */
package merchant.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.qk.merchant_plugin.face.ContrastBean;
import com.qk.merchant_plugin.face.FaceManager;
import com.qk.merchant_plugin.face.FaceRequest;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

/**
 * 打印类
 */
public class MerchantPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Kept so that onDetachedFromEngine can clear the handler.
     */
    private MethodChannel channel;
    FlutterPluginBinding binding;
    /**
     * Null until onAttachedToActivity runs; the face calls pass it on as it is.
     */
    Activity activity;
    /**
     * Created by the first connectBlue and reused afterwards. Every print and disconnect call does
     * nothing while it is null.
     */
    private PrinterManager printer;

    public MerchantPlugin() {
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        this.binding = flutterPluginBinding;
        // The channel name must match the one the Dart side uses.
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "merchant_plugin");
        channel.setMethodCallHandler(this);
        ChannelHolder.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("flutter", "call.method==" + call.method);
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("connectBlue")) {
            // The argument is the printer address as a string; a null argument throws
            // NullPointerException here.
            String local_address = call.arguments.toString();
            Log.d("flutter", "address==" + local_address);
            // The result is not answered here, because PrinterManager keeps it and later replies
            // with the connected flag. The first call creates the manager, which binds the
            // service. Later calls connect directly if the static binder has arrived, or bind
            // again if it has not.
            if (printer == null) {
                printer = new PrinterManager(this.binding.getApplicationContext(), local_address, result);
            } else {
                if (PrinterManager.binder != null) {
                    printer.connect(local_address, result);
                } else {
                    printer.bind(this.binding.getApplicationContext(), local_address, result);
                }
            }

        } else if (call.method.equals("print")) {
            String printerInfoStr = call.arguments.toString();
            // The argument is a JSON array of PrintItem objects. Gson needs the type token to keep
            // the element type.
            List<PrintItem> printItems = new Gson().fromJson(printerInfoStr, new PrintListToken(this).getType());
            // Before any connectBlue there is no manager, and the call is ignored. The outcome is
            // shown by a toast; the answer only completes the call.
            if (printer != null) {
                printer.printItems(binding.getApplicationContext(), printItems);
            }
            result.success(null);
        } else if (call.method.equals("printqr")) {
            // 打印code码
            String printerInfoStr = call.arguments.toString();
            if (printer != null) {
                printer.printQrCode(this.binding.getApplicationContext(), printerInfoStr);
            }
            result.success(null);
        } else if (call.method.equals("printBarcode")) {
            // 打印code码
            String barcodeInfoStr = call.arguments.toString();
            if (printer != null) {
                printer.printCode128(this.binding.getApplicationContext(), barcodeInfoStr);
            }
            result.success(null);
        } else if (call.method.equals("printBitmap")) {
            String bitmapInfoStr = call.arguments.toString();
            Bitmap bitmap = null;
            try {
                byte[] bitmapArray;
                // The argument is base64 image data. The bitmap stays null if decoding throws or
                // BitmapFactory cannot read the bytes, and then nothing is printed.
                bitmapArray = Base64.decode(bitmapInfoStr, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other print calls, a bad picture gets an error reply, even when no
            // printer exists yet.
            if (bitmap == null) {
                result.error("printBitmap", "not a picture", null);
                return;
            }
            if (printer != null) {
                printer.printBitmap(this.binding.getApplicationContext(), bitmap);
            }
            result.success(null);
        } else if (call.method.equals("disConnect")) {
            if (printer != null) {
                // A disconnect is sent only when the shared flag says connected, and this reply
                // does not wait for it.
                printer.disconnect();
            }
            result.success(null);
        } else if (call.method.equals("activeEngine")) {
            FaceManager.activateEngine(binding.getApplicationContext(), activity, result);
        } else if (call.method.equals("initEngine")) {
            String initListInfoStr = call.arguments.toString();
            Log.d("flutter", initListInfoStr);
            // Same JSON-list pattern as print, but the elements become FaceRequest objects for the
            // engine.
            List<FaceRequest> initList = new Gson().fromJson(initListInfoStr, new InitListToken(this).getType());
            FaceManager.initEngine(activity, binding.getApplicationContext(), initList, result);

        } else if (call.method.equals("setHeadList")) {
            String headlistInfoStr = call.arguments.toString();
            Log.d("flutter", headlistInfoStr);
            List<FaceRequest> headlist = new Gson().fromJson(headlistInfoStr, new HeadListToken(this).getType());
            // Answered at once after the faces are handed over.
            FaceManager.setFaces(activity, headlist);
            result.success(null);

        } else if (call.method.equals("goComparison")) {
            String contrastBeanStr = call.arguments.toString();
            Log.d("flutter", contrastBeanStr);
            // Parsed into a single ContrastBean rather than a list.
            ContrastBean bean = new Gson().fromJson(contrastBeanStr, ContrastBean.class);
            FaceManager.startRecognizeActivity(binding.getApplicationContext(), result, bean);
        } else {
            // Any other method name tells Dart that the method is not implemented.
            result.notImplemented();
        }

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared. The printer manager, its static binder and
        // ChannelHolder.channel keep their values.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Set again when the activity is recreated for a configuration change. The detach
        // callbacks leave it as it is.
        activity = binding.getActivity();
    }

    /**
     * Nothing is cleared here, so the old activity stays stored until the reattach replaces it.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();

    }

    @Override
    public void onDetachedFromActivity() {

    }
}
