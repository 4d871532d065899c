/*
 * Drives a RecyclerView dashboard of call recordings, where each record's getType() chooses the
 * row. Type 1 becomes a plain LinearLayout filled with the activity's native ad; any other type
 * becomes a fixed-height recording tile. The first tile created sizes every tile to a third of the
 * parent's measured height minus spacing. Binding clears the tile, then fills it directly for
 * records already marked isSelected, or hands it to RecordingInfoLoader, which can call back
 * onRecordSelected. Tapping a tile opens CallPlayerActivity for that record and then asks the
 * activity to show its exit ad.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallPlayerActivity;

import app.ui2.BaseActivity2;
import app.recorder.util.RecordingInfoLoader;
import app.recorder.util.InfoLoadTask;
import app.model.CallRecord;
import app.callbacks.PlayerRefListener;
import compat.resources.DrawableResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the records; both the constructor and setItems copy rather than
     * keep the caller's list.
     */
    public List<CallRecord> items = new ArrayList<>();
    public LayoutInflater mInflater;
    /**
     * Shared tile height in pixels; -1 until it is first computed in onCreateViewHolder.
     */
    public int itemHeight = -1;

    public DashboardAdapter(List<CallRecord> records) {
        this.items.clear();
        this.items.addAll(records);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isAdsHolder = holder instanceof AdsViewHolder;
        if (isAdsHolder) {
            // The ad row is emptied before the activity's native ad is added, so a rebound row
            // never holds two ads.
            AdsViewHolder adsViewHolder = ((AdsViewHolder) holder);
            ((LinearLayout) adsViewHolder.itemView).removeAllViews();
            ((LinearLayout) adsViewHolder.itemView).addView(((BaseActivity2) adsViewHolder.itemView.getContext()).getAdNativeMiddle());
        } else if (holder instanceof DashboardViewHolder) {
            final DashboardViewHolder dvh = ((DashboardViewHolder) holder);
            dvh.setItemHeight(itemHeight);
            CallRecord record = items.get(position);
            // Clears the text and restores the timer image, so a recycled tile shows nothing from
            // its last record while new info loads.
            dvh.reset();
            if (record.isSelected) {
                dvh.onRecordSelected(record);
            } else {
                RecordingInfoLoader.getInstance(DashboardViewHolder.getItemView(dvh).getContext()).startLoad(dvh, record);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 makes an ad row; every other type, not just 0, makes a recording tile.
        if (viewType == 1) {
            return new AdsViewHolder(new LinearLayout(parent.getContext()));
        }

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        View v = mInflater.inflate(R.layout.view_dash_board_list_item, parent, false);

        // Computed once from the parent. Example: a parent 900 px tall with 12 px spacing gives
        // 900 / 3 - 24 = 276 px. If the parent is not yet measured, the result is 0 or below, so
        // the check runs again for the next tile.
        if (itemHeight <= 0) {
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.dashboard_item_spacing);
            itemHeight = (parent.getMeasuredHeight() / 3) - (padding * 2);
        }

        return new DashboardViewHolder(this, v);
    }

    public void setItems(List<CallRecord> records) {
        items.clear();
        items.addAll(records);

        notifyDataSetChanged();
    }

    static class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PlayerRefListener {
        public final DashboardAdapter adapter;
        public ImageView contactImage;
        public TextView contactInfo;
        public TextView dateText;
        public View view;
        public WeakReference<InfoLoadTask> callbackRef;

        public DashboardViewHolder(DashboardAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            view = v;
            contactImage = itemView.findViewById(R.id.iv_contact);
            contactInfo = itemView.findViewById(R.id.tv_contact_info);
            dateText = itemView.findViewById(R.id.tv_date);
            view.setOnClickListener(this);
        }

        /**
         * Static accessor that onBindViewHolder uses to reach the tile's root view and its
         * context.
         */
        public static View getItemView(DashboardViewHolder holder) {
            return holder.view;
        }

        @Override
        public WeakReference<InfoLoadTask> getPlayerRef() {
            return callbackRef;
        }

        @Override
        public void onRecordSelected(CallRecord file) {

            // Shows the contact name, or the number when no name is known.
            String name = TextUtils.isEmpty(file.contactName) ? "".concat(file.number) : "".concat(file.contactName);
            contactInfo.setText(name);

            // Example: values A and B give "A  |  B".
            String date = ""
                    .concat(file.recordingId)
                    .concat("  |  ")
                    .concat(file.displayTitle);

            dateText.setText(date);
            // The right-hand icon marks the call as received or made.
            dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableResolver.getDrawable(dateText.getContext(),file.isIncoming ? R.drawable.ic_call_received : R.drawable.ic_call_made), null);

            // Background and bitmap are cleared first. A thumbnail then fills the image; without
            // one, the record's drawable becomes the background, and the timer image shows only
            // when there is no contact name.
            setIconBackground(null);
            contactImage.setImageBitmap(null);
            if (file.thumbnail != null) {
                contactImage.setImageBitmap(file.thumbnail);
            } else {
                setIconBackground(file.drawable);
                if (TextUtils.isEmpty(file.contactName)) {
                    contactImage.setImageResource(R.drawable.ic_image_timer_auto);
                }
            }
        }

        public void setItemHeight(int height) {
            view.getLayoutParams().height = height;
            // The image is three quarters of the tile height in both directions. Example: a 276 px
            // tile gets a 207 px square image.
            int imageSize = (height * 3 / 4);
            contactImage.getLayoutParams().height = imageSize;
            contactImage.getLayoutParams().width = imageSize;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects moves since binding. It is passed
            // to CallPlayerActivity as "pos", with the record as "call_data".
            int pos = getAdapterPosition();
            CallRecord data = DashboardAdapter.getItemAt(adapter, pos);
            Intent intent = new Intent(view.getContext(), CallPlayerActivity.class);
            intent.putExtra("call_data", data);
            intent.putExtra("pos", pos);
            view.getContext().startActivity(intent);
            ((BaseActivity2) view.getContext()).showExitAd();
        }

        @Override
        public void setPlayerRef(WeakReference<InfoLoadTask> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @SuppressWarnings("deprecation")
        public final void setIconBackground(Drawable drawable) {
            // setBackground exists from API 16; older versions need the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                contactImage.setBackground(drawable);
            } else {
                contactImage.setBackgroundDrawable(drawable);
            }
        }

        public void reset() {
            contactImage.setImageResource(R.drawable.ic_image_timer_auto);
            contactInfo.setText("");
            dateText.setText("");
        }
    }

    private static class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final CallRecord getItem(int position) {
        return items.get(position);
    }

    /**
     * Static accessor used by the tile's click handler.
     */
    public static CallRecord getItemAt(DashboardAdapter adapter, int pos) {
        return adapter.getItem(pos);
    }
}
