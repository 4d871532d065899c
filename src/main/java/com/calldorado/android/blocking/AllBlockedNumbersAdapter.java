/*
 * Shows the stored blocks as list rows built entirely in code, and narrows them with a search
 * filter. The constructor points both the full list and the shown list at the caller's list. The
 * filter builds a new shown list from the full one and swaps it in when it publishes. getCount and
 * getItem, and through it getView, read only the shown list. Each row's child views are created
 * once and kept in a ViewHolder tag, then bound again on every getView call. Tapping a row's icon
 * deletes that block from the database through BlockDbHandler and from both in-memory lists, then
 * refreshes the list.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that displays all blocked numbers
 */
public class AllBlockedNumbersAdapter extends BaseAdapter implements Filterable {

    /**
     * Used to build every row view and to reach the label strings, style attributes and block
     * database.
     */
    public Context context;
    /**
     * Full, unfiltered list; the filter always searches this one, and a deletion removes the entry
     * from it as well as from the shown list.
     */
    public List<BlockObject> blockObjects;
    /**
     * Entries currently shown; it starts as the same list object as blockObjects and is replaced
     * by each published filter result.
     */
    public List<BlockObject> filteredList = null;


    /**
     * Constructor
     * @param context   context
     * @param list      list of blocks to be shown
     */
    public AllBlockedNumbersAdapter(Context context, List<BlockObject> list) {
        CalldoradoLogger.log("AllBlockedAdapter", "Size of list = " + list.size());
        this.context = context;
        this.blockObjects = list;
        this.filteredList = list;
    }


    /**
     * Builds the type label placed after the name and number column, with a 10 dp left margin and
     * vertical centering; its text is set on each bind in getView, not here.
     */
    public final TextView createTypeLabel() {
        TextView type = new TextView(context);
        type.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtParam.setMargins(ViewUtils.dpToPx(10, context), 0, 0, 0);
        txtParam.gravity = Gravity.CENTER_VERTICAL;
        type.setLayoutParams(txtParam);
        return type;
    }

    /**
     * Builds the white horizontal row that holds the info column, type label and icon; the left
     * and right padding come from the list item padding attribute, converted from dp.
     */
    public final LinearLayout createRowLayout() {
        // Create row layout
        LinearLayout linearLayoutRow = new LinearLayout(context);
        linearLayoutRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutRow.setPadding(ViewUtils.dpToPx(XMLAttributes.getInstance(context).getListItemPadding(), context), 0, ViewUtils.dpToPx(XMLAttributes.getInstance(context).getListItemPadding(), context), 0);
        return linearLayoutRow;
    }

    /**
     * Builds the icon view that getView wires to delete the row's block; only the fixed glyph, the
     * size, a 10 dp left margin and vertical centering are set here.
     */
    public final SvgFontView createIconView() {
        SvgFontView deleteIconView = new SvgFontView(context, "\ue927");
        deleteIconView.setSize(25);
        LinearLayout.LayoutParams deleteParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        deleteParam.setMargins(ViewUtils.dpToPx(10, context), 0, 0, 0);
        deleteParam.gravity = Gravity.CENTER_VERTICAL;
        deleteIconView.setLayoutParams(deleteParam);
        return deleteIconView;
    }


