/*
 * Save handler for EnterNumberDialog. It hides the keyboard and reads the number; an empty number
 * shows a toast and leaves the dialog open. Otherwise a blank name becomes "Unknown". If
 * ContactsDatabase does not already block the number, the entry is added to the caller's item list
 * and to the database with a timestamp, and the list view gets a new adapter over that list. A
 * duplicate gets a toast instead. Both cases end by hiding the block view and closing the dialog.
 */
package app.blocklist.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.blocker.adapter.BlockListAdapter;
import app.blocker.database.ContactsDatabase;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SaveContactClickListener implements View.OnClickListener {
    public final EnterNumberDialog enterNumberDialog;

    public SaveContactClickListener(EnterNumberDialog enterNumberDialog) {
        this.enterNumberDialog = enterNumberDialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager mgr = (InputMethodManager) enterNumberDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(EnterNumberDialog.getSaveButton(enterNumberDialog).getWindowToken(), 0);
        String number = EnterNumberDialog.getNumberInput(enterNumberDialog).getText().toString();
        // Only an empty string is refused; any non-empty text goes on to the duplicate check.
        if (number.length() > 0) {
            String name;
            if (EnterNumberDialog.getNameInput(enterNumberDialog).getText().length() <= 0) {
                name = "Unknown";
            } else {
                name = EnterNumberDialog.getNameInput(enterNumberDialog).getText().toString();
            }
            // The check uses the number exactly as typed, while the stored BlockedContact also
            // gets a space-stripped normalized form.
            if (!ContactsDatabase.isNumberBlocked(number, EnterNumberDialog.getChecker(enterNumberDialog))) {
                EnterNumberDialog.getItems(enterNumberDialog).add(new BlockListItem(number, name));
                Calendar c = Calendar.getInstance();
                // Day and month are zero-padded and hours use the 24-hour clock, so 2:07:09 pm
                // prints its time part as 14:07:09.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                BlockedContact contact = new BlockedContact(name, number, formattedDate);
                EnterNumberDialog.getChecker(enterNumberDialog).addContact(contact);
                // An item was just added, so this holds on this path. The adapter is rebuilt over
                // the whole list instead of being notified.
                if (EnterNumberDialog.getItems(enterNumberDialog).size() > 0) {
                    BlockListAdapter adapter = new BlockListAdapter(enterNumberDialog.activity, EnterNumberDialog.getItems(enterNumberDialog));
                    EnterNumberDialog.getListView(enterNumberDialog).setAdapter(adapter);
                    // emptyLayout is a static view on BlockListView; once the list has an entry,
                    // it is hidden if it was showing.
                    if (BlockListView.emptyLayout.getVisibility() == View.VISIBLE) {
                        BlockListView.emptyLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(enterNumberDialog.activity, "Contact Is Already Added", Toast.LENGTH_SHORT).show();
            }
            BlockListView.hideBlockView();
            enterNumberDialog.dismiss();
            // Returning here keeps the empty-number toast below from showing after a save or a
            // duplicate.
            return;
        }
        Toast.makeText(enterNumberDialog.activity, "Please enter the number", Toast.LENGTH_SHORT).show();
    }
}
