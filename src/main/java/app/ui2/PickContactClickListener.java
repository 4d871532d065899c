/*
 * Opens the system contact picker limited to phone entries and starts it for a result with request
 * code 100, the code the activity's result handling receives.
 */
package app.ui2;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

public class PickContactClickListener implements View.OnClickListener {
    public final BaseActivity2 activity;

    public PickContactClickListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, 100);
    }
}
