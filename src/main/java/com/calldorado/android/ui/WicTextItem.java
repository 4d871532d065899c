/*
 * Pairs a quick-action label with its kind code so the bar's labels can later be recoloured by
 * kind; both values are fixed at construction.
 */
package com.calldorado.android.ui;

import android.widget.TextView;

/**
 * A text of the quick-action bar with its kind: 8 is an accented text, 10 ends the texts that take
 * the bar's colours; any other kind takes the default or spam text colour.
 */
public class WicTextItem {

    private final TextView textView;
    private final int type;

    public WicTextItem(TextView textView, int type) {
        this.textView = textView;
        this.type = type;
    }

    public TextView getTextView() {
        return textView;
    }

    public int getType() {
        return type;
    }
}
