/*
 * A single check that leaves the whole decision to CiaHelper.isEnabled for the given package name.
 */
package app.callerid;

/**
 * Apps whose in-call window keeps its normal colours for a spam call: the module maker's own
 * caller-ID app (see CiaHelper).
 */
public class AppFilter {

    public static boolean isIncluded(String packageName) {
        return CiaHelper.isEnabled(packageName);
    }
}
