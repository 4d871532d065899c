package com.calldorado.android.blocking;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.util.ViewUtils;

/**
 * "My list": every number and prefix on the block list, each with a delete button.
 */
public class BlockedNumberListActivity extends Activity {

    public AllBlockedNumbersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColors().getBackgroundColor());

        HeaderView header = new HeaderView(this, null, true, false, false, false, new ImageView(this), false, true, "a",
                GuideStrings.getInstance(this).myListLabel, new HeaderView.IconBackListener() {
            @Override
            public void onIconClicked() {
            }

            @Override
            public void onBackClicked() {
                finish();
            }
        });
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(56, this)));

        BlockDbHandler db = new BlockDbHandler(this);
        adapter = new AllBlockedNumbersAdapter(this, db.getBlockedNumbers2());
        db.close();
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }
}
