/*
 * Base activity that tracks whether it is in the foreground, checks screen and lock state, and
 * shows a preloaded interstitial ad behind a loading overlay. onCreate reads the retry limit from
 * client config, fetches the power and keyguard services and registers a receiver that forwards
 * user-present broadcasts to an optional listener; onDestroy unregisters it. interstitialLoaded,
 * interstitialFailed and loadingLayout are shared state read by showInterstitial and
 * InterstitialRetryRunnable, and the runnable also reads and bumps retryCount against maxRetries
 * through the static accessors.
 */
package com.calldorado.android.ui;

import android.support.v7.app.AppCompatActivity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ad.interstitial.InterstitialController;
import com.calldorado.android.ad.interstitial.InterstitialListener;
import com.calldorado.android.ad.interstitial.InterstitialSerialLoader;

public class BaseActivity extends AppCompatActivity {
    public static final String LOG_TAG = "BaseActivity";
    /**
     * The same instance must be registered in onCreate and unregistered in onDestroy, since
     * unregisterReceiver only accepts a receiver object that is currently registered.
     */
    public UserPresentReceiver userPresentReceiver = new UserPresentReceiver();
    public KeyguardManager keyguardManager;
    public PowerManager powerManager;
    /**
     * Upper bound on interstitial retry attempts, read from client config in onCreate; it stays 0
     * until then.
     */
    public int maxRetries;
    /**
     * Attempts made so far; only incrementRetryCount changes it.
     */
    public int retryCount = 0;
    public final long retryDelayMs = 1000;
    public boolean interstitialLoaded = false;
    public boolean interstitialFailed = false;
    /**
     * Overlay shown while waiting for the interstitial; it may be null, so each use in this class
     * checks it first.
     */
    public LinearLayout loadingLayout;

    /**
     * True from onCreate or onResume until onPause.
     */
    public boolean resumed = false;

    public boolean interstitialLoading = false;

    public UserPresentListener userPresentListener;

