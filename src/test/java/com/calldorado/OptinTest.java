package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.R;
import com.calldorado.android.blocking.AllBlockedNumbersAdapter;
import com.calldorado.android.blocking.BlockObject;
import com.calldorado.android.ui.LicensesActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The caller-ID module's opt-in, re-opt-in notification, licences screen and texts. */
@RunWith(RobolectricTestRunner.class)
public class OptinTest {

    @Test
    @Config(qualifiers = "it-rIT")
    public void licencesScreenShowsItsTextInEnglishWhereTheTableHasNone() {
        LicensesActivity activity = Robolectric.setupActivity(LicensesActivity.class);
        String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        assertTrue(text, text.contains("Licensed under the Apache License, Version 2.0"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void callerIdRowsAreLabelledInEnglishUnderAnEnglishLocale() {
        AllBlockedNumbersAdapter adapter = new AllBlockedNumbersAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new BlockObject("45", "", 3, null)));
        AllBlockedNumbersAdapter.ViewHolder holder = (AllBlockedNumbersAdapter.ViewHolder)
                adapter.getView(0, null, new LinearLayout(RuntimeEnvironment.getApplication())).getTag();
        assertEquals("Prefix", holder.typeLabel.getText().toString());
    }
}
