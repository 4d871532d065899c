/*
 * Builds an ad debug screen entirely in code. It shows and edits the ad waterfall (ordered
 * provider profiles) of each ad zone, reports ad loading and buffer state, switches the ad load
 * mode and requests a test ad. createContentView assembles the sections top to bottom, and the
 * zone spinner and horizontal recycler share the fields zoneNames, zoneList and profileList, which
 * handlers reassign before handing profileList to the adapter. Below Lollipop the fragment binds
 * to AdLoadingService and registers as its buffer listener, so onBufferIncoming rebuilds the
 * buffer section. onStart and onStop pair a local broadcast receiver that re-renders the status
 * text through showAdInfo, and zone and provider edits go straight into the ad container taken
 * from the application singleton.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.actionreceiver.chain.InitIntentHandler;
import com.calldorado.android.ad.AdBufferListener;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.AdRequestTask;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ad.AdStatus;
import com.calldorado.android.ad.AdZoneDefaults;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.waterfall.RecyclerListAdapter;
import com.calldorado.android.ui.debugDialogItems.waterfall.SpinnerAdapter;
import com.calldorado.android.ui.debugDialogItems.waterfall.TouchHelperCallback;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;
import com.calldorado.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is both the zone spinner's selection listener, wired in initZoneSpinner, and the
 * loading service's buffer listener, wired in adServiceConnection once the bind succeeds.
 */
public class AdFragment extends BaseDebugFragment implements AdapterView.OnItemSelectedListener, AdBufferListener {
    public static final String TAG = "AdFragment";
    public LinearLayout contentLayout;
    public AdContainer adContainer;
    public RecyclerView waterfallRecycler;
    /**
     * The profile list currently shown in the recycler; every path that reassigns it then passes
     * it to adapter.setProfileList.
     */
    public AdProfileList profileList;
    public RecyclerListAdapter adapter;
    /**
     * Filtered copy of the container's zones, rebuilt by loadZones, holding only names containing
     * "interstitial" or equal to completed_in_phonebook_business_bottom.
     */
    public AdZoneList zoneList;
    /**
     * Names of zoneList in the same order plus a trailing "+ New Zone" entry, so size is
     * zoneList.size() + 1 and the last index always opens the add-zone dialog.
     */
    public ArrayList<String> zoneNames;
    public Spinner zoneSpinner;
    public ItemTouchHelper touchHelper;
    public TextView activeWaterfallsText;
    public TextView bufferSizeText;
    public TextView loadingCmdText;
    public LinearLayout bufferLayout;
    /**
     * Cached in createContentView; the receiver, service binding and view builders all read this
     * field rather than calling getContext again.
     */
    public Context context;
    /**
     * Set only when adServiceConnection connects; refreshBufferInfo does nothing while it is null.
     */
    public AdLoadingService adLoadingService;
    public CalldoradoApplication application;
    public TextView adInfoText;
    public ScrollView scrollView;
    public ClientConfig clientConfig;
    public FrameLayout adLayoutContainer;
    /**
     * Set when a test ad is requested and cleared by the first layout pass after the ad view is
     * added, so the automatic scroll to the bottom happens once per request.
     */
    public boolean requestPending = false;
    /**
     * Holds the bindService result from createContentView; onStop only unbinds when this is true.
     */
    private boolean adServiceBound = false;

