/*
 * Shows the given text in a scrollable dialog with no title bar that closes on a touch outside it.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A plain dialog that shows a text (e.g. the terms) in a scrolling view; back or a touch outside closes it.
 */
public class TextDialog extends Dialog {

    private final String text;

    public TextDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(getContext());
        // 16dp converted to pixels and rounded: at density 2.0 this is 32 px.
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setText(text);
        ScrollView scroll = new ScrollView(getContext());
        // Wrapping the text in a scroll view lets a long text be read in full.
        scroll.addView(textView);
        setContentView(scroll);
        setCanceledOnTouchOutside(true);
    }
}
