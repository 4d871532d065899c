/*
 * Builds a dimmed full-screen layer with a centred white card holding a prefilled text field and
 * send and cancel buttons. Both buttons only report to the given callback; the dialog neither
 * sends anything nor closes itself.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.util.ViewUtils;

/**
 * The in-call window's dialog for an SMS of one's own: a text field (holding the last custom
 * message) with send and cancel.
 */
public class WICCustomSmsDialog extends FrameLayout {

    /**
     * Public so callers can read or change the text after construction.
     */
    public final EditText messageText;

    public WICCustomSmsDialog(Context context, final WICLayoutA.CustomSmsCallback callback) {
        super(context);
        // Black at alpha 128 of 255, about half transparent, dims whatever lies behind the card.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        GuideStrings.LocalizedStrings s = GuideStrings.getInstance(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = ViewUtils.dpToPx(16, context);
        card.setPadding(padding, padding, padding, padding);
        messageText = new EditText(context);
        messageText.setHint(s.customMessage);
        // Prefilled with the message stored in the client config, so the field is not empty when
        // the dialog opens.
        messageText.setText(CalldoradoApplication.getInstance(context).getClientConfig().getCustomSmsMessage());
        card.addView(messageText);
        Button send = new Button(context);
        send.setText(s.send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes Send do nothing: no callback fires and the dialog stays
                // open.
                if (messageText.getText().length() > 0) callback.onMessageChosen(messageText.getText().toString());
            }
        });
        card.addView(send);
        Button cancel = new Button(context);
        cancel.setText(s.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelled();
            }
        });
        card.addView(cancel);
        // The card spans the width less 16 dp margins on each side and is centred vertically.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(padding, 0, padding, 0);
        addView(card, params);
    }
}
