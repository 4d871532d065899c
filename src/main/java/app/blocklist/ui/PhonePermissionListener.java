/*
 * Dialog button handler that asks BlockListView for phone state and call permissions together.
 * Which button was pressed is not checked.
 */
package app.blocklist.ui;

import android.content.DialogInterface;
import android.os.Build;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class PhonePermissionListener implements DialogInterface.OnClickListener{


        public final BlockListView blockListView;

        public PhonePermissionListener(BlockListView blockListView) {
            this.blockListView = blockListView;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {


                // Activity.requestPermissions exists only from API 23 (M) up. On older versions
                // nothing is requested, since those permissions come at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    blockListView.requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE}, 1);
                }

        }
    }
