/*
 * Drives the cloud-storage screen of a DriveActivityBase host. onViewCreated binds the views and,
 * when the host reports a signed-in account, fills them through showAccount. Clicks go to the host
 * to open the root folder or to sign in or out, or they show the local file list. showAccount and
 * showLoggedOutState switch between the two looks. The file list is a DriveFileListFragment in the
 * host's fragment_container: showLocalFiles adds it and removeContentFragment removes it.
 */
package app.drive;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ShowFragmentActivity;

import app.recordings.list.BaseFragment;
import app.ui2.BaseActivity2;

/**
 * Shows the login state and the file list. The host must be a DriveActivityBase, because onClick
 * and onViewCreated cast to it.
 */
public class CloudFragment extends BaseFragment implements View.OnClickListener {
    public RelativeLayout cloudViewLayout;
    public TextView clickToLoginText;
    public TextView emailText;
    public RelativeLayout loginLayout;
    public boolean loggedIn;
    public RelativeLayout localViewLayout;
    public ImageView avatarView;
    public TextView statusText;

    public static CloudFragment newInstance(int sectionNumber) {
        CloudFragment fragment = new CloudFragment();
        Bundle args = new Bundle();
        // The section number goes in the arguments bundle, which the framework keeps when it
        // recreates the fragment.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public LinearLayout adsBannerLayout;
    /**
     * Static, so it is shared by every instance. While it is true, all clicks in this fragment are
     * ignored.
     */
    public static boolean busy = false;

    /**
     * Resets the views to the logged-out look and removes the file list from the container.
     */
    public void showLoggedOutState() {
        // Like the other view setters, this needs onViewCreated to have run, since the view fields
        // are null before it.
        loggedIn = false;
        statusText.setText(getString(R.string.login));
        emailText.setText("");
        emailText.setVisibility(View.GONE);
        clickToLoginText.setVisibility(View.VISIBLE);
        avatarView.setImageResource(R.drawable.ic_cloud_login);
        removeContentFragment();
    }

    public void setAvatar(Bitmap thumbnail) {
        avatarView.setImageBitmap(thumbnail);
    }

    @Override
    public void onClick(View v) {
        if (!busy) {
            DriveActivityBase activity;
            switch (v.getId()) {
                case R.id.rl_cloud_view_file:
                    // getActivity is null while the fragment is detached. The click is then
                    // dropped.
                    if (getActivity() != null) {
                        activity = (DriveActivityBase) getActivity();
                        activity.openRootFolder(false);
                        break;
                    }
                    return;
                case R.id.rl_local_view_file:
                    showLocalFiles();
                    break;
                case R.id.rl_login:
                    // Casting a null activity gives null, so the check after the cast still
                    // catches a detached fragment.
                    activity = (DriveActivityBase) getActivity();
                    if (activity != null) {
                        activity.toggleSignIn();
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups fill the fields that the setters use; a layout without one of these ids
        // leaves that field null.
        loginLayout = view.findViewById(R.id.rl_login);
        cloudViewLayout =  view.findViewById(R.id.rl_cloud_view_file);
        localViewLayout =  view.findViewById(R.id.rl_local_view_file);
        avatarView = view.findViewById( R.id.iv_cloud_login);
        emailText =  view.findViewById(R.id.tv_login_email);
        clickToLoginText =  view.findViewById(R.id.tv_click_to_login);
        statusText =  view.findViewById(R.id.tv_login_status);
        loginLayout.setOnClickListener(this);
        cloudViewLayout.setOnClickListener(this);
        localViewLayout.setOnClickListener(this);
        adsBannerLayout = view.findViewById(R.id.adsbanner);
        loggedIn = false;
        // Any host other than a DriveActivityBase throws ClassCastException here; a detached
        // fragment gives null, which the instanceof and the null check below let through.
        DriveActivityBase activity = (DriveActivityBase) getActivity();
        // A ShowFragmentActivity host starts interactive sign-in each time this view is created.
        if(activity instanceof ShowFragmentActivity) {
            activity.startSignIn();
        }

        // loggedIn stops account details from being filled twice. showAccount sets it.
        if (activity != null && !loggedIn && activity.isSignedIn()) {
            // showAccount also shows the local file list, so a signed-in account lands on that
            // list as the view is created.
            showAccount(activity.getAccountEmail(), activity.getAccountName());
            Bitmap thumbnail = activity.getThumbnail();
            if (thumbnail != null) {
                // The avatar keeps the layout's image when the host has no thumbnail.
                avatarView.setImageBitmap(thumbnail);
            }
        }
    }

    public void showAccount(String email, String name) {
        loggedIn = true;
        // An empty or null display name falls back to the logout label.
        statusText.setText(TextUtils.isEmpty(name)?getString(R.string.logout):name);
        emailText.setText(email);
        emailText.setVisibility(View.VISIBLE);
        clickToLoginText.setVisibility(View.GONE);
        // Each call to showAccount creates a fresh DriveFileListFragment through showLocalFiles.
        showLocalFiles();
    }

    public final void removeContentFragment() {
        // The cast only needs a FragmentActivity, for its support fragment manager.
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Assumes the container holds a DriveFileListFragment. Any other fragment type there
            // fails the cast.
            DriveFileListFragment fragment = (DriveFileListFragment) fm.findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                // commit schedules the removal rather than running it at once, so the list leaves
                // the screen when the transaction executes.
                fm.beginTransaction().remove(fragment).commit();
            }
        }
    }

    public void showLocalFiles() {
        // Without an activity nothing happens; the host must also be a BaseActivity2 for the cast
        // below.
        if (getActivity() != null) {
            ((BaseActivity2) getActivity()).addFragment(new DriveFileListFragment(), false, R.id.fragment_container);
        }
    }
}
