/*
 * Stand-in for the Flutter host's activity (the shrunk name of FlutterActivity): Flutter's engine is
 * served by no registry. It creates the engine, has the app's plug-ins registered and attaches them.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Plug-ins attach in onCreate and are never detached, unlike Flutter, which detaches them when the
 * activity is destroyed.
 */
public class e_2 extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        for (FlutterPlugin plugin : flutterEngine.getPlugins()) {
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), flutterEngine));
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(() -> this);
            }
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
