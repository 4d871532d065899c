package app.notifications;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.autocallrecorder.firebase.InAppPrompt;

/**
 * Opens a prompt link as either an activity class name or a web URL. It always finishes the prompt
 * before launching anything.
 */
public class PromptLinkListener implements View.OnClickListener {
    public final InAppPrompt inAppPrompt;
    public final String url;

    public PromptLinkListener(InAppPrompt inAppPrompt, String url) {
        this.inAppPrompt = inAppPrompt;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Without "http" the target is taken as an activity class name
        if (!url.contains("http")) {
            Class<?> clazz = null;
            try {
                // An unknown class name leaves clazz null, so the prompt goes to openTargetActivity
                // instead.
                clazz = Class.forName(url);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (clazz != null) {
                inAppPrompt.finish();
                Intent intent = new Intent(inAppPrompt, clazz);
                inAppPrompt.startActivity(intent);
            } else InAppPrompt.openTargetActivity(inAppPrompt);
        } else {
            // If the view intent throws (for example, no app handles the URL), this falls back to
            // openTargetActivity.
            try {
                inAppPrompt.finish();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                inAppPrompt.startActivity(browserIntent);
            } catch (Exception e) {
                InAppPrompt.openTargetActivity(inAppPrompt);
            }
        }
    }
}
