/*
 * Opens two simple screens and checks what they show. CallInfoDetails fills two text views from
 * the extras "h" and "f" and finishes when its OK button is clicked. PrintActivity shows device
 * information as indented JSON whose "package" field names the app.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ids.ResourceIds;
import app.ui.PrintActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void callInfoDetailsShowsBothTextsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallInfoDetails.class)
                .putExtra("h", "Caller info").putExtra("f", "Details of the call");
        // setup runs the activity through create, start and resume, so its views are filled before
        // the test reads them.
        ActivityController<CallInfoDetails> c = Robolectric.buildActivity(CallInfoDetails.class, intent).setup();
        CallInfoDetails a = c.get();
        assertEquals("Caller info", ((TextView) a.findViewById(R.id.tv1)).getText().toString());
        assertEquals("Details of the call", ((TextView) a.findViewById(R.id.tv2)).getText().toString());
        a.findViewById(R.id.callok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void printActivityShowsDeviceInfoJson() throws Exception {
        PrintActivity a = Robolectric.buildActivity(PrintActivity.class).setup().get();
        String text = ((TextView) a.findViewById(ResourceIds.textViewPrint)).getText().toString();
        JSONObject json = new JSONObject(text);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), json.getString("package"));
        // A newline followed by two spaces and a quote shows the JSON is printed with an indent of
        // two, not on one line.
        assertTrue(text.contains("\n  \""));
    }
}
