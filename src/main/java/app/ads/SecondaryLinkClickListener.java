/*
 * On click, opens AdSettings.secondaryLinkUrl with an ACTION_VIEW intent; the holder is stored but
 * not read. Any exception from parsing or starting the activity is caught and ignored, so the
 * click then does nothing.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.model.AdSettings;

public class SecondaryLinkClickListener implements View.OnClickListener{
    public final PromoLinkHolder holder;
    public final Context context;
    public SecondaryLinkClickListener(PromoLinkHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdSettings.secondaryLinkUrl)));
        }catch (Exception e) { }
    }
}
