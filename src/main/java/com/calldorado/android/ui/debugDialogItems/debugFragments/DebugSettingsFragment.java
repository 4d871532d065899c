/*
 * Reads every entry of the "cdo_client_config" shared preferences, sorts the entries by key and
 * shows them as one "key = value" line each in black text inside a scroll view.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calldorado.android.ui.debugDialogItems.DebugConfigHelper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings tab: every value the module keeps in its client config, by name.
 */
public class DebugSettingsFragment extends BaseDebugFragment {

    public static DebugSettingsFragment newInstance() {
        Bundle args = new Bundle();
        // The page name stored in the arguments matches what getPageName returns.
        args.putString("PAGE_NAME_KEY", "Settings");
        DebugSettingsFragment fragment = new DebugSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return noLayout;
    }

    @Override
    public View createContentView(View parentView) {
        // Copying into a TreeMap orders the entries alphabetically by key, since getAll promises
        // no order.
        Map<String, ?> values = new TreeMap<>(getContext()
                .getSharedPreferences("cdo_client_config", Context.MODE_PRIVATE).getAll());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            // Values of any type are appended through toString, and a null value appears as
            // "null".
            text.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        ScrollView scrollView = DebugConfigHelper.createScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public String getPageName() {
        return "Settings";
    }

    /**
     * The text is built once per view, so there is nothing to scroll to.
     */
    @Override
    public void scrollToLatest() {
    }
}
