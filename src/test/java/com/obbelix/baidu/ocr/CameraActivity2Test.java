/*
 * Robolectric test that subscribes itself to the default EventBus and opens CameraActivity2 three
 * times with different contentType extras. Each time it clicks the first child of the content
 * view. It expects exactly two PhotoEvents, one for each ID card side, each carrying that side's
 * file path in the app files directory; the null contentType must post nothing. Unregistering in
 * finally keeps a failed shot from leaving the test subscribed.
 */
package com.obbelix.baidu.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.event.PhotoEvent;

@RunWith(RobolectricTestRunner.class)
public class CameraActivity2Test {
    /**
     * Filled by onPhoto in posting order, so index 0 is the front shot and index 1 is the back
     * shot.
     */
    private final List<PhotoEvent> events = new ArrayList<>();

    @Subscribe
    public void onPhoto(PhotoEvent event) {
        events.add(event);
    }

    private void shoot(String contentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity2.class);
        intent.putExtra("contentType", contentType);
        CameraActivity2 screen = Robolectric.buildActivity(CameraActivity2.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // performClick returns true only when a click listener ran, so this fails if the first
        // child has no listener.
        assertTrue(content.getChildAt(0).performClick());
    }

    @Test
    public void shutterPostsThePathOfTheIdCardSide() {
        EventBus.getDefault().register(this);
        try {
            shoot("IDCardFront");
            shoot("IDCardBack");
            shoot(null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Three shots give two events because the shot with a null contentType posts nothing.
        assertEquals(2, events.size());
        assertEquals("id_card_photo", events.get(0).type);
        assertEquals(new File(files, "id_card_front.png").getAbsolutePath(), events.get(0).path);
        assertEquals(new File(files, "id_card_back.png").getAbsolutePath(), events.get(1).path);
    }
}
