/*
 * Builds one padded vertical container holding a WICContactView and keeps that card in step with
 * the caller data pushed through the WICLayoutType setters. The card starts with the searching
 * text as its name and the phone number from the current call data. The dots go away when no
 * search was pending, or once a name other than the unknown-caller text arrives.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callerid.GuideStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.util.ViewUtils;

/**
 * The default in-call window (any wic type but "a"): one full-width contact card with the
 * caller's image, name, number and place, and, while the lookup runs, animated dots.
 */
public class WICLayout extends WICLayoutType {

    public final WICContactView contactView;
    public final WICController controller;
    public final boolean showSmsButtons;
    /**
     * The last name given to setCallerName; null until then.
     */
    public String callerName;

    public WICLayout(Context context, boolean showSmsButtons, boolean searchPending, WICController controller) {
        super(context);
        this.controller = controller;
        this.showSmsButtons = showSmsButtons;
        String number = CalldoradoApplication.getInstance(context).getCallData().getPhoneNumber();
        // The searching text stands as the name until setCallerName replaces it.
        contactView = new WICContactView(context, GuideStrings.getInstance(context).searchingText, number, null, false, false);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(CalldoradoApplication.getInstance(context).getColors().getWicBackgroundColor(false));
        int padding = ViewUtils.dpToPx(8, context);
        container.setPadding(padding, padding, padding, padding);
        container.addView(contactView);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without a pending search the dots are hidden at once.
        if (!searchPending) contactView.hideDots();
    }

    @Override
    public void setCallerName(String name) {
        callerName = name;
        contactView.setName(name);
        contactView.setCallerImageAndInitial(name);
        // The unknown-caller text keeps the dots running; any other name stops them.
        if (!GuideStrings.getInstance(getContext()).unknownCaller.equals(name)) contactView.hideDots();
    }

    @Override
    public String getCallerName() {
        // Never returns null: an unset name reads as an empty string.
        return callerName == null ? "" : callerName;
    }

    @Override
    public void setCallerPhone(String phone, Search search) {
        contactView.setNumber(phone, search);
    }

    @Override
    public void setCallerAddress(String address) {
        contactView.setAddress(address);
    }

    @Override
    public void setSearch(Search search) {
        Item item = Search.getFirstItem(search);
        // Only the first item counts and its business flag picks the image; a search with no items
        // leaves the image as it was.
        if (item != null) contactView.showCallerImage(item.isBusiness(), false, contactView.number);
    }

    @Override
    public void setContactMode(boolean contactMode) {
        // Passing false changes nothing; an expanded style already applied is not undone.
        if (contactMode) contactView.applyExpandedNameStyle();
    }
}
