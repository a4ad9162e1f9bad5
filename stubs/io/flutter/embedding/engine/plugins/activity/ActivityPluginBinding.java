/* Stand-in for Flutter's binding that hands a plug-in the host activity. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Only getActivity, unlike Flutter's binding, which also registers listeners.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
