/*
 * Supplies a list of zone names to a spinner: the closed view shows only the name, and each
 * drop-down row shows the name with a delete control. The last list entry is drawn as an
 * add-new-zone row instead, and both its control and the whole row report its position to the
 * OnDeleteClickListener. The listener therefore gets the last index for an add request and any
 * other index for a delete.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calldorado.android.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    public final OnDeleteClickListener listener;
    public final Context context;
    public final List<String> items;
    public final int resource;
    public final LayoutInflater layoutInflater;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public SpinnerAdapter(Context context, int resource, List<String> objects, OnDeleteClickListener onDeleteClickListener) {
        super(context, resource, 0, objects);

        this.context = context;
        this.resource = resource;
        this.items = objects;
        this.layoutInflater = (LayoutInflater.from(context));
        this.listener = onDeleteClickListener;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so each row's listeners are
        // bound to its own position.
        final View view = layoutInflater.inflate(resource, parent, false);
        final TextView zoneName = view.findViewById(R.id.zone_name);
        zoneName.setText(items.get(position));
        final TextView delete = view.findViewById(R.id.delete_zone);

        // The last entry acts as the "add zone" item
        if (position == items.size() - 1) {
            delete.setText("+");
            delete.setTextColor(Color.GREEN);
            zoneName.setTextColor(Color.GREEN);
            zoneName.setText("Add a new zone");
            view.setOnClickListener((v) -> {
                listener.onDeleteClick(position);
            });
        }

        // This also runs for the last row, so both of its tap targets report the same position.
        delete.setOnClickListener((v) -> {
            listener.onDeleteClick(position);
        });

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view = layoutInflater.inflate(resource, parent, false);
        final TextView zoneName = view.findViewById(R.id.zone_name);
        zoneName.setText(items.get(position));
        final TextView delete = view.findViewById(R.id.delete_zone);
        // The closed spinner hides the delete control, so only the selected entry's text shows.
        delete.setVisibility(View.GONE);

        return view;
    }

}
