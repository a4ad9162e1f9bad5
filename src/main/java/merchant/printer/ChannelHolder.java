/*
 * Static slot that MerchantPlugin.onAttachedToEngine fills with the plugin's channel.
 */
package merchant.printer;

import io.flutter.plugin.common.MethodChannel;

public class ChannelHolder {
    public static MethodChannel channel;
}
