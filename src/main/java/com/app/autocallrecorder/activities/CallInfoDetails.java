/*
 * Shows two strings passed in the "h" and "f" extras, one per text view, and hands taps on the OK
 * area to CallInfoCloseListener. The exit ad is shown when the activity is destroyed.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.ui2.BaseActivity2;
import app.ui2.CallInfoCloseListener;

public class CallInfoDetails extends BaseActivity2 {


	public TextView firstTextView;
	public TextView secondTextView;
	public LinearLayout okLayout;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callerinfodetails);

		okLayout = findViewById(R.id.callok);

		okLayout.setOnClickListener(new CallInfoCloseListener(this));

		firstTextView = findViewById(R.id.tv1);
		secondTextView = findViewById(R.id.tv2);

		Intent intent = getIntent();

		String h = intent.getStringExtra("h");
		String f = intent.getStringExtra("f");
			
		firstTextView.setText(h);	
		secondTextView.setText(f);		

	}


	@Override
	public void onDestroy() {
		// The exit ad is requested before the base class tears the activity down.
		showExitAd();
		super.onDestroy();

	}

}
