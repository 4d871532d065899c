/*
 * Reads an asset fully into a string, and starts an ACTION_VIEW activity for a given link.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files bundled with the app and opens the targets of campaign clicks.
 */
public class CacheStore {
    public final Context context;

    public CacheStore(Context context) {
        this.context = context;
    }

    /**
     * The text of a bundled (assets) file, or null when there is none.
     */
    public String readFile(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the loop, not per 4096-byte chunk, keeps a UTF-8 character split
            // across chunks intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A missing asset and a read error both end up here.
            return null;
        }
    }

    public void openUrl(Activity activity, String url) {
        // No handler check is made, so when no app handles the link, startActivity throws to the
        // caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openDeeplink(Activity activity, String deeplink) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
    }
}
