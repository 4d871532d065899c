/*
 * Sets up the shared prefix-blocking dialog for hand-typed numbers by passing entry type 4, the
 * title and the field hint to the superclass.
 */
package com.calldorado.android.blocking;

import android.app.Activity;

/**
 * Blocks one number typed by hand (type 4): the chosen country's dialing code and the number, or the number's
 * own dialing code when it is given with one.
 */
public class ManualEntryDialog extends BlockPrefixDialog {

    public ManualEntryDialog(Activity activity) {
        super(activity, 4, "Enter number", "Phone number");
    }
}
