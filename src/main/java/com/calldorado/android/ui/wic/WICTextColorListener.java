/*
 * Colours the quick-action bar once it has been laid out. initialize registers it with the bar's
 * text items. After one layout pass it stretches the bar to full width and sets a spam or normal
 * background. It gives each text item an accent, default or spam text colour, then removes itself.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.callerid.AppFilter;

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.WicTextItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class WICTextColorListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // Table for the encoded names used in reflective lookups
    public static final byte[] encodedStrings = {1, -11, -113, 14, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17,
            14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    public static int stringKey = 182;

    /**
     * The bar's text items, from getTextItems. Each is read as a WicTextItem with a type and a
     * TextView.
     */
    public ArrayList items;
    public WICLayoutA wicLayout;

    private static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T {
        throw (T) cause;
    }

    // Decodes a name from encodedStrings
    public static String decodeString(byte lengthSeed, byte indexSeed, short valueSeed) {
        int index = indexSeed * 22 + 4;
        byte[] table = encodedStrings;
        int length = lengthSeed * 9 + 14;
        int value = valueSeed * 6 + 97;
        byte[] out = new byte[length];
        int last = length - 1;
        decode:
        {
            int position;
            int step;
            if (table == null) {
                position = 0;
                step = index;
            } else {
                out[0] = (byte) value;
                position = 1;
                if (last == 0) {
                    break decode;
                }
                step = table[index];
            }
            while (true) {
                index++;
                value = value + step - 8;
                int current = position;
                out[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break;
                }
                step = table[index];
            }
        }
        return new String(out, 0);
    }

    @Override
    public final void onGlobalLayout() {
        try {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width with content height, and no
            // margins.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, 0);
            this.wicLayout.quickActionView.setLayoutParams(layoutParams);
            if (this.wicLayout.isSpam) {
                this.wicLayout.quickActionView
                        .setBackgroundColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getSpamColor());
            } else {
                this.wicLayout.quickActionView
                        .setBackgroundColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getQuickActionColor());
            }
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                final WicTextItem wicHTextColor = (WicTextItem) iterator.next();
                // An item of type 10 ends the loop, so it and every item after it keep their
                // current colours.
                if (wicHTextColor.getType() == 10) {
                    break;
                }

                // Non-spam calls: type 8 gets the accent colour and every other type gets the
                // default colour.
                if (!this.wicLayout.isSpam) {
                    if (wicHTextColor.getType() == 8) {
                        wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getAccentTextColor());
                    } else {
                        wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getDefaultTextColor());
                    }
                    continue;
                }

                Context context = this.wicLayout.context;
                String resolvedName;
                try {
                    // Resolved reflectively from encoded names
                    byte first = encodedStrings[0];
                    byte second = encodedStrings[38];
                    // The name comes from a reflective no-argument call on the context. Its class
                    // and method names come from decodeString above.
                    Class<?> reflectedClass = Class.forName(decodeString(first, second, second));
                    byte third = encodedStrings[38];
                    byte fourth = encodedStrings[0];
                    resolvedName = (String) reflectedClass.getMethod(decodeString(third, fourth, fourth), null)
                            .invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // When AppFilter includes the resolved name, spam calls use the non-spam colours.
                // Otherwise type 8 keeps the accent colour and other types get the spam text
                // colour, so type 8 is accent in every case.
                if (AppFilter.isIncluded(resolvedName)) {

                    if (wicHTextColor.getType() == 8) {
                        wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getAccentTextColor());
                    } else {
                        wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                                .getDefaultTextColor());
                    }
                    continue;
                }
                if (wicHTextColor.getType() == 8) {
                    wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                            .getAccentTextColor());
                } else {
                    wicHTextColor.getTextView().setTextColor(XMLAttributes.getInstance(this.wicLayout.context)
                            .getSpamTextColor());
                }
            }
            // Below API 16 only the older removeGlobalOnLayoutListener exists. Removing the
            // listener keeps later layout passes from recolouring the bar.
            if (Build.VERSION.SDK_INT < 16) {
                this.wicLayout.quickActionView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                return;
            }
            this.wicLayout.quickActionView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, including those from the reflective call, through
            // the cast in rethrow.
            throw rethrow(t);
        }

    }
}
