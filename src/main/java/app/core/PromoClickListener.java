/*
 * Turns a click on the promo into opening its action URL, if one is set and non-empty, and always
 * closes the promo screen afterwards.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adshandler.FullPagePromo;

public class PromoClickListener implements View.OnClickListener {
    public final FullPagePromo promo;

    public PromoClickListener(FullPagePromo c) {
        promo = c;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL skips the intent, so the click only finishes the screen.
        if (FullPagePromo.getActionUrl(promo) != null && !FullPagePromo.getActionUrl(promo).isEmpty()) {
            Intent _goin = new Intent(Intent.ACTION_VIEW);
            _goin.setData(Uri.parse(FullPagePromo.getActionUrl(promo)));
            promo.startActivity(_goin);
        }
        promo.finish();
    }
}
