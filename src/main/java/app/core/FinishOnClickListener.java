/*
 * Closes the full-page promo screen when the view it is attached to is clicked.
 */
package app.core;

import android.view.View;

import app.adshandler.FullPagePromo;

public class FinishOnClickListener implements View.OnClickListener {
    public final FullPagePromo promo;

    public FinishOnClickListener(FullPagePromo c) {
        promo = c;
    }

    @Override
    public void onClick(View v) {
        promo.finish();
    }
}