    // Return list size
    @Override
    public int getCount() {
        // Counts the filtered list, so after a search only the matches are counted.
        return filteredList.size();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; it holds no state of its own and reads blockObjects
        // at the time it runs.
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                CalldoradoLogger.log("AllBlockedAdapter", "performFiltering()    constraint = " + constraint);

                // Strip leading '+' and '0' characters from the query
                if (constraint != null && constraint.length() != 0) {
                    boolean remove = true;
                    // Each pass drops one leading '+' or '0': "+0045" becomes "45". When the only
                    // character left is '+' or '0', the query is set to "" instead of being cut,
                    // so a query such as "00" ends up empty.
                    while (remove) {
                        if (constraint.charAt(0) == '+' || constraint.charAt(0) == '0') {
                            if (constraint.length() > 1) {
                                constraint = constraint.subSequence(1, constraint.length());
                                continue;
                            }
                            constraint = "";
                        }
                        remove = false;
                    }
                }


                FilterResults results = new FilterResults();
                // Sized to the full list, since at most every entry can match.
                ArrayList<BlockObject> FilteredArrList = new ArrayList<BlockObject>(blockObjects.size());

                // results.values and results.count are filled only for a non-null query.
                if (constraint != null) {
                    for (BlockObject block : blockObjects) {
                        // An entry matches when its name starts with the query ignoring case, when
                        // its number starts with the query, or when its prefix contains the query
                        // anywhere. Example: "+4" is stripped to "4", which matches the number
                        // "4123" and the prefix "45". An empty query passes startsWith, so it does
                        // not narrow the list.
                        if (block.getName() != null && block.getName().toLowerCase(Locale.ENGLISH).startsWith(((String) constraint).toLowerCase()) ||
                                block.getNumber().startsWith(((String) constraint).toLowerCase()) || block.getPrefix() != null && block.getPrefix().contains(((String) constraint).toLowerCase())) {
                            FilteredArrList.add(block);
                        }
                    }

                    results.values = FilteredArrList;
                    results.count = FilteredArrList.size();
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new list and redraws; the unchecked cast relies on performFiltering
                // storing an ArrayList of BlockObject.
                filteredList = (ArrayList<BlockObject>) results.values;
                AllBlockedNumbersAdapter.this.notifyDataSetChanged();
            }
        };
    }


    /**
     * ViewHolder to hold all created row views (since we use convertView)
     */
    public static class ViewHolder {
        /**
         * createInfoLayout fills nameView and numberView, and getView fills typeLabel and
         * iconView; both happen only when a row is first created.
         */
        public TextView numberView, nameView, typeLabel;
        public SvgFontView iconView;
    }


    /**
     * Items come from the filtered list and an item's id is its position, so ids shift when the
     * list is filtered or an entry is deleted.
     */
    @Override public BlockObject getItem(int position) { return filteredList.get(position); }
    @Override public long getItemId(int position) { return position; }


    @Override
    public View getView(int position, View convert, ViewGroup parent) {
        final ViewHolder viewHolder;
        final BlockObject blockObject = getItem(position);
        View returnView;

        // A new row is built only when there is no view to recycle. It is laid out left to right
        // as info column, type label, then icon. The holder is stored as the row's tag, so a
        // recycled row can be bound again without building its views.
        if (convert == null) {
            viewHolder = new ViewHolder();
            CalldoradoLogger.log("AllBlockedAdapter", "blockObject.getBlockType()=" + blockObject.getType());
            SvgFontView deleteIconView = createIconView();
            viewHolder.iconView = deleteIconView;
            returnView = createRowLayout();
            TextView type = createTypeLabel();


            // Create info layout (name and number views) and add to view
            LinearLayout infoLayout = createInfoLayout(blockObject, viewHolder);
            ((LinearLayout) returnView).addView(infoLayout);


            viewHolder.typeLabel = type;
            ((LinearLayout) returnView).addView(type);
            ((LinearLayout) returnView).addView(deleteIconView);




            returnView.setTag(viewHolder);
        } else {
            // A recycled row still shows whatever block it held before, so every field bound below
            // must be set again for the current block.
            viewHolder = (ViewHolder) convert.getTag();
            returnView = convert;
        }

        // Types 1 to 5 each get a label, and 2 and 5 share the call log label. Any other type
        // leaves the label empty. The label is written on every bind.
        switch (blockObject.getType()) {
            case 1:
                viewHolder.typeLabel.setText(GuideStrings.getInstance(context).contactLabel);
                break;
            case 2:
                viewHolder.typeLabel.setText(GuideStrings.getInstance(context).callLogLabel);
                break;
            case 3:
                viewHolder.typeLabel.setText(GuideStrings.getInstance(context).prefixLabel);
                break;
            case 4:
                viewHolder.typeLabel.setText(GuideStrings.getInstance(context).manualLabel);
                break;
            case 5:
                viewHolder.typeLabel.setText(GuideStrings.getInstance(context).callLogLabel);
                break;
            default:
                viewHolder.typeLabel.setText("");
                break;
        }


        // The listener is replaced on each bind so that it captures the block now at this
        // position. It deletes by normalized prefix and number in the database, then removes the
        // object from both lists. Before any filtering both fields hold the same list, so the
        // second remove finds nothing.
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                BlockDbHandler dbHandler = new BlockDbHandler(context);
                dbHandler.deleteBlock(blockObject);
                blockObjects.remove(blockObject);
                filteredList.remove(blockObject);

                notifyDataSetChanged();
                CalldoradoLogger.log("AllBlockedAdapter", "listsize = " + filteredList.size());
            }
        });


        CalldoradoLogger.log("AllBlockedAdapter", "convert not null");
        // Only types 1 and 5 show a name, in bold at 18 sp with the configured name color. Every
        // other type hides the name view even when a name is stored, overriding what
        // createInfoLayout set for a new row.
        if (blockObject.getType() == 1 || blockObject.getType() == 5) {
            CalldoradoLogger.log("AllBlockedAdapter", "I enter name if yes ? i should1");
            viewHolder.nameView.setText(blockObject.getName());
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextSize(18);
            viewHolder.nameView.setTextColor(XMLAttributes.getInstance(context).getNameTextColor());
            viewHolder.nameView.setTypeface(viewHolder.nameView.getTypeface(), Typeface.BOLD);
        } else { viewHolder.nameView.setVisibility(View.GONE);}


        if (viewHolder.numberView != null && viewHolder.numberView.getText().length() > 0) {
            CalldoradoLogger.log("AllBlockedAdapter", "I enter number if yes ? i should2");
        }

        String prefixString = "";
        // A non-empty prefix is shown with a leading plus and a trailing space: prefix "45" and
        // number "12345678" display as "+45 12345678".
        if (!TextUtils.isEmpty(blockObject.getPrefix())) prefixString = "+" + blockObject.getPrefix() + " ";
        viewHolder.numberView.setText(prefixString + blockObject.getNumber());


        return returnView;
    }








    /**
     * Builds the vertical name and number column and records both text views in the holder. A
     * width of 0 with weight 1 lets the column take whatever width the type label and icon leave.
     * getView sets the number text and the name's visibility again right after, on the same call.
     */
    public final LinearLayout createInfoLayout(BlockObject blockObject, ViewHolder viewHolder) {

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.weight = 1f;
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // Retrieve info
        TextView nameView = new TextView(context);
        if (blockObject.getName() != null && !blockObject.getName().isEmpty()) {
            nameView.setText(blockObject.getName());
            nameView.setTextSize(18);
            nameView.setTextColor(Color.parseColor("#000000"));
            nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
        } else nameView.setVisibility(View.GONE);

        TextView numberView = new TextView(context);
        numberView.setText(blockObject.getNumber());
        numberView.setTextColor(Color.parseColor("#000000"));
        // Puts 10 dp above and below the two text lines.
        llParam.setMargins(0, ViewUtils.dpToPx(10, context), 0, ViewUtils.dpToPx(10, context));
        infoLayout.setLayoutParams(llParam);
        infoLayout.addView(nameView);
        infoLayout.addView(numberView);

        viewHolder.nameView = nameView;
        viewHolder.numberView = numberView;
        return infoLayout;
    }
}
