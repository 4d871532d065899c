/*
 * Builds a row of five equal-width buttons, each an icon-font glyph above a small label, and
 * routes each tap to one method of the QuickActionListener given at construction. Every label is
 * recorded with a kind code in textItems, in button order, so the owner can recolour the labels
 * later; the SMS label is the only one given kind 8. showSpamLayout can later put a spam label in
 * front of the buttons.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;

/**
 * The in-call window's bar of quick actions: reply by SMS, silence the ringing, set a reminder,
 * block the caller and search. Each button is a glyph over a label and tells the listener.
 */
public class QuickActionView extends LinearLayout {

    /** What the quick actions of the in-call window do. */
    public interface QuickActionListener {
        void onSilentClicked();

        void onCustomSearchClicked();

        void onSmsClicked();

        void onBlockClicked();

        void onReminderClicked();

        void onIgnoreClicked();

        void onRecordClicked();
    }

    /**
     * Held for the click handlers, which call it on every tap, so it must not be null.
     */
    private final QuickActionListener listener;
    /**
     * Filled by addAction in the order the buttons are added. getTextItems hands out this same
     * list, not a copy.
     */
    private final ArrayList<WicTextItem> textItems = new ArrayList<>();
    private TextView spamLabel;

    public QuickActionView(Context context, QuickActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = ViewUtils.dpToPx(4, context);
        setPadding(padding, padding, padding, padding);
        GuideStrings.LocalizedStrings strings = GuideStrings.getInstance(context);
        addAction("\ue906", strings.smsLabel, 8, new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickActionView.this.listener.onSmsClicked();
            }
        });
        addAction("\ue902", strings.removeAlerts, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickActionView.this.listener.onSilentClicked();
            }
        });
        addAction("\ue91a", strings.reminder, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickActionView.this.listener.onReminderClicked();
            }
        });
        addAction("\ue905", strings.block, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickActionView.this.listener.onBlockClicked();
            }
        });
        addAction("\ue923", strings.searchResult, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickActionView.this.listener.onCustomSearchClicked();
            }
        });
    }

    /**
     * Builds one button as a vertical stack of a 20dp white glyph over a 10sp white label and
     * appends it with weight 1, so each of the five takes a fifth of the width. The type is only
     * stored with the label; it has no effect on the look here.
     */
    private void addAction(String glyph, String label, int type, OnClickListener onClick) {
        LinearLayout action = new LinearLayout(getContext());
        action.setOrientation(VERTICAL);
        action.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewUtils.setSelectableBackground(getContext(), action);
        SvgFontView icon = new SvgFontView(getContext(), glyph);
        icon.setSize(20);
        icon.setColor(Color.WHITE);
        action.addView(icon);
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setTextColor(Color.WHITE);
        action.addView(text);
        action.setOnClickListener(onClick);
        textItems.add(new WicTextItem(text, type));
        addView(action, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The bar's labels with their kinds, for recolouring. */
    public ArrayList<WicTextItem> getTextItems() {
        return textItems;
    }

    /** Puts the spam caller label at the head of the bar, once. */
    public void showSpamLayout() {
        // A second call returns here, so the label is never added twice.
        if (spamLabel != null) return;
        spamLabel = new TextView(getContext());
        spamLabel.setText(GuideStrings.getInstance(getContext()).spamCaller);
        spamLabel.setTextColor(Color.WHITE);
        spamLabel.setGravity(Gravity.CENTER);
        // Index 0 puts the label before the buttons. At wrap_content it keeps its own width, and
        // the weighted buttons share what is left.
        addView(spamLabel, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
