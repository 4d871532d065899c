/*
 * Feeds a list view with one row per TimeStampHolder and shows only that holder's timestamp text.
 * Rows are inflated once and then recycled. The first getView for a new row stores a
 * HistoryViewHolder in the view's tag, and later calls read it back instead of searching the
 * layout again. The list is held by reference, so changes to it appear only after
 * notifyDataSetChanged.
 */
package app.blocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.blocklist.ui.TimeStampHolder;

import java.util.List;

public class BlockHistoryAdapter extends BaseAdapter {

    public List<TimeStampHolder> historyItems;
    public LayoutInflater layoutInflater;
    public Context context;

    public BlockHistoryAdapter(Context context, List<TimeStampHolder> historyItems) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.historyItems = historyItems;
        this.context = context;
    }

    public int getCount() {
        return historyItems.size();
    }

    /**
     * Returns the position itself rather than the list element, so callers get an Integer and not
     * a TimeStampHolder.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        System.out.println("BlockListHistoryAdaptor.getView"+convertView);
        // A null convertView means there is no row to recycle, so the layout is inflated with
        // attachToRoot false and the list attaches it itself.
        if (convertView == null) {
            viewHolder = new HistoryViewHolder();
            convertView = layoutInflater.inflate(R.layout.blocker_block_unblock_history_items, parent, false);


            viewHolder
                    .timeView =
                    (TextView) convertView.findViewById(R.id.stamptime);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        String item = (historyItems.get(position)).getTimeStamp();

        viewHolder.timeView.setText(item );

        return convertView;
    }

    static class HistoryViewHolder {
        public TextView timeView;

    }
}
