/*
 * Builds a card for one phone number from the device call log: the constructor skips private
 * numbers, otherwise init inflates the layout and runs createCallLogViews2. That method queries
 * the last three days of calls for the number, lets filterCallLogs choose at most one entry, and
 * turns it into header and summary strings read through the getters. filterCallLogs reads and
 * updates a per-number row in the tbl_call_log table through CallLogDbHelper, counting how often
 * the number was shown and when. The field callLogs, filled during the query with incoming and
 * outgoing calls only, is what hasRecentCall searches, so the query must run before filtering.
 */
package com.calldorado.android.ui.CardViews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CardCallLog extends LinearLayout
{
    public static final String TAG = "CardCallLog";

    public Context context;
    /**
     * Refilled by each call log query with incoming and outgoing calls only; hasRecentCall
     * searches this list, so it must be filled before filterCallLogs runs.
     */
    public ArrayList<CallLogEntry> callLogs = new ArrayList<>();
    /**
     * Header and summary stay null when the number is private or no entry is chosen, so the
     * getters can return null.
     */
    public String header;
    public String summary;
    /**
     * Starts as the constructor's number, which the query matches exactly, and is replaced by the
     * chosen entry's number.
     */
    public String number;
    /**
     * Caller name passed in; filterCallLogs may write it into the database row or replace it with
     * the unknown name stripped of punctuation.
     */
    public String name;
    /**
     * Set to false when the number is private, the query finds no rows or filtering picks no
     * entry.
     */
    public boolean createLog = true;

    public CardCallLog(Context context, String phoneNumber, String phoneName)
    {
        super(context);
        this.context = context;
        this.number = phoneNumber;
        this.name = phoneName;

        // A private number skips init entirely, so no layout is inflated or added and header and
        // summary stay null.
        if(isPrivateNumber(phoneNumber))
        {
            CalldoradoLogger.info(TAG, "Private number, not creating calllogs");
            createLog = false;
        }
        else
        {
            init();
        }
    }

    /**
     * Only null, empty and the exact strings "-1", "(-1)", "-2" and "(-2)" count as private; any
     * other value, even one of these with surrounding spaces, does not.
     */
    public static boolean isPrivateNumber(String phone)
    {
        if(phone == null ||
                phone.length() == 0 ||
                phone.compareTo("-1") == 0 ||
                phone.compareTo("(-1)") == 0 ||
                phone.compareTo("-2") == 0 ||
                phone.compareTo("(-2)") == 0) {
            CalldoradoLogger.debug(TAG, "phone is hidden");
            return true;
        }
        CalldoradoLogger.debug(TAG, "phone is not hidden, it's = " + phone);
        return false;
    }

    /**
     * Capitalises the first ASCII letter of each space-separated word and lower-cases every other
     * ASCII letter, leaving other characters as they are; e.g. "jOHN  smith" becomes "John
     * Smith". A null input throws.
     */
    public static String convert(String str) {

        char ch[] = str.toCharArray();

        for (int i = 0; i < str.length(); i++) {

            // At index 0 the second test is reached only when ch[0] is a space, and then its first
            // operand is false, so ch[i - 1] is never read at index -1.
            if ((i == 0 && ch[i] != ' ')
                    || (ch[i] != ' ' && ch[i - 1] == ' ')) {

                if (ch[i] >= 'a' && ch[i] <= 'z') {
                    // Shifts by the distance between the ASCII cases, e.g. 'j' (106) becomes 'J'
                    // (74).
                    ch[i] = (char)(ch[i] - 'a' + 'A');
                }

            }

            else if (ch[i] >= 'A' && ch[i] <= 'Z')
                ch[i] = (char)(ch[i] + 'a' - 'A');

        }

        String str1 = new String(ch);

        return str1;
    }

    /*
    Retrieves the call log entries of the last three days for the current number
     */
    private ArrayList<CallLogEntry> getCallLogList()
    {
        // Empties the shared field first so only calls from this query feed hasRecentCall; the
        // returned list is separate and also keeps missed, rejected and other calls.
        if (callLogs != null)
        {
            callLogs.clear();
        }

        ArrayList<CallLogEntry> mCallLogList = new ArrayList<>();

        Uri contacts = CallLog.Calls.CONTENT_URI;

        String fromDate = String.valueOf(System.currentTimeMillis());
        // Three days is 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, which fits in an int, so the
        // product does not overflow; toDate is the earlier bound.
        String toDate = String.valueOf(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3)); // 3 days back
        CalldoradoLogger.debug(TAG, "fromDate = " + fromDate + ", toDate = " + toDate);

        // The number is matched exactly as given, with no formatting, and the earlier time is
        // bound first because BETWEEN takes the lower bound first; rows come newest first, so
        // index 0 is the most recent call.
        Cursor managedCursor =
                context.getContentResolver().query(
                        contacts,
                        new String[]
                                {
                                        CallLog.Calls.DATE,
                                        CallLog.Calls.CACHED_NAME,
                                        CallLog.Calls.TYPE,
                                        CallLog.Calls.DURATION,
                                },
                        CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.DATE + " BETWEEN ? AND ? ",
                        new String[]{
                                number,
                                toDate,
                                fromDate
                        }, CallLog.Calls.DATE + " DESC");

        // A null cursor yields an empty list and leaves the field empty.
        if (managedCursor != null)
        {
            CalldoradoLogger.debug(TAG, "Cursor count " + managedCursor.getCount());
            int colIndex0 = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int colIndex1 = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int colIndex2 = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int colIndex3 = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            if (managedCursor.moveToFirst()) /* Move To First record */
            {
                do /* Write all data */
                {
                    int callState = 0; //UNKNOWN

                    switch (managedCursor.getInt(colIndex2))
                    {
                        case CallLog.Calls.INCOMING_TYPE:
                            callState = 1; //INCOMING
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            callState = 2; //OUTGOING
                            break;
                        // Missed has no break and falls into the rejected case, so both end up as
                        // 3.
                        case CallLog.Calls.MISSED_TYPE:
                            callState = 3; //MISSED
                        case CallLog.Calls.REJECTED_TYPE:
                            callState = 3; //REJECTED
                        default:
                            break;
                    }

                    String phoneName = managedCursor.getString(colIndex1);

                    // A missing cached name becomes an empty string, so convert never gets null
                    // from here and filterCallLogs can detect the empty name and fill it.
                    if (phoneName == null)
                    {
                        phoneName = "";
                    }

                    // Each entry carries this.number, the number the query matched, rather than a
                    // number read from the row.
                    CallLogEntry cel = new CallLogEntry(phoneName, callState, number,
                            managedCursor.getLong(colIndex0), managedCursor.getString(colIndex3));

                    // Only incoming and outgoing calls count as recent calls
                    if ((cel.getCallState() == 2 || cel.getCallState() == 1))
                    {
                        callLogs.add(cel);
                    }

                    mCallLogList.add(cel);

                } while (managedCursor.moveToNext());
            }

            // Closed once every row has been read into entries.
            managedCursor.close();
        }


        CalldoradoLogger.debug(TAG, "CallLogList size = " + mCallLogList.size());

        return mCallLogList;
    }


    /**
     * Header depends on whether the chosen entry is missed (state 3); summary stacks the
     * title-cased name, the number, and then date and time, each on its own line.
     */
    public final void createCallLogViews2()
    {
        CalldoradoLogger.debug(TAG, "createCallLogViews()");
        // This local list shadows the field: the field holds only incoming and outgoing calls,
        // while this list holds every type.
        ArrayList<CallLogEntry> callLogs = getCallLogList();

        // With no rows at all nothing is filtered and nothing is written to the database.
        if (!callLogs.isEmpty()) {
            CalldoradoLogger.debug(TAG, "createCallLogViews() 1");
            callLogs = filterCallLogs(callLogs);
        } else {
            CalldoradoLogger.debug(TAG, "noCallLogs");
            createLog = false;
            return;
        }

        // When filterCallLogs returns an empty list it has already set createLog to false.
        if (!callLogs.isEmpty()) {
            CallLogEntry cardView = callLogs.get(0);
            if (cardView != null) {
                CalldoradoLogger.debug(TAG, "createCallLogViews() 2");
                summary = convert(cardView.getName());

                // Get header
                if (cardView.getCallState() == 3) {
                    header = GuideStrings.getInstance(context).missedCallHeader;
                } else {
                    header = GuideStrings.getInstance(context).callHeader;

                }


                // An empty name, converted to "", makes the number the first line; e.g. name "ann
                // lee" and number "12345" give "Ann Lee\n12345", and the date and time line
                // follows.
                if (summary != null && !summary.isEmpty()) {
                    summary = summary + "\n" + cardView.getNumber(); //Phonenumber
                } else {
                    summary = cardView.getNumber();
                }

                number = cardView.getNumber();

                // Skipped when summary is null or empty, e.g. when the entry has neither a name
                // nor a number.
                if (summary != null && !summary.isEmpty()) {
                    summary = summary + "\n" + cardView.getDateText(context) + " " + cardView.getTimeText(context);
                }
            }
        }
    }

    /**
     * True when any stored incoming or outgoing call for the same number is strictly later than
     * timeStamp; e.g. a missed call at 1000 followed by an outgoing call at 2000 gives true. An
     * entry compared with itself never matches because the test is strict.
     */
    public final boolean hasRecentCall(String number, long timeStamp)
    {
        boolean returnValue = false;

        for(int i = 0; callLogs.size() > i; i++)
        {
            if(callLogs.get(i).getNumber().equals(number) &&
                    timeStamp < callLogs.get(i).getDateMillis()) {
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Any exception from formatting is logged and the result is false.
     */
    public final boolean isSameContact(String calllog) {
        boolean isSameNumber = false;
        try {
            String number0 = ViewUtils.formatNumber(context, calllog);
            String number1 = ViewUtils.formatNumber(context, calllog);
            isSameNumber = number0.equals(number1);
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, e.getMessage());
        }
        return isSameNumber;
    }

    public boolean getCreateLog()
    {
        return createLog;
    }

    public String getHeaderString()
    {
        return header;
    }

    public String getsummaryString()
    {
        return summary;
    }

    /**
     * The inflated layout is added even when createCallLogViews2 ends with createLog false, so
     * getCreateLog, not the presence of the child view, tells whether an entry was found.
     */
    public final void init() {
        View cardViewLayout = View.inflate(context, R.layout.cdo_call_log_view, null);

        createCallLogViews2();

        addView(cardViewLayout);
    }

    /**
     * Picks the call log entry to show: the first incoming call or the last missed call,
     * limited by how often and how recently the number has been shown.
     * Records the shown count and time stamps in the call log database.
     *
     * @param callLogs ArrayList of all CallLogEntries
     * @return ArrayList of the CallLogEntries that should be shown in the callLogCardView
     */
    public final ArrayList<CallLogEntry> filterCallLogs(ArrayList<CallLogEntry> callLogs)
    {
        CalldoradoLogger.debug(TAG, "getCallLogToShow()    cardList.size() = " + callLogs.size());

        // Walks the list newest first. Only the first incoming call that passes is kept; a passing
        // missed call replaces whatever was kept and ends the walk, so it wins even over a newer
        // kept incoming call. A call whose number was shown 3 or more times, or that hasRecentCall
        // finds followed by a later incoming or outgoing call, passes only when isOlderThanOneDay
        // is true, and markShown is then called with the current time.
        CallLogDbHelper callLogDbHelper = CallLogDbHelper.getInstance(context);

        ArrayList<CallLogEntry> tempCalllogList = new ArrayList<>();
        //Looping from the start of the list to see if I find a incoming call with a number that I should show in the cardview
        for (int i = 0; callLogs.size() > i; i++)
        {
            if ((callLogs.get(i).getCallState() == 1))  //Incoming call. 0 = unknown, 1 = incoming, 2 = outgoing, 3 = missed
            {
                // The size test makes later incoming calls skip once one is kept, while missed
                // calls are still examined.
                if (callLogs.get(i).getNumber() != null &&
                        !callLogs.get(i).getNumber().isEmpty() && tempCalllogList.size() == 0) {
                    CalldoradoLogger.debug(TAG, "incoming call");

                    if(((callLogDbHelper.doesNumberExist(callLogs.get(i).getNumber()) && callLogDbHelper.getShownCount(callLogs.get(i).getNumber()) >= 3)) || hasRecentCall(callLogs.get(i).getNumber(), callLogs.get(i).getDateMillis()))
                    {
                        CalldoradoLogger.debug(TAG, "Incoming call shown 3 times");
                        if(callLogDbHelper.isOlderThanOneDay(callLogs.get(i).getNumber(), Calendar.getInstance().getTimeInMillis()))
                        {
                            CalldoradoLogger.debug(TAG, "Incoming call new time stamp");

                            callLogDbHelper.markShown(callLogs.get(i).getNumber(), Calendar.getInstance().getTimeInMillis());

                            CalldoradoLogger.debug(TAG, "adding1");
                            tempCalllogList.add(callLogs.get(i));
                        }

                    }
                    else
                    {
                        CalldoradoLogger.debug(TAG, "adding2");
                        tempCalllogList.add(callLogs.get(i));
                    }
                }

            }
            // A missed call that fails the one-day check is skipped and the walk goes on to older
            // calls.
            if (callLogs.get(i).getCallState() == 3) //missed
            {
                if (callLogs.get(i).getNumber() != null &&
                        !callLogs.get(i).getNumber().isEmpty()) {
                    CalldoradoLogger.debug(TAG, "Missed call");
                    if ((callLogDbHelper.doesNumberExist(callLogs.get(i).getNumber()) && callLogDbHelper.getShownCount(callLogs.get(i).getNumber()) >= 3) || hasRecentCall(callLogs.get(i).getNumber(), callLogs.get(i).getDateMillis()))
                    {
                        CalldoradoLogger.debug(TAG, "Missed call shown 3 times or been called back");
                        if (callLogDbHelper.isOlderThanOneDay(callLogs.get(i).getNumber(), Calendar.getInstance().getTimeInMillis())) {
                            CalldoradoLogger.debug(TAG, "Missed call new time stamp");
                            callLogDbHelper.markShown(callLogs.get(i).getNumber(), Calendar.getInstance().getTimeInMillis());

                            CalldoradoLogger.debug(TAG, "clearing1");
                            // Drops any incoming call kept earlier so the result holds only this
                            // missed call.
                            tempCalllogList.clear();
                            tempCalllogList.add(callLogs.get(i));
                            break;
                        }
                    }
                    else
                    {
                        CalldoradoLogger.debug(TAG, "clearing2");
                        tempCalllogList.clear();
                        tempCalllogList.add(callLogs.get(i));
                        break;
                    }
                }
            }
        }

        // The list holds at most one entry here, since incoming calls are added only to an empty
        // list and a missed call clears it first.
        if(!tempCalllogList.isEmpty())
        {
            CallLogEntry cel = (tempCalllogList.get(0));

            String number = cel.getNumber();

            if (callLogDbHelper.doesNumberExist(number))
            {
                String callLogName = callLogDbHelper.getCallLogName(number);

                // Updates the stored name only when it is empty or equals the placeholder name
                // with punctuation removed (e.g. "(Name)" compared as "Name"), and only if
                // this.name is not empty, unknown or the placeholder.
                if(callLogName.isEmpty() || callLogName.equals(GuideStrings.getInstance(context).placeholderName.replaceAll("\\p{P}", "")))
                {
                    if(isSameContact(cel.getNumber()) && !TextUtils.isEmpty(this.name) && !this.name.equalsIgnoreCase(GuideStrings.getInstance(context).unknownName) && !this.name.equalsIgnoreCase(GuideStrings.getInstance(context).placeholderName))
                    {
                        SQLiteDatabase writableDatabase = callLogDbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        CalldoradoLogger.debug("CallLogDbHelper", "Name = " + this.name);
                        values.put("call_log_name", this.name);
                        // Writes the name both to the row and to the entry so the summary built
                        // afterwards shows it.
                        writableDatabase.update("tbl_call_log", values, "phonenumber = ?", new String[]{number});
                        cel.setName(this.name);
                    }
                }

                // A cached name from the call log takes precedence; the stored name is used only
                // when the entry has none.
                if(cel.getName().isEmpty() && !callLogName.isEmpty())
                {
                    cel.setName(callLogName);
                }

                CalldoradoLogger.debug(TAG, "Number exists");

                // The count and shown_on_aftercall are updated only when isShownAfterCallRecently
                // returns false, so they stay as they are when it returns true.
                if (!callLogDbHelper.isShownAfterCallRecently(number, Calendar.getInstance().getTimeInMillis()))
                {
                    int timeShown = callLogDbHelper.getShownCount(number);
                    CalldoradoLogger.debug(TAG, "timeShown = " + timeShown);
                    // E.g. a stored count of 2 becomes 3, after which this number passes the walk
                    // above only when isOlderThanOneDay returns true.
                    ++timeShown;

                    SQLiteDatabase writableDatabase = callLogDbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    CalldoradoLogger.debug("CallLogDbHelper", "Time shown = " + timeShown);
                    values.put("shown_count", Integer.valueOf(timeShown));
                    writableDatabase.update("tbl_call_log", values, "phonenumber = ?", new String[]{number});

                    // Records the current time as the latest after-call showing, in a separate
                    // update from the count.
                    long afterCallTimestamp = Calendar.getInstance().getTimeInMillis();
                    SQLiteDatabase timestampDatabase = callLogDbHelper.getWritableDatabase();
                    ContentValues timestampValues = new ContentValues();
                    timestampValues.put("shown_on_aftercall", Long.valueOf(afterCallTimestamp));
                    timestampDatabase.update("tbl_call_log", timestampValues, "phonenumber = ?", new String[]{number});
                }
            }
            else
            {
                CalldoradoLogger.debug(TAG, "Number doesn't exists");

                // An empty entry name takes this.name when isSameContact is true, using the
                // unknown name without punctuation if this.name is empty, unknown or the
                // placeholder; otherwise it takes the unknown name directly.
                if(cel.getName().isEmpty()) {
                    if (isSameContact(cel.getNumber())) {
                        if (TextUtils.isEmpty(this.name) || this.name.equalsIgnoreCase(GuideStrings.getInstance(context).unknownName) ||
                                this.name.equalsIgnoreCase(GuideStrings.getInstance(context).placeholderName)) {
                            this.name = GuideStrings.getInstance(context).unknownName.replaceAll("\\p{P}", "");
                        }
                        cel.setName(this.name);
                    } else {
                        cel.setName(GuideStrings.getInstance(context).unknownName.replaceAll("\\p{P}", ""));
                    }
                }

                long timeStamp = Calendar.getInstance().getTimeInMillis();
                long afterCallTimestamp = Calendar.getInstance().getTimeInMillis();
                String callLogName = cel.getName();
                SQLiteDatabase writableDatabase = callLogDbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("phonenumber", number);
                // A new row starts with a count of 1 and both timestamps set to now, so this first
                // showing is counted here rather than in the known-number branch.
                values.put("shown_count", Integer.valueOf(1));
                values.put("time_stamp", Long.valueOf(timeStamp));
                values.put("shown_on_aftercall", Long.valueOf(afterCallTimestamp));
                values.put("call_log_name", callLogName);
                writableDatabase.insert("tbl_call_log", null, values);

            }
            CalldoradoLogger.debug(TAG, "number in list = " + tempCalllogList.get(0).getNumber());
        }
        else
        {
            CalldoradoLogger.debug(TAG, "CallLogList empty 2");
            // Lets createCallLogViews2 leave header and summary unset for this card.
            createLog = false;
        }
        return tempCalllogList;
    }

}
