/*
 * Home screen with a row of navigation buttons above an auto-scrolling pager of recording and ad
 * pages. onCreate casts the host activity to RecordActionListener. onViewCreated finds the views
 * in onViewReady and then wires them in onRelease, which sizes the pager from DashboardManager and
 * AdSettings and gives it a DashboardPagerAdapter. Button clicks go to the host listener or open
 * the block-list screen, and each click ends by showing the exit ad.
 */
package app.recordings.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import app.ads.model.AdSettings;
import app.callbacks.RecordActionListener;
import app.dashboard.DashboardManager;
import app.recorder.util.CallRecordUtils;

import me.relex.circleindicator.CircleIndicator;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    public AutoScrollViewPager mViewPager;
    public Button mRecordingsButton, mCallerIdButton, mSettingsButton, mFaqButton, mCallBlockerButton;
    public CircleIndicator mIndicator;
    public RecordActionListener mNavigator;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /**
     * Returns null until onViewReady has bound the pager.
     */
    public static AutoScrollViewPager getViewPager(DashboardFragment fragment) {
        return fragment.mViewPager;
    }

    /**
     * Number of pager pages, set in onRelease; a value of 1 hides the indicator.
     */
    public int mCount;

    @Override
    public void onViewReady(View view) {

        mRecordingsButton = view.findViewById(R.id.btn_recordings);
        mCallerIdButton = view.findViewById(R.id.btn_caller_id);
        mSettingsButton = view.findViewById(R.id.btn_settings);
        mFaqButton = view.findViewById(R.id.btn_faq);
        mCallBlockerButton = view.findViewById(R.id.btn_callblocker);

        mViewPager = view.findViewById(R.id.view_pager);
        mIndicator = view.findViewById(R.id.indicator);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_callblocker:
                // On Pie or newer, onRelease relabels this button as the language button, so here
                // it calls the host instead of opening the block list.
                if (CallRecordUtils.isPieOrNewer()) {
                    mNavigator.onPlayCompleted();
                }
                else {
                    Intent intent = new Intent(getActivity(), BlockListView.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_caller_id:
                mNavigator.onShareRequested();
                break;
            case R.id.btn_faq:
                mNavigator.onPlayPaused();
                break;
            case R.id.btn_recordings:
                mNavigator.onRenameRequested();
                break;
            case R.id.btn_settings:
                mNavigator.onDeleteRequested();
                break;
        }
        // Runs after every click, including ids that no case matches.
        showExitAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement RecordActionListener, or this cast throws
        // ClassCastException.
        mNavigator = ((RecordActionListener) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dash_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewReady(view);
        onRelease();
    }

    @Override
    public void onRelease() {
        mViewPager.setSlideBorderMode(1);
        // Scroll animations run at twice their normal duration.
        mViewPager.setScrollDurationFactor(2);

        // A TimeoutTask for this fragment is posted to the main thread to run after 5000 ms, the
        // same length as the pager's auto-scroll interval below.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TimeoutTask(this), 5000);

        mViewPager.setInterval(5000);

        // Static mode or enabled ads give a single page. Otherwise it is one page plus the
        // featured campaigns, which count only when isOffline() is true and the list is non-null.
        // Example: not static, ads off, offline, 3 campaigns gives mCount 4.
        if (DashboardManager.getInstance().isStaticMode() || AdSettings.isAdEnabled(getActivity())) {
            mCount = 1;
        } else {
            mCount = 1 + ((isOffline() && DashboardManager.getInstance().getFeaturedCampaigns() != null) ? DashboardManager.getInstance().getFeaturedCampaigns().size() : 0);

        }

        mViewPager.setAdapter(new DashboardPagerAdapter(getActivity(), getChildFragmentManager(), mCount));
        // Keeps up to mCount pages on each side of the current one, so every page stays created
        // while auto-scrolling.
        mViewPager.setOffscreenPageLimit(mCount);

        mIndicator.setViewPager(mViewPager);
        // With one page a dot indicator has nothing to show.
        if (mCount == 1)
            mIndicator.setVisibility(View.GONE);

        mRecordingsButton.setOnClickListener(this);
        mCallerIdButton.setOnClickListener(this);
        mSettingsButton.setOnClickListener(this);
        mFaqButton.setOnClickListener(this);
        mCallBlockerButton.setOnClickListener(this);
        if (CallRecordUtils.isPieOrNewer()) {
            mCallBlockerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_lang, 0, 0);
            mCallBlockerButton.setText(getString(R.string.language));
        }
    }

    /**
     * Chooses the fragment for each pager page from the ad settings, static mode and the
     * recordings index.
     */
    private static class DashboardPagerAdapter extends FragmentStatePagerAdapter {

        public final int COUNT;
        public Context context;
        public final int adPageIndex;

        public DashboardPagerAdapter(Context context, FragmentManager fm, int count) {
            super(fm);
            this.COUNT = count;
            // The recordings page sits at index 1 only when the flag equals "1" and there is more
            // than one page; otherwise it is at 0. Example: flag "1", count 4 gives 1; count 1
            // gives 0. The flag must be non-null for equals to be called.
            this.adPageIndex =AdSettings.adPageIndexEnabled.equals("1")&& count>1?1:0;
            this.context = context;
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // With ads disabled, static mode makes every page an AdPageFragment. Otherwise only
            // the page at adPageIndex is a RecordingsFragment and the rest are ad pages given
            // their position. With ads enabled, every page is a recordings list.
            if (!AdSettings.isAdEnabled(context)) {
                if (DashboardManager.getInstance().isStaticMode()) {
                    return AdPageFragment.newInstance(position);
                } else {
                    return adPageIndex == position
                            ? RecordingsFragment.newInstance(position) : AdPageFragment.newInstance(position);
                }
            } else {
                return RecordingsFragment.newInstance(position);
            }

        }
    }
}
