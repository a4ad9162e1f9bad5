/*
 * Fixed integer ids gathered as constants. Those set by a constant initializer are compile-time
 * constants that Java inlines into other classes. The one set in the static block below is read at
 * run time instead.
 */
package merchant.printer;

public final class ResourceIds {
    public static final int activity_register_and_recognize;
    public static final int custom_dialog = 2131427358;
    public static final int notification_action = 2131427402;
    public static final int notification_action_tombstone = 2131427403;
    public static final int notification_template_custom_big = 2131427410;
    public static final int notification_template_icon_group = 2131427411;
    public static final int notification_template_part_chronometer = 2131427415;
    public static final int notification_template_part_time = 2131427416;
    public static final int printer_list = 2131427418;
    public static final int usb_link = 2131427437;

    static {
        activity_register_and_recognize = 2131427357;

    }

}
