/*
 * Shows the device call log in a swipe-to-refresh list, with name search and a tap path to a block
 * dialog. onResume and each pull-to-refresh start LoadCallLogTask. It queries the call log
 * provider on a background thread into the shared list field, then on the UI thread builds a new
 * CallLogAdapter over it and reports the record count. filterCalls rebuilds searchResults from
 * list and swaps the adapter; CallItemClickListener reads whichever of the two is shown. attach
 * must supply the activity, external list view and items before the search icon or the dialogs are
 * used.
 */
package app.blocklist.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.autocallrecorder.R;

import app.blocker.adapter.CallLogAdapter;
import app.calllog.listener.CallCountListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  public Activity activity;
  public ArrayList<ContactRecord> pendingCalls = new ArrayList<ContactRecord>();
  /**
   * Subset of list matching the current query. CallItemClickListener indexes it when the query is
   * non-empty and has results.
   */
  public ArrayList<ContactRecord> searchResults = new ArrayList<ContactRecord>();
  /**
   * onPostExecute fills it with every loaded record, not only missed calls; its size is what
   * countListener receives.
   */
  public ArrayList<ContactRecord> missedCalls;
  public CallLogPreferences preferences;
  public CallLogAdapter adapter;
  public List<BlockListItem> callItems;
  /**
   * Assigned on the worker thread in doInBackground and read on the UI thread by filterCalls and
   * the click listener.
   */
  public ArrayList<ContactRecord> list;

  public int durationColumn;
  /**
   * Scratch fields overwritten for each cursor row in loadCallLogs.
   */
  public String currentNumber, name;
  public CallCountListener countListener;

  public EditText searchField;
  public ImageView searchIcon;

  /**
   * Static, so all instances share one reference: the layout from the latest onCreateView.
   */
  public static RelativeLayout noContactsLayout;
  public ListView callListView, externalListView;

  public SwipeRefreshLayout refreshLayout;

  /**
   * Formats milliseconds as HH:MM:SS, e.g. 3725000 ms is 3725 s, which gives 01:02:05.
   */
  public static final String formatDuration(long time) {

    long totalSecs = time / 1000;
    // Modulo 86400 drops whole days, so 90000 s (25 hours) shows as 01:00:00.
    long hours = (totalSecs % 86400) / 3600;
    long minutes = (totalSecs % 3600) / 60;
    long seconds = totalSecs % 60;

    String s = String.format("%02d:%02d:%02d", hours, minutes, seconds);

    return s;
  }

  /**
   * Builds one ContactRecord per call log row in the provider's default sort order, with number,
   * date, name, direction tag and formatted duration.
   */
  public final ArrayList<ContactRecord> loadCallLogs() {
    System.out.println("ListRecent.onCreateView....3333");

    ArrayList<ContactRecord> logResults = new ArrayList<ContactRecord>();

    Cursor rs = getActivity().getContentResolver()
            .query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

    int idxNumber = rs.getColumnIndex(CallLog.Calls.NUMBER);
    int idxName = rs.getColumnIndex(CallLog.Calls.CACHED_NAME);
    int idxType = rs.getColumnIndex(CallLog.Calls.TYPE);
    int idxDate = rs.getColumnIndex(CallLog.Calls.DATE);
    rs.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
    rs.getColumnIndex(CallLog.Calls.DURATION);
    rs.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
    System.out.println("ListRecent.onCreateView...44444");

    durationColumn = rs.getColumnIndex(CallLog.Calls.DURATION);

    while (rs.moveToNext()) {

      currentNumber = rs.getString(idxNumber);
      String type = rs.getString(idxType);
      String dateString = rs.getString(idxDate);
      // On KitKat and older the name comes from a contacts lookup, which gives an empty string
      // when no contact matches. Newer versions use the name cached in the call log row.
      if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        name = getContactName(currentNumber, getActivity());
        name.trim();
        System.out.println("my name in kitkat version " + name);
      } else {
        name = rs.getString(idxName);
      }
      String duration = rs.getString(durationColumn);
      // DATE holds epoch milliseconds as text.
      Date dateFromString = new Date(Long.valueOf(dateString));

      System.out.println("my call duration  " + duration);
      System.out.println("my call name  " + name);

      // DURATION is in seconds; times 1000 gives the milliseconds formatDuration expects, e.g. 65
      // becomes 65000 and then 00:01:05.
      long endTime = Long.parseLong(String.valueOf(Integer.parseInt(duration) * 1000));

      duration = formatDuration(endTime);

      String n = null;
      // Other types, such as rejected or blocked calls, leave the tag null, and the adapter sets
      // no direction icon for them.
      switch (Integer.parseInt(type)) {
        case CallLog.Calls.MISSED_TYPE:
          n = "MISSED";
          break;
        case CallLog.Calls.INCOMING_TYPE:
          n = "INCOMING";
          break;
        case CallLog.Calls.OUTGOING_TYPE:
          n = "OUTGOING";
          break;
      }

      ContactRecord bean = new ContactRecord();
      bean.setNumber(currentNumber);
      bean.setAddedDate(dateFromString);
      bean.setName(name);
      bean.setTag(n);
      bean.setCategory(duration);
      logResults.add(bean);
    }
    rs.close();
    return logResults;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.blocker_listview_call, null);

    getActivity().setTitle("Call Logs");

    // The click listener reads the delete flag through this object, so it must exist before any
    // row is tapped.
    preferences = new CallLogPreferences(getActivity());
    callListView = (ListView) rootView.findViewById(R.id.listview_calllog);
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_list);

    searchResults.clear();
    searchField = (EditText) rootView.findViewById(R.id.search_text);
    searchIcon = (ImageView) rootView.findViewById(R.id.search1);

    noContactsLayout = (RelativeLayout) rootView.findViewById(R.id.nocntcts);

    noContactsLayout.setVisibility(View.GONE);

    System.out.println("ListRecent.onCreateView....1111");

    searchField.setOnClickListener(new SearchFieldClickListener(CallLogFragment.this));

    searchField.addTextChangedListener(new SearchFieldWatcher(CallLogFragment.this));

    searchIcon.setOnClickListener(new SearchIconClickListener(CallLogFragment.this));

    callListView.setOnItemClickListener(new CallItemClickListener(CallLogFragment.this));

    refreshLayout.setOnRefreshListener(CallLogFragment.this);

    // Posting defers clearing the refresh indicator until the layout is attached.
    refreshLayout.post(new StopRefreshRunnable(CallLogFragment.this));

    return rootView;
  }

  @Override public void onResume() {
    // A fresh load runs on every resume; onPostExecute sets callListView's adapter, so the view
    // from onCreateView must already exist.
    new LoadCallLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    super.onResume();
  }

  public static EditText getSearchField(CallLogFragment callLogFragment) {
    return callLogFragment.searchField;
  }

  /**
   * Static entry point for the search listeners; SearchIconClickListener passes the text length as
   * the second argument.
   */
  public static void runSearch(CallLogFragment callLogFragment, int hasFocus, String s) {
    callLogFragment.filterCalls(hasFocus, s);
  }

  /**
   * Case-insensitive substring match on names, with null names matched as "unknown", so a query
   * "own" matches nameless records. An empty query matches every record, because every string
   * contains the empty string.
   */
  public final void filterCalls(int hasFocus, String cs) {
    searchResults.clear();

    for (ContactRecord b : list) {
      System.out.println("BlockListView.search_BlockList" + b.getName() + "  " + b.getNumber() + "  " + cs.toString());
      String name = (b.getName() == null ? "Unknown" : b.getName()).toLowerCase();
      if (name.contains(cs.toString().toLowerCase())) {
        searchResults.add(b);
      }
    }
    // Any match shows the matches. A non-empty query with no matches shows an empty adapter
    // together with the no-contacts layout.
    if (searchResults.size() != 0) {
      adapter = new CallLogAdapter(getActivity(), searchResults);
      callListView.setAdapter(adapter);
      noContactsLayout.setVisibility(View.GONE);
    } else if (list.size() == 0 && cs.length() <= 0) {
      noContactsLayout.setVisibility(View.VISIBLE);
    } else if (list.size() > 0 && cs.length() <= 0) {
      adapter = new CallLogAdapter(getActivity(), list);
      callListView.setAdapter(adapter);
      noContactsLayout.setVisibility(View.GONE);
    } else if (searchResults.size() == 0 && cs.length() > 0) {
      adapter = new CallLogAdapter(getActivity(), searchResults);
      callListView.setAdapter(adapter);
      noContactsLayout.setVisibility(View.VISIBLE);
    } else {
      noContactsLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks up the display name for a number through PhoneLookup. Returns an empty string when no
   * contact matches and null when the query yields no cursor.
   */
  public String getContactName(String phoneNumber, Context context) {

    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

    String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

    if (cursor != null) {
      String contactName = "";
      if (cursor.moveToFirst()) {
        contactName = cursor.getString(0);
      }
      cursor.close();
      return contactName;
    }
    return null;
  }

  /**
   * activity is used for the keyboard service, and the list and items are passed into
   * BlockContactDialog.
   */
  public void attach(Activity act, List<BlockListItem> call, ListView externalList) {
    this.activity = act;
    callItems = call;
    externalListView = externalList;
    System.out.println("ListRecent.onCreateView....2222");
  }

  /**
   * Pull-to-refresh reloads the same way onResume does; onPostExecute clears the spinner.
   */
  @Override public void onRefresh() {
    new LoadCallLogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private class LoadCallLogTask extends AsyncTask<Void, Void, ArrayList<ContactRecord>> {
    public ProgressDialog progressDialog;

    /**
     * The spinner dialog also acts as a guard, since onPostExecute updates the list only while
     * this dialog is still showing.
     */
    @Override public void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setTitle("Please Wait...");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.show();
    }

    @Override
    public ArrayList<ContactRecord> doInBackground(Void... voids) {
      // Assigns the shared field, then returns the same list object, so adapter and list stay
      // identical after loading.
      list = loadCallLogs();
      return list;
    }

    @Override public void onPostExecute(ArrayList<ContactRecord> contactRecords) {
      super.onPostExecute(contactRecords);

      // If the dialog was dismissed before loading finished, the results are not shown and the
      // refresh indicator is left as it was.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();

        missedCalls = new ArrayList<ContactRecord>();
        System.out.println("my bean size " + contactRecords.size());
        if (contactRecords != null)
          for (ContactRecord b : contactRecords) {
            System.out.println("my filter array list size is : " + contactRecords.size());
            missedCalls.add(b);
          }
        System.out.println("here is my count missed " + missedCalls.size());
        if(countListener!=null)
          countListener.onCountChanged(missedCalls.size());
        System.out.println("my oppo list size 3 " + contactRecords.size());
        // Emptying searchResults makes the click listener index the full list, which matches the
        // new adapter.
        searchResults.clear();
        adapter = new CallLogAdapter(getActivity(), contactRecords);
        callListView.setAdapter(adapter);
        refreshLayout.setRefreshing(false);
      }
    }
  }
}
