/*
 * Leaves the history screen: it starts BlockListView, then finishes BlockListHistory so that
 * pressing back does not return to it.
 */
package app.blocklist.ui;

import android.content.Intent;
import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListHistory;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class HistoryBlockListClickListener implements View.OnClickListener {
    public final BlockListHistory history;

    public HistoryBlockListClickListener(BlockListHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.startActivity(new Intent(history, BlockListView.class));
        history.finish();
    }


}
