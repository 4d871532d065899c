/*
 * On a tap of BlockListView's search field, removes the hint and shows the cursor so typing can
 * begin.
 */
package app.blocklist.ui;

import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class SearchHintClickListener implements View.OnClickListener {
    public final BlockListView blockListView;

    public SearchHintClickListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    public void onClick(View v) {
        BlockListView.getSearchText(this.blockListView).setHint("");
        BlockListView.getSearchText(this.blockListView).setCursorVisible(true);
    }
}
