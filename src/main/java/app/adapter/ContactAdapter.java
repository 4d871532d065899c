/*
 * Shows a list of contacts, each with a letter avatar and a checkable row, and keeps a running
 * count of checked rows. setItems installs the caller's list itself, not a copy, and resets the
 * count. setItemSelected and toggleSelection flip one contact's isChecked flag and adjust the
 * count, while selectAll and clearSelection change every flag. Avatars are built once per
 * name-and-number key and reused from iconCache across binds and list changes.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.model.ContactInfo;
import compat.content.ColorResolver;
import lettericon.WaveformDrawable;
import lettericon.color.AvatarColorGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {

    /**
     * Holds the caller's list directly and is null until setItems runs. getCount and getItem
     * tolerate null, but clearSelection, selectAll and toggleSelection do not.
     */
    public ArrayList<ContactInfo> mList;
    public Context context;

    public LayoutInflater inflater = null;
    /**
     * Shared field overwritten on each getView call; it holds only the holder of the row most
     * recently bound.
     */
    public ContactViewHolder holder;
    public AvatarColorGenerator colorGenerator = AvatarColorGenerator.DEFAULT;
    public WaveformDrawable.LetterIconBuilder iconBuilder;
    /**
     * Number of checked rows as tracked by setItemSelected, kept between 0 and the list size.
     */
    public int selectedCount = 0;
    public Map<String, WaveformDrawable> iconCache;

    public ContactAdapter(Context c) {
        context = c;

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        iconBuilder = WaveformDrawable.builder().letterIconBuilder();

        iconCache = new HashMap<>();

        selectedCount = 0;


    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Clears every flag and zeroes the count together. selectAll, by contrast, leaves the count
     * untouched.
     */
    public void clearSelection() {
        selectedCount = 0;
        for (ContactInfo info : mList) {
            info.isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Lets a caller set the count directly, for instance after selectAll, and returns the value it
     * stored.
     */
    public int setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        return selectedCount;
    }

    /**
     * Example: a checked contact becomes unchecked and the count drops by one.
     */
    public void toggleSelection(int pos){
        setItemSelected(pos, !mList.get(pos).isChecked);
    }

    public void selectAll(boolean selected) {
        for (ContactInfo info : mList) {
            info.isChecked = selected;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_contacts_list_item,
                    null);
            holder = new ContactViewHolder();

            holder.cardView = convertView.findViewById(R.id.notices_card);
            holder.rowSelector = convertView.findViewById(R.id.row_selector);
            holder.appName = convertView.findViewById(R.id.appname);
            holder.number = convertView.findViewById(R.id.number);
            holder.appIcon = convertView.findViewById(R.id.appicon);
            holder.defaultIcon = convertView.findViewById(R.id.appIconDefault);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        try {
            ContactInfo info = mList.get(position);
            boolean showName = false;
            // The default icon shows only when there is no name, matching the hidden name field.
            if (TextUtils.isEmpty(info.name)) {
                holder.appName.setVisibility(View.GONE);
            } else {
                holder.appName.setVisibility(View.VISIBLE);
                showName = true;
            }

            holder.appName.setText(info.name + "");
            holder.number.setText(info.number + "");
            if (showName) {
                holder.defaultIcon.setVisibility(View.GONE);
            } else {
                holder.defaultIcon.setVisibility(View.VISIBLE);
            }

            // icons are cached per name and number
            WaveformDrawable icon;
            // With a null name the key starts with the text "null", so it still differs per
            // number.
            String key = info.name + info.number;
            if (iconCache.containsKey(key)) {
                icon = iconCache.get(key);
            } else {

                // The avatar letter is the name's first character, or a space when the name is
                // empty.
                String letter = TextUtils.isEmpty(info.name) ? " " : String.valueOf(info.name.charAt(0));

                String colorKey = info.name + info.number;
                int color = colorGenerator.getColor(colorKey);

                icon = iconBuilder.build(letter, color);
                // Once built, the icon is cached under that key, so later binds of the same
                // contact reuse the same letter and color.
                iconCache.put(colorKey, icon);
            }

            holder.appIcon.setImageDrawable(icon);

            // Checked rows show the selector in the accent color; unchecked rows hide it and clear
            // its background.
            if (info.isChecked) {
                holder.rowSelector.setVisibility(View.VISIBLE);
                holder.rowSelector.setBackgroundColor(ColorResolver.getColor(context,R.color.colorAccent));
            } else {
                holder.rowSelector.setVisibility(View.GONE);
                holder.rowSelector.setBackgroundColor(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Counts by direction rather than by change, so selecting an already checked row still adds
     * one; the clamps then keep the count in range. Example: count 0 and a deselect give -1, which
     * is clamped to 0. With 5 items and count 5, another select gives 6, which is capped at 5.
     */
    public void setItemSelected(int position, boolean selected) {

        mList.get(position).isChecked = selected;

        if (selected) {
            ++selectedCount;
        } else {
            --selectedCount;
        }

        selectedCount = selectedCount < 0 ? 0 : selectedCount;
        selectedCount = selectedCount > mList.size() ? mList.size() : selectedCount;

        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list, so later changes to it show up at the next refresh.
     * Only the count is reset; the checked flags in the new list stay as they are.
     */
    public void setItems(ArrayList<ContactInfo> records) {

        this.mList = records;
        this.selectedCount=0;
        notifyDataSetChanged();
    }

    public static class ContactViewHolder {
        public TextView appName;
        public TextView number;
        public View rowSelector;
        public ImageView appIcon;
        public ImageView defaultIcon;
        public View cardView;
    }

}
