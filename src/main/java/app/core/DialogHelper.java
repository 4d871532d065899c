/*
 * Builds and shows the rate dialog from the dialog_rate layout. The buttons, the cancel path and
 * the close mark each get a listener holding finish and the context, and the star bar gets one
 * holding the rate button.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.app.autocallrecorder.R;

import app.ids.ColorIds;

/**
 * The rate dialog: stars, "rate" opens the app's store page, "later" or the close mark dismiss it.
 * With finish set, the context is an Activity that closes with the dialog.
 */
public class DialogHelper {

    public void showRateDialog(Context context, Drawable icon, boolean finish) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        // The store link is built from this app's own package name.
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(context.getString(R.string.rate) + " " + context.getString(R.string.app_name))
                .setView(view)
                .setPositiveButton(R.string.rate, new OpenUrlClickListener(this, url, context, finish))
                .setNegativeButton(R.string.later, new DismissClickListener(this, finish, context))
                .setOnCancelListener(new CancelDialogListener(this, finish, context))
                .create();
        // The close mark sits inside the custom view, so its listener needs the built dialog and
        // is set after create.
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissClickListener(this, dialog, finish, context));
        dialog.show();
        // The rate button stays off and grey until a star is chosen.
        Button rateButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        rateButton.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        rateButton.setTextColor(context.getResources().getColor(ColorIds.dark_grey));
        rateButton.setEnabled(false);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, rateButton, context));
    }
}
