/*
 * Cancel handler for EnterNumberDialog: it hides the soft keyboard, hides the block view and
 * dismisses the dialog.
 */
package app.blocklist.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class DismissKeyboardClickListener implements View.OnClickListener {
    public final EnterNumberDialog enterNumberDialog;

    public DismissKeyboardClickListener(EnterNumberDialog enterNumberDialog) {
        this.enterNumberDialog = enterNumberDialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager mgr = (InputMethodManager) enterNumberDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's token from the dialog window works; the cancel button's is used. Flag 0 sets
        // no HIDE_IMPLICIT_ONLY restriction.
        mgr.hideSoftInputFromWindow(EnterNumberDialog.getCancelButton(enterNumberDialog).getWindowToken(), 0);
        BlockListView.hideBlockView();
        // The keyboard is hidden above, before dismiss, while the dialog window and its token
        // still exist.
        enterNumberDialog.dismiss();
    }
}
