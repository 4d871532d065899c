/*
 * Fills a contact list from the phone rows in the contacts provider, checking those found in the
 * saved list for the current mode. Tapping and long pressing go through listener classes that call
 * toggleItem. The first toggle starts an action mode whose callback owns the select-all box.
 * updateSelection keeps the action mode title and that box in step with the adapter's selected
 * count. Ending the action mode, however it ends, saves the checked contacts and clears actionMode
 * so the next toggle starts a fresh one.
 */
package com.app.autocallrecorder.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.autocallrecorder.R;

import app.adapter.ContactAdapter;
import app.model.ContactInfo;
import app.recorder.util.PrefsHelper;
import app.recordings.list.SettingsFragment;
import app.ui2.BaseActivity2;
import app.ui2.ContactCheckedListener;
import app.ui2.ContactClickListener;
import app.ui2.ContactLongClickListener;
import app.ui2.ContactNameComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Chooses the contacts of the record filter: the selected contacts (recorded in mode 1) or, with
 * the extra "isIgnored", the ignored ones (skipped in mode 2). The saved contacts start checked.
 * A long press starts the selection; when the selection ends, the checked contacts are saved to
 * PREF_LIST_SELECTED or PREF_LIST_IGNORED with their count text, and the settings screen is told
 * to reload that text.
 */
public class SelectedContactActivity extends BaseActivity2 {
    /**
     * Read once from the intent; it picks the preference keys, the title and the count text.
     */
    public boolean isIgnored;
    public ContactAdapter adapter;
    /**
     * Handed to the adapter, and saveContacts reads each entry's isChecked flag from this same
     * list.
     */
    public ArrayList<ContactInfo> contacts = new ArrayList<>();
    /**
     * Null whenever no selection is running; toggleItem and updateSelection both test it.
     */
    public ActionMode actionMode;
    public ContactActionCallback actionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_contact);
        isIgnored = getIntent().getBooleanExtra("isIgnored", false);
        setTitle(isIgnored ? R.string.ignore_contacts_title : R.string.selected_contacts_title);

        ListView listView = findViewById(R.id.lv_contacts);
        listView.setEmptyView(findViewById(R.id.tv_no_contacts));
        adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactClickListener(this));
        listView.setOnItemLongClickListener(new ContactLongClickListener(this));
        loadContacts();
    }

    public final void loadContacts() {
        // May be null, which the contains test below treats as nothing saved.
        ArrayList<ContactInfo> saved = PrefsHelper.getRecordingList(this, getListKey());
        int checked = 0;
        // Queries phone rows, one per number, so a contact with two numbers appears twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactInfo info = new ContactInfo();
                // A missing display name becomes "" so sorting and display have a string to work
                // with.
                info.name = cursor.getString(0) == null ? "" : cursor.getString(0);
                info.number = cursor.getString(1);
                // Rows without a number are left out entirely and are not counted.
                if (info.number == null) continue;
                // ArrayList.contains compares with ContactInfo.equals, so that method decides
                // which rows start checked.
                info.isChecked = saved != null && saved.contains(info);
                if (info.isChecked) checked++;
                contacts.add(info);
            }
            cursor.close();
        }
        Collections.sort(contacts, new ContactNameComparator(this));
        adapter.setItems(contacts);
        // Seeding the count lets the first title show, for example, "2 selected" when two saved
        // contacts were found.
        adapter.setSelectedCount(checked);
    }

    public final String getListKey() {
        return isIgnored ? "PREF_LIST_IGNORED" : "PREF_LIST_SELECTED";
    }

    public final void saveContacts() {
        ArrayList<ContactInfo> checked = new ArrayList<>();
        for (ContactInfo info : contacts) {
            if (info.isChecked) checked.add(info);
        }
        PrefsHelper.saveRecordingList(this, getListKey(), checked);
        // The count leads the stored text; for example, three checked contacts give "3 " followed
        // by the message string.
        String text = checked.size() + " " + getString(isIgnored ? R.string.ignore_contacts_msg : R.string.selected_contacts_msg);
        PrefsHelper.setPrefString(this, isIgnored ? "PREF_IGNORED_CONTACT_TXT" : "PREF_SELECTED_CONTACT_TXT", text);
        // This static flag is how the settings screen learns it should reload the contact text.
        SettingsFragment.stContactChanged = true;
    }

    /**
     * Title count, and the select-all box without firing its listener.
     */
    public final void updateSelection() {
        if (actionMode == null) return;
        actionMode.setTitle(adapter.getSelectedCount() + " " + getString(R.string.selected));
        // An empty list gives 0 == 0, so the box shows checked.
        boolean all = adapter.getSelectedCount() == adapter.getCount();
        CheckBox box = actionCallback.selectAllBox;
        if (box != null && box.isChecked() != all) {
            // The flag is set only when the state really changes, because setChecked with an
            // unchanged value fires no change callback and would leave it set.
            actionCallback.ignoreCheckChange = true;
            box.setChecked(all);
        }
    }

    public static void setAllSelected(SelectedContactActivity activity, boolean selected) {
        activity.adapter.selectAll(selected);
        // The count is set outright to the full size or to zero, instead of counting flags.
        activity.adapter.setSelectedCount(selected ? activity.adapter.getCount() : 0);
        activity.updateSelection();
    }

    public static ActionMode getActionMode(SelectedContactActivity activity) {
        return activity.actionMode;
    }

    /**
     * Starts the selection when none is running, then flips the contact at position.
     */
    public static void toggleItem(SelectedContactActivity activity, int position) {
        if (activity.actionMode == null) {
            // Each selection gets a new callback, so its flag and box start fresh.
            activity.actionCallback = new ContactActionCallback(activity);
            // onCreateActionMode runs while the action mode is being started, so selectAllBox is
            // set before updateSelection below reads it.
            activity.actionMode = activity.startSupportActionMode(activity.actionCallback);
        }
        activity.adapter.toggleSelection(position);
        activity.updateSelection();
    }

    public static class ContactActionCallback implements ActionMode.Callback {
        public boolean ignoreCheckChange = false;
        public final SelectedContactActivity activity;
        public CheckBox selectAllBox;

        public ContactActionCallback(SelectedContactActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_selected_contact, menu);
            selectAllBox = (CheckBox) menu.findItem(R.id.select_all).getActionView();
            selectAllBox.setOnCheckedChangeListener(new ContactCheckedListener(this));
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Menu items are not handled here; select-all works through its checkbox listener.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Saves on every ending, including Back. Clearing the field afterwards lets the next
            // toggle start a new action mode.
            activity.saveContacts();
            activity.actionMode = null;
        }
    }
}
