/*
 * Stand-in for Flutter's engine: it holds the Dart executor that carries channel calls and the
 * app's plug-ins.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs no Context, and adding to getPlugins() attaches nothing, unlike Flutter.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public List<FlutterPlugin> getPlugins() {
        return plugins;
    }
}
