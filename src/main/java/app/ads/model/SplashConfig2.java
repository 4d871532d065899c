/*
 * A single static string that is not final, so any code may reassign it at run time.
 */
package app.ads.model;

/**
 * OPEN_ACTION: the action that opens the app from a notification, with the package name as
 * category (the launcher activity's filter in the manifest).
 */
public class SplashConfig2 {
    public static String OPEN_ACTION = "com.app.autocallrecorder.action.OPEN";
}
