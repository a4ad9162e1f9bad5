/*
 * Robolectric tests of the face plug-in methods. A local HttpServer serves generated PNG pictures
 * chosen by the request path, and the app is launched through Start. Before each test,
 * FaceManager's engine and faces and FaceEngine's activated flag are reset. The engine tests cover
 * activeEngine's permission and licence handling, and check that initEngine and setHeadList load a
 * feature only for pictures with a face and only once an engine exists. The goComparison tests
 * open the recognize screen, feed it one frame and read matched and similarity from the JSON
 * reply.
 */
package com.qk.merchant_plugin.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.arcsoft.face.FaceEngine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.merchant_manage.MainActivity;
import com.qk.merchant_manage.Start;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
    private HttpServer server;
    private MainActivity activity;

    /** A dark disc on a light ground, or with a hollow square a different face; neither, a uniform picture. */
    private static Bitmap picture(String shape) {
        // The picture is 120 x 96. "face" draws a disc of radius 30 centred at (60, 48); "other"
        // draws a square outline spanning 30 to 90 by 18 to 78; any other name, such as "uniform",
        // leaves plain light gray.
        Bitmap bitmap = Bitmap.createBitmap(120, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 40, 40));
        if (shape.equals("face")) {
            canvas.drawCircle(60, 48, 30, paint);
        } else if (shape.equals("other")) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            canvas.drawRect(30, 18, 90, 78, paint);
        }
        return bitmap;
    }

    private String url(String shape) {
        // The port is the one the system assigned, because setUp binds port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + shape;
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The path after the slash picks the shape, so "/face" draws the disc and an unknown
            // name gives a uniform picture.
            picture(exchange.getRequestURI().getPath().substring(1)).compress(Bitmap.CompressFormat.PNG, 100, png);
            // The PNG is fully encoded first, so its exact length can be sent in the header.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // FaceManager's fields and the activated flag are static, so they are cleared here to keep
        // one test's engine or loaded faces out of the next.
        FaceManager.engine = null;
        FaceManager.faces = null;
        ReflectionHelpers.setStaticField(FaceEngine.class, "activated", false);
        activity = Start.launch();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Behind the licence check, as only a test may be: the engine inits and loads each request. */
    private void initEngine(String requests) {
        // Sets the flag that activeEngine would set, which lets initEngine proceed.
        ReflectionHelpers.setStaticField(FaceEngine.class, "activated", true);
        assertEquals("true", Start.call(activity, "initEngine", requests).text);
    }

    @Test
    public void activeEngineAsksForThePermissionFirst() {
        // Without READ_PHONE_STATE the call answers false and requests only that permission.
        assertEquals("false", Start.call(activity, "activeEngine", null).text);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void activeEngineIsRefusedByTheLicenceCheck() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Even with the permission granted, the licence check refuses, and the toast carries the
        // error code.
        assertEquals("false", Start.call(activity, "activeEngine", null).text);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("引擎激活失败，错误码为 "));
    }

    @Test
    public void initEngineFailsWhileNotActivated() {
        // Even when initialisation fails, the request list is stored, with no feature loaded for
        // the face picture.
        assertEquals("false", Start.call(activity, "initEngine", "[{\"url\":\"" + url("face") + "\"}]").text);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("引擎初始化失败，错误码为 "));
        assertNull(FaceManager.faces.get(0).result);
    }

    @Test
    public void initEngineLoadsTheFeatureOfEachPictureWithAFace() {
        // Three requests: a face picture, an empty url and a picture without a face. Only the
        // first gets a feature, and the other two keep a null result.
        initEngine("[{\"url\":\"" + url("face") + "\"},{\"url\":\"\"},{\"url\":\"" + url("uniform") + "\"}]");
        assertNotNull(FaceManager.faces.get(0).result);
        assertNull(FaceManager.faces.get(1).result);
        assertNull(FaceManager.faces.get(2).result);
    }

    @Test
    public void setHeadListLoadsOnlyOnceAnEngineExists() {
        // With no engine yet, setHeadList answers null and stores the list without features.
        assertEquals("null", Start.call(activity, "setHeadList", "[{\"url\":\"" + url("face") + "\"}]").text);
        assertNull(FaceManager.faces.get(0).result);
        // An empty list creates an engine with no faces, so the next setHeadList loads at once.
        initEngine("[]");
        Start.call(activity, "setHeadList", "[{\"url\":\"" + url("face") + "\"}]");
        assertNotNull(FaceManager.faces.get(0).result);
    }

    /** Opens the recognize screen with camera permission and gives its camera one frame. */
    private Start.Reply compare(String loaded, String seen, ActivityController<?>[] screen) {
        // With camera permission granted, the screen starts the camera during setup, so frame can
        // use it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        initEngine(loaded);
        // The threshold is 80 percent. The reply stays pending until the screen answers.
        Start.Reply reply = Start.call(activity, "goComparison", "{\"similarity\":80}");
        // The one-element array returns the screen to the caller alongside the reply.
        screen[0] = Start.startedScreen();
        Start.frame((RegisterAndRecognizeActivity) screen[0].get(), picture(seen));
        return reply;
    }

    private static JsonObject json(Start.Reply reply) {
        return JsonParser.parseString(reply.text).getAsJsonObject();
    }

    @Test
    public void goComparisonAnswersMatchedForTheLoadedFace() {
        ActivityController<?>[] screen = new ActivityController<?>[1];
        Start.Reply reply = compare("[{\"url\":\"" + url("face") + "\"}]", "face", screen);
        assertTrue(json(reply).get("matched").getAsBoolean());
        // similarity is the rounded percent of the best score, so a match must report at least the
        // threshold.
        assertTrue(json(reply).get("similarity").getAsInt() >= 80);
        // A match finishes the screen right after answering.
        assertTrue(screen[0].get().isFinishing());
    }

    @Test
    public void goComparisonAnswersUnmatchedWhenClosedOnAnotherFace() {
        ActivityController<?>[] screen = new ActivityController<?>[1];
        Start.Reply reply = compare("[{\"url\":\"" + url("face") + "\"}]", "other", screen);
        // No match yet, so the call stays unanswered while the screen is open.
        assertNull(reply.text);
        // Destroying the screen runs onDestroy, which sends the unmatched answer.
        screen[0].pause().stop().destroy();
        assertEquals(false, json(reply).get("matched").getAsBoolean());
        assertTrue(json(reply).get("similarity").getAsInt() < 80);
    }

    @Test
    public void goComparisonRetriesUntilTheLoaderHasAFeature() {
        ActivityController<?>[] screen = new ActivityController<?>[1];
        // Loading nothing makes the presenter schedule a retry every 500 ms.
        Start.Reply reply = compare("[]", "face", screen);
        assertNull(reply.text);
        // With an engine present, setHeadList now loads the feature, and a retry within settle's
        // roughly 1.2 s finds it and matches.
        Start.call(activity, "setHeadList", "[{\"url\":\"" + url("face") + "\"}]");
        Start.settle();
        assertTrue(json(reply).get("matched").getAsBoolean());
    }

    @Test
    public void goComparisonClosesWhenTheCameraIsRefused() {
        Start.Reply reply = Start.call(activity, "goComparison", "{\"similarity\":80}");
        ActivityController<RegisterAndRecognizeActivity> screen = Start.startedScreen();
        // Request code 1 with a denied result takes the refusal path without any camera being
        // opened.
        screen.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
        // The refusal answers only when the screen is destroyed, through onDestroy.
        screen.pause().stop().destroy();
        assertEquals(false, json(reply).get("matched").getAsBoolean());
    }
}
