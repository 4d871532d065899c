/*
 * Puts one fragment into the container and passes the Drive sign-in callbacks on to it when it is
 * a CloudFragment. The fragment is chosen only on a fresh start; after recreation the fragment
 * manager puts the old one back. getCloudFragment finds whichever fragment is there, and each
 * Drive callback updates it only while its view exists.
 */
package com.app.autocallrecorder.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.app.autocallrecorder.R;

import app.constants.DrawerItem;
import app.drive.CloudFragment;
import app.drive.DriveActivityBase;
import app.recordings.list.FaqFragment;

/**
 * Shows one screen on its own, picked by the extra "type" (a DrawerItem name): the backup screen
 * or the FAQ.
 */
public class ShowFragmentActivity extends DriveActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // valueOf throws if the "type" extra is missing or is not a DrawerItem name, so every
        // caller must pass one, as TabbedActivity does with DrawerItem.FAQ.name().
        DrawerItem item = DrawerItem.valueOf(getIntent().getStringExtra("type"));
        // Skipped on recreation because the fragment manager has already restored the earlier
        // fragment into the container, and replacing it would drop its state.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            switch (item) {
                case BACKUP:
                    setTitle(R.string.backup);
                    fragment = CloudFragment.newInstance(0);
                    break;
                case FAQ:
                    setTitle(R.string.faq);
                    fragment = FaqFragment.newInstance(0);
                    break;
                // Any other item leaves the container empty, and getCloudFragment then returns
                // null.
                default:
                    break;
            }
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final CloudFragment getCloudFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Gives null unless the container holds a CloudFragment whose view exists, so the callers
        // below can touch its views without further checks.
        return fragment instanceof CloudFragment && fragment.getView() != null ? (CloudFragment) fragment : null;
    }

    @Override
    public void onDriveReady() {
        // The progress dialog from the sign-in flow is dismissed before the account is shown.
        dismissProgressDialog();
        CloudFragment cloud = getCloudFragment();
        if (cloud != null) {
            cloud.showAccount(getAccountEmail(), getAccountName());
        }
    }

    @Override
    public void onSignInCleanup() {
        clearSignedIn();
        CloudFragment cloud = getCloudFragment();
        if (cloud != null) {
            cloud.showLoggedOutState();
        }
    }

    @Override
    public void setThumbnail(Bitmap bitmap) {
        // The base class handles the bitmap first, then a shown CloudFragment gets the same bitmap
        // as its avatar.
        super.setThumbnail(bitmap);
        CloudFragment cloud = getCloudFragment();
        if (cloud != null) {
            cloud.setAvatar(bitmap);
        }
    }
}
