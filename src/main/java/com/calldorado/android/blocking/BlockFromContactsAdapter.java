/*
 * Shows a list of contacts, each row with a phone number, a name and a checkbox, and adds or
 * removes a block entry through BlockDbHandler when the box is toggled. The full list stays in
 * allContacts. A Filter builds a prefix-matched subset, and publishResults swaps it into
 * displayedContacts, which getCount, getItem and getView read. Rows are built in code once, and
 * their views are kept in a ViewHolder stored as the row tag, so a recycled row only goes through
 * bindHolder. A checkbox click goes through updateBlocked, which uses getNumberParts to split the
 * contact into number and prefix before it touches the database and the contact's in-memory
 * blocked flag.
 */
package com.calldorado.android.blocking;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlockFromContactsAdapter extends BaseAdapter implements Filterable {

    // allContacts contains all our phoneContacts (blocked or not)
    public List<BlockContactObject> allContacts;
    // The displayedContacts are shown in the list view and are replaced
    // whenever the filter publishes new results
    public List<BlockContactObject> displayedContacts = null;

    public Context context;
    /**
     * Database access for block entries, created once in the constructor and used only by
     * updateBlocked for inserts and deletes.
     */
    public BlockDbHandler handler;

    public BlockFromContactsAdapter(Context context, List<BlockContactObject> allContacts) {
        this.context = context;
        this.allContacts = allContacts;
        // Both fields point to the same list object until the filter first publishes, so any
        // change made to one list before then also shows in the other.
        this.displayedContacts = allContacts; // initially all contacts are displayed

        handler = new BlockDbHandler(context);
    }

    @Override
    public int getCount() {
        // displayedContacts becomes null after a filter run with a null constraint, because
        // results.values is then never set; the list then shows zero rows.
        if (displayedContacts != null) {
            return displayedContacts.size();
        }
        return 0;
    }

    @Override public Filter getFilter() {
        // Needed for filtering
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                CalldoradoLogger.debug("BlockFromContactsAdapt", "performFiltering()    constraint = " + constraint);
                // erases + or 0 in the beginning of the string.
                if (constraint != null && constraint.length() != 0) {
                    boolean searchForCountry = false;
                    // Strips every leading '+' and '0', one character per pass: "+0045" becomes
                    // "0045", then "045", then "45"; a lone remaining "+" or "0" becomes empty and
                    // ends the loop.
                    do {
                        if (constraint.charAt(0) == '+' || constraint.charAt(0) == '0') {
                            if (constraint.length() > 1) {
                                constraint = constraint.subSequence(1, constraint.length());
                                searchForCountry = true;
                            } else {
                                constraint = "";
                                searchForCountry = false;
                            }
                        } else {
                            searchForCountry = false;
                        }
                    } while (searchForCountry);
                }

                FilterResults results = new FilterResults();
                // Constraint for filtering can be null or empty
                final List<BlockContactObject> displayedContacts = new ArrayList<BlockContactObject>(
                        allContacts.size());

                // An empty constraint matches every contact, since any string starts with an empty
                // string; a null constraint leaves the results empty.
                if (constraint != null) {
                    for (final BlockContactObject blockContactObject : allContacts) {
                            if (blockContactObject.getPhoneNumber() == null) {
                                if (blockContactObject.getContactName().startsWith(((String) constraint).toLowerCase())) {
                                    displayedContacts.add(blockContactObject);
                                }
                            } else {
                                // A contact with a number matches on either its number, lowercased
                                // with the English locale, or on the start of its name.
                                if (blockContactObject.getPhoneNumber().toLowerCase(Locale.ENGLISH)
                                        .startsWith(((String) constraint).toLowerCase())
                                        || blockContactObject.getContactName()
                                        .startsWith(((String) constraint).toLowerCase())
                                        ) {
                                    displayedContacts.add(blockContactObject);
                                }
                            }

                    }
                    results.values = displayedContacts;
                    results.count = displayedContacts.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the displayed list; allContacts is never changed here, so each new
                // filter searches the full set again.
                displayedContacts = (ArrayList<BlockContactObject>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id only holds for the list currently displayed.
        return position;
    }

    @Override
    public BlockContactObject getItem(int position) {
        return displayedContacts.get(position);
    }

    @Override
    public View getView(int
                                                                      i, View view, ViewGroup viewGroup) {
        final BlockContactObject contact = getItem(i);
        final ViewHolder finalHolder;
        // A new row is built in code and its child views are recorded in the holder; a recycled
        // row reuses the holder from its tag and is only rebound.
        if (view == null) {
            finalHolder = new ViewHolder();
            view = createRowLayout();
            ((LinearLayout) view).addView(createTextLayout(contact, finalHolder));
            ((LinearLayout) view).addView(createCheckBox(finalHolder));

            view.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on each bind so a click acts on the contact now shown in this
        // row, not the one the recycled view first held.
        finalHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                boolean checked = finalHolder.checkBox.isChecked();
                updateBlocked(contact, checked);

            }
        });

        bindHolder(finalHolder, contact);

        return view;
    }

    /**
     * Builds a type 1 BlockObject from the contact's number parts, then inserts or deletes it to
     * match the checkbox. It logs a warning and leaves the database alone when no parts could be
     * found.
     */
    public final void updateBlocked(BlockContactObject blockContactObject, boolean checked) {
        BlockObject blockObject = null;
        String[] numberParts = getNumberParts(blockContactObject);
        if (numberParts != null && numberParts[0] != null && numberParts[1] != null) {
            // BlockObject takes the prefix first, so index 1 goes before index 0; the contact's
            // phone number is passed as the name.
            blockObject = new BlockObject(numberParts[1],
                    numberParts[0], 1, blockContactObject.getPhoneNumber());
        } else {
            CalldoradoLogger.warn("BlockFromContactsAdapt", "Blockobject is null");
        }

        if (blockObject != null) { // if we got prefix or phone number delete or insert.
            // Only a real change of state reaches the database: checking a contact already
            // blocked, or unchecking one not blocked, does nothing, so repeated events do not
            // insert or delete twice.
            if (checked && !blockContactObject.isBlocked()) {
                // Save block to DB
                StatsReceiver
                        .sendEventIfEnabled(context, "call_blocking_contacts_save", null);
                CalldoradoLogger.debug("BlockFromContactsAdapt",
                        "Saving   fullNumber = " + numberParts[1] + numberParts[0]);
                handler.insertBlock(blockObject);
                // The in-memory flag is updated as well, so bindHolder shows the new state when
                // the row is redrawn.
                blockContactObject.setBlocked(true);
            } else if (!checked && blockContactObject.isBlocked()) {
                // Delete block from DB
                StatsReceiver
                        .sendEventIfEnabled(context, "call_blocking_contacts_delete", null);
                CalldoradoLogger.debug("BlockFromContactsAdapt",
                        "Deleting   fullNumber = " + numberParts[1] + numberParts[0]);
                handler.deleteBlock(blockObject);
                blockContactObject.setBlocked(false);
            }
        } else {
            CalldoradoLogger
                    .warn("BlockFromContactsAdapt",
                            "No prefix or phone number  -Did not update DB");
        }
    }

    /**
     * Simple binding function that binds a holder to the data at that position
     */
    public final void bindHolder(ViewHolder holder, BlockContactObject blockContactObject) {

        // Both states are set explicitly because a recycled checkbox still holds the state of the
        // contact it showed before.
        if (blockContactObject.isBlocked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // nameView carries the phone number; rows without a number hide it so only the name line
        // is shown.
        if (holder.nameView != null && blockContactObject.getPhoneNumber() != null && !blockContactObject.getPhoneNumber().isEmpty()){
            holder.nameView.setText(blockContactObject.getPhoneNumber());
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setTextSize(18);
            holder.nameView
                    .setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
            holder.nameView
                    .setTypeface(holder.nameView.getTypeface(), Typeface.BOLD);

        } else if (holder.nameView != null) {
            holder.nameView.setVisibility(View.GONE);
        }

        // numberView carries the contact name.
        if (holder.numberView != null && blockContactObject.getContactName().length() > 0){
            holder.numberView
                    .setText(blockContactObject.getContactName());
        }
    }

    /**
     * Creates the text layout that holds name (if defined) on top and phone
     * number on bottom
     */
    public final LinearLayout createTextLayout(
            BlockContactObject
                    blockContactObject, ViewHolder holder) {
        // Zero width with weight 1 makes the text column fill whatever width the checkbox leaves
        // in the row.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.weight = 1.0f;
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayoutParams
                .setMargins(0, ViewUtils.dpToPx(10, context), 0, ViewUtils.dpToPx(10, context));
        textLayout
                .setLayoutParams(textLayoutParams);

        TextView nameTextView = new TextView(context);
        // Uses the same rule as bindHolder, so a row looks the same when first built as when it is
        // later rebound.
        if (blockContactObject != null && blockContactObject.getPhoneNumber() != null && !blockContactObject.getPhoneNumber().isEmpty()) {
            CalldoradoLogger.debug("BlockFromContactsAdapt", "tt  blockContactObject.getName() = " + blockContactObject
                    .getPhoneNumber());
            nameTextView.setText(blockContactObject.getPhoneNumber());
            nameTextView.setTextSize(18);
            nameTextView
                    .setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
            nameTextView
                    .setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
        } else {
            nameTextView.setVisibility(View.GONE);
        }

        TextView numberTextView = new TextView(context);

        if (blockContactObject != null) {
            numberTextView.setText(blockContactObject.getContactName());
        }


        numberTextView
                .setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());

        textLayout.addView(nameTextView);
        textLayout.addView(numberTextView);

        // Stored in the holder so bindHolder can update these views when the row is recycled.
        holder.nameView = nameTextView;
        holder.numberView = numberTextView;

        return textLayout;
    }

    /**
     * Creates the container linearlayout containing the checkbox and
     * textsLayout
     */
    public final LinearLayout createRowLayout() {
        final LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(
                CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Only left and right padding are set; the configured row padding is in dp and is
        // converted for the screen density.
        row.setPadding(
                ViewUtils.dpToPx(XMLAttributes.getInstance(context).getRowPadding(), context),
                0,
                ViewUtils.dpToPx(XMLAttributes.getInstance(context).getRowPadding(), context), 0);
        return row;
    }

    /**
     * Keeps the views of one row so they can be reused when the row is
     * recycled.
     */
    public static class ViewHolder {

        public AppCompatCheckBox checkBox;
        public TextView nameView;
        public TextView numberView;
    }

    public final View createCheckBox(final BlockFromContactsAdapter.ViewHolder finalHolder) {
        final AppCompatCheckBox box = new AppCompatCheckBox(context);
        // A negative attribute selects the unchecked state; both states get the scheme's text
        // color, so the tint stays the same when toggled.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked }, // checked
        };

        int[] colorsSelector = {
                CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(),
                CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(),
        };

        ColorStateList myColorStateList = new ColorStateList(states, colorsSelector);
        CompoundButtonCompat.setButtonTintList(box, myColorStateList);

        finalHolder.checkBox = box;

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f);

        Context context = this.context;
        // The margin is configured in dp and converted with ceil: 8dp at density 1.5 gives 12px,
        // and at density 1.33 it gives 10.64, rounded up to 11px.
        int left = XMLAttributes.getInstance(context).getCheckBoxMargin();

        // dp to px, rounded up
        textLayoutParams.leftMargin = context != null
                ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left,
                        context.getResources().getDisplayMetrics())) : 0;

        // Centres the checkbox vertically against the text column in the horizontal row.
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        box.setLayoutParams(textLayoutParams);

        finalHolder.checkBox = box;

        return box;
    }

    /**
     * Returns a String[] array with the phone number at index 0 and its prefix
     * at index 1, or null when no number could be found.
     */
    public final String[] getNumberParts(BlockContactObject blockContactObject) {
        // Index 0 holds the number and index 1 the prefix, matching how updateBlocked reads them.
        String[] number = new String[2];

        // A null or non-empty contact id is taken as the prefix, with the contact name as the
        // number; with a null id, index 1 stays null and updateBlocked skips the contact.
        if (blockContactObject.getContactId() == null || !blockContactObject.getContactId()
                .isEmpty()) {
            number[0] = blockContactObject.getContactName();
            number[1] = blockContactObject.getContactId();
        } else {
            // Only an empty contact id makes the name get split as a phone number; a missing
            // prefix falls back to the country code from BlockFromContactsActivity, and a missing
            // number part returns null.
            number = ViewUtils.splitPhoneNumber(context, blockContactObject.getContactName());
            if (number != null && number[0] != null && !number[0].isEmpty()) {
                if (number[1] != null && !number[1].isEmpty()) {
                } else {
                    number[1] = BlockFromContactsActivity.getCountryCode(context);
                }
            } else {
                return null;
            }
        }

        return number;
    }
}
