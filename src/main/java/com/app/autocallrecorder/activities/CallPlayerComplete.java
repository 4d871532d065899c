/*
 * Opened by CallPlayerActivity when playback completes, showing a native ad at the top and two
 * choices. Replay returns RESULT_OK, which the player treats as a request to restart playback; the
 * remove-ads choice calls loadAd.
 */
package com.app.autocallrecorder.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.ui2.BaseActivity2;

public class CallPlayerComplete extends BaseActivity2 {
 

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playcomplete);

         
           LinearLayout adsContainer = findViewById(R.id.bannernativeads2);
           adsContainer.addView( getAdNativeTop());

        

        TextView replayTextView = findViewById(R.id.playedreplay);
        TextView removeAdsTextView = findViewById(R.id.playedremoveads);

        // Only replay sets a result; leaving with back returns RESULT_CANCELED, which the player
        // ignores.
        replayTextView.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();

        });

        removeAdsTextView.setOnClickListener(view -> loadAd());

       	

    }
 
	
    
}
