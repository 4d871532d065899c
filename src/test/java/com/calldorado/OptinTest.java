/*
 * Drives the opt-in flows end to end under Robolectric, with the OptinPage web-view shadow and the
 * RunningJobScheduler shadow, against a local CallerIdServer started before each test and stopped
 * after it. One test accepts the opt-in from the app start and checks the consent flags and the
 * stored permission status. Another switches the re-opt-in on through the server's config and
 * follows the notification tap through the splash and home screens to the opt-in. The last two
 * check localized texts under Italian and US English qualifiers.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.AppStartTest;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.blocking.AllBlockedNumbersAdapter;
import com.calldorado.android.blocking.BlockObject;
import com.calldorado.android.ui.LicensesActivity;
import com.calldorado.permissions.DynamicOptIn;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.CallerIdServer;

/** The caller-ID module's opt-in, re-opt-in notification, licences screen and texts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OptinPage.class, CallerIdServerTest.RunningJobScheduler.class})
public class OptinTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CallerIdServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, so config set in one test does not carry over into the
        // next.
        server = CallerIdServerTest.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void appStartOpensTheOptinWhosePageRecordsTheConsentAndThePermissions() throws Exception {
        DynamicOptIn screen = OptinPage.acceptFromTheAppStart();
        // The origin extra carries an OptinSource ordinal, and APP_OPEN marks an opt-in opened by
        // the app's start.
        assertEquals(Calldorado.OptinSource.APP_OPEN.ordinal(), screen.getIntent().getIntExtra("origin", -1));
        assertTrue(screen.isFinishing());
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        assertTrue(config.isEulaAccepted());
        assertTrue(config.isOptInAccepted());
        // Once every asked permission is granted, the stored status must read "000".
        assertEquals("000", PreferenceManager.getDefaultSharedPreferences(app).getString("permissionDeniedDoNotAskAgainStatus", null));
    }

    @Test
    public void reoptinNotificationComesWithTheServersSwitchAndInstallTriggerAndOpensTheOptin() {
        // Both values are set before home() runs, so they are already in place when the app
        // starts.
        server.setConfig("reoptin-enable", new JsonPrimitive(true));
        server.setConfig("reoptin-notification-conditions", new JsonPrimitive("triggers=install"));
        // A new user who leaves the opt-in unanswered
        AppStartTest.home();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // get(0) expects the re-opt-in notification to be the first one posted.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().startsWith("See who is calling with "));

        // A tap opens the app at its launcher; the home screen that it leads to opens the opt-in
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        // Advances the main looper's clock by three seconds, so delayed work the splash screen
        // posted runs and it starts its next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity home = Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent optin = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicOptIn.class.getName(), optin.getComponent().getClassName());
        // The same origin extra now carries the RE_OPTIN_NOTIFICATION ordinal.
        assertEquals(Calldorado.OptinSource.RE_OPTIN_NOTIFICATION.ordinal(), optin.getIntExtra("origin", -1));
    }

    @Test
    @Config(qualifiers = "it-rIT")
    public void licencesScreenShowsItsTextInEnglishWhereTheTableHasNone() {
        LicensesActivity activity = Robolectric.setupActivity(LicensesActivity.class);
        String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        // The text itself is the failure message, so a failing run shows what was displayed.
        assertTrue(text, text.contains("Licensed under the Apache License, Version 2.0"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void callerIdRowsAreLabelledInEnglishUnderAnEnglishLocale() {
        // This is the same prefix row as the Italian case, which must carry the English label
        // under en-rUS.
        AllBlockedNumbersAdapter adapter = new AllBlockedNumbersAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new BlockObject("45", "", 3, null)));
        AllBlockedNumbersAdapter.ViewHolder holder = (AllBlockedNumbersAdapter.ViewHolder)
                adapter.getView(0, null, new LinearLayout(RuntimeEnvironment.getApplication())).getTag();
        assertEquals("Prefix", holder.typeLabel.getText().toString());
    }
}
