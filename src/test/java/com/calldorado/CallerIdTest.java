package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caller-ID module's broadcasts, delivered through the manifest's ActionReceiver and its chain. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    private Intent send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void makeCallBroadcastOpensTheDialerWithTheNumber() {
        Intent dial = send(new Intent("com.calldorado.android.intent.MAKE_CALL").putExtra("phone", "+4512345678"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4512345678", dial.getDataString());
    }

    @Test
    public void makeCallWithoutNumberDialsNothing() {
        assertNull(send(new Intent("com.calldorado.android.intent.MAKE_CALL")));
    }
}
