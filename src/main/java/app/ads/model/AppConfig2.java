package app.ads.model;

/**
 * Engine settings: useBaseUrl picks the live server over the test server.
 */
public class AppConfig2 {
    public static boolean useBaseUrl = true;
    /** This app as the ads engine knows it. */
    public static String APP_ID = "com.app.autocallrecorder";
}
