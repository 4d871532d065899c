/*
 * Builds one of two full-screen overlays: a white card centred over a half-transparent black
 * backdrop, with buttons added from top to bottom. The reminder constructor turns each option into
 * an absolute time. The SMS constructor passes the chosen text, the CUSTOM_SMS marker or the typed
 * text to the SMSCallback. Both constructors must create the card first, since every button is
 * added to it, and both leave the newest layout in the static instance.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.ViewUtils;

/**
 * The in-call window's full-screen dialogs: the reminder picker (in 5 minutes, 30 minutes or an
 * hour) and the quick SMS replies (three set texts, a text of one's own typed in editText, or
 * "##$" for the custom message dialog). A tap beside the card is left to the owner's click
 * listener.
 */
public class DialogLayout extends FrameLayout {

    /** The SMS choice that opens the custom message dialog instead of sending. */
    public static final String CUSTOM_SMS = "##$";

    /**
     * Holds the most recently built layout of either kind; in this class it is replaced but never
     * cleared.
     */
    private static DialogLayout instance;

    /**
     * Only the SMS layout sets this field; for the reminder picker it stays null.
     */
    public EditText editText;
    private final LinearLayout card;

    public static DialogLayout getInstance() {
        return instance;
    }

    /** The reminder picker. */
    public DialogLayout(Context context, final DialogHandler.ReminderCallback callback) {
        super(context);
        card = makeCard(GuideStrings.getInstance(context).chooseTime);
        GuideStrings.LocalizedStrings s = GuideStrings.getInstance(context);
        addReminderOption(s.fiveMinutes, 5, callback);
        addReminderOption(s.thirtyMinutes, 30, callback);
        addReminderOption(s.oneHour, 60, callback);
        addButton(s.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        // Set last, so getInstance only returns a fully built layout.
        instance = this;
    }

    /** The quick SMS replies; with a header the card leaves room for the window's header above it. */
    public DialogLayout(Context context, boolean hasHeader, final DialogHandler.SMSCallback callback) {
        super(context);
        GuideStrings.LocalizedStrings s = GuideStrings.getInstance(context);
        card = makeCard(s.sendSms);
        // Replaces the 16dp top padding with 40dp; the other sides keep their 16dp.
        if (hasHeader) card.setPadding(card.getPaddingLeft(), ViewUtils.dpToPx(40, context), card.getPaddingRight(), card.getPaddingBottom());
        // Each button passes on its own localized text, so the callback receives exactly what the
        // user saw.
        for (final String text : new String[]{s.cantTalkCallLater, s.cantTalkTextMe, s.onTheWay}) {
            addButton(text, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSmsChosen(text);
                }
            });
        }
        addButton(s.customMessage, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSmsChosen(CUSTOM_SMS);
            }
        });
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setHint(s.quickReplyHint);
        card.addView(editText);
        addButton(s.send, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Send with an empty field makes no callback.
                if (editText.getText().length() > 0) callback.onSmsChosen(editText.getText().toString());
            }
        });
        addButton(s.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        instance = this;
    }

    private LinearLayout makeCard(String title) {
        // The backdrop colour goes on the whole layout: black at alpha 128 of 255, about half
        // transparent.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = ViewUtils.dpToPx(16, getContext());
        card.setPadding(padding, padding, padding, padding);
        // A clickable card consumes taps on itself, so only taps on the backdrop reach a click
        // listener set on this layout.
        card.setClickable(true);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        card.addView(titleView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The same 16dp margin on the left and right keeps the card off the screen edges.
        params.setMargins(padding, 0, padding, 0);
        addView(card, params);
        return card;
    }

    private void addReminderOption(String label, final int minutes, final DialogHandler.ReminderCallback callback) {
        addButton(label, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is added in milliseconds as a long: 30 minutes gives the current time
                // plus 1,800,000 ms.
                callback.onReminderSet(System.currentTimeMillis() + minutes * 60000L);
            }
        });
    }

    private void addButton(String label, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(onClick);
        card.addView(button);
    }
}
