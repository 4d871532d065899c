/*
 * Each method builds one intent and starts it from the given context: a view of
 * AdSettings.developer_url (which a master config may replace), a text share offered through a
 * chooser, and a mail draft.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.autocallrecorder.R;

import app.ads.model.AdSettings;

/**
 * The "More" screen's links: the maker's other apps, sharing this app, and a feedback mail.
 */
public class PromoLinkHolder {

    public void showMoreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdSettings.developer_url)));
    }

    public void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is the app's share message, a space, and then the Play Store page built
        // from this install's package name.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_msg) + " "
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_app)));
    }

    public void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto URI addresses the draft to the feedback address; the subject
        // is the app name, a space, and the feedback string.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.feedback));
        context.startActivity(mail);
    }
}
