/*
 * Command-line driver that runs under Robolectric. launch binds PosprinterService and starts
 * MainActivity, call sends a method on the "merchant_plugin" channel, and settle runs main-thread
 * work. run reads the calls file line by line, calls the method or feeds a camera frame, and then
 * opens any newly started recognize screen and destroys it once it is finishing. After each line
 * it prints the replies that have arrived, new toasts, and bytes newly appended to the printer
 * file. Calls without a reply stay pending across lines and are listed at the end. FaceTest and
 * PrintTest reuse its helpers.
 */
package com.qk.merchant_manage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import com.qk.merchant_plugin.face.RegisterAndRecognizeActivity;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The start: launches MainActivity under Robolectric, the Android host, and plays the Dart side
 * and the user with the calls of the file given as -Dcalls, one a line: the method, then a space
 * and the argument. A line "camera PNG" gives the recognize screen's camera that picture. It is no
 * test, and the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** A reply as the Dart side receives it; null while none came. */
    public static class Reply implements MethodChannel.Result {
        /**
         * Stays null until one of the three callbacks runs; a later callback overwrites the
         * earlier text.
         */
        public String text;

        @Override
        public void success(Object result) {
            text = String.valueOf(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    /** Launches the app; binding PosprinterService gives the stand-in's own binder. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's lifecycle so onBind can return its binder. Registering
        // that binder makes the app's bindService connect to this instance.
        PosprinterService service = Robolectric.setupService(PosprinterService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PosprinterService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call from the Dart side through the engine on the plug-in's channel. */
    public static Reply call(MainActivity activity, String method, Object argument) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor()
                .invokeMethod("merchant_plugin", new MethodCall(method, argument), reply);
        // Runs results posted to the main thread so that immediate answers are present when call
        // returns.
        settle();
        return reply;
    }

    /** Runs what the app posts to the main thread, giving its background work a little time. */
    public static void settle() {
        // Eight rounds of idle plus a 150 ms sleep, about 1.2 s in all, give background threads
        // time to post. The last idle runs whatever the final sleep allowed to be posted.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the recognize screen that the app asked for, as Android would; null when none. */
    public static ActivityController<RegisterAndRecognizeActivity> startedScreen() {
        // getNextStartedActivity consumes the intent, so each started screen is built only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume, so onCreate has already opened the camera or asked
        // for permission.
        return intent == null ? null : Robolectric.buildActivity(RegisterAndRecognizeActivity.class, intent).setup();
    }

    /** The screen's open camera gives the picture as one NV21 preview frame of its preview size. */
    public static void frame(RegisterAndRecognizeActivity screen, Bitmap picture) {
        // The screen must already have opened its camera; otherwise camera is null and
        // getParameters throws NullPointerException.
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width, height = size.height;
        // Scaled to the preview size so the frame has exactly the pixel count the screen expects.
        Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
        // NV21 holds width x height luma bytes followed by half as many interleaved chroma bytes.
        // For example, 640 x 480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = scaled.getPixel(x, y);
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                // Integer BT.601 luma. White (255, 255, 255) gives (220 x 255 + 128) >> 8 = 219,
                // plus 16 = 235; black gives 16.
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One V,U pair per 2 x 2 pixel block, V first as NV21 requires. Every pixel of the
                // block rewrites the pair, so the block's bottom-right pixel sets the final value.
                int vu = width * height + (y / 2) * width + (x / 2) * 2;
                // For any gray, r = g = b, the weights cancel to 0, so both chroma bytes become
                // 128.
                nv21[vu] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                nv21[vu + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            }
        }
        // The shadow camera passes the bytes to the screen's onPreviewFrame, as a real preview
        // would.
        shadowOf(camera).invokePreviewCallback(nv21);
        // Lets a pending retry timer and the posted answer run before the caller checks the reply.
        settle();
    }

    /** The bytes from the index on, in hex. */
    public static String hex(byte[] bytes, int from) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < bytes.length; i++) {
            // Formatting a Byte with %X adds 256 to negative values, so -1 prints as FF rather
            // than a sign.
            hex.append(String.format(" %02X", bytes[i]));
        }
        // trim drops the leading space; the result is empty when from is at or past the end.
        return hex.toString().trim();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front lets activeEngine and the recognize screen proceed
        // without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        MainActivity activity = launch();
        Map<String, Reply> replies = new LinkedHashMap<>();
        ActivityController<RegisterAndRecognizeActivity> screen = null;
        File printer = null;
        int number = 0;
        // The "calls" system property must name a readable file; without it, Paths.get receives
        // null and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // The limit of 2 keeps spaces inside the argument, e.g. a JSON list after "print".
            String[] parts = line.split(" ", 2);
            String argument = parts.length > 1 ? parts[1] : null;
            // The toast count and printer length are snapshots, so only toasts and bytes caused by
            // this line are reported.
            int toasts = ShadowToast.shownToastCount();
            long printed = printer == null ? 0 : printer.length();
            System.out.println("> " + (line.length() > 100 ? line.substring(0, 100) + "…" : line));
            if (parts[0].equals("camera")) {
                // A camera line with no open screen is reported instead of failing.
                if (screen == null) {
                    System.out.println("  no camera is open");
                } else {
                    byte[] png = Files.readAllBytes(Paths.get(argument));
                    frame(screen.get(), BitmapFactory.decodeByteArray(png, 0, png.length));
                }
            } else {
                // The running number keeps repeated calls of the same method as separate entries;
                // LinkedHashMap keeps them in call order.
                replies.put(++number + " " + parts[0], call(activity, parts[0], argument));
            }
            if (parts[0].equals("connectBlue") && argument != null) {
                // The printer writes to a file named after the connectBlue argument in the files
                // directory, the same file PrintTest reads.
                printer = new File(app.getFilesDir(), argument);
            }
            // Checked after every line, camera lines included, because a call or a frame may start
            // a screen; a new screen replaces the tracked one.
            ActivityController<RegisterAndRecognizeActivity> started = startedScreen();
            if (started != null) {
                screen = started;
                settle();
            }
            if (screen != null && screen.get().isFinishing()) {
                // Destroying the finishing screen runs onDestroy, whose answer the reply loop
                // below prints.
                screen.pause().stop().destroy();
                screen = null;
            }
            // Prints every arrived reply, including late answers to earlier lines.
            for (Map.Entry<String, Reply> reply : replies.entrySet()) {
                if (reply.getValue().text != null) {
                    System.out.println("  reply to " + reply.getKey() + ": " + reply.getValue().text);
                }
            }
            // Answered entries are removed, and pending ones are kept for later lines.
            replies.values().removeIf(reply -> reply.text != null);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (printer != null && printer.length() > printed) {
                // Only bytes appended since the snapshot are shown, starting at the old length.
                System.out.println("  printer received: " + hex(Files.readAllBytes(printer.toPath()), (int) printed));
            }
        }
        for (String call : replies.keySet()) {
            System.out.println("  no reply came to " + call);
        }
    }
}
