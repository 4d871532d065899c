/*
 * Fades in the logo, starts the ad load and the engine's background reports, then leaves for the
 * home screen by one of several paths: the delayed skip runnable, the ad listener, or permissions
 * granted from the consent layout. The helper listener classes in app.ui2 receive this activity
 * and reach its private state through the static getters. Every path ends in continueToHome. The
 * skip timer is posted only after consent has been recorded, and onDestroy removes it so it cannot
 * run on a dead activity.
 */
package com.app.autocallrecorder.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.core.AdHelper;
import app.core.EngineHandler;
import app.core.ReferrerListener;
import app.recorder.util.PrefsHelper;
import app.ui2.SplashAdListener;
import app.ui2.SplashAnimationListener;
import app.ui2.SplashCancelListener;
import app.ui2.SplashDelayedRunnable;
import app.ui2.SplashPermissionClickListener;
import app.ui2.SplashRetryClickListener;

import com.app.autocallrecorder.R;

/**
 * The launcher. On the first launch it reveals the consent layout once the logo has faded in and
 * waits there: the user grants the permissions or goes on. On later launches it waits for the
 * launch ad, or at most SKIP_DELAY_MS, then opens the home screen that PREF_HOME_PAGE_ACTIVITY
 * names.
 */
public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Longest wait for the launch ad, in milliseconds, before the skip runnable goes on without
     * it.
     */
    private static final long SKIP_DELAY_MS = 3000;
    /**
     * The runtime permissions the consent layout asks for; one denial keeps the app in the
     * first-launch state.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public View startLayout;
    private ConsentHelper consentHelper;
    private Handler handler;
    private Runnable skipRunnable;

    /** Remembers in the app's prefs whether the consent layout has been passed. */
    public static class ConsentHelper {
        private final Context context;

        ConsentHelper(Context context) {
            this.context = context;
        }

        public boolean isFirstLaunch() {
            // Defaults to true when the pref was never written, so a fresh install always starts
            // in the first-launch state.
            return PrefsHelper.getPrefBoolean(context, "PREF_FIRST_LAUNCH", true);
        }

        public void setFirstLaunch(boolean firstLaunch) {
            PrefsHelper.setPrefBoolean(context, "PREF_FIRST_LAUNCH", firstLaunch);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        consentHelper = new ConsentHelper(this);
        handler = new Handler();
        skipRunnable = new SplashDelayedRunnable(this);
        startLayout = findViewById(R.id.start_layout);
        findViewById(R.id.btn_permission).setOnClickListener(new SplashPermissionClickListener(this));
        findViewById(R.id.btn_start).setOnClickListener(new SplashRetryClickListener(this));
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new SplashAnimationListener(this));
        findViewById(R.id.iv_logo).startAnimation(fadeIn);
        // On the first launch no skip timer is posted, so the timer never moves the user past the
        // consent layout.
        if (!consentHelper.isFirstLaunch()) {
            handler.postDelayed(skipRunnable, SKIP_DELAY_MS);
        }
        // The ad is requested on every launch, first or not.
        new AdHelper().loadFullAd(this, new SplashAdListener(this));
        // The engine: the push token report, then the version check, master config and referral.
        EngineHandler engine = new EngineHandler(getApplicationContext());
        engine.registerGcm();
        new ReferrerListener(engine).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of any other request code are ignored here.
        if (requestCode != 100) {
            return;
        }
        // A single denied permission shows the dialog and returns before consent is stored, so
        // PREF_FIRST_LAUNCH stays true. With an empty grantResults array the loop does not run,
        // and the code goes on as if every permission had been granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.permission_required)
                        .setPositiveButton(R.string.ok, null)
                        .setOnCancelListener(new SplashCancelListener(this))
                        .show();
                return;
            }
        }
        // Consent is stored before leaving, so the next launch takes the timed path.
        consentHelper.setFirstLaunch(false);
        continueToHome(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable keeps a pending skip from calling continueToHome after the
        // activity is destroyed.
        handler.removeCallbacks(skipRunnable);
        super.onDestroy();
    }

    /**
     * These static getters are how the app.ui2 helper classes read the activity's private fields.
     */
    public static ConsentHelper getConsentHelper(SplashScreenActivity activity) {
        return activity.consentHelper;
    }

    public static Handler getHandler(SplashScreenActivity activity) {
        return activity.handler;
    }

    public static Runnable getSkipRunnable(SplashScreenActivity activity) {
        return activity.skipRunnable;
    }

    public static String[] getPermissions(SplashScreenActivity activity) {
        return PERMISSIONS;
    }

    /**
     * Opens the home screen, behind the password prompt when the lock is on, once, however many
     * of the ad, skip and consent paths call it.
     */
    public static void continueToHome(SplashScreenActivity activity) {
        // finish() makes isFinishing() true, so a second call from the ad, skip or consent path
        // returns here and the home screen starts only once.
        if (activity.isFinishing()) {
            return;
        }
        // The launcher's extras (a notification's request, such as the caller ID's re-opt-in) go on to the home screen.
        activity.startActivity(ChangePasswordActivity.getStartIntent(activity).putExtras(activity.getIntent()));
        // Finishing takes the splash off the back stack, so back on the home screen does not come
        // back here.
        activity.finish();
    }
}
