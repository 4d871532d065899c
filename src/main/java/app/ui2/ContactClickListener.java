/*
 * Tap handler for contact rows: a tap toggles the selection of the row at that position only while
 * an action mode is active, and otherwise does nothing.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.app.autocallrecorder.activities.SelectedContactActivity;

public class ContactClickListener implements AdapterView.OnItemClickListener {

    public final SelectedContactActivity activity;
    public ContactClickListener(SelectedContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (SelectedContactActivity.getActionMode(activity) != null) {
            SelectedContactActivity.toggleItem(activity, i);
        }
    }
}
