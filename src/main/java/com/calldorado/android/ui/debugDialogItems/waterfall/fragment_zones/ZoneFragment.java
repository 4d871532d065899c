/*
 * Shows and edits the ordered list of ad profiles for one ad zone in a waterfall debug screen. The
 * host hands in the zone with setAdZone and a listener before the view is built, because initViews
 * passes the zone's profile list to the adapter and the add button reads the zone's name. Picking
 * a provider from the dialog appends it to that same list, then pushes the list to the adapter,
 * back into the zone and to the listener. Rows can be reordered by dragging through an
 * ItemTouchHelper tied to the adapter. clearAdapter empties the rows and disables the add button
 * until enableFab is called.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.support.v4.content.ContextCompat;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.android.ui.debugDialogItems.waterfall.ItemActionListener;
import com.calldorado.android.ui.debugDialogItems.waterfall.RecyclerListAdapter;
import com.calldorado.android.ui.debugDialogItems.waterfall.TouchHelperCallback;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;

public class ZoneFragment extends BaseZoneFragment
{
    private static final String TAG = ZoneFragment.class.getSimpleName();
    public static String getLogTag()
    {
        return TAG;
    }

    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    private RecyclerListAdapter recyclerAdapter;
    /**
     * This is the list object the zone returns from getAdProfileList, and after each add the
     * adapter, the zone and the listener all get this one reference.
     */
    private AdProfileList adProfileListForZone;
    private AdZone adZone;
    private WaterfallActivity.AdProfileListener adProfileListener;
    private FloatingActionButton fab;

    /**
     * The arguments bundle is empty, so the zone and the listener must be set through the setters
     * after creation.
     */
    public static ZoneFragment newInstance()
    {
        Bundle args = new Bundle();
        ZoneFragment fragment = new ZoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.cdo_fragment_zone;
    }

    @Override
    public View initViews(final View v)
    {
        recyclerView = v.findViewById(R.id.content_waterfall_rc_view);
        fab = v.findViewById(R.id.fab);

        fab.setEnabled(true);

        // Both state entries map to the same orange tint.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.cdo_orange),
                ContextCompat.getColor(getContext(), R.color.cdo_orange)
        };

        ColorStateList myList = new ColorStateList(states, colors);
        fab.setBackgroundTintList(myList);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                String[] items = null;
                // Zone names that contain "interstitial" in any letter case, such as
                // "Interstitial_Main", get the interstitial provider list, and every other zone
                // gets the default list.
                if (adZone.getZoneName().toLowerCase().contains("interstitial"))
                {
                    items = getResources().getStringArray(R.array.interstitial_items);
                }
                else
                {
                    items = getResources().getStringArray(R.array.default_items);
                }

                final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                final View liView = getLayoutInflater().inflate(R.layout.cdo_list, null);
                alertDialog.setView(liView);
                alertDialog.setTitle("Add provider");
                ListView lv = liView.findViewById(R.id.listView1);

                // Instanciating an array adapter to store each items
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_list_item_1, items);
                lv.setAdapter(adapter);
                // The array is copied into a final local so the inner click listener can index it
                // by the clicked position.
                final String[] finalItems = items;
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id)
                    {
                        // With no adapter nothing is added, but the dismiss and the snackbar below
                        // run either way.
                        if (recyclerAdapter != null)
                        {
                            if (adZone.getZoneName().toLowerCase().contains("interstitial"))
                            {
                                AdProfileModel profile = new AdProfileModel(finalItems[position]);
                                // Profiles added to interstitial zones are tagged with the
                                // interstitial ad size, while other zones keep the model's default
                                // size.
                                profile.setAdSize("INTERSTITIAL");
                                adProfileListForZone.add(profile);
                            }
                            else
                            {
                                adProfileListForZone.add(new AdProfileModel(finalItems[position]));
                            }

                            // The adapter is updated first so the rows on screen change, then the
                            // zone, then the listener so the host receives the new list.
                            recyclerAdapter.setProfileList(adProfileListForZone);
                            adZone.setAdProfileList(adProfileListForZone);
                            if (adProfileListener != null)
                            {
                                adProfileListener.onProfileListChanged(
                                        adProfileListForZone);
                            }

                            CalldoradoLogger.debug(getLogTag(), "" + adZone.toString());
                        }

                        alertDialog.dismiss();
                        // Here v is the add button passed to onClick, so the snackbar is made from
                        // that view.
                        Snackbar.make(v,
                                finalItems[position] + " added",
                                Snackbar.LENGTH_SHORT
                        ).show();
                    }
                });
                alertDialog.show();
            }
        });
        // The adapter gets adProfileListForZone, which holds the zone's list only if setAdZone ran
        // before the view was created.
        recyclerAdapter = new RecyclerListAdapter(getContext(),
                adProfileListForZone,
                new ItemActionListener()
                {
                    @Override
                    public void onStartDrag(RecyclerView.ViewHolder holder)
                    {
                        // touchHelper is assigned a few lines below, and this only runs on a drag,
                        // which comes after that assignment.
                        touchHelper.startDrag(holder);
                    }
                },
                0
        );

        // A fixed size tells the RecyclerView that item changes do not change its own size, so it
        // can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(recyclerAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // The callback is given the adapter so that drag moves can reorder the adapter's rows.
        ItemTouchHelper.Callback callback =
                new TouchHelperCallback(recyclerAdapter);

        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        return v;
    }

    /**
     * Re-enables the add button after clearAdapter, and does nothing before the view exists.
     */
    public void enableFab()
    {
        if (fab != null)
        {
            fab.setEnabled(true);
        }
    }

    @Override
    public String toString()
    {
        return "ZoneFragment{" +
                "recyclerView=" + recyclerView +
                ", touchHelper=" + touchHelper +
                ", recyclerAdapter=" + recyclerAdapter +
                ", adProfileListForZone=" + adProfileListForZone +
                ", adZone=" + adZone +
                ", adProfileListener=" + adProfileListener +
                '}';
    }

    /**
     * Empties the adapter's rows and disables the add button, and with no adapter yet it only
     * logs.
     */
    public void clearAdapter()
    {
        if (recyclerAdapter != null)
        {
            recyclerAdapter.clearAll();
            recyclerAdapter.notifyDataSetChanged();
            fab.setEnabled(false);
        }
        else
        {
            CalldoradoLogger.debug(TAG, "Can't clear adapter since its null");
        }

    }

    /**
     * This must run before the view is created for the adapter to get this zone's list, and a null
     * zone throws here.
     */
    public void setAdZone(AdZone adZone)
    {
        this.adZone = adZone;
        adProfileListForZone = adZone.getAdProfileList();
    }

    public void setAdProfileListener(
            WaterfallActivity.AdProfileListener adProfileListener)
    {
        this.adProfileListener = adProfileListener;
    }

}
