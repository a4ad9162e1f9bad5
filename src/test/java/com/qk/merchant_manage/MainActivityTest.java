/*
 * Launches the app through Start and checks the plug-in channel: a known method answers with the
 * platform version, and an unknown method answers notImplemented.
 */
package com.qk.merchant_manage;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchedAppAnswersOnThePluginChannel() {
        MainActivity activity = Start.launch();
        assertEquals("Android " + Build.VERSION.RELEASE, Start.call(activity, "getPlatformVersion", null).text);
        assertEquals("notImplemented", Start.call(activity, "noSuchMethod", null).text);
    }
}
