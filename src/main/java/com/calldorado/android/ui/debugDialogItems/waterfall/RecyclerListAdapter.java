/*
 * Binds a list of ad profiles to a RecyclerView on a debug screen. Each row can be dragged,
 * deleted, and have its fill, test-ad-unit and test-network flags toggled through checkboxes that
 * write straight back into the shared AdProfileList. TouchHelperCallback drives moveItem and
 * removeItem through the ItemTouchAdapter interface, while a touch on the row handle asks the
 * ItemActionListener to start a drag. The viewType given at construction applies to every row: 0
 * inflates the plain row layout, and any other value inflates the second layout and shows each
 * profile's request status. setProfileList swaps in a new list and redraws everything.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;

import android.support.v4.view.MotionEventCompat;

import java.util.Collections;

public class RecyclerListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    public static final String TAG = "RecyclerListAdapter";
    public Context context;

    /**
     * Held by reference and changed in place by the remove, swap and checkbox handlers, so the
     * caller's list sees every edit; getItemCount treats null as an empty list.
     */
    public AdProfileList profileList;
    public final ItemActionListener actionListener;
    /**
     * Fixed for the adapter's lifetime: 0 selects the plain layout with up/down dragging, and any
     * other value makes every row type 1, with the status layout and start/end dragging.
     */
    public int viewType;

    public RecyclerListAdapter(Context context, AdProfileList profileList,
                               ItemActionListener actionListener, int viewType) {
        this.context = context;
        this.profileList = profileList;
        this.actionListener = actionListener;
        this.viewType = viewType;
    }

    @Override
    public final void removeItem(int position) {
        // Removes from the backing list before notifying, so the count the RecyclerView reads
        // already matches when it animates the removal; TouchHelperCallback.onSwiped calls this
        // with the holder's adapter position.
        profileList.remove(position);
        notifyItemRemoved(position);
    }

    public final void clearAll() {
        // Removes index 0 once per original item, because each removal shifts the rest down; for
        // example, a 3-item list is emptied by three remove(0) calls and then covered by one range
        // notification. An empty list skips both the log and the notification.
        int size = profileList.size();
        if (size > 0) {
            CalldoradoLogger.m(TAG, "Clearing size is " + String.valueOf(size));
            for (int i = 0; i < size; i++) {
                profileList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return profileList == null ? 0 : profileList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row gets the same type: 0 when viewType is 0 and 1 otherwise.
        // onCreateViewHolder and TouchHelperCallback both key on this value.
        if (viewType == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The item is read for the bound position, but the listeners below look it up again
        // through getAdapterPosition when the event fires, so they follow the row after moves and
        // deletions.
        AdProfileModel item = profileList.get(position);
        itemHolder.title.setText(item.getSdkProvider());
        itemHolder.handleView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press on the handle starts a drag; returning false leaves the
                // event for other handlers.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    actionListener.onStartDrag(itemHolder);
                }
                return false;
            }
        });

        itemHolder.deleteButton.setOnClickListener((v) -> onDeleteClicked(itemHolder, v));

        // Because the listener is installed before setChecked, a state change on a recycled row
        // fires it, but it only writes back the value just read from the item.
        itemHolder.getNfCheckBox().setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (profileList != null) {
                    profileList.get(itemHolder.getAdapterPosition()).setFill(b);
                }
            }
        });

        itemHolder.getNfCheckBox().setChecked(item.isFill());

        itemHolder.getTestAdCheckBox().setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (profileList != null) {
                    profileList.get(itemHolder.getAdapterPosition()).setUseTestAdunit(b);
                }
            }
        });

        itemHolder.getTestAdCheckBox().setChecked(item.isUseTestAdunit());

        itemHolder.getNfCheckBox().setChecked(item.isFill());

        if (viewType == 1) {
            // Status rows choose a colour by substring. Text containing SUCCESS is green, and text
            // containing NOT or nofill gets the progress_bar_interstitial colour. Anything else is
            // replaced by an error prompt, and tapping it shows the full status in a dialog.
            String statusmsg = profileList.get(itemHolder.getAdapterPosition()).getRequestStatus();
            itemHolder.statusText.setText(statusmsg);
            if (statusmsg.contains("SUCCESS")) {
                itemHolder.statusText.setTextColor(Color.GREEN);
            } else if (statusmsg.contains("NOT") || statusmsg.contains("nofill")) {
                itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.progress_bar_interstitial));
            } else {
                itemHolder.statusText.setText("ERROR\nTap for details");

                itemHolder.statusText.setTextColor(Color.RED);
                itemHolder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog reads the status again at tap time through
                        // getAdapterPosition, so it shows the text for the row at its current
                        // position.
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage(profileList.get(itemHolder.getAdapterPosition())
                                .getRequestStatus());

                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                });
            }
        }

        itemHolder.getTestAdCheckBox().setChecked(item.isUseTestAdunit());

        itemHolder.getNetworkCheckBox().setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (profileList != null) {
                    profileList.get(itemHolder.getAdapterPosition()).setTestNetwork(b);
                }
            }
        });

        itemHolder.getNetworkCheckBox().setChecked(item.isTestNetwork());

    }

    /**
     * Both layouts yield the same ItemViewHolder type and differ only in the inflated resource;
     * each is inflated without attaching to the parent, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cdo_item_waterfall,parent, false);
            holder = new ItemViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cdo_item_waterfall2,parent, false);
            holder = new ItemViewHolder(layout);
        }

        return holder;
    }

    @Override
    public final void moveItem(int fromPosition, int toPosition) {
        // A swap equals a move when the two positions are adjacent; for example, dragging row 0
        // down two places step by step swaps (0,1) and then (1,2).
        Collections.swap(profileList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
    private void onDeleteClicked(ItemViewHolder itemHolder, View v) {
        // Resolves the position at click time because the bound position may be stale after moves;
        // NO_POSITION means the row is being removed or is not laid out, so the click is ignored.
        int position = itemHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        profileList.remove(position);
        notifyItemRemoved(position);
    }

    public final void setProfileList(AdProfileList profileList) {

        // Replaces the reference without copying; a full data-set notification is used because no
        // per-item changes between the old and new lists are computed.
        this.profileList = profileList;

        notifyDataSetChanged();
    }

    /**
     * Looks up all the row's child views once at creation so binding does no searches; the same
     * ids are used whichever of the two layouts was inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView handleView;
        public TextView deleteButton;
        public final TextView title;
        public CheckBox nfCheckBox;
        public CheckBox testAdCheckBox;
        public CheckBox networkCheckBox;
        public TextView statusText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.text);
            deleteButton = itemView.findViewById(R.id.delete);
            handleView = itemView.findViewById(R.id.handle);
            nfCheckBox = itemView.findViewById(R.id.item_waterfall_nf_cb);
            testAdCheckBox = itemView.findViewById((R.id.item_waterfall_test_ad_cb));
            statusText = itemView.findViewById((R.id.item_waterfall_status));
            networkCheckBox = itemView.findViewById(R.id.item_waterfall_network_cb);
        }

        public final CheckBox getNfCheckBox() {
            return nfCheckBox;
        }

        public final CheckBox getNetworkCheckBox() {
            return networkCheckBox;
        }

        public final CheckBox getTestAdCheckBox() {
            return testAdCheckBox;
        }
    }
}