    public class UserPresentReceiver extends BroadcastReceiver {
        public final String TAG = UserPresentReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also carries SCREEN_ON, but only USER_PRESENT reaches the listener; other
            // actions fall through without effect.
            if (intent.getAction() != null) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    CalldoradoLogger.debug(TAG, "onReceive: ACTION_USER_PRESENT");
                    if (getUserPresentListener(BaseActivity.this) != null) {
                        getUserPresentListener(BaseActivity.this).onUserPresent();
                    }
                }
            }
        }
    }

    /**
     * type picks the loader from InterstitialController. The order of checks matters: an unloaded
     * state returns before touching the overlay, a missing or already-shown interstitial hides the
     * overlay, and a failed one returns and leaves the overlay as it is.
     */
    public final void showInterstitial(final String type) {
        if (!interstitialLoaded) {
            CalldoradoLogger.info(LOG_TAG, "Enter interstitial still loading, skipping onResume try");
            return;
        }

        final InterstitialSerialLoader serialLoader =
                InterstitialController.getInstance(this).getLoaders().getLoader(type);

        if (serialLoader == null || serialLoader.getLoadedInterstitial() == null
                || serialLoader.getLoadedInterstitial().isShown()) {
            CalldoradoLogger.warn(LOG_TAG, "Interstitial already shown or not ready!");
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (interstitialFailed) {
            CalldoradoLogger.warn(LOG_TAG, "Interstitial already failed, skipping onResume tries");
            return;
        }

        CalldoradoLogger.debug(LOG_TAG, "Setting interstitial loading layout visible");

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // After 500 ms on the calling thread's looper, shows the ad if the loader has a result and
        // hides the overlay once it is closed; with no result the overlay is hidden at once so it
        // does not stay up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (serialLoader != null) {
                    if (serialLoader.hasInterstitialResult()) {

                        CalldoradoLogger.debug(LOG_TAG, " isl has a result");
                        // The listener is attached before showInterstitial is called so the close
                        // event that hides the overlay is caught.
                        serialLoader.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialShown() {
                            }

                            @Override
                            public void onInterstitialClosed() {
                                CalldoradoLogger.debug(LOG_TAG, "onAdClosed removing layout");
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onInterstitialError(int errorCode) {

                            }
                        });
                        serialLoader.showInterstitial();
                    } else {
                        CalldoradoLogger.debug(LOG_TAG, " isl has no result, removing layout");
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                    CalldoradoLogger.debug(LOG_TAG, " isl " + serialLoader.toString());

                } else {
                    CalldoradoLogger.debug(LOG_TAG, "InterstitialSerialLoader is null, not showing anything new");
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any retry runs, since a maxRetries still at 0 would end retries on the first
        // check.
        maxRetries = CalldoradoApplication.getInstance(this).getClientConfig().getInterstitialMaxRetries();
        resumed = true;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // SCREEN_ON is added to the filter too, but the receiver only reacts to USER_PRESENT.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(userPresentReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(userPresentReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Returns true whenever the keyguard restricts input, whatever the screen state; otherwise
     * true only while the screen is on. For example, locked with screen off gives true, while
     * unlocked with screen off gives false.
     */
    public final boolean isDeviceInteractiveOrLocked() {
        boolean screenOnAndUnlocked = true;

        KeyguardManager kgMgr = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean showing = kgMgr.inKeyguardRestrictedInputMode();
        CalldoradoLogger.debug(LOG_TAG, "inKeyguardRestrictedInputMode = " + showing);
        if (showing) {
            screenOnAndUnlocked = true;
        } else {
            // PowerManager.isInteractive exists from API 20; older versions fall back to
            // isScreenOn.
            if (Build.VERSION.SDK_INT >= 20) {
                if (powerManager.isInteractive()) {
                    screenOnAndUnlocked = true;
                } else {
                    screenOnAndUnlocked = false;
                }
            } else {
                if (!powerManager.isScreenOn()) {
                    screenOnAndUnlocked = false;
                }
            }
        }

        return screenOnAndUnlocked;
    }

    /**
     * True only when the screen is on and the keyguard is not locked; it uses the managers stored
     * in onCreate, so calling it before onCreate throws a NullPointerException.
     */
    public final boolean isScreenOnAndUnlocked() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) {
                result = false;
            }
        } else {
            if (!powerManager.isScreenOn()) {
                result = false;
            }
        }
        return result && !keyguardManager.isKeyguardLocked();
    }

    public final boolean isScreenOn() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) {
                result = false;
            }
        } else {
            if (!powerManager.isScreenOn()) {
                result = false;
            }
        }
        return result;
    }

    public final boolean isKeyguardLocked() {
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Relaunches the app's own launcher entry with CLEAR_TOP. A missing launch intent is turned
     * into a NameNotFoundException, caught and printed, and then logged as a warning instead of
     * starting anything.
     */
    public final void startLauncherActivity() {
        Intent launchIntent = null;
        PackageManager pm = getPackageManager();
        try {
            launchIntent = pm.getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                throw new PackageManager.NameNotFoundException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            CalldoradoLogger.warn(LOG_TAG, "startLauncherActivity is null");
        }
    }

    /**
     * These static accessors let the receiver and InterstitialRetryRunnable read and change this
     * activity's state.
     */
    public static UserPresentListener getUserPresentListener(BaseActivity activity) {
        return activity.userPresentListener;
    }

    public static int getMaxRetries(BaseActivity activity) {
        return activity.maxRetries;
    }

    public static int getRetryCount(BaseActivity activity) {
        return activity.retryCount;
    }

    /**
     * Post-increment: it returns the count before adding one, so a count of 2 returns 2 and leaves
     * 3.
     */
    public static int incrementRetryCount(BaseActivity activity) {
        return activity.retryCount++;
    }

    public static String getTag() {
        return LOG_TAG;
    }

    public final void setUserPresentListener(UserPresentListener userPresentListener) {
        this.userPresentListener = userPresentListener;
    }

    public interface UserPresentListener {
        void onUserPresent();
    }
}
