/*
 * Long-press handler that toggles the pressed row's selection by position. It returns true to
 * consume the event, so no regular item click follows the long press.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.app.autocallrecorder.activities.SelectedContactActivity;

public class ContactLongClickListener implements AdapterView.OnItemLongClickListener {

    public final SelectedContactActivity activity;
    public ContactLongClickListener(SelectedContactActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        SelectedContactActivity.toggleItem(activity, i);
        return true;
    }
}
