/*
 * Handles the number row of OptionChooserDialog: it dismisses the dialog and passes option 2 to
 * its listener, which OptionSelectedListener maps to EnterNumberDialog.
 */
package app.blocklist.ui;

import android.view.View;

public class NumberOptionClickListener implements View.OnClickListener {
    public final OptionChooserDialog dialog;

    public NumberOptionClickListener(OptionChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        OptionChooserDialog.getListener(dialog).onOptionSelected(2);
    }
}
