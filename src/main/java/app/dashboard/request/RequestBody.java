/*
 * Adds nothing of its own: the context goes straight to BasicRequest's constructor, so the JSON
 * body carries BasicRequest's fields.
 */
package app.dashboard.request;

import android.content.Context;

import app.network.model.BasicRequest;

/**
 * The body of the campaign request, sent as JSON: the app and device fields that the engine's
 * other requests send (BasicRequest).
 */
public class RequestBody extends BasicRequest {
    public RequestBody(Context context) {
        super(context);
    }
}
