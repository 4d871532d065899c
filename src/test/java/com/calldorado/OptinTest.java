package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.actionreceiver.chain.InitIntentHandler;
import com.calldorado.android.blocking.AllBlockedNumbersAdapter;
import com.calldorado.android.blocking.BlockObject;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.calldorado.android.ui.LicensesActivity;
import com.calldorado.permissions.DynamicOptIn;
import com.calldorado.permissions.OptinJsInterface;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The caller-ID module's opt-in, re-opt-in notification, licences screen and texts. */
@RunWith(RobolectricTestRunner.class)
public class OptinTest {

    private static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstInitOpensTheOptinWhoseAcceptanceGrantsAndRecordsTheConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setOptinCompleted(false);
        CalldoradoApplication.getInstance(app).setHandledPermissions(false);
        CalldoradoApplication.getInstance(app).getPackageState().setPriorityList(com.calldorado.data.PackageList.fromJson(
                new org.json.JSONObject("{\"entries\":[{\"package\":\"" + app.getPackageName() + "\",\"priority\":1}]}")));
        InitIntentHandler.sendInitBroadcast(app, "test");
        shadowOf(Looper.getMainLooper()).idle();
        Intent optin = shadowOf(app).getNextStartedActivity();
        assertEquals(DynamicOptIn.class.getName(), optin.getComponent().getClassName());
        assertEquals(Calldorado.OptinSource.APP_OPEN.ordinal(), optin.getIntExtra("origin", -1));

        DynamicOptIn activity = Robolectric.buildActivity(DynamicOptIn.class, optin).setup().get();
        WebView webView = activity.findViewById(R.id.activity_dynamic_optin_wv);
        String url = shadowOf(webView).getLastLoadedUrl();
        String page = asset(url.substring("file:///android_asset/".length()));
        assertTrue(page.contains("onclick=\"accept()\"") && page.contains("<script src=\"optin.js\">"));
        assertTrue(asset("optin16-cdo50/optin.js").contains("Android.eulaDecision(true)"));

        // What the page's Accept button calls, then the system's answer to the request
        OptinJsInterface android = (OptinJsInterface) shadowOf(webView).getJavascriptInterface("Android");
        android.eulaDecision(true);
        android.requestPermissions(Manifest.permission.READ_PHONE_STATE + "," + Manifest.permission.READ_CONTACTS);
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("permissionCallback('android.permission.READ_CONTACTS', '0')", shadowOf(webView).getLastEvaluatedJavascript());
        android.completeOptIn();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertTrue(config.isEulaAccepted());
        assertTrue(config.isOptInAccepted());
        assertEquals("000", PreferenceManager.getDefaultSharedPreferences(app).getString("permissionDeniedDoNotAskAgainStatus", null));
    }

    @Test
    public void reoptinNotificationShowsWhenTheServerAllowsItAndOpensTheOptin() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Intent show = new Intent("com.calldorado.android.intent.NOTIFICATION_SHOW").setPackage(app.getPackageName());
        // The app runs: the module's init has checked its permissions in this process already.
        CalldoradoApplication.getInstance(app).setHandledPermissions(true);
        CalldoradoApplication.getInstance(app).getClientConfig().setReoptinEnable(false);
        app.sendBroadcast(show);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        CalldoradoApplication.getInstance(app).getClientConfig().setReoptinEnable(true);
        app.sendBroadcast(show);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().startsWith("See who is calling with "));

        // A tap opens the app at its launcher; the home screen that it leads to starts the module, which opens the opt-in
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        splash.findViewById(com.app.autocallrecorder.R.id.btn_start).performClick();
        Activity home = Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent optin = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicOptIn.class.getName(), optin.getComponent().getClassName());
        assertEquals(Calldorado.OptinSource.RE_OPTIN_NOTIFICATION.ordinal(), optin.getIntExtra("origin", -1));
    }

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
