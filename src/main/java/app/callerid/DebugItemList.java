/*
 * An ArrayList of debug fragments that adds one bounds check.
 */
package app.callerid;

import com.calldorado.android.ui.debugDialogItems.debugFragments.BaseDebugFragment;

import java.util.ArrayList;

/**
 * The debug tabs' fragments, made once each and kept in tab order.
 */
public class DebugItemList extends ArrayList<BaseDebugFragment> {

    /**
     * True only for 0 through size()-1; with three tabs, 0, 1 and 2 pass and 3 fails.
     */
    public boolean hasIndex(int index) {
        return index >= 0 && index < size();
    }
}
