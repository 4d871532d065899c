/*
 * Updates a submit button as a rating bar changes. A zero rating greys its text, while any
 * positive rating turns it white and enables it.
 */
package app.core;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import app.ids.ColorIds;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final DialogHelper helper;
    public final Button ratingButton;
    public final Context context;

    public RatingChangeListener(DialogHelper dialogHelper, Button btn,Context c) {
        helper = dialogHelper;
        ratingButton = btn;
        context = c;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar's current rating rather than the callback argument. A rating of 0 returns
        // early and leaves the button's enabled state as it was.
        if(ratingBar.getRating() <= 0) {
            ratingButton.setTextColor(context.getResources().getColor(ColorIds.dark_grey));
            return;
        }
        ratingButton.setTextColor(context.getResources().getColor(android.R.color.white));
        ratingButton.setEnabled(true);
    }
}
