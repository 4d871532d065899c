/*
 * A chooser dialog with two rows: pick a contact or type a number. onCreate wires
 * ContactOptionClickListener and NumberOptionClickListener to the rows. Each dismisses the dialog
 * and calls the OptionListener given to the constructor, with 1 for the contact row and 2 for the
 * number row.
 */
package app.blocklist.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class OptionChooserDialog extends Dialog {
    public OptionListener listener;
    public LinearLayout contactOption;
    public LinearLayout numberOption;
    /**
     * The same activity is passed to super as the dialog's context.
     */
    public BlockListView owner;

    /**
     * Receives the choice as an int code, so implementers branch on its value: 1 for contact, 2
     * for number.
     */
    public interface OptionListener {
        void onOptionSelected(int i);
    }

    public static OptionListener getListener(OptionChooserDialog dialog) {
        return dialog.listener;
    }

    public OptionChooserDialog(BlockListView blockListView, OptionListener optionListener) {
        super(blockListView);
        owner = blockListView;
        listener = optionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocker_blockedlayout);

        contactOption = findViewById(R.id.contact_blocked);
        numberOption = findViewById(R.id.input_number);

        contactOption.setOnClickListener(new ContactOptionClickListener(this));
        numberOption.setOnClickListener(new NumberOptionClickListener(this));
    }
}
