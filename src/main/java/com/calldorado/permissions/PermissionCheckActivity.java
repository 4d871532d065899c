/*
 * Shows the system permission dialog for the list in the launching intent, then closes. When the
 * intent sets "handleSms" and the in-call window's singleton exists, the combined answer goes to
 * that window, which sends or drops the quick reply. The activity finishes after every answer, so
 * it never stays on screen.
 */
package com.calldorado.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.wic.WICLayoutA;

import java.util.ArrayList;

/**
 * Asks for the permissions that an action of the in-call window needs ("calldoradoPermissions").
 * With "handleSms" the chosen quick reply is then sent, or, when SEND_SMS was refused, only the
 * after-call screen follows.
 */
public class PermissionCheckActivity extends Activity {

    private static final String TAG = PermissionCheckActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("calldoradoPermissions");
        // Without a list there is nothing to ask, so the activity closes before it shows anything.
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        CalldoradoLogger.debug(TAG, "asking " + permissions + " for " + getIntent().getStringExtra("from"));
        // Request code 1 is not checked in onRequestPermissionsResult, so any answer that arrives
        // there is treated as the answer to this request.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty result, which a cancelled dialog gives. Only a non-empty,
        // all-granted answer counts: {GRANTED, DENIED} gives false, and {GRANTED} gives true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        // smsPermitted is set before sendSms runs, so the window already holds the answer. sendSms
        // gets 0 when the permissions were granted and 1 otherwise.
        if (getIntent().getBooleanExtra("handleSms", false) && WICLayoutA.getInstance() != null) {
            WICLayoutA.getInstance().smsPermitted = granted;
            WICLayoutA.getInstance().sendSms(granted ? 0 : 1);
        }
        finish();
    }
}
