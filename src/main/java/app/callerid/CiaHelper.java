/*
 * Reports whether a package name equals the settable ciaPackage; while that field stays null,
 * every input gives false.
 */
package app.callerid;

/**
 * Tells whether the app that runs the caller-ID module is the module maker's own caller-ID app, in
 * which case blocked numbers are always checked. The code names that app nowhere; this build is a
 * call recorder, so no package is it (see the README).
 */
public class CiaHelper {

    /** The package of the maker's caller-ID app; none in this build. */
    public static String ciaPackage = null;

    public static boolean isEnabled(String packageName) {
        // Null input is rejected first, so equals never runs on a null receiver.
        return packageName != null && packageName.equals(ciaPackage);
    }
}
