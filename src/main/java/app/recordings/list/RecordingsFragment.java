/*
 * Dashboard page that lists call recordings in a RecyclerView, with a total count and a dial
 * button. onViewCreated binds the views in onViewReady. onRelease then shows the spinner, sets up
 * the list and registers this fragment with the shared RecordingListManager, starting a load only
 * if the manager holds no records. Results arrive in onRecordsLoaded, which fills or updates the
 * DashboardAdapter and switches between the list and the empty-state view. The registration lasts
 * until onDestroy removes it.
 */
package app.recordings.list;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.adapter.DashboardAdapter;
import app.callbacks.RecordActionListener;
import app.callbacks.RecordsLoadListener;
import app.model.CallRecord;
import app.recorder.util.RecordingListManager;

import java.util.List;

public class RecordingsFragment extends BaseFragment implements RecordsLoadListener, View.OnClickListener {

    public View recentCallView;
    public ProgressBar loadingIndicator;
    public View noDataView;
    public TextView recordingCountView;
    public DashboardAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public RecordActionListener mNavigator;
    public Button dial;

    public static RecordingsFragment newInstance(int pos) {
        return new RecordingsFragment();
    }

    @Override
    public void onViewReady(View view) {
        mRecyclerView = view.findViewById(R.id.dashboard_recycler_view);
        recordingCountView = view.findViewById(R.id.tv_recording_count);
        recentCallView = view.findViewById(R.id.tv_recent_call);
        noDataView = view.findViewById(R.id.rl_no_data);

        loadingIndicator = view.findViewById(R.id.loadingProgress);

        dial = view.findViewById(R.id.dial);

    }

    /**
     * Builds "Total : " followed by an underlined count and label, singular for 1 and plural
     * otherwise: 5 gives "5" with R.string.recordings. Does nothing if the count view is not bound
     * yet.
     */
    public final void showRecordingCount(int count) {
        if (recordingCountView != null) {
            recordingCountView.setVisibility(View.VISIBLE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ssTotal = new SpannableString(getString(R.string.total) + " : ");
            ssb.append(ssTotal);

            SpannableString ssCount = new SpannableString(count + " " + (getString(count == 1 ? R.string.recording : R.string.recordings)));
            ssCount.setSpan(new UnderlineSpan(), 0, ssCount.length(), 0);
            ssb.append(ssCount);

            recordingCountView.setText(ssb, TextView.BufferType.SPANNABLE);

        }
    }

    @Override
    public void onRecordsLoaded(List<CallRecord> callRecords, boolean pause) {
        // The adapter is created on the first callback and reused afterwards, so later loads only
        // replace its items.
        if (mAdapter == null) {
            mAdapter = new DashboardAdapter(callRecords);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setItems(callRecords);
        }

        // A null list counts as zero records and shows the empty-state view.
        int count = callRecords == null ? 0 : callRecords.size();
        if (count == 0) {
            recentCallView.setVisibility(View.GONE);
            recordingCountView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            // Returns to the first item after each non-empty load.
            mRecyclerView.scrollToPosition(0);
            recentCallView.setVisibility(View.VISIBLE);

            recordingCountView.setVisibility(View.VISIBLE);
            showRecordingCount(count);
        }
        // The spinner is hidden in both cases.
        loadingIndicator.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the exit ad, then opens the dialer with no number; a failure to start it is
            // only printed.
            case R.id.dial:
                try {
                    showExitAd();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The underlined count text acts as a link to the host's onRenameRequested.
            case R.id.tv_recording_count:
                mNavigator.onRenameRequested();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement RecordActionListener, or this cast throws.
        mNavigator = ((RecordActionListener) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_dashboard_recording, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RecordingListManager recordingListManager = RecordingListManager.getInstance();
        recordingListManager.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewReady(view);
        onRelease();
    }

    @Override
    public void onRelease() {
        loadingIndicator.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Puts back an adapter kept from an earlier view, because the fragment can outlive its
        // view.
        if (mAdapter != null) mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dashboard_item_spacing)));

        RecordingListManager recordingListManager = RecordingListManager.getInstance();

        recordingListManager.addListener(this);
        // A load starts only when the manager holds no records; otherwise no load is started here.
        if (recordingListManager.getCount() == 0)
            recordingListManager.startLoading(getContext());
        recordingCountView.setOnClickListener(this);
        dial.setOnClickListener(this);
    }

    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Top and bottom both get the spacing, so neighbouring items end up two spacings
            // apart: 8 px gives 16 px between items.
            outRect.top = outRect.bottom = spacing;
        }
    }
}
