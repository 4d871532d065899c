/*
 * Shows the most recent distinct call log entries so the user can pick numbers to block. onCreate
 * builds the whole screen in code: a header whose back action closes the activity, then a list
 * view backed by a CallLogAdapter. The adapter holds the entries that getCallLogEntries returns.
 * That method reads the system call log newest first and skips rows without a usable number. It
 * maps each call type to a small code and collects at most 20 entries that differ under
 * CallLogObject's equality.
 */
package com.calldorado.android.blocking;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;

/**
 * Activity that fetches call log contacts and displays them in a listview for quick blocking
 */
public class BlockFromCallLogActivity extends Activity {

    /**
     * Created in onCreate from the call log entries read at that moment.
     */
    public CallLogAdapter adapter;

    /**
     * Fetches callLog contacts from Phone
     * @return list of @{CallLogObject}
     */
    public final ArrayList<CallLogObject> getCallLogEntries() {

        // callLogList collects every usable row in order, and secondList keeps only entries it
        // does not already contain; the contents of secondList are what is returned.
        ArrayList<CallLogObject> callLogList = new ArrayList<CallLogObject>();
        ArrayList<CallLogObject> secondList = new ArrayList<CallLogObject>();


        String[] strFields = {
                CallLog.Calls._ID,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE
        };


        // Newest calls come first, so the 20-entry cap keeps the most recent ones.
        String order = CallLog.Calls.DATE + " DESC";

        // Reading CallLog.Calls.CONTENT_URI needs the call log read permission; a null cursor
        // leaves the result empty.
        Cursor mCallCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, strFields, null, null, order);



        if (mCallCursor != null) {
            CalldoradoLogger.log("BlockFromCallLogActivity", "Cursor not null");

            mCallCursor.getColumnIndex(CallLog.Calls._ID);
            int number = mCallCursor.getColumnIndex(CallLog.Calls.NUMBER);
            mCallCursor.getColumnIndex(CallLog.Calls.DATE);
            int name = mCallCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int type = mCallCursor.getColumnIndex(CallLog.Calls.TYPE);

            if (mCallCursor.moveToFirst()) {
                // The loop condition is checked after each row is added, so reading stops once
                // secondList holds 20 entries or when the log runs out.
                do {

                    String number_ = mCallCursor.getString(number);
                    CalldoradoLogger.log("BlockFromCallLogActivity", "number = " + number_);
                    boolean shouldContinue = false;
                    // A null or empty number, or one of the values "-1", "(-1)", "-2" and "(-2)",
                    // is treated as hidden, and the row is skipped.
                    if (number_ == null || number_.length() == 0 || number_.compareTo("-1") == 0 || number_.compareTo("(-1)") == 0 || number_.compareTo("-2") == 0 || number_.compareTo("(-2)") == 0) {
                        shouldContinue = true;
                        CalldoradoLogger.log("BlockFromCallLogActivity", "phone is hidden");
                    } else { CalldoradoLogger.log("BlockFromCallLogActivity", "phone is not hidden"); }
                    if (!shouldContinue) {
                        CalldoradoLogger.log("BlockFromCallLogActivity", "Number not hidden");
                        int type_ = mCallCursor.getInt(type);

                        // Map the call log type to the list's call type
                        switch (type_) {
                            // Incoming becomes 2, outgoing 1 and missed 0; any other call log type
                            // becomes 3.
                            case CallLog.Calls.INCOMING_TYPE:
                                type_ = 2;
                                break;

                            case CallLog.Calls.OUTGOING_TYPE:
                                type_ = 1;
                                break;

                            case CallLog.Calls.MISSED_TYPE:
                                type_ = 0;
                                break;

                            default:
                                type_ = 3;
                                break;
                        }
                        String name_ = mCallCursor.getString(name);
                        callLogList.add(new CallLogObject(name_, type_, number_));
                        // Each pass rescans all collected entries and adds those that secondList
                        // lacks, so an entry equal to an earlier one is kept only once.
                        for (CallLogObject entry : callLogList) {
                            if (!secondList.contains(entry)) {
                                secondList.add(entry);
                            }
                        }
                    }
                } while (mCallCursor.moveToNext() && secondList.size() < 20);
            }
            mCallCursor.close();
        }

        // The returned list is replaced by the distinct entries, still newest first.
        callLogList.clear();
        callLogList.addAll(secondList);

        CalldoradoLogger.log("BlockFromCallLogActivity", "CallLogList size = " + callLogList.size());
        return callLogList;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Create layout and settings
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);

        // The title is the call log label. Only the back action does anything, which is to close
        // the activity; the icon action is empty.
        View header = new HeaderView(BlockFromCallLogActivity.this, null, true, false, false, false, new ImageView(this), false, true, "a", GuideStrings.getInstance(this).callLogLabel, new HeaderView.IconBackListener() {
            @Override
            public void onIconClicked() {

            }

            @Override
            public void onBackClicked() {
                CalldoradoLogger.log("BlockFromCallLogActivity", "closing activity");
                finish();
            }
        });

        // setStatusBarColor exists from API 21. Clearing the translucent flag and adding the
        // system bar background flag let the black color be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }

        // The header is 56 dp tall and spans the full width.
        header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(56, this)));
        layout.addView((View) header);


        LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The call log is read here, once, while the screen is created.
        adapter = new CallLogAdapter(this, getCallLogEntries());


        ListView listview = new ListView(this);
        listview.setLayoutParams(listViewParam);
        listview.setAdapter(adapter);
        layout.addView(listview);


        // The background color comes from the app's color settings.
        layout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorSettings().getBackgroundColor());
        setContentView(layout);
    }
}
