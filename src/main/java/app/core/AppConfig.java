/*
 * Holds a mutable static store link and an empty nested listener interface.
 */
package app.core;

public class AppConfig {
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.all.superbackup";

    public static interface Listener {
    }
}
