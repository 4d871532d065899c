/*
 * A dialog in which the user types a number, and optionally a name, to block. The constructor
 * keeps the activity, the ContactsDatabase, and the list view and item list of the screen behind
 * it. onCreate inflates the layout, finds the two inputs and two buttons, and wires
 * DismissKeyboardClickListener to cancel and SaveContactClickListener to save. Those listeners
 * read the fields back through the static getters, so the views exist only once onCreate has run
 * when the dialog is shown.
 */
package app.blocklist.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.blocker.database.ContactsDatabase;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import java.util.List;

public class EnterNumberDialog extends Dialog {
    public TextView saveButton;
    public TextView cancelButton;
    public EditText numberInput;
    public EditText nameInput;
    public Activity activity;
    public ContactsDatabase checker;
    public ListView listView;
    /**
     * This is the caller's own list object, so items SaveContactClickListener adds here also
     * appear in the caller's list.
     */
    public List<BlockListItem> items;

    /**
     * Static getters let the listener classes read the dialog's fields. The view getters return
     * null until onCreate has run.
     */
    @SuppressWarnings("all")
    public static TextView getCancelButton(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.cancelButton;
    }
    public static TextView getSaveButton(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.saveButton;
    }
    public static EditText getNumberInput(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.numberInput;
    }

    public static EditText getNameInput(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.nameInput;
    }

    public static ContactsDatabase getChecker(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.checker;
    }

    public static List getItems(EnterNumberDialog enterNumberDialog) {
        return enterNumberDialog.items;
    }

    public static ListView getListView(EnterNumberDialog enterNumberDialog)
    {
        return enterNumberDialog.listView;
    }

    /**
     * Back dismisses through the superclass and hides the block view, but unlike the cancel button
     * it does not explicitly hide the keyboard.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        BlockListView.hideBlockView();
        System.out.println("00000.....11111");
    }
    public EnterNumberDialog(Activity activity, ContactsDatabase checker, ListView listView, List<BlockListItem> items)
    {
        super(activity);
        this.activity = activity;
        this.checker = checker;
        this.listView = listView;
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blocker_custom_enter_blocklayout);
        nameInput = findViewById(R.id.frg_name);
        numberInput = findViewById(R.id.frg_number);
        cancelButton = findViewById(R.id.cancel);
        saveButton = findViewById(R.id.blocked);
        // Listeners are attached after the lookups. Each one reads its button or inputs at click
        // time to get window tokens and text.
        cancelButton.setOnClickListener(new DismissKeyboardClickListener(this));
        saveButton.setOnClickListener(new SaveContactClickListener(this));
    }


}
