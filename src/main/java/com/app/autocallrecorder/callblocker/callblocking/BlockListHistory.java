/*
 * Shows when calls from one number were blocked. It reads that number's history from
 * ContactsDatabase, keeps only each call's date in a TimeStampHolder, and hands the list to
 * BlockHistoryAdapter. The "name" extra becomes the title and the number is shown above the list.
 */
package com.app.autocallrecorder.callblocker.callblocking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.blocker.adapter.BlockHistoryAdapter;
import app.blocker.database.ContactsDatabase;
import app.blocklist.ui.BlockedContact;
import app.blocklist.ui.HistoryBlockListClickListener;
import app.blocklist.ui.TimeStampHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls ended from one blocked number, as the "name" and "number" extras from the block list name
 * it: one row per blocked call, with the time it came in.
 */
public class BlockListHistory extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blocker_block_history);
		String name = getIntent().getStringExtra("name");
		String number = getIntent().getStringExtra("number");
		setTitle(name);
		((TextView) findViewById(R.id.history_number)).setText(number);

		List<TimeStampHolder> stamps = new ArrayList<TimeStampHolder>();
		// Rows come in the order getHistory returns them; a number with no history gives an empty
		// list.
		for (BlockedContact call : new ContactsDatabase(this).getHistory(number)) {
			stamps.add(new TimeStampHolder(call.getDate()));
		}
		((ListView) findViewById(R.id.history_list)).setAdapter(new BlockHistoryAdapter(this, stamps));
		findViewById(R.id.history_block_list).setOnClickListener(new HistoryBlockListClickListener(this));
	}
}
