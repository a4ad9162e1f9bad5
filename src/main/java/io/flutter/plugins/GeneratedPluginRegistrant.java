/*
 * Adds one new MerchantPlugin instance to the given engine's plug-in registry each time
 * registerWith is called.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

import merchant.printer.MerchantPlugin;

/**
 * The app's plug-in registrant, called by the Flutter host when it creates the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new MerchantPlugin());
    }
}
