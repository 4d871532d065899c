/*
 * Opens the add-to-block-list chooser: it builds an OptionChooserDialog over BlockListView whose
 * OptionSelectedListener reaches the activity through this listener's field.
 */
package app.blocklist.ui;

import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class ShowOptionsClickListener implements View.OnClickListener {
    public final BlockListView blockListView;

    public ShowOptionsClickListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    @Override
    public void onClick(View v) {
        OptionChooserDialog dialog = new OptionChooserDialog(blockListView, new OptionSelectedListener(this));
        dialog.show();
    }

}