    public static AdFragment newInstance() {
        Bundle args = new Bundle();
        // The page name goes into the arguments under PAGE_NAME_KEY and matches the value
        // getPageName returns.
        args.putString("PAGE_NAME_KEY", "Ads");

        AdFragment fragment = new AdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * called when a waterfall debug broadcast arrives. Shows the updated info in the debug screen
     */
    public BroadcastReceiver waterfallUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CalldoradoLogger.debug(TAG, "waterfallUpdateReceiver");
            AdProfileModel adProfileModel =
                    (AdProfileModel) getActivity().getIntent().getSerializableExtra("AD_DEBUG_BROADCAST_EXTRA");
            // The model is read from the hosting activity's intent extra, and showAdInfo then
            // redraws the whole status text and resets the recycler to the default zone.
            showAdInfo(adProfileModel);
        }
    };

    public final void updateWaterfallCounts(int activeWaterfalls, int bufferSize) {
        // Only these two texts change; loadingCmdText is invalidated but keeps the text set in
        // createLoadingCmdView. Callers pass the service's active waterfall count and the priority
        // queue size.
        activeWaterfallsText.setText("Active waterfalls = " + activeWaterfalls);
        bufferSizeText.setText("Buffersize = " + bufferSize);
        activeWaterfallsText.invalidate();
        bufferSizeText.invalidate();
        loadingCmdText.invalidate();
    }

    /**
     * shows dialog containing providers able to be added
     */
    public final void showAddProviderDialog() {
        // The zone is taken from the spinner position; createAddWaterfallButton only opens this
        // dialog when the selected entry is not "+ New Zone".
        final String zoneName = zoneNames.get(zoneSpinner.getSelectedItemPosition());

        final String[] items;
        // A case-insensitive match picks the item array, e.g. "aftercall_exit_interstitial" gets
        // interstitial_items and any other name gets default_items.
        if (zoneName.toLowerCase().contains("interstitial")) {
            items = getResources().getStringArray(R.array.interstitial_items);
        } else {
            items = getResources().getStringArray(R.array.default_items);
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View dialogContent = getLayoutInflater().inflate(R.layout.cdo_list, null);
        dialog.setView(dialogContent);
        dialog.setTitle("Add provider");
        ListView listView = dialogContent.findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no adapter nothing is added, but the dialog is still dismissed below.
                if (adapter != null) {
                    // add AdProfileModel to container here
                    AdProfileModel model = new AdProfileModel(items[position]);
                    if (zoneName.toLowerCase().contains("interstitial")) {
                        model.setAdSize("INTERSTITIAL");
                    }
                    // Appending puts the new provider at the end of that zone's waterfall in the
                    // shared container.
                    adContainer.getAdZoneList().findZone(zoneName).getProfiles().add(model);

                    // zoneList is rebuilt and the profiles are fetched again from the container,
                    // so the adapter shows the container's list; the scroll then targets the new
                    // last item, e.g. position 2 when the zone now has 3 profiles.
                    loadZones();
                    profileList = adContainer.getAdZoneList().findZone(zoneName).getProfiles();
                    adapter.setProfileList(profileList);
                    adapter.notifyDataSetChanged();
                    waterfallRecycler.smoothScrollToPosition(profileList.size() - 1);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param parent   the parent view
     * @param selected the selectedView view
     * @param position the position of the selected item in the spinner
     * @param id
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
        // Any entry whose name contains "New" (the trailing "+ New Zone") is ignored; otherwise
        // the zone is looked up by name in the full container list, not the filtered zoneList.
        if (!zoneNames.get(position).contains("New")) {
            profileList = adContainer.getAdZoneList().findZone(zoneNames.get(position)).getProfiles();
            adapter.setProfileList(profileList);
        }
    }

    /**
     * for a Spinner, might not need to implement this
     *
     * @param parent the parent view
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * (re)sets the view to show current waterfalls
     */
    @Override
    public void onResume() {
        super.onResume();
        // refresh the view
        if (zoneNames != null && zoneNames.size() > 1) {
            // size() > 1 means at least one real zone besides the trailing "+ New Zone" entry, so
            // index 0 is the first real zone.
            profileList = adContainer.getAdZoneList().findZone(zoneNames.get(0)).getProfiles();
        } else {
            profileList = new AdProfileList();
            while (profileList.size() > 0) {
                profileList.remove(0);
            }
        }
        // Relies on the adapter created by initWaterfallRecycler during createContentView.
        adapter.setProfileList(profileList);
    }

    /**
     * start listening for updates to the waterfalls
     */
    @Override
    public void onStart() {
        super.onStart();
        // Listens only for the AD_DEBUG_BROADCAST_ACTION local broadcast, and the matching
        // unregister in onStop keeps registration paired with the visible lifetime.
        LocalBroadcastManager.getInstance(context).registerReceiver(waterfallUpdateReceiver,
                new IntentFilter("AD_DEBUG_BROADCAST_ACTION"));
    }

    /**
     * stop listening for waterfall updates
     */
    @Override
    public void onStop() {
        // Unregistering happens first so no refresh can run while the fragment is stopping.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(waterfallUpdateReceiver);
        if (DebugActivity.debugEnabled) {
            // Unbinding mirrors the pre-Lollipop bind in createContentView and needs both a
            // successful bind and the debug flag; it then clears both so a second onStop does not
            // unbind again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && adServiceBound) {
                context.unbindService(adServiceConnection);
                adServiceBound = false;
                DebugActivity.debugEnabled = false;
            }
        }

        super.onStop();
    }

    @Override
    public void onBufferIncoming() {
        // Called by AdLoadingService after setBufferListener; the buffer section is rebuilt only
        // while the service connection has set the debug flag.
        CalldoradoLogger.debug(TAG, "onBufferIncoming");
        if (DebugActivity.debugEnabled) {
            refreshBufferInfo();
        }
    }

    @Override
    public View createContentView(View mTlContainer) {
        // context, application and adContainer must be set here first because every section
        // builder below reads them.
        context = getContext();
        application = CalldoradoApplication.getInstance(context);
        adContainer = application.getAdContainer();
        // Guarantees a non-null zone list so the later findZone, add and removeZone calls on it
        // have a list to work with.
        if (adContainer.getAdZoneList() == null) {
            adContainer.setAdZoneList(new AdZoneList());
        }
        // clientConfig must be set before createWaterfallControls and createLoadIntervalView,
        // which read counters and the load mode from it.
        clientConfig = application.getClientConfig();
        // create an new Spinner to use for the zones
        zoneSpinner = new Spinner(context);

        // The service is bound only below Lollipop; BIND_AUTO_CREATE creates it if needed, and the
        // bind result is kept for onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent serviceIntent = new Intent(context, AdLoadingService.class);
            adServiceBound = context.bindService(serviceIntent, adServiceConnection, Context.BIND_AUTO_CREATE);
        }

        //create scrollview for whole layout
        scrollView = new ScrollView(context);
        // Height 0 with weight 2 lets a parent LinearLayout size the scroll view; the 20dp top
        // margin is rounded up, e.g. 20 × 2.625 density = 52.5, which gives 53 px.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 2);
        if (context != null)
            scrollParams.topMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(scrollParams);

        // Vertical wrapper holding the content section and then the ad request section.
        final LinearLayout sLayout = new LinearLayout(context);
        sLayout.setOrientation(LinearLayout.VERTICAL);

        // create contentLayout
        contentLayout = new LinearLayout(context);
        // These 8dp side margins take effect only when contentLayout is added to sLayout at the
        // end.
        ViewGroup.MarginLayoutParams globalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        globalParams.setMargins(ViewUtils.dpToPx(8, context), 0, ViewUtils.dpToPx(8, context), 0);
        // The waterfall section must be built before showAdInfo runs below, because it creates the
        // adapter that showAdInfo updates.
        contentLayout.addView(createWaterfallsHeader());
        contentLayout.addView(createWaterfallSection());

        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(tlParams);
        // This section creates adInfoText, which showAdInfo writes into.
        contentLayout.addView(createWaterfallControls());
        contentLayout.addView(createDivider());
        contentLayout.addView(createLoadingCmdView());
        contentLayout.addView(createDivider());
        // The count texts are created here and later overwritten by updateWaterfallCounts.
        initActiveWaterfallsText();
        initBufferSizeText();
        contentLayout.addView(activeWaterfallsText);
        contentLayout.addView(bufferSizeText);
        contentLayout.addView(createDivider());
        contentLayout.addView(createProvidersView());
        contentLayout.addView(createDivider());
        contentLayout.addView(createLoadIntervalView());
        contentLayout.addView(createDivider());
        // Initial render from the activity's extra; a null model only means no profile matches it
        // inside showAdInfo.
        showAdInfo((AdProfileModel) getActivity().getIntent().getSerializableExtra("AD_DEBUG_BROADCAST_EXTRA"));

        sLayout.addView(contentLayout, globalParams);
        sLayout.addView(createAdRequestView());
        sLayout.addView(createDivider());
        // A ScrollView takes a single direct child, so every section goes into sLayout first.
        scrollView.addView(sLayout);
        return scrollView;
    }

    public final View createAdRequestView() {
        LinearLayout l = new LinearLayout(getDebugActivity());
        l.setOrientation(LinearLayout.VERTICAL);

        // holds the progress bar while loading, then the loaded ad
        adLayoutContainer = new FrameLayout(getDebugActivity());
        Button requestBtn = new Button(getDebugActivity());
        requestBtn.setText("Request waterfall ad");
        requestBtn.setTextColor(Color.WHITE);

        // requests a waterfall ad and shows it below the button
        requestBtn.setOnClickListener(l2 -> {
            // The button is disabled and grayed so a second request cannot start while one is in
            // flight, and a progress bar fills the ad container meanwhile.
            requestPending = true;
            requestBtn.setEnabled(false);
            requestBtn.setTextColor(Color.GRAY);
            ProgressBar progressBar = new ProgressBar(getDebugActivity());
            adLayoutContainer.addView(progressBar);
            adLayoutContainer.invalidate();
            // The callback first restores the button and removes the progress bar whatever the
            // result; a null result set then returns and leaves the container empty.
            new AdRequestTask(getDebugActivity(), adResultSet -> {
                requestBtn.setEnabled(true);
                requestBtn.setTextColor(Color.WHITE);
                adLayoutContainer.removeView(progressBar);
                adLayoutContainer.invalidate();
                if (adResultSet == null) {
                    CalldoradoLogger.debug(TAG, "adResultSet is null..returning");
                    return;
                }
                final ViewGroup adView = adResultSet.getAdLoader().getAdView();
                if (adView != null && adLayoutContainer != null) {
                    // An Android view can have only one parent, so the ad view is detached from
                    // any earlier container before being added here.
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }

                    CalldoradoLogger.debug(TAG, "adView=" + adView.toString());
                    CalldoradoLogger.debug(TAG, "adView dim = " + adView.getWidth() + "," + adView.getHeight());

                    // remove progressbar and add the ad
                    adLayoutContainer.removeAllViews();

                    // scroll down when ad is done loading
                    adLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                        if (requestPending) {
                            requestPending = false;
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                    adLayoutContainer.addView(adView);
                } else {
                    CalldoradoLogger.warn(TAG, "adView or adLayoutContainer is null" +
                            "    adView = " +
                            "null? " + (adView == null) +
                            ",        adLayoutContainer = null? " + (adLayoutContainer == null));
                }
            }, AdResultSet.AdLoadReason.CALL);
            // Scrolls right away so the progress bar is visible while the request runs.
            scrollView.fullScroll(View.FOCUS_DOWN);
        });
        l.addView(requestBtn);

        l.addView(adLayoutContainer);
        return l;
    }

    public View createLoadingCmdView() {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        loadingCmdText = new TextView(context);
        // Always shows 0; no other method here sets this text again.
        loadingCmdText.setText("Ad loading service start cmd ID = " + 0);
        loadingCmdText.setTextColor(Color.BLACK);
        l.addView(loadingCmdText);
        return l;
    }

    public void initActiveWaterfallsText() {
        activeWaterfallsText = new TextView(context);
        activeWaterfallsText.setText("Active waterfalls");
        activeWaterfallsText.setTextColor(Color.BLACK);
    }

    public void initBufferSizeText() {
        bufferSizeText = new TextView(context);
        bufferSizeText.setText("Buffersize");
        bufferSizeText.setTextColor(Color.BLACK);
    }

    /**
     * gets relevant trigger info from SharedPreferences and returns a formatted string.
     *
     * @param key the preference key
     * @return a formatted string containing the requested information
     */
    public final String getInvestigationInfo(String key) {
        // Reads a private preferences file. Both string keys return the stored text or an empty
        // string, and the three time keys format stored milliseconds as HH:mm:ss:SSS in the
        // default locale. A missing time reads as 0 and gives "-", and an unknown key returns an
        // empty string.
        SharedPreferences prefs = getDebugActivity().getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
        if ("INVESTIGATION_KEY_TRIGGER_NAME".equals(key)) {
            sb.append(prefs.getString("INVESTIGATION_KEY_TRIGGER_NAME", ""));
        } else
            if ("INVESTIGATION_KEY_TRIGGER_TIME_START".equals(key)) {
            long time = prefs.getLong("INVESTIGATION_KEY_TRIGGER_TIME_START", 0);
            sb.append(time != 0 ? sdf.format(time) : "-");
        } else
            if ("INVESTIGATION_KEY_LATEST_CALL_START".equals(key)) {
            long time = prefs.getLong("INVESTIGATION_KEY_LATEST_CALL_START", 0);
            sb.append(time != 0 ? sdf.format(time) : "-");
        } else
            if ("INVESTIGATION_KEY_LATEST_CALL_END".equals(key)) {
            long time = prefs.getLong("INVESTIGATION_KEY_LATEST_CALL_END", 0);
            sb.append(time != 0 ? sdf.format(time) : "-");
        } else
            if ("INVESTIGATION_KEY_WATERFALL_ERROR".equals(key)) {
            sb.append(prefs.getString("INVESTIGATION_KEY_WATERFALL_ERROR", ""));
        }
        return sb.toString();
    }

    public final View createWaterfallControls() {

        LinearLayout controlLayout = new LinearLayout(getContext());
        controlLayout.setOrientation(LinearLayout.VERTICAL);


        // Stays empty until showAdInfo fills it with the zone, call, trigger and per-profile
        // status lines.
        adInfoText = new TextView(getContext());
        adInfoText.setTextColor(Color.BLACK);
        controlLayout.addView(adInfoText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button setCustomBtn = new Button(getContext());
        setCustomBtn.setText("Set custom waterfall");
        setCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WaterfallActivity.class);
                // Only starts the activity while the fragment still has a context.
                if (getContext() != null)
                    getContext().startActivity(intent);
            }
        });


        Button resetBtn = new Button(getContext());
        resetBtn.setText("Reset waterfall");
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalldoradoApplication cda = CalldoradoApplication.getInstance(getActivity());
                // Marks the ad config as not received and clears the container's bpid before the
                // init broadcast, so the init handling starts from that state.
                cda.getClientConfig().setAdConfigReceived(false);
                CalldoradoLogger.debug(TAG, "Requesting new ad list");
                cda.getAdContainer().setBpid("");

                InitIntentHandler.sendInitBroadcast(context, TAG);
            }
        });
        controlLayout.addView(setCustomBtn);
        controlLayout.addView(resetBtn);


        // The counters are read once when the view is built; none of the refresh paths here
        // rebuilds this text.
        int aftercallAdRequests = clientConfig.getTotalAftercallCounter();
        int controllerRequests = clientConfig.getTotalInterstitialControllerRequestCounter();
        int dfpRequests = clientConfig.getTotalInterstitialDFPRequestCounter();
        int interstitialFail = clientConfig.getTotalInterstitialFailed();
        int interstitialSuccess = clientConfig.getTotalInterstitialSuccess();
        int loadscreensStarted = clientConfig.getTotalLoadscreenStarted();
        int timeouts = clientConfig.getTotalTimeouts();
        int interstitialsShown2 = clientConfig.getTotalInterstitialsShown();

        TextView globalCountersTv = new TextView(context);
        globalCountersTv.setTextColor(Color.BLACK);
        globalCountersTv.setText(
                "\nTotal counters:"
                        + "\nTotalAftercallCounter=" + aftercallAdRequests
                        + "\nTotalInterstitialControllerRequestCounter=" + controllerRequests
                        + "\nTotalInterstitialDFPRequestCounter=" + dfpRequests
                        + "\nTotalInterstitialFailed=" + interstitialFail
                        + "\nTotalInterstitialSuccess=" + interstitialSuccess
                        + "\nTotalLoadscreenStarted=" + loadscreensStarted
                        + "\nTotalTimeouts=" + timeouts
                        + "\nTotalInterstitialsShown=" + interstitialsShown2);
        controlLayout.addView(globalCountersTv);

        return controlLayout;
    }

    public final View createWaterfallsHeader() {
        //create waterfall hint
        TextView waterfallsHeader = new TextView(context);
        waterfallsHeader.setTextColor(Color.BLACK);
        waterfallsHeader.setText("\nWaterfalls:");
        waterfallsHeader.setTypeface(Typeface.DEFAULT_BOLD);
        return waterfallsHeader;
    }

    public final View createWaterfallSection() {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        // setup the spinner
        initZoneSpinner();
        initWaterfallRecycler();
        Button addButton = createAddWaterfallButton();

        LinearLayout recyclerAndAdd = new LinearLayout(context);
        recyclerAndAdd.setOrientation(LinearLayout.HORIZONTAL);

        // Weights 9 and 1 with zero width split the row 90% to the recycler and 10% to the add
        // button.
        recyclerAndAdd.addView(waterfallRecycler, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 9
        ));
        recyclerAndAdd.addView(addButton, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1
        ));
        ViewGroup.MarginLayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.setMargins(0, ViewUtils.dpToPx(8, context), 0, ViewUtils.dpToPx(8, context));
        l.addView(zoneSpinner, spinnerParams);
        // The section has a fixed height of 150dp, converted to pixels.
        l.addView(recyclerAndAdd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(150, context)));

        return l;
    }

    public final Button createAddWaterfallButton() {
        Button addButton = new Button(context);
        addButton.setText("+");
        addButton.setTextColor(Color.GREEN);
        addButton.setBackgroundColor(Color.rgb(195, 197, 201));
        addButton.setTextSize(32f);
        addButton.setOnClickListener(v -> {
            // The spinner items are the zone name strings; the "+ New Zone" entry is skipped so
            // providers are only added to real zones.
            String item = (String) zoneSpinner.getSelectedItem();
            if (!item.contains("New"))
                showAddProviderDialog();
        });
        return addButton;
    }

    public final void showAddZoneDialog() {
        // Candidate zone names, from which any name already in the filtered zoneList is removed,
        // e.g. if "aftercall_enter_interstitial" exists only the other four are offered.
        final List<String> zoneArray = new ArrayList<>();
        zoneArray.add(AdZoneDefaults.getDefaultZoneName());
        zoneArray.add("aftercall_enter_interstitial");
        zoneArray.add("aftercall_exit_interstitial");
        zoneArray.add("settings_enter_interstitial");
        zoneArray.add("settings_exit_interstitial");

        List<String> existingZones = new ArrayList<>();
        for (AdZone zone : zoneList) {
            existingZones.add(zone.getName());
        }
        zoneArray.removeAll(existingZones);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View dialogContent = getLayoutInflater().inflate(R.layout.cdo_list, null);
        dialog.setView(dialogContent);
        dialog.setTitle("Add zone");
        ListView listView = dialogContent.findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, zoneArray));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // add the new zone to the container
                adContainer.getAdZoneList().add(new AdZone(zoneArray.get(position)));

                zoneNames.add(zoneArray.get(position));
                // Rebuilds zoneList and zoneNames from the container, so the new zone shows up if
                // it passes the loadZones filter and "+ New Zone" is last again.
                initZoneSpinner();
                if (zoneNames.size() > 1) {
                    // After the rebuild, size - 2 is the last real zone, e.g. 3 real zones make
                    // zoneNames size 4 and select index 2 in both zoneList and the spinner.
                    profileList = zoneList.get(zoneNames.size() - 2).getProfiles();
                    zoneSpinner.setSelection(zoneNames.size() - 2);
                }
                adapter.setProfileList(profileList);
                dialog.dismiss();
            }
        });
        // On cancel the screen falls back to the first zone of the container's full list and
        // selects spinner index 0.
        dialog.setOnCancelListener(dialog1 -> {
            if (adContainer.getAdZoneList().size() > 0) {
                profileList = adContainer.getAdZoneList().get(0).getProfiles();
                adapter.setProfileList(profileList);
                adapter.notifyDataSetChanged();
                zoneSpinner.setSelection(0);
            }
        });
        dialog.show();
    }

    public final void loadZones() {
        // A new list is created on every call, so callers must read zoneList again after calling
        // this.
        zoneList = new AdZoneList();

        ArrayList<AdZone> currentZones = adContainer.getAdZoneList();
        if (currentZones != null) {
            for (AdZone zone : currentZones) {
                // Only zones whose name contains "interstitial" or equals
                // completed_in_phonebook_business_bottom are kept, which decides which zones the
                // spinner can show.
                if (zone.getName().contains("interstitial") || zone.getName().equals("completed_in_phonebook_business_bottom")) {
                    zoneList.add(zone);
                }
            }
        }
    }

    /**
     * initializes the recycler showing all the available Ad providers
     */
    public void initWaterfallRecycler() {
        // More than one entry means a real zone exists besides "+ New Zone"; otherwise the
        // recycler starts with an empty list.
        if (zoneNames.size() > 1) {
            profileList = adContainer.getAdZoneList().findZone(zoneNames.get(0)).getProfiles();
        } else {
            profileList = new AdProfileList();
        }
        // The drag callback uses touchHelper, which is assigned later in this method; it is only
        // needed once the user starts a drag.
        adapter = new RecyclerListAdapter(context, profileList, viewHolder -> {
            // start dragging this item
            touchHelper.startDrag(viewHolder);
        }, 1);
        waterfallRecycler = new RecyclerView(context);

        // Set Fixed Size to True as the
        // size of the RecyclerView will remain same for the content
        waterfallRecycler.setHasFixedSize(true);

        // Set the LayoutManager for waterfallRecycler
        waterfallRecycler.setAdapter(adapter);
        // A horizontal layout lays the waterfall out left to right in profile order.
        waterfallRecycler.
                setLayoutManager(new

                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Initialize the ItemTouchHelper
        TouchHelperCallback helperCallback = new TouchHelperCallback(adapter);
        touchHelper = new

                ItemTouchHelper(helperCallback);
        touchHelper.attachToRecyclerView(waterfallRecycler);

        waterfallRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
                // Asking the grandparent to stop intercepting passes up the parent chain to the
                // ScrollView, so horizontal drags are not taken over as vertical scrolls;
                // returning false leaves the event to the recycler.
                rv.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });


        waterfallRecycler.setBackgroundColor(Color.rgb(242, 244, 247));
    }

    /**
     * initializes the spinner
     */
    public final void initZoneSpinner() {
        // zoneList is rebuilt first so the names, and the "+ New Zone" entry added last, match the
        // container's current zones.
        loadZones();
        zoneNames = new ArrayList<>();
        for (AdZone zone : zoneList) {
            zoneNames.add(zone.getName());
        }
        zoneNames.add("+ New Zone");

        // The last position opens the add-zone dialog, and any other position calls
        // onZoneSelected, which removes that zone from the container.
        SpinnerAdapter zoneAdapter = new SpinnerAdapter(context, R.layout.cdo_item_waterfall_zone, zoneNames, position -> {
            if (position == zoneNames.size() - 1) {
                showAddZoneDialog();
            } else {
                onZoneSelected(position);
            }
        });

        // Tints the spinner background with the debug_text color.
        zoneSpinner.getBackground().setColorFilter(getResources().getColor(R.color.debug_text), PorterDuff.Mode.SRC_ATOP);
        zoneSpinner.setAdapter(zoneAdapter);
        zoneSpinner.setOnItemSelectedListener(this);
    }

    /**
     * refreshes the information on loading processes
     */
    public final void refreshBufferInfo() {
        // The buffer view needs a connected service; before the bind completes this returns
        // without changes.
        if (adLoadingService == null) {
            return;
        }
        // The previous buffer section is removed so repeated refreshes replace it instead of
        // stacking copies; the new one is appended at the end of contentLayout.
        if (bufferLayout != null) {
            contentLayout.removeView(bufferLayout);
            contentLayout.invalidate();
        }
        bufferLayout = new LinearLayout(context);
        bufferLayout.setOrientation(LinearLayout.VERTICAL);
        // Builds a length line and then one line per queued result set in queue order, each also
        // logged.
        ArrayList<AdResultSet> adResultSets = CalldoradoApplication.getInstance(context).getAdPriorityQueue();

        // add the number of items in the buffer
        TextView bufferLengthTv = new TextView(context);
        bufferLengthTv.setTextColor(Color.BLACK);
        bufferLengthTv.setText("\nAd queue buffer length is = " + adResultSets.size() + "\n");
        CalldoradoLogger.debug(TAG, "Ad queue buffer length is = " + adResultSets.size());
        bufferLayout.addView(bufferLengthTv);

        // add info on each item in the buffer
        for (AdResultSet adResultSet : adResultSets) {
            TextView textView = new TextView(context);
            textView.setText("Ad buffer item = " + adResultSet.describe(getContext()));
            CalldoradoLogger.debug(TAG, "Ad buffer item = " + adResultSet.describe(getContext()));
            textView.setTextColor(Color.BLACK);
            bufferLayout.addView(textView);
        }

        contentLayout.addView(bufferLayout);
        contentLayout.invalidate();
    }

    /**
     * creates a text view listing the ad SDK dependencies, one per line
     *
     * @return a view containing the ad SDK dependencies
     */
    public View createProvidersView() {
        TextView providersTv = new TextView(context);
        providersTv.setTextColor(Color.BLACK);
        // The comma-separated dependency coordinates become one per line by replacing each comma
        // with a newline.
        providersTv.setText("Ad providers: \n" + "com.google.android.gms:play-services-ads:17.1.1,com.facebook.android:audience-network-sdk:5.1.0,com.mopub:mopub-sdk-banner:5.4.1,com.smaato:soma:9.1.3,com.flurry.android:ads:8.2.0,com.mopub:mopub-sdk-native-video:5.4.1"
                .replace(",", "\n"));

        return providersTv;
    }

    public final View createLoadIntervalView() {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);


        LinearLayout l2 = new LinearLayout(context);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout l3 = new LinearLayout(context);
        l3.setOrientation(LinearLayout.HORIZONTAL);

        Button loadAlways = new Button(context);
        loadAlways.setText("Load Always");
        Button loadOnCall = new Button(context);
        loadOnCall.setText("Load on call");

        // Mode 4 is the value the "Load Always" button stores, so that button is disabled as
        // already active; any other stored mode leaves "Load Always" enabled.
        if (clientConfig.getAdLoadMode() == 4) {
            loadOnCall.setEnabled(true);
            loadAlways.setEnabled(false);
        } else {
            loadOnCall.setEnabled(false);
            loadAlways.setEnabled(true);
        }
        TextView description = new TextView(context);
        description.setText("Load intervals: (sec)");
        description.setTextColor(Color.BLACK);

        EditText timeOutInput = new EditText(getContext());
        timeOutInput.setHint("(0=default)");
        timeOutInput.setTextColor(Color.BLACK);

        Button applyButton = new Button(getContext());
        applyButton.setText("Ok");
        // Empty or non-numeric input is ignored. A number is stored as the debug ad timeout and,
        // below Lollipop, pushed to the running service.
        applyButton.setOnClickListener(v -> {
            String time = timeOutInput.getText().toString();
            if (!TextUtils.isEmpty(time)) {
                if (!ViewUtils.isNumeric(time)) {
                    return;
                }
                clientConfig.setDebugAdTimeout(Long.valueOf(time));
                CalldoradoLogger.debug(TAG, "time = " + time);
                // A separate connection binds only to push the timeout and refresh the counts;
                // from Lollipop on, only a toast is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Intent adServiceIntent = new Intent(context, AdLoadingService.class);
                    context.bindService(adServiceIntent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            CalldoradoLogger.debug(TAG, "binding to AdLoadingService to set debug time");

                            CalldoradoLogger.debug(TAG, "clientConfig.getDebugAdTimeout() = " + clientConfig.getDebugAdTimeout());
                            // Setting the debug flag here also lets onBufferIncoming refresh the
                            // buffer view.
                            DebugActivity.debugEnabled = true;

                            AdLoadingService adLoadingService = ((AdLoadingService.AdLoadingBinder) service).getService();
                            adLoadingService.setDebugAdTimeout(clientConfig.getDebugAdTimeout());
                            Toast.makeText(context, "Debug time updated = " + time, Toast.LENGTH_SHORT).show();

                            updateWaterfallCounts(adLoadingService.getActiveWaterfalls(),
                                    CalldoradoApplication.getInstance(context).getAdPriorityQueue().size());

                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            DebugActivity.debugEnabled = false;
                            CalldoradoLogger.debug(TAG, "unbinding from AdLoadingService");
                        }
                    }, Context.BIND_AUTO_CREATE);
                } else {
                    Toast.makeText(getDebugActivity(), "Can't be after lollipop", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // "Load Always" stores mode 4, shows the interval row and swaps which button is enabled;
        // "Load on call" stores mode 3 and hides the row.
        loadAlways.setOnClickListener(v -> {
            clientConfig.setAdLoadMode(4);
            l2.setVisibility(View.VISIBLE);
            loadOnCall.setEnabled(true);
            loadAlways.setEnabled(false);
        });
        loadOnCall.setOnClickListener(v -> {
            clientConfig.setAdLoadMode(3);
            l2.setVisibility(View.GONE);
            loadOnCall.setEnabled(false);
            loadAlways.setEnabled(true);
        });

        // One params instance is shared by the children of each row, giving the three interval
        // views equal thirds and the two mode buttons equal halves.
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l2.addView(description, weightParams);
        l2.addView(timeOutInput, weightParams);
        l2.addView(applyButton, weightParams);
        // The interval row starts hidden unless the stored mode is 4, the same rule the click
        // handlers apply.
        int loadReason = clientConfig.getAdLoadMode();
        if (loadReason != 4) {
            l2.setVisibility(View.GONE);
        }
        l3.addView(loadAlways, weightParams);
        l3.addView(loadOnCall, weightParams);

        l.addView(l3, matchWrapParams);
        l.addView(l2, matchWrapParams);
        return l;
    }

    /**
     * binds to a running AdLoadingService instance to get information needed for the debug screen
     */
    public ServiceConnection adServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CalldoradoLogger.debug(TAG, "binding to AdLoadingService to set debug ad info");

            // The debug flag is set before the buffer refresh so later onBufferIncoming calls will
            // redraw.
            DebugActivity.debugEnabled = true;

            // cast the IBinder to get the AdLoadingService instance
            adLoadingService = ((AdLoadingService.AdLoadingBinder) service).getService();
            refreshBufferInfo();

            updateWaterfallCounts(adLoadingService.getActiveWaterfalls(),
                    CalldoradoApplication.getInstance(context).getAdPriorityQueue().size());
            // Registering last means later buffer changes arrive through onBufferIncoming.
            adLoadingService.setBufferListener(AdFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the flag stops onBufferIncoming from refreshing, but the adLoadingService
            // field keeps its last value.
            DebugActivity.debugEnabled = false;
            CalldoradoLogger.debug(TAG, "unbinding from AdLoadingService");
        }
    };

    public final void onZoneSelected(int position) {
        final String zoneName = zoneNames.get(position);

        // The selected zone is removed from the container by name; zoneList and the spinner are
        // then rebuilt so the removed zone disappears.
        adContainer.getAdZoneList().removeZone(zoneName);
        loadZones();
        initZoneSpinner();

        // The first remaining filtered zone is shown, or an empty list once no filtered zones are
        // left.
        if (zoneList.size() > 0) {
            profileList = zoneList.get(0).getProfiles();
            adapter.setProfileList(profileList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setProfileList(new AdProfileList());
            adapter.notifyDataSetChanged();
        }
    }

    public final void showAdInfo(AdProfileModel adProfileModel) {
        // Nothing is drawn unless the container has a zone list containing the default zone.
        if (adContainer == null || adContainer.getAdZoneList() == null || adContainer.getAdZoneList().findZone(AdZoneDefaults.getDefaultZoneName()) == null) {
            return;
        }
        // The recycler is reset to the default zone's profiles whatever zone the spinner currently
        // shows.
        profileList = adContainer.getAdZoneList().findZone(AdZoneDefaults.getDefaultZoneName()).getProfiles();

        adapter.setProfileList(profileList);

        CalldoradoLogger.debug(TAG, "adProfileModels size = " + profileList.size());

        adInfoText.setText("");
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append("Zone=").append(AdZoneDefaults.getDefaultZoneName()).append("\n");

        // append latest call start and end
        str.append("Latest call start = " + getInvestigationInfo("INVESTIGATION_KEY_LATEST_CALL_START")).append(", end = " + getInvestigationInfo("INVESTIGATION_KEY_LATEST_CALL_END")).append("\n");

        // append latest call trigger name and time
        str.append("Waterfall trigger=" + getInvestigationInfo("INVESTIGATION_KEY_TRIGGER_NAME")).append(" at " + getInvestigationInfo("INVESTIGATION_KEY_TRIGGER_TIME_START")).append("\n");

        // append waterfall error
        if (!TextUtils.isEmpty(getInvestigationInfo("INVESTIGATION_KEY_WATERFALL_ERROR"))) {
            str.append("Waterfall error=" + getInvestigationInfo("INVESTIGATION_KEY_WATERFALL_ERROR")).append("\n");
        }

        boolean newItemAdded = false;
        // Every non-null profile gets a formatted line; a null entry is only logged. A profile
        // whose ad unit id equals the passed model's and whose status is "SUCCESS" sets
        // newItemAdded.
        for (AdProfileModel adProfileModel1 : profileList) {
            if (adProfileModel1 != null && adProfileModel != null && adProfileModel1.getAdUnitId() != null && adProfileModel1.getAdUnitId().equals(adProfileModel.getAdUnitId())) {
                str.append(formatModel(adProfileModel1));
                if (adProfileModel1.getRequestStatus().equals("SUCCESS")) {
                    newItemAdded = true;
                }
            } else {
                if (adProfileModel1 != null) {
                    str.append(formatModel(adProfileModel1));
                } else {
                    CalldoradoLogger.warn(TAG, "adProfileModel==null, not updating");
                }
            }
        }

        // For a matched success, the passed model's ad size is appended unless it is an empty
        // string. A spareCounter of -1 prints "Dynamic_height", 0 skips the size line, and e.g.
        // 320 with height 50 prints "320X50".
        if (newItemAdded) {
            String adTypeText = "\nAd type loaded: " + adProfileModel.getAdSize();
            String adSizeText = "\nAd size loaded: " +
                    (adProfileModel.spareCounter == -1 ? "Dynamic_height" :
                            (adProfileModel.spareCounter + "X" + adProfileModel.height));
            if (!adProfileModel.getAdSize().isEmpty())
                str.append(adTypeText);
            if (adProfileModel.spareCounter != 0)
                str.append(adSizeText);
        }

        // SPANNABLE keeps the bold and color spans that formatModel adds.
        adInfoText.setText(str, TextView.BufferType.SPANNABLE);
        adInfoText.invalidate();
    }

    public final SpannableStringBuilder formatModel(AdProfileModel adProfileModel) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        CalldoradoLogger.info(TAG, adProfileModel.toString());
        // The provider name is shown upper-cased and bold, followed by ": ".
        SpannableString providerString = new SpannableString(adProfileModel.getSdkProvider().toUpperCase());
        providerString.setSpan(new StyleSpan(Typeface.BOLD), 0, adProfileModel.getSdkProvider().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(providerString).append(": ");

        SpannableString statusString = new SpannableString(adProfileModel.getRequestStatus());
        // SUCCESS is green and bold, any status starting with FAILED (e.g. with a reason appended)
        // is red and bold, NOT_REQUESTED is blue, IN_TRANSIT is black and bold, and anything else
        // is plain black.
        if (adProfileModel.getRequestStatus().equals(String.valueOf(AdStatus.SUCCESS))) {
            statusString.setSpan(new ForegroundColorSpan(Color.GREEN), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusString.setSpan(new StyleSpan(Typeface.BOLD), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (adProfileModel.getRequestStatus().startsWith(String.valueOf(AdStatus.FAILED))) {
            statusString.setSpan(new ForegroundColorSpan(Color.RED), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusString.setSpan(new StyleSpan(Typeface.BOLD), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (adProfileModel.getRequestStatus().equals(String.valueOf(AdStatus.NOT_REQUESTED))) {
            statusString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (adProfileModel.getRequestStatus().equals(String.valueOf(AdStatus.IN_TRANSIT))) {
            statusString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusString.setSpan(new StyleSpan(Typeface.BOLD), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            statusString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, adProfileModel.getRequestStatus().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        str.append(statusString);
        // Start, end and duration are added only when they are not "-", e.g. ", s=12:00:01:100
        // e=12:00:01:250 d=150ms."
        if (!"-".equals(adProfileModel.formatRequestStarted()))
            str.append(", s=" + adProfileModel.formatRequestStarted());
        if (!"-".equals(adProfileModel.formatRequestEnded()))
            str.append(" e=" + adProfileModel.formatRequestEnded());
        if (!"-".equals(adProfileModel.getRequestDuration()))
            str.append(" d=" + adProfileModel.getRequestDuration() + "ms.");

        // Network details, a non-zero start kbps and the loadedFrom value are optional suffixes,
        // and each line ends with a newline.
        if (adProfileModel.getNetworkAllDetails() != null) {
            str.append(", n=").append(adProfileModel.getNetworkAllDetails());
        }
        if (adProfileModel.getKbpsOnStart() != 0) {
            str.append(", kbps=").append(String.valueOf(adProfileModel.getKbpsOnStart()));
        }
        if (adProfileModel.getLoadedFrom() != null) {
            str.append(", loadedFrom=").append(String.valueOf(adProfileModel.getLoadedFrom()));
        }
        str.append("\n");
        return str;
    }

    @Override
    public void scrollToLatest() {
    }

    @Override
    public int getLayoutResId() {
        // Returns -1 instead of a layout resource; the whole view is built in code by
        // createContentView.
        return -1;
    }

    @Override
    public String getPageName() {
        return "Ads";
    }
}
