/*
 * Click handler that asks for a single runtime permission, given to the constructor, on behalf of
 * BlockListView.
 */
package app.blocklist.ui;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class PermissionRequestListener implements View.OnClickListener {
    public final BlockListView blockListView;
    public final String permission;

    public PermissionRequestListener(BlockListView blockListView, String permission) {
        this.blockListView = blockListView;
        this.permission = permission;
    }

    @Override
    public void onClick(View v) {
        // Request code 100 comes back in the activity's onRequestPermissionsResult and tells this
        // request apart from the phone request, which uses code 1.
        ActivityCompat.requestPermissions(blockListView, new String[]{permission}, 100);
    }
}
