/*
 * Reveals and activates BlockListView's search field and hides the keyboard tied to the search
 * button's window. It then re-applies the filter with whatever text the field already holds.
 */
package app.blocklist.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class ShowSearchClickListener implements View.OnClickListener {
    public final BlockListView blockListView;

    public ShowSearchClickListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    @Override
    public void onClick(View v) {
        BlockListView.getSearchText(blockListView).setVisibility(View.VISIBLE);
        BlockListView.getSearchText(blockListView).setCursorVisible(true);
        // performClick fires whatever click listener the field has, as if the user had tapped it.
        BlockListView.getSearchText(blockListView).performClick();
        InputMethodManager mgr = (InputMethodManager) blockListView.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(BlockListView.getSearchButton(blockListView).getWindowToken(), 0);
        int strlen = BlockListView.getSearchText(blockListView).getText().length();
        // Filtering with the existing text keeps the same matches when search is reopened. With an
        // empty field the length passed is 0.
        BlockListView.applyContactFilter(blockListView, strlen, BlockListView.getSearchText(blockListView).getText().toString());
    }
}
