/*
 * Acts on the OptionChooserDialog choice after showing an ad: 1 opens the contact picker and 2
 * opens an EnterNumberDialog over the list screen. Any other value does nothing.
 */
package app.blocklist.ui;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class OptionSelectedListener implements OptionChooserDialog.OptionListener {

    public final ShowOptionsClickListener showOptions;

    public OptionSelectedListener(ShowOptionsClickListener showOptions) {
        this.showOptions = showOptions;
    }

    @Override
    public void onOptionSelected(int option) {
        if (option == 1) {
            showOptions.blockListView.adHelper.showAd(showOptions.blockListView, false);
            BlockListView.openContactPicker(showOptions.blockListView);
        } else if (option == 2) {
            showOptions.blockListView.adHelper.showAd(showOptions.blockListView, false);
            // The dialog gets the shared static contactStore plus the activity's own list view and
            // contact list, so a saved number lands in the list the screen shows.
            EnterNumberDialog enterNumberDialog = new EnterNumberDialog(showOptions.blockListView, BlockListView.contactStore, BlockListView.getListView(showOptions.blockListView), BlockListView.getContactList(showOptions.blockListView));
            enterNumberDialog.show();
        }
    }
}
