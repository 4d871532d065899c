/*
 * A dialog that shows a contact's name and number and offers to block it or cancel. The
 * constructor stores the caller's activity, list view, item list and origin flag. onCreate
 * inflates the layout, creates the CallLogPreferences store and attaches BlockButtonListener and
 * CancelButtonListener, which read this state back through the static getters. Both buttons and
 * the back key hide BlockListView's block view.
 */
package app.blocklist.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import java.util.List;

public class BlockContactDialog extends Dialog {

    public TextView numberView;
    public TextView nameView;
    public TextView blockButton;
    public TextView cancelButton;
    public String name;
    public String number;
    public Activity activity;
    public boolean fromFragment;
    public ListView listView;
    public List<BlockListItem> items;
    /**
     * Created in onCreate, so it stays null until the dialog has been shown.
     */
    public CallLogPreferences blockStore;

    /**
     * These static accessors let the listener classes read the dialog's state. Each returns its
     * field as it is, which is null if the field has not been set yet.
     */
    public static CallLogPreferences getBlockStore(BlockContactDialog dialog) {
        return dialog.blockStore;
    }

    public static ListView getListView(BlockContactDialog dialog) {
        return dialog.listView;
    }

    public static List getItems(BlockContactDialog dialog) {
        return dialog.items;
    }

    public static boolean isFromFragment(BlockContactDialog dialog) {
        return dialog.fromFragment;
    }

    /**
     * Back dismisses through the superclass and then hides the block view. This matches the cancel
     * button except that the delete flag is left untouched.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BlockListView.hideBlockView();
        System.out.println("00000.....3333");
    }

    public BlockContactDialog(Activity activity, boolean fromFragment, String name, String number, ListView listView, List<BlockListItem> items) {
        super(activity);
        this.activity = activity;
        this.fromFragment = fromFragment;
        this.name = name;
        this.number = number;
        this.listView = listView;
        this.items = items;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blocker_custom_layout_block);
        // Built here from the activity, which lets CancelButtonListener reach it through
        // getBlockStore.
        blockStore = new CallLogPreferences(activity);
        nameView = findViewById(R.id.frg_name);
        numberView = findViewById(R.id.frg_number);
        cancelButton = findViewById(R.id.cancel);
        blockButton = findViewById(R.id.blocked);

        // The views exist only after setContentView and the lookups above, so the texts are filled
        // in last.
        numberView.setText(number);
        nameView.setText(name);

        cancelButton.setOnClickListener(new CancelButtonListener(this));
        blockButton.setOnClickListener(new BlockButtonListener(this));
    }
}
