/*
 * Debug page listing network log entries in a RecyclerView, with one button that clears the log
 * and one that mails it. On Lollipop and newer the list is loaded through DebugConfigHelper. On
 * older versions the fragment binds to AdLoadingService, registers a callback and feeds the
 * service's models into the adapter. Every list change goes through updateModels. It posts to the
 * UI thread and applies only while the resumed flag, set in onResume and cleared in onPause, is
 * true. serviceBound records whether the connection is live so onDestroy knows whether to unbind.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.callerid.CallbackDebugAdapter;
import app.callerid.ModelsCallback;
import app.callerid.NetworkModelList;

import com.calldorado.android.LogUtil;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;

public class NetworkDebugFragment extends BaseDebugFragment {

    /**
     * Created in createContentView, so it is null until the view exists; scrollToLatest,
     * updateModels and sendNetworkLog each check for that.
     */
    public CallbackDebugAdapter adapter;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected; onDestroy unbinds only
     * when it is true.
     */
    public boolean serviceBound = false;
    public boolean resumed = false;
    public RecyclerView recyclerView;

    public static NetworkDebugFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Network");
        NetworkDebugFragment fragment = new NetworkDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cdo_fragment_debug_network;
    }

    @Override
    public void scrollToLatest() {
        // The scroll target is the current item count, e.g. 12 entries gives position 12. When the
        // view, adapter or list is absent, it logs which one instead of scrolling.
        if (recyclerView != null && adapter != null && adapter.getItems() != null) {
            LogUtil.log(TAG, "smoothScrollToPosition " + adapter.getItems().size());
            recyclerView.smoothScrollToPosition(adapter.getItems().size());
        } else {
            LogUtil.log(TAG, "recyclerView=" + recyclerView + ", networkModelsList=" + (adapter != null ? adapter.getItems() : null));
        }
    }



    @Override
    public View createContentView(View rootView) {
        // rootView is the inflated cdo_fragment_debug_network layout here, because getLayoutResId
        // returns a real id and not noLayout.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_debug_network_rv);
        // Lollipop and above load the list saved with DebugConfigHelper, the store the clear
        // action writes; below that an empty list shows until the bound service delivers models.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            adapter = new CallbackDebugAdapter(getDebugActivity(), DebugConfigHelper.loadNetworkList(getDebugActivity()));
        } else {
            Intent intent = new Intent(getDebugActivity(), AdLoadingService.class);
            getDebugActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            adapter = new CallbackDebugAdapter(getDebugActivity(), new NetworkModelList());
        }
        LinearLayoutManager llm = new LinearLayoutManager(getDebugActivity());
        // Reverse layout draws the list from the bottom of the screen upward.
        llm.setReverseLayout(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        final FloatingActionButton fabClear = (FloatingActionButton) rootView.findViewById(R.id.fab_clear);
        FloatingActionButton fabSend = (FloatingActionButton) rootView.findViewById(R.id.fab_email);

        // Enabled and pressed both map to the same orange, so both buttons keep one tint in either
        // state.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_pressed};

        int[] colors = new int[]{
                ContextCompat.getColor(getDebugActivity(), R.color.cdo_orange),
                ContextCompat.getColor(getDebugActivity(), R.color.cdo_orange)  // pressed
        };

        ColorStateList myList = new ColorStateList(states, colors);

        fabClear.setBackgroundTintList(myList);

        fabClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog reference is final so the item listener below can dismiss it.
                final AlertDialog dialog = new AlertDialog.Builder(getDebugActivity()).create();
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogLayout = layoutInflater.inflate(R.layout.cdo_list, null);
                dialog.setView(dialogLayout);
                dialog.setTitle("Clear all network logs");
                ListView listView = (ListView) dialogLayout.findViewById(R.id.listView1);
                ArrayAdapter arrayAdapter = new ArrayAdapter(getDebugActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.network_items));
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Any row clears the log: the chosen position is never read, and an empty
                        // list is saved and shown in place of the current one.
                        NetworkModelList list = new NetworkModelList();
                        // Saving is skipped when the fragment has no activity, but the on-screen
                        // update, dismissal and snackbar still run.
                        if (getDebugActivity() != null) {
                            DebugConfigHelper.saveNetworkList(getDebugActivity(), list);
                        }
                        updateModels(NetworkDebugFragment.this, list);
                        dialog.dismiss();
                        // view is the clear button from the outer onClick and anchors the
                        // snackbar.
                        Snackbar.make(view, "Cleared logs", Snackbar.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
            }
        });

        fabSend.setBackgroundTintList(myList);
        fabSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNetworkLog(NetworkDebugFragment.this);
            }
        });

        return rootView;
    }

    @Override
    public String getPageName() {
        return "Network";
    }

    @Override
    public void onDestroy() {
        if (serviceBound) {
            getDebugActivity().unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While this flag is false, updateModels applies nothing and does not queue the list for
        // later.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

    }

    /**
     * Bound only from the pre-Lollipop branch of createContentView. On connect it registers a
     * ModelsCallback so later parses refresh the list, then asks the service to load models. It
     * then shows the models the service already holds and scrolls to the newest entry.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            LogUtil.log(TAG, "Bound to AdLoadingService");

            AdLoadingService.AdLoadingBinder binder = (AdLoadingService.AdLoadingBinder) service;
            final AdLoadingService adLoadingService = binder.getService();
            serviceBound = true;
            adLoadingService.setModelsCallback(new ModelsCallback() {
                @Override
                public void onParsed(NetworkModelList networkModelList) {
                    updateModels(NetworkDebugFragment.this, networkModelList);
                }
            });

            adLoadingService.loadNetworkModels();
            // Shows what the service holds now instead of waiting for the callback.
            updateModels(NetworkDebugFragment.this, adLoadingService.getNetworkModels());
            scrollToLatest();

        }

        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            LogUtil.log(TAG, "unbinding from AdLoadingService");
        }
    };

    /**
     * The resumed check runs on the calling thread before anything is posted. The adapter is then
     * checked again on the UI thread, where setItems runs.
     */
    public static void updateModels(final NetworkDebugFragment fragment, final NetworkModelList networkModels) {
        if (fragment.resumed) {
            fragment.getDebugActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getAdapter(fragment) != null) {
                        getAdapter(fragment).setItems(networkModels);
                    }
                }
            });
        }
    }

    public static void sendNetworkLog(NetworkDebugFragment fragment) {
        // Does nothing when there is no adapter or list. Otherwise it builds a send intent with
        // fixed recipients and a subject, plus a body with space for the user's description above
        // the list's formatted text, and opens a chooser.
        if (fragment.adapter != null && fragment.adapter.getItems() != null) {
            String mailto = "mailto:";
            String[] recipients = new String[]{"developer@debug.example"};
            String[] ccs = new String[]{"tester@debug.example"};

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse(mailto));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_CC, ccs);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Network issue");
            String emailMessage = "Describe the network problem or the scenario:\n\n\n " +
                    "--------------------------------\n" +
                    "Network log: \n" +
                    fragment.adapter.getItems().toFormattedString();
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);
            // With no app able to handle the chooser, a short toast is shown and the exception
            // goes no further.
            try {
                fragment.getDebugActivity().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fragment.getDebugActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static final String TAG = NetworkDebugFragment.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    public static CallbackDebugAdapter getAdapter(NetworkDebugFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setServiceBound(NetworkDebugFragment fragment, boolean serviceBound) {
        fragment.serviceBound = serviceBound;
        return serviceBound;
    }
}
