/*
 * Handles the select-all checkbox: a real toggle selects or clears every contact. A change flagged
 * beforehand through the shared callback's ignoreCheckChange is swallowed once, and the flag is
 * then reset.
 */
package app.ui2;

import android.widget.CompoundButton;

import com.app.autocallrecorder.activities.SelectedContactActivity;

public class ContactCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SelectedContactActivity.ContactActionCallback callback;
    public ContactCheckedListener(SelectedContactActivity.ContactActionCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (!callback.ignoreCheckChange) {
            SelectedContactActivity.setAllSelected(callback.activity, checked);
        }else{
            callback.ignoreCheckChange = false;
        }
    }
}
