/*
 * Click handler that finishes the BlockListView activity it was built with, whatever view was
 * clicked.
 */
package app.blocklist.ui;

import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class CloseClickListener implements View.OnClickListener {
    public final BlockListView blockListView;

    public CloseClickListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    @Override
    public void onClick(View v) {
        blockListView.finish();
    }


}
