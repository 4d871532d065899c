/*
 * Save handler for the number edit dialog: it reads the activity's number field and trims it. It
 * renames the record only when the trimmed text differs from the current number, then clears the
 * stored field.
 */
package app.ui2;

import android.content.DialogInterface;

import app.callbacks.RecordUpdateListener;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;

public class ContactNumberSaveListener implements DialogInterface.OnClickListener {
    public final CallRecord callRecord;
    public final RecordUpdateListener updateListener;
    public final BaseActivity2 activity;

    public ContactNumberSaveListener(BaseActivity2 activity, CallRecord callRecord, RecordUpdateListener updateListener) {
        this.activity = activity;
        this.callRecord = callRecord;
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String newNumber = BaseActivity2.getNumberField(activity).getText().toString().trim();
        // For example, " 555 " trims to "555"; if that equals the current number, the rename and
        // its update callback are skipped.
        if (!callRecord.number.equals(newNumber)) {
            CallRecordUtils.renameRecord(callRecord, newNumber, updateListener);
        }

        // The field is cleared in both branches, matching the cancel path in
        // ContactDialogDismissListener.
        BaseActivity2.setNumberField(activity, null);
    }

}
