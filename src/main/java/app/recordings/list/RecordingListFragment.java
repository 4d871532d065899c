/*
 * Shows the saved call recordings in a list with search, sort, multi-select, delete and share, and
 * on first use gathers call files from external storage into one recordings folder. On view
 * creation, reloadRecordings either runs ScanStorageTask and then MoveRecordingsTask once, gated
 * by the IS_FILE_MOVED pref, or goes straight to initAds, which starts RecordingListManager and
 * registers a CallListLoadListener. Sorting and searching run LoadRecordingsTask over mList and
 * hand its result to the adapter, while onRecordingsLoaded reapplies the sort index held in the
 * sort button's tag. Selection state is split between the adapter's selection array, selectedCount
 * and the SelectionCallback action mode, and the share and delete tasks read that array by list
 * position. The public static helpers give the listener classes beside this one access to private
 * behaviour and fields.
 */
package app.recordings.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallPlayerActivity;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.drive.GoogleDriveShareActivity;

import app.ads.model.AdSettings;
import app.adapter.CallRecordAdapter;
import app.callbacks.RecordUpdateListener;
import app.constants.CallFilter;
import app.constants.DrawerItem;
import app.drive.CloudFragment;
import app.drive.DriveFileListFragment;
import app.model.CallRecord;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingListFragment extends BaseFragment
        implements SearchView.OnQueryTextListener, RecordUpdateListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reload request shared by every instance; applyPendingReload consumes it from onResume or
     * when the page becomes visible.
     */
    public static boolean pendingReload;

    public ActionMode actionMode;
    public Button sortButton;
    public ListView listView;
    public MenuItem searchMenuItem;
    /**
     * Built in onViewCreated, so methods that use it directly must not run before the view exists.
     */
    public CallRecordAdapter adapter;
    /**
     * Shows the total from updateCountText; hidden by onRecordingsLoaded when mList is empty.
     */
    public TextView countText;
    public TextView callTextView;
    /**
     * Full loaded list that every filter and search in LoadRecordingsTask reads; in this class it
     * is only shrunk, by RemoveDeletedTask on the UI thread.
     */
    public List<CallRecord> mList = new ArrayList<>();
    /**
     * Number of checked rows; toggleSelection moves it by one, selectAll recounts it, and
     * exitSelectionMode resets it to zero.
     */
    public int selectedCount;
    /**
     * When true, onRecordingsLoaded shows the delete-old-recordings prompt after each load;
     * nothing here clears it.
     */
    public boolean deleteOldPending = false;
    public boolean selectionMode = false;
    /**
     * True from showLoading or reloadRecordings until hideLoading runs.
     */
    public boolean isLoading = false;
    public SwipeRefreshLayout swipeRefresh;
    public final int[] refreshColors = {Color.parseColor("#0068C1")};
    public View emptyLayout;
    public ImageView emptyImage;
    /**
     * Total shown in the count text; onActivityResult lowers it by one per deletion, and the
     * unfiltered RECENT_CALL path publishes it as the count.
     */
    public int recordingCount = 0;
    public TextView dial;
    /**
     * Files found by the storage scan that MoveRecordingsTask relocates; cleared before each scan
     * so repeated scans don't add duplicates.
     */
    public List<File> callFiles = new ArrayList<>();
    /**
     * Horizontal dialog for the move; its maximum is the number of files, and each moved file adds
     * one.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so toggleSelection can reach the select-all check box that the callback inflates.
     */
    public SelectionCallback actionCallback;
    public SearchView mSearchView;

    public RecordingListFragment() {

    }

    /**
     * The section number goes into the arguments bundle so it survives the fragment being
     * recreated.
     */
    public static RecordingListFragment newInstance(int sectionNumber) {
        RecordingListFragment fragment = new RecordingListFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accessors for the listener classes beside this one.
     */
    public static void invokeLoadSorted(RecordingListFragment f, CallFilter filter) {
        f.loadSortedRecordings(filter);
    }

    public static void setDeleteOldPending(RecordingListFragment f, boolean pending) {
        f.deleteOldPending = pending;
    }

    public void setDeleteOldPending(boolean pending) {
        deleteOldPending = pending;
    }

    public static void setRecordingCount(RecordingListFragment f, int count) {
        f.recordingCount = count;
    }

    public static int getRecordingCount(RecordingListFragment f) {
        return f.recordingCount;
    }

    public static void invokeOnRecordingsLoaded(RecordingListFragment f, String result) {
        f.onRecordingsLoaded(result);
    }

    public static void invokeShareViaApps(RecordingListFragment f) {
        f.shareViaApps();
    }

    public static void invokeShareToDrive(RecordingListFragment f) {
        f.shareToDrive();
    }

    public static void invokeSelectAll(RecordingListFragment f, boolean isSelect) {
        f.selectAll(isSelect);
    }

    public static void invokeApplySort(RecordingListFragment f, int sortIndex) {
        f.applySortOption(sortIndex);
    }

    public static boolean getSelectionMode(RecordingListFragment f) {
        return f.selectionMode;
    }

    public static void setSelectionMode(RecordingListFragment f, boolean mode) {
        f.selectionMode = mode;
    }

    public static void invokeToggleSelection(RecordingListFragment f, View view, int position) {
        f.toggleSelection(view, position);
    }

    public static void invokeStartSelection(RecordingListFragment f) {
        f.startSelectionMode();
    }

    public static boolean getLoading(RecordingListFragment f) {
        return f.isLoading;
    }

    public static TextView getCallTextView(RecordingListFragment f) {
        return f.callTextView;
    }

    public static void invokeShowSortDialog(RecordingListFragment f) {
        f.showSortDialog();
    }

    public static SwipeRefreshLayout getSwipeRefresh(RecordingListFragment f) {
        return f.swipeRefresh;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    public void invokeRemoveDeleted() {
        removeDeleted();
    }

    /**
     * The ad layout is filled only when isOffline() returns true. Each such call also increments
     * PREF_APP_LAUNCH_COUNT by one.
     */
    public final void addAdLayout(View view) {
        // With isOffline() false, the method returns before reading the pref, so the launch count
        // is not touched.
        if (!isOffline()) {
            return;
        }

        LinearLayout removeAdsLayout = (LinearLayout) view.findViewById(R.id.removeadslayout);
        try {
            // Read, add one and write back; starting from the default 0 the first stored value is
            // 1.
            int prefAppLaunchCount = PrefsHelper.getPrefInt(getActivity(), "PREF_APP_LAUNCH_COUNT", 0) + 1;
            PrefsHelper.setPrefInt(getActivity(), "PREF_APP_LAUNCH_COUNT", prefAppLaunchCount);

            System.out.println("Integer.parseInt(Slave.ETC_1) ");

            System.out.println("Integer.parseInt(Slave.ETC_1) " + Integer.parseInt(AdSettings.adProvider));
            // The provider string chooses the ad: "1" gives the middle native ad, "2" the bottom
            // native ad, "3" the top banner, and any other number hides the layout.
            if (Integer.parseInt(AdSettings.adProvider) == 1) {
                removeAdsLayout.addView(getAdNativeMiddle());
                removeAdsLayout.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(AdSettings.adProvider) == 2) {
                removeAdsLayout.addView(getAdNativeBottom());
                removeAdsLayout.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(AdSettings.adProvider) == 3) {
                removeAdsLayout.addView(getAdBannerTop());
                removeAdsLayout.setVisibility(View.VISIBLE);
            } else {
                removeAdsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception in the try, including a provider string that parseInt rejects, falls
            // back to the middle native ad.
            removeAdsLayout.addView(getAdNativeMiddle());
            removeAdsLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void onRecordingsLoaded(String result) {
        hideLoading();
        // The empty state shows when mList is null or has no items; otherwise the sort button and
        // count replace it.
        if (mList != null && mList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            sortButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }

        // Requires the sort button's tag to hold an Integer, which setSortLabel stores; this call
        // starts a new LoadRecordingsTask, so each finished load also refreshes the adapter from
        // mList.
        applySortOption((Integer) sortButton.getTag());
        if (deleteOldPending) {
            try {
                // Failures while building or showing the prompt, such as a detached fragment, are
                // swallowed so the loaded list still shows.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.delete_old_Recording));
                builder.setCancelable(false);
                builder.setNegativeButton(getResources().getString(R.string.settings), new OpenSettingsClickListener(this));
                builder.setPositiveButton(getResources().getString(R.string.ok), new CancelDialogClickListener(this));
                Dialog alert11 = builder.create();
                // This overrides the builder's setCancelable(false), so the back key can dismiss
                // the prompt, while taps outside it cannot.
                alert11.setCancelable(true);
                alert11.setCanceledOnTouchOutside(false);
                alert11.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * With no collected files, or no attached activity, no dialog is made and progressDialog stays
     * as it was.
     */
    public void showMoveProgress(String path) {
        int callCount = callFiles.size();
        if (callCount > 0) {
            FragmentActivity context = getActivity();
            if (context != null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(null);
                progressDialog.setMessage(getResources().getString(R.string.moving) + " " + path);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                // Example: 5 collected files give a maximum of 5, reached after the fifth
                // increment from MoveRecordingsTask.
                progressDialog.setMax(callCount);
                progressDialog.show();
            }
        }
    }

    @Override
    public void onRefresh() {
        String query = "";
        if (searchMenuItem != null) {
            query = String.valueOf(((SearchView) searchMenuItem.getActionView()).getQuery());
            // With the search view expanded and a non-empty query, pull-to-refresh re-runs the
            // search instead of reloading everything; otherwise the full reload path runs.
            if (!TextUtils.isEmpty(query) && searchMenuItem.isActionViewExpanded()) {
                onQueryTextSubmit(query);
                return;
            }
        }

        reloadRecordings();
    }

    public void setSearchQuery(String query) {
        hideKeyboardFromFocus();
        // The query is set without submitting, so onQueryTextSubmit is not called from here.
        if (mSearchView != null)
            mSearchView.setQuery(query, false);
    }

    /**
     * The static flag is cleared before onRefresh, so each request causes one reload. Because it
     * is static, whichever instance resumes first consumes it.
     */
    public final void applyPendingReload() {
        if (pendingReload) {
            pendingReload = false;
            onRefresh();
        }
    }

    public void deleteSelected() {
        // The string argument is ignored by the task; selection and items are read from the
        // adapter.
        new DeleteSelectedTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public void updateCountText(int callCount) {
        try {
            if (countText != null) {
                SpannableStringBuilder spn = new SpannableStringBuilder();
                SpannableString spnString = new SpannableString(getString(R.string.total) + " ");
                spnString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, spnString.length(), 0);
                spn.append(spnString);

                // The singular resource is used only when the count is exactly 1; 0 and 2 both use
                // the plural.
                SpannableString spnValue = new SpannableString(callCount + " " + getString(callCount == 1 ? R.string.recording : R.string.recordings));
                // The count part is coloured and underlined; exceptions, for instance with no
                // context when detached, are printed and the text is left unchanged.
                spnValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.calldorado.android.R.color.colorAccent)), 0, spnValue.length(), 0);
                spnValue.setSpan(new UnderlineSpan(), 0, spnValue.length(), 0);
                spn.append(spnValue);
                countText.setText(spn, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeDeleted() {
        // Deletes the files of items flagged isFavorite and then drops them from mList.
        new RemoveDeletedTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public final void updateSelectedTitle(int count) {
        if (actionMode != null) {
            // Nothing happens outside an action mode; the title reads, for example, "3 Selected".
            actionMode.setTitle(String.valueOf(selectedCount) + " Selected");
        }
    }

    /**
     * Undoes startSelectionMode step for step; it runs from SelectionCallback.onDestroyActionMode,
     * so finishing the action mode is what ends selection.
     */
    public final void exitSelectionMode() {
        CloudFragment.busy = false;
        selectedCount = 0;
        adapter.setSelectionMode(false);
        adapter.setAllSelected(false);
        selectionMode = false;
        actionMode = null;
        // Pull-to-refresh is off during selection so a reload can't swap the rows under the
        // selection array.
        swipeRefresh.setEnabled(true);
        FragmentActivity activity = getActivity();
        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).unlockDrawerAndPaging();
        }
    }

    public final void initAds() {
        // Starts the list load through RecordingListManager; each call registers another
        // CallListLoadListener.
        RecordingListManager.getInstance().startLoading(getContext());
        RecordingListManager.getInstance().addListener(new CallListLoadListener(this));
    }

    public final void applySortOption(int sortIndex) {
        // sortIndex is a CallFilter ordinal; an index outside the enum throws. setSortLabel stores
        // it as the tag that showSortDialog and onRecordingsLoaded read back.
        CallFilter selectedFilter = CallFilter.values()[sortIndex];
        setSortLabel(selectedFilter, sortIndex);
        loadSortedRecordings(selectedFilter);
    }

    public final void startSelectionMode() {
        CloudFragment.busy = true;
        // The adapter enters selection mode before the action mode starts, so rows are drawn with
        // selectors as the menu appears.
        adapter.setSelectionMode(true);
        actionCallback = new SelectionCallback(this, R.menu.contextual_list_view);
        // startActionMode runs onCreateActionMode, which creates selectAllBox, before actionMode
        // is assigned here.
        actionMode = getActivity().startActionMode(actionCallback);
        swipeRefresh.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity instanceof TabbedActivity) {
            ((TabbedActivity) activity).lockDrawerAndPaging();
        }

        // Runs last because the title is set only once actionMode is non-null.
        updateSelectedTitle(selectedCount);
    }

    public final void moveRecordings() {
        if (callFiles.size() > 0) {
            String path = PrefsHelper.getPrefString(getContext(), "PREF_RECORDING_PATH");
            // The folder is hidden unless PREF_SHOW_SOUND_FILE is true; the default false hides
            // it.
            boolean isHidden = !PrefsHelper.getPrefBoolean(getContext(), "PREF_SHOW_SOUND_FILE", false);
            showMoveProgress(path);
            // Target is base path, separator, optional dot, then "Recordings"; for base
            // "/sdcard/CallRec" and hidden it is "/sdcard/CallRec/.Recordings". The plain base
            // path goes to the task only for the progress message.
            new MoveRecordingsTask(this, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path + File.separator + (isHidden ? "." : "") + "Recordings");
        } else {
            // Nothing to move, so loading starts at once.
            initAds();
        }
    }

    public void reloadRecordings() {
        isLoading = true;
        // IS_FILE_MOVED is set before the scan starts, so the scan and move run at most once even
        // if they stop midway; later reloads go straight to initAds.
        boolean isScanDone = PrefsHelper.getPrefBoolean(getContext(), "IS_FILE_MOVED", false);
        if (isScanDone) {
            initAds();
        } else {
            PrefsHelper.setPrefBoolean(getContext(), "IS_FILE_MOVED", true);
            callFiles.clear();
            new ScanStorageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    public final void shareToDrive() {
        // The context is passed so the task can look up contact names off the UI thread.
        new ShareDriveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext());
    }

    public final void selectAll(boolean isSelect) {
        if (isSelect) {
            selectedCount = 0;

            // Only items of type 0 are counted; for example 10 rows of which 2 have another type
            // give a count of 8.
            for (CallRecord record : adapter.getItems()) {
                if (record.getType() == 0) {
                    selectedCount++;
                }
            }
        } else {
            selectedCount = 0;
        }

        updateSelectedTitle(selectedCount);
        // The adapter marks every row, while selectedCount holds the type-0 count computed above.
        adapter.setAllSelected(isSelect);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code openPlayer uses; the player returns a type and the row position
        // in data.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if ("delete".equals(data.getStringExtra("type"))) {
                int pos = data.getIntExtra("pos", -1);
                // A position of -1 means none was sent, so no row is removed and the count stays.
                if (pos > -1) {
                    adapter.removeItem(pos);
                    recordingCount--;
                    updateCountText(recordingCount);
                }
                // When the last recording is gone, onRefresh reloads so the empty state shows.
                if (recordingCount == 0) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_recording, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        Activity activity = getActivity();
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        // Binds the search view to the activity's searchable configuration from SearchManager.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnKeyListener((view, keyCode, event) -> {
            // Enter key-up is consumed after cancelling any pending long press; other keys fall
            // through to the search view.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                view.cancelLongPress();
                return true;
            }
            return false;
        });

        // ActionCollapseListener handles expand and collapse of the search item.
        searchMenuItem.setOnActionExpandListener(new ActionCollapseListener(this));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_record_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets PREF_NOTICICATION_COUNT to 0 whenever this fragment is destroyed.
        PrefsHelper.setPrefInt(getContext(), "PREF_NOTICICATION_COUNT", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_backup_history) {
            Intent intent = new Intent(getContext(), ShowFragmentActivity.class);
            // ShowFragmentActivity chooses what to show from the "type" extra, here the BACKUP
            // drawer item's name.
            intent.putExtra("type", DrawerItem.BACKUP.name());
            getActivity().startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches run only from four characters on, or when the text is cleared; for example
        // "abc" leaves the list as it was, while "abcd" searches and "" restores the full list.
        if (newText.length() > 3) {
            searchRecordings(newText);
        } else if (newText.length() == 0) {
            searchRecordings("");
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The keyboard is hidden first so it doesn't cover the results.
        hideKeyboardFromFocus();
        searchRecordings(query);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to this fragment from another activity; setUserVisibleHint covers a
        // page that becomes visible while already resumed.
        applyPendingReload();
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Reset because a fragment can get a new view while the instance lives on.
        selectionMode = false;
        callTextView = root.findViewById(R.id.calltextv);
        dial = root.findViewById(R.id.dial);
        sortButton = root.findViewById(R.id.btn_sort_recording);
        sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.ic_arrow_drop_down), null);
        emptyLayout = root.findViewById(R.id.rl_no_data);
        emptyImage = root.findViewById(R.id.iv_not_data);
        countText = root.findViewById(R.id.tv_recording_count);
        listView = root.findViewById(R.id.play_file_list);
        swipeRefresh = root.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(refreshColors);
        // The flag tells the adapter whether it serves the Drive file list subclass.
        adapter = new CallRecordAdapter(this, this instanceof DriveFileListFragment);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        sortButton.setOnClickListener(new SelectModeClickListener(this));
        dial.setOnClickListener(new DialerClickListener(this));
        // The reload is async; its result arrives on the UI thread after this method, by which
        // time setSortLabel below has set the tag.
        reloadRecordings();
        addAdLayout(root);
        // Stores index 0 as the sort button's tag, which onRecordingsLoaded and showSortDialog
        // unbox.
        setSortLabel(CallFilter.RECENT_CALL, 0);
        // The Drive list subclass has no sorting, so its sort button stays hidden.
        if (this instanceof DriveFileListFragment) {
            sortButton.setVisibility(View.GONE);
        }
    }

    public final void shareViaApps() {
        new ShareFilesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public final void showShareDialog() {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_share_option, null, false);
        // Each listener gets the dialog so it can dismiss it.
        view.findViewById(R.id.btn_google_drive).setOnClickListener(new ConfirmClickListener(this, alertDialog));
        view.findViewById(R.id.btn_other).setOnClickListener(new CancelClickListener(this, alertDialog));
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final void showSortDialog() {
        // The current sort index becomes the pre-checked row; its order follows the sort_recording
        // array and the CallFilter ordinals.
        int selected = (Integer) sortButton.getTag();
        FragmentActivity activity = getActivity();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.recording_select_dialog_singlechoice,
                getResources().getStringArray(R.array.sort_recording));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.sort_by));
        builder.setSingleChoiceItems(adapter, selected, new FilterDialogListener(this));
        // A native ad is placed as the dialog's custom view below the choices.
        builder.setView(getAdNativeMiddle());
        builder.create().show();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Checked together because the hint can change before the view exists or while the page is
        // hidden.
        if (visible && isVisible()) {
            applyPendingReload();
        }
    }

    public void showLoading() {
        isLoading = true;
        // Posted to the refresh view's queue instead of called here, so the spinner change runs on
        // the UI thread after pending layout.
        swipeRefresh.post(new SetRefreshingRunnable(this));
    }

    public void hideLoading() {
        isLoading = false;
        swipeRefresh.post(new RefreshStopRunnable(this));
    }

    public final void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.delete_item));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(com.calldorado.android.R.string.yes),
                (dialog, id) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog is dismissed first, then the selected files are deleted in the
                    // background.
                    deleteSelected();
                });
        builder.setNegativeButton(getResources().getString(com.calldorado.android.R.string.no),
                (dialog, id) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
    }

    public final void toggleSelection(View view, int position) {
        // The row view's tag must be a CallRecordViewHolder, set by the adapter.
        CallRecordAdapter.CallRecordViewHolder viewHolder = (CallRecordAdapter.CallRecordViewHolder) view.getTag();
        boolean selected = !viewHolder.rowSelector.isSelected();
        // The adapter's array and the row's selector are kept in step; the share and delete tasks
        // read the array by this position.
        adapter.selection[position] = selected;
        viewHolder.rowSelector.setSelected(selected);
        if (selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        updateSelectedTitle(selectedCount);
        // keep the "select all" box in step without firing its listener
        if (actionMode != null && actionCallback != null && actionCallback.selectAllBox != null) {
            // The flag is raised around setChecked so CheckChangeListener can tell this update
            // from a user tap.
            actionCallback.ignoreCheckChange = true;
            // Checked only when the selected count reaches the adapter's count; for example with 3
            // rows, 3 selected checks the box and deselecting one makes 2 < 3, so it clears.
            actionCallback.selectAllBox.setChecked(selectedCount < adapter.getCount() ? false : true);
            actionCallback.ignoreCheckChange = false;
        }
    }

    public void deleteRecording(CallRecord item) {
        if (item.file != null) {
            // The file deleted is the one returned by stripTag, not item.file itself.
            CallRecordUtils.stripTag(item.file).delete();
        }
    }

    /**
     * Only files whose absolute path contains "call-channel1-" are collected for moving; notes in
     * a ".Notes" folder stay where the notes code reads them.
     */
    public final void addCallFile(File fileToAdd) {
        if (fileToAdd.getAbsolutePath().contains("call-channel1-") && !fileToAdd.getParentFile().getName().equals(".Notes")) {
            callFiles.add(fileToAdd);
        }
    }

    /**
     * Walks depth first; folders that listFiles can't read return null and are skipped, and every
     * plain file goes through addCallFile.
     */
    public final void scanDirectory(File path) {
        if (path != null) {
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        scanDirectory(file);
                    } else {
                        addCallFile(file);
                    }
                }
            }
        }
    }

    public final void openPlayer(CallRecord file, int selectedIndex) {
        Intent intent = new Intent(getActivity(), CallPlayerActivity.class);
        intent.putExtra("call_data", file);
        intent.putExtra("pos", selectedIndex);
        // Uses 1001 so onActivityResult can recognise the player's delete result.
        startActivityForResult(intent, 1001);
    }

    public final void searchRecordings(String query) {
        // Search results always come from the RECENT_CALL path, so the label is reset to match.
        setSortLabel(CallFilter.RECENT_CALL, 0);
        // The query is trimmed here and lowercased by the task constructor.
        new LoadRecordingsTask(this, query.trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, CallFilter.RECENT_CALL);
    }

    public final void setRecordings(List<CallRecord> itemList) {
        // Calls made before onViewCreated builds the adapter are ignored.
        if (adapter != null) {
            adapter.setItems(itemList);
        }
    }

    public void onRecordingClicked(CallRecord record, int pos) {
        // The exit ad is requested before the player starts.
        showExitAd();
        openPlayer(record, pos);
    }

    @Override
    public void onRecordUpdated(CallRecord record) {
        hideKeyBoard(mSearchView);
        // The query is cleared so the reload below isn't narrowed by an old search.
        mSearchView.setQuery("", false);
        reloadRecordings();
    }

    public final void loadSortedRecordings(CallFilter selectedFilter) {
        // Without a query, RECENT_CALL returns the whole list, while the other filters select from
        // it.
        new LoadRecordingsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedFilter);
    }

    public final void setSortLabel(CallFilter filterOption, int sortIndex) {
        try {
            SpannableStringBuilder spn = new SpannableStringBuilder();
            // The label is "Sort by", two spaces, then the chosen option underlined.
            SpannableString spnString = new SpannableString(getResources().getString(R.string.sort_by) + "  ");
            spnString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, spnString.length(), 0);
            spn.append(spnString);
            String labelValue = "";

            switch (filterOption) {
                case RECENT_CALL:
                    labelValue = getString(R.string.recent_call);
                    break;
                case OLDEST_CALL:
                    labelValue = getString(R.string.oldest_call);
                    break;
                case ONLY_RECEIVED_CALL:
                    labelValue = getString(R.string.only_received_call);
                    break;
                case ONLY_DIALED_CALL:
                    labelValue = getString(R.string.only_dialed_call);
                    break;
            }

            SpannableString spnValue = new SpannableString(labelValue);
            spnValue.setSpan(new UnderlineSpan(), 0, spnValue.length(), 0);
            spn.append(spnValue);

            // The tag is written only if building the label succeeded; on an exception the old
            // index stays.
            sortButton.setTag(sortIndex);
            sortButton.setText(spn, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters or searches mList on a worker thread and hands the result to the adapter. The
     * fragment is held weakly, and each callback reads it back through activityRef.
     */
    private static class LoadRecordingsTask extends AsyncTask<CallFilter, Integer, List<CallRecord>> {
        public final WeakReference<RecordingListFragment> activityRef;
        /**
         * Null when built without a query, which sends RECENT_CALL down its shortcut.
         */
        public String filterQuery;

        public LoadRecordingsTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
        }

        public LoadRecordingsTask(RecordingListFragment context, String filter) {
            this(context);
            filterQuery = filter.toLowerCase();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each call carries one value: a count for the count text, or the sentinel.
            int progress = values[0];
            // -10 marks an empty result
            if (progress == -10) {
                activityRef.get().showToastResource(R.string.no_call_record_found);
                return;
            }

            activityRef.get().updateCountText(progress);
        }

        @Override
        public void onPostExecute(List<CallRecord> callFiles) {
            super.onPostExecute(callFiles);
            RecordingListFragment fragment = activityRef.get();
            fragment.hideLoading();
            fragment.setRecordings(callFiles);
            // An empty result gets this toast in addition to the one from the -10 progress value.
            if (callFiles.size() == 0) {
                fragment.showShortToast("No Recording Found");
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showLoading();
        }

        @Override
        public List<CallRecord> doInBackground(CallFilter... filterOptions) {
            RecordingListFragment activity = activityRef.get();
            List<CallRecord> filteredList = new ArrayList<>();
            // Only the first filter argument is used.
            switch (filterOptions[0]) {
                case ONLY_RECEIVED_CALL:
                    for (CallRecord item : activity.mList) {
                        if (item.getType() == 0) {
                            // isIncoming is recomputed from the file name only for unselected
                            // items; selected items keep their current value.
                            if (!item.isSelected) {
                                // Example: an unselected item gets isIncoming from its file name
                                // each time this filter runs.
                                item.isIncoming = CallRecordUtils.isIncomingCall(item.file.getName());
                            }
                            if (item.isIncoming) {
                                filteredList.add(item);
                            }
                        }
                    }
                    break;
                // Mirror of the received filter: the same recompute, keeping items whose
                // isIncoming is false.
                case ONLY_DIALED_CALL:
                    for (CallRecord item : activity.mList) {
                        if (item.getType() == 0) {
                            if (!item.isSelected) {
                                item.isIncoming = CallRecordUtils.isIncomingCall(item.file.getName());
                            }
                            if (!item.isIncoming) {
                                filteredList.add(item);
                            }
                        }
                    }
                    break;
                case RECENT_CALL:
                default:
                    if (TextUtils.isEmpty(filterQuery)) {
                        // Shortcut: returns mList itself, with no type-0 filtering, no ad items
                        // and recordingCount as the count.
                        publishProgress(activity.recordingCount);
                        return activity.mList;
                    }
                    // an item matches when any word of the query occurs in its name, number or note
                    for (CallRecord item : activity.mList) {
                        if (item.getType() == 0) {
                            StringBuilder sb = new StringBuilder();
                            if (!item.isSelected) {
                                // Name, number and note are loaded only for unselected items, as
                                // with isIncoming above.
                                CallRecordUtils.loadRecordInfo(activity.getContext(), item);
                            }

                            sb.append(item.contactName);
                            sb.append(item.number);
                            sb.append(item.note);
                            // Example: query "john 555" keeps an item whose text contains "john"
                            // or "555"; the break stops it from being added twice.
                            String[] parts = filterQuery.split(" ");
                            for (String p : parts) {
                                if (sb.toString().toLowerCase().contains(p)) {
                                    filteredList.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case OLDEST_CALL:
                    for (CallRecord item : activity.mList) {
                        if (item.getType() == 0) {
                            filteredList.add(item);
                        }
                    }
                    // OLDEST_CALL is the type-0 items of mList in reverse order, where RECENT_CALL
                    // keeps mList's order.
                    Collections.reverse(filteredList);
                    break;
            }

            int callCount = filteredList.size();
            publishProgress(callCount);
            if (callCount == 0) {
                // The count 0 is published first, updating the count text, then -10 for the toast.
                publishProgress(-10);
            }

            // Ad rows are inserted only when adFlag is exactly "1"; the adapter then gets that new
            // list.
            if (AdSettings.adFlag.equals("1")) {
                List<CallRecord> adRecordingsList = new ArrayList<>();
                CallRecordUtils.insertAdItems(filteredList, adRecordingsList, CallRecord.class);
                return adRecordingsList;
            }
            return filteredList;
        }
    }

    /**
     * Deletes the files of the selected type-0 rows off the UI thread, then ends selection and
     * reloads.
     */
    private static class DeleteSelectedTask extends AsyncTask<String, Void, String> {
        public final WeakReference<RecordingListFragment> activityRef;

        public DeleteSelectedTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            activityRef.get().dismissProgressDialog();
            if (activityRef.get().actionMode != null) {
                // Finishing the action mode runs onDestroyActionMode and thus exitSelectionMode.
                activityRef.get().actionMode.finish();
            }

            CallRecordUtils.showSnackbar(activityRef.get().callTextView, R.string.item_deleted);
            // Jumps to the top so the reload doesn't leave the list scrolled past its new end.
            activityRef.get().listView.setSelection(0);
            activityRef.get().reloadRecordings();
        }

        @Override
        public String doInBackground(String... input) {
            RecordingListFragment activity = activityRef.get();
            List<CallRecord> list = activity.adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                // Reads the selection array by adapter position, so the item list and the array
                // must describe the same rows.
                if (activity.adapter.selection[i]) {
                    CallRecord item = list.get(i);
                    if (item.getType() == 0) {
                        activityRef.get().deleteRecording(item);
                    }
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgressDialog();
        }
    }

    /**
     * Walks the top level of external storage off the UI thread, collecting call files, then
     * starts the move.
     */
    static class ScanStorageTask extends AsyncTask<String, Void, String> {
        public final WeakReference<RecordingListFragment> activityRef;

        public ScanStorageTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * Static access to the weak reference for the runnable that starts the spinner.
         */
        public static WeakReference<RecordingListFragment> getActivityRef(ScanStorageTask task) {
            return task.activityRef;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            activityRef.get().swipeRefresh.setRefreshing(false);
            // Moving runs only after the scan has filled callFiles.
            activityRef.get().moveRecordings();
        }

        @Override
        public String doInBackground(String... input) {
            // Files at the top level go straight to addCallFile; folders are walked by
            // scanDirectory.
            File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        activityRef.get().scanDirectory(file);
                    } else {
                        activityRef.get().addCallFile(file);
                    }
                }
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner is started through a posted runnable, like showLoading.
            activityRef.get().swipeRefresh.post(new RefreshStartRunnable(this));
        }
    }

    /**
     * Gathers the selected records, fills in missing number and contact name, and opens
     * GoogleDriveShareActivity with them.
     */
    private static class ShareDriveTask extends AsyncTask<Context, Void, ArrayList<CallRecord>> {
        public final WeakReference<RecordingListFragment> activityRef;

        public ShareDriveTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public ArrayList<CallRecord> doInBackground(Context... input) {
            ArrayList<CallRecord> lFiles = new ArrayList<>();
            RecordingListFragment activity = activityRef.get();
            List<CallRecord> list = activity.adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (activity.adapter.selection[i]) {
                    CallRecord item = list.get(i);
                    if (item != null && item.file != null) {
                        if (TextUtils.isEmpty(item.number)) {
                            // The number is taken from the file name when empty, before it is used
                            // for the contact lookup below.
                            item.number = CallRecordUtils.getNumberFromName(item.file.getName());
                        }

                        if (TextUtils.isEmpty(item.contactName)) {
                            // The items are changed in place, so the filled values stay on the
                            // adapter's records.
                            item.contactName = CallRecordUtils.lookupContactName(input[0], item.number);
                        }
                        lFiles.add(item);
                    }
                }
            }

            return lFiles;
        }

        @Override
        public void onPostExecute(ArrayList<CallRecord> fileList) {
            super.onPostExecute(fileList);
            activityRef.get().dismissProgressDialog();
            // The share activity starts only if at least one selected item had a file.
            if (fileList != null && fileList.size() > 0) {
                Intent intent = new Intent(activityRef.get().getContext(), GoogleDriveShareActivity.class);
                intent.putExtra("PARAM_EXTRA_LIST", fileList);
                activityRef.get().startActivity(intent);
            }
            if (activityRef.get().actionMode != null) {
                activityRef.get().actionMode.finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgressDialog();
        }
    }

    /**
     * Turns the selected rows' files into file Uris and passes them to CallRecordUtils.shareFiles.
     */
    private static class ShareFilesTask extends AsyncTask<String, Void, ArrayList<Uri>> {
        public final WeakReference<RecordingListFragment> activityRef;

        public ShareFilesTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public ArrayList<Uri> doInBackground(String... input) {
            ArrayList<Uri> lFiles = new ArrayList<>();
            RecordingListFragment activity = activityRef.get();
            List<CallRecord> list = activity.adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (activity.adapter.selection[i]) {
                    CallRecord item = list.get(i);
                    // Rows without a record or a file are left out.
                    if (item != null && item.file != null) {
                        lFiles.add(Uri.fromFile(item.file));
                    }
                }
            }

            return lFiles;
        }

        @Override
        public void onPostExecute(ArrayList<Uri> fileList) {
            super.onPostExecute(fileList);
            activityRef.get().dismissProgressDialog();
            if (activityRef.get().actionMode != null) {
                activityRef.get().actionMode.finish();
            }

            CallRecordUtils.shareFiles(activityRef.get().getContext(), fileList);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgressDialog();
        }
    }

    /**
     * Moves the collected call files into the target folder, raising the progress dialog by one
     * per file, then starts the list load.
     */
    private static class MoveRecordingsTask extends AsyncTask<String, Integer, String> {
        public final WeakReference<RecordingListFragment> activityRef;
        /**
         * The base folder, used only for the progress dialog's message; the target folder comes in
         * as the execute argument.
         */
        public final String path;

        public MoveRecordingsTask(RecordingListFragment context, String baseFolder) {
            activityRef = new WeakReference<>(context);
            path = baseFolder;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissal errors are ignored, for example when the dialog was never created
                // because no activity was attached.
                activityRef.get().progressDialog.dismiss();
            } catch (Exception ignored) {
            }

            // Loading starts after the move so it sees files in their new place.
            activityRef.get().initAds();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (activityRef.get() == null) {
                return;
            }

            if (activityRef.get().progressDialog == null) {
                // Creates the dialog if showMoveProgress had no activity when the move started.
                activityRef.get().showMoveProgress(path);
            }

            if (activityRef.get().progressDialog != null) {
                // The published count is not read; each update adds one, so the bar tracks files
                // moved.
                activityRef.get().progressDialog.incrementProgressBy(1);
            }
        }

        @Override
        public String doInBackground(String... input) {
            if (activityRef.get().callFiles.size() > 0) {
                String folder = input[0];
                // mkdirs creates missing parent folders too; an existing folder is left as it is.
                new File(folder).mkdirs();
                int count = 1;
                for (File file : activityRef.get().callFiles) {
                    // The file keeps its name in the new folder.
                    File fileToMove = new File(folder + File.separator + file.getName());
                    // fall back to copying when a plain rename is not possible
                    if (!file.renameTo(fileToMove)) {
                        CallRecordUtils.moveFile(file, fileToMove);
                    }
                    publishProgress(count);

                    try {
                        // 10 ms per file: 100 files add at least one second.
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    count++;
                }
            }

            return null;
        }
    }

    /**
     * Deletes the files of items flagged isFavorite and then refreshes the list through
     * onRecordingsLoaded.
     */
    private static class RemoveDeletedTask extends AsyncTask<String, CallRecord, String> {
        public final WeakReference<RecordingListFragment> activityRef;
        // A copy taken on the UI thread: mList itself is changed only there, where the loads change it.
        public final List<CallRecord> holder = new ArrayList<>();

        public RemoveDeletedTask(RecordingListFragment context) {
            activityRef = new WeakReference<>(context);
            // The copy is taken in the constructor, which runs on the UI thread.
            holder.addAll(context.mList);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            RecordingListFragment activity = activityRef.get();
            // Items flagged isFavorite, whose files were deleted, are dropped from mList; the
            // others keep their order.
            for (CallRecord item : holder) {
                if (item.isFavorite) {
                    activity.mList.remove(item);
                }
            }
            holder.clear();
            // "delete" is passed on as the result, and this call reapplies the sort, which reloads
            // the adapter.
            activity.onRecordingsLoaded(result);
        }

        @Override
        public String doInBackground(String... input) {
            for (CallRecord item : holder) {
                if (item.isFavorite) {
                    // Runs on a worker thread against the copy, never against mList.
                    item.file.delete();
                }
            }
            return "delete";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showLoading();
        }
    }

    /**
     * Action mode callback for multi-select: inflates the menu, wires the select-all check box and
     * routes share, download and delete.
     */
    static class SelectionCallback implements ActionMode.Callback {
        /**
         * True while the fragment changes the check box itself, so the check listener can skip
         * that change.
         */
        public boolean ignoreCheckChange = false;
        /**
         * Action view of the select_all item; set in onCreateActionMode.
         */
        public CheckBox selectAllBox;
        public RecordingListFragment fragment;
        public final int menuResId;

        public SelectionCallback(RecordingListFragment fragment, int menuId) {
            this.fragment = fragment;
            this.ignoreCheckChange = false;
            menuResId = menuId;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_share) {
                // Sharing goes through a dialog that chooses between Drive and other apps.
                fragment.showShareDialog();
            } else if (item.getItemId() == R.id.select_all) {
                // handled by the check box listener
            } else if (item.getItemId() == R.id.download_item) {
                ((DriveFileListFragment) fragment).checkExistingFiles();
            } else {
                // Any other item, such as delete, asks for confirmation before deleting.
                fragment.confirmDelete();
            }

            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(menuResId, menu);
            // The menu given by menuResId must have a select_all item whose action view is a
            // CheckBox.
            selectAllBox = (CheckBox) menu.findItem(R.id.select_all).getActionView();
            selectAllBox.setOnCheckedChangeListener(new CheckChangeListener(this));
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the action mode by any route leaves selection mode through exitSelectionMode.
            fragment.exitSelectionMode();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Only the Drive list subclass hides share and shows download, which is why
            // download_item can cast the fragment.
            if (fragment instanceof DriveFileListFragment) {
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.download_item).setVisible(true);
            }
            return false;
        }
    }
}
