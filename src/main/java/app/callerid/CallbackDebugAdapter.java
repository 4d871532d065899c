package app.callerid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.android.R;

/**
 * RecyclerView adapter for displaying callback debugging logs.
 *
 * Displays a list of callback types, network information, additional info and
 * timestamps.
 */
public final class CallbackDebugAdapter extends RecyclerView.Adapter {
    /**
     * Adapter view holder for callback debugging entries.
     *
     * Contains TextViews for callback type, network info, additional data, and
     * timestamp information.
     */
    public final class NetworkViewHolder extends RecyclerView.ViewHolder {
        public TextView callbackText;
        public TextView networkInfoText;
        public TextView additionalText;
        public TextView timestampText;

        public NetworkViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the id is missing from the inflated layout.
            callbackText = itemView.findViewById(R.id.item_debug_network_callback_tv);
            networkInfoText = itemView.findViewById(R.id.item_debug_network_info_tv);
            additionalText = itemView.findViewById(R.id.item_debug_network_additional_tv);
            timestampText = itemView.findViewById(R.id.item_debug_network_timestamp_tv);
        }
    }

    public Context context;
    public NetworkModelList items;

    /**
     * Creates a new callback debug adapter.
     *
     * @param context Context for inflating item views
     * @param items Callback list to display
     */
    public CallbackDebugAdapter(Context context, NetworkModelList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Updates the callback list and refreshes the display.
     *
     * @param items New callback list
     */
    public void setItems(NetworkModelList items) {
        this.items = items;
        // Calling notifyDataSetChanged redraws every row, because a replaced list gives no finer
        // change events.
        notifyDataSetChanged();
    }

    /**
     * Gets the current callback list.
     *
     * @return Current callback list
     */
    public NetworkModelList getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs against null items.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row the right layout params.
        final View view = LayoutInflater.from(context).inflate(R.layout.cdo_item_debug_network, viewGroup, false);
        return new NetworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates a NetworkViewHolder.
        NetworkViewHolder nvh = (NetworkViewHolder) holder;

        nvh.callbackText.setText("Callback: " + items.get(position).getCallbackType());

        // Visibility is set in both branches because holders are recycled. A row with no network
        // info must hide the view an earlier row showed.
        if (items.get(position).getNetworkInfo() != null) {
            if (nvh.networkInfoText != null) {
                nvh.networkInfoText.setVisibility(View.VISIBLE);
            }

            nvh.networkInfoText.setText("Network info: " + items.get(position).getNetworkInfo());
        } else if (nvh.networkInfoText != null) {
            nvh.networkInfoText.setVisibility(View.GONE);
        }

        if (items.get(position).getAdditionalInfo() != null) {
            if (nvh.additionalText != null) {
                nvh.additionalText.setVisibility(View.VISIBLE);
            }

            nvh.additionalText.setText("Additional info: " + items.get(position).getAdditionalInfo());
        } else if (nvh.additionalText != null) {
            nvh.additionalText.setVisibility(View.GONE);
        }

        nvh.timestampText.setText("Time: " + items.get(position).formatTimestamp());
    }
}
