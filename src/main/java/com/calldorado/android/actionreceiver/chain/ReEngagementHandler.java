/*
 * Matches the DYNAMIC_RE_ENGAGEMENT action and feeds the intent extras into a ReEngagementBuilder,
 * then builds it with the application context. Intents with another action, or with this action
 * but no extras, are forwarded to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.views.reengagement.builder.ReEngagementBuilder;

import java.util.Date;

/**
 * Builds a dynamic re-engagement from the extras of a
 * "com.calldorado.android.intent.DYNAMIC_RE_ENGAGEMENT" broadcast.
 * Missing url and message are replaced by empty strings; image, image_id
 * and the start/end dates are only applied when present.
 */

public class ReEngagementHandler extends ChainHandler {

    public static final String TAG = ReEngagementHandler.class.getSimpleName();

    public ReEngagementHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Unlike the other handlers in this chain, this one does not check isEnabled.
        if (intent.getAction().equals("com.calldorado.android.intent.DYNAMIC_RE_ENGAGEMENT")) {
            CalldoradoLogger.d(TAG, " processing intent ...");

            super.currentIntent = intent;

            CalldoradoLogger.d(TAG, "Intent package: " + intent.getPackage());

            Bundle extras = intent.getExtras();

            if (extras != null) {

                // This reads the extras a second time; it relies on the same non-null bundle that
                // was tested just above.
                final Bundle bundle = intent.getExtras();

                // name is passed to the builder as read, even when the extra is missing and name
                // is null.
                final String name = bundle.getString("name");
                final String url = bundle.getString("url");
                final String message = bundle.getString("message");
                // Absent numeric extras read as 0, so a value of 0 is treated as not supplied.
                final int imageId = bundle.getInt("image_id", 0);

                final long startDate = bundle.getLong("start_date");
                final long endDate = bundle.getLong("end_date");

                final byte[] image = bundle.getByteArray("image");

                ReEngagementBuilder b = new ReEngagementBuilder(name);
                if (url != null) {
                    b = b.setUrl(url);
                } else {
                    b = b.setUrl("");
                }
                if (message != null) {
                    b = b.setMessage(message);
                } else {
                    b = b.setMessage("");
                }
                if (image != null && image.length > 0) {
                    b = b.setImage(image);
                }
                if (imageId != 0) {
                    b = b.setImageId(imageId);
                }

                // Dates are set only when both are nonzero; a start without an end, or the
                // reverse, is ignored.
                if (startDate != 0 && endDate != 0) {
                    Date date = new Date(startDate);
                    Date date1 = new Date(endDate);
                    b = b.setDates(new Date[]{date, date1});
                }
                // The application context outlives the broadcast, which is why build receives it
                // here.
                Context context1 = this.context.getApplicationContext();
                b.build(context1);

                CalldoradoLogger.i(TAG, "Comes from " + bundle.getString("from"));

            } else if (nextHandler != null) {
                nextHandler.handleIntent(intent);
            }
        } else if (nextHandler != null) {
            nextHandler.handleIntent(intent);
        }
    }
}
