/*
 * Shows the "more" menu screen: it binds its views, wires each top-level row and the banner to one
 * click listener, and shows the host's cloud sign-in state. The host activity must implement
 * RecordActionListener and be both a BaseActivity and a DriveActivityBase, because onCreate and
 * onRelease cast to these types. onViewCreated runs onViewReady before onRelease, since onRelease
 * uses the views found there. Clicks hand the view id to the host, and handleItemClick maps those
 * ids to actions.
 */
package app.recordings.list;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import app.ads.PromoLinkHolder;
import app.callbacks.RecordActionListener;
import app.core.AppConfig;
import app.core.DialogHelper;
import app.drive.DriveActivityBase;
import app.recorder.util.CallRecordUtils;
import app.ui2.BaseActivity;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public RecordActionListener moreListener;

    public LinearLayout moreContainer;
    public ImageView bannerImage;
    public ImageView cloudLoginIcon;
    public TextView loginStatusText;
    public TextView loginEmailText;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host does not implement RecordActionListener; the
        // reference is kept for clicks and item actions.
        moreListener = (RecordActionListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more_app, container, false);
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
        onRelease();
    }


    @Override
    public void onViewReady(View view) {
        moreContainer = view.findViewById(R.id.ll_root_more);
        bannerImage = view.findViewById(R.id.iv_banner);
        cloudLoginIcon = view.findViewById(R.id.iv_cloud_login);
        loginStatusText = view.findViewById(R.id.tv_login_status);
        loginEmailText = view.findViewById(R.id.tv_login_email);
        adContainer = view.findViewById(R.id.adLayout);

        // On Pie and newer the call blocker row and its divider line are hidden.
        if (CallRecordUtils.isPieOrNewer()) {
            view.findViewById(R.id.ll_call_blocker).setVisibility(View.GONE);
            view.findViewById(R.id.v_line_call_blocker).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the header to its signed-out look: the login label, a cleared and hidden email line,
     * and the default avatar.
     */
    public void showLoggedOut() {
        loginStatusText.setText(getString(R.string.login));
        loginEmailText.setText("");
        loginEmailText.setVisibility(View.GONE);
        cloudLoginIcon.setImageResource(R.drawable.ic_user_default);
    }

    public void showLoggedIn(String email, String name) {
        // A null or empty name shows the logout text as the status; otherwise the name is shown.
        // The avatar is left as it is, since setAvatar or onRelease sets it.
        loginStatusText.setText(TextUtils.isEmpty(name) ? getString(R.string.logout) : name);
        loginEmailText.setText(email);
        loginEmailText.setVisibility(View.VISIBLE);
    }

    public void setAvatar(Bitmap bitmap) {
        cloudLoginIcon.setImageBitmap(bitmap);
    }


    @Override
    public void onClick(View v) {
        // Every wired row and the banner land here; the host's onSeekTo receives the view id and
        // decides what to do.
        moreListener.onSeekTo(v.getId());
    }

    @Override
    public void onRelease() {
        // Walks only the direct children of the root; each LinearLayout child becomes clickable
        // with this listener, and children of other types, or views nested deeper, are skipped.
        int i = 0;
        while (true) {
            if (i >= ((ViewGroup) moreContainer).getChildCount())
                break;
            View v = (View) ((ViewGroup) moreContainer).getChildAt(i);
            if (v instanceof LinearLayout) {
                v.setClickable(true);
                v.setOnClickListener(this);
            }
            i++;
        }

        bannerImage.setOnClickListener(this);
        // The banner image is taken from the host BaseActivity.
        bannerImage.setImageBitmap(((BaseActivity) getActivity()).getBitmap());

        // This cast throws if the host is not a DriveActivityBase, so the null check only covers a
        // fragment with no activity.
        DriveActivityBase driveActivity = (DriveActivityBase) getActivity();
        if (driveActivity != null && driveActivity.isSignedIn()) {
            showLoggedIn(driveActivity.getAccountEmail(), driveActivity.getAccountName());

            // With no thumbnail the icon keeps whatever the layout set.
            Bitmap thumbnail = driveActivity.getThumbnail();
            if (thumbnail != null)
                cloudLoginIcon.setImageBitmap(thumbnail);
        }

        // Adds the top ad banner each time the view is created.
        adContainer.addView(getAdBannerTop());
    }

    /**
     * "Get pro" goes the way of the other upgrade buttons, through the host's loadAd.
     */
    public void showGetPro() {
        loadAd();
    }

    public void showAbout() {
        String version = "";
        try {
            // If the package lookup fails, version stays empty and the dialog shows the version
            // label followed by a space only.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(getContext())
                .setIcon(R.drawable.icon_100)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.version) + " " + version)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void handleItemClick(int item_id) {
        // Ids not listed here do nothing. The language, mobile locator, setting and login rows go
        // to host callbacks; the other rows are handled in this fragment.
        switch (item_id) {
            case R.id.ll_change_language:
                moreListener.onPlayCompleted();
                break;
            case R.id.ll_call_blocker:
                Intent j = new Intent(getActivity(), BlockListView.class);
                startActivity(j);
                break;
            case R.id.ll_more_app:
                PromoLinkHolder promoLinkHolder = new PromoLinkHolder();
                promoLinkHolder.showMoreApps(getContext());
                break;
            case R.id.ll_mobile_locator:
                moreListener.onShareRequested();
                break;
            case R.id.ll_get_pro:
                showGetPro();
                break;
            case R.id.ll_setting:
                moreListener.onDeleteRequested();
                break;
            case R.id.ll_about:
                showAbout();
                break;
            case R.id.ll_share:
                PromoLinkHolder promoLinkHolder2 = new PromoLinkHolder();
                promoLinkHolder2.shareApp(getContext());
                break;
            case R.id.ll_feedback:
                PromoLinkHolder promoLinkHolder3 = new PromoLinkHolder();
                promoLinkHolder3.sendFeedback(getContext());
                break;
            case R.id.ll_privacy_policy:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://appmaker.example/privacy-policy.php"));
                startActivity(intent);
                break;
            case R.id.ll_rate:
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showRateDialog(getContext(), getResources().getDrawable(R.drawable.icon_100), false);
                break;
            case R.id.rl_login:
                moreListener.onPlayStarted();
                break;
            case R.id.iv_banner:
                // Opens the store URL in a new task; any exception, such as no app to handle the
                // URI, is printed and then ignored.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
