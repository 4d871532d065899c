/*
 * Keeps one process-wide record of the pending manual search and turns its end into a dialog plus
 * a listener callback. start must run before onSearchSuccess or onSearchError. finish takes a
 * snapshot of the fields and clears the activity and listener under the lock, so a second end
 * report does nothing. The dialog and the callback are posted to the main looper, so they run
 * there whichever thread reports the end.
 */
package com.calldorado.manual_search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.Item;
import com.calldorado.data.Search;

import app.callerid.GuideStrings;

/**
 * The manual search in progress: the activity that asked and its listener. When the reply chain reports the
 * search's end, the result (the name found, or the unknown-contact label, and the number) is shown on that
 * activity, then the listener hears onSearchShown() after a result or onSearchFailed(reason) after no result.
 */
public class ManualSearchNotifier {

    private static ManualSearchNotifier instance;

    private Activity activity;
    private String number;
    private CDOSearchProcessListener listener;

    /**
     * Creates the single instance lazily; synchronized so two first callers cannot create two
     * instances.
     */
    public static synchronized ManualSearchNotifier getInstance(Context context) {
        if (instance == null) instance = new ManualSearchNotifier();
        return instance;
    }

    /** Starts following the search for this number that this activity asked for. */
    public synchronized void start(Activity activity, String number, CDOSearchProcessListener listener) {
        this.activity = activity;
        this.number = number;
        this.listener = listener;
    }

    public void onSearchSuccess() {
        finish(null);
    }

    public void onSearchError(String reason) {
        finish(reason);
    }

    private synchronized void finish(final String error) {
        final Activity shownOn = activity;
        final CDOSearchProcessListener told = listener;
        // number is not cleared; it is read only together with the activity, and start overwrites
        // it.
        final String searched = number;
        activity = null;
        listener = null;
        if (shownOn == null) return;
        // Read now, on the reporting thread, but used only when error is null; after an error the
        // unknown-contact label is shown instead of any entry.
        final Search search = CalldoradoApplication.getInstance(shownOn).getClientConfig().getLastSearch();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GuideStrings.LocalizedStrings texts = GuideStrings.getInstance(shownOn);
                Item item = error == null ? Search.getFirstItem(search) : null;
                String name = item != null && item.getName() != null ? item.getName() : texts.unknownContactName;
                // A finishing activity gets no dialog, but the listener is still told the outcome.
                if (!shownOn.isFinishing()) {
                    new AlertDialog.Builder(shownOn).setTitle(texts.searchResultLabel)
                            .setMessage(name + "\n" + searched).setPositiveButton(android.R.string.ok, null).show();
                }
                if (told == null) return;
                if (error == null) told.onSearchShown();
                else told.onSearchFailed(error);
            }
        });
    }
}
