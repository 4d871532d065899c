/*
 * Starts the app as a launcher would, by resolving the package's launch intent and building that
 * activity with Robolectric, and turns the visible view tree into indented text that tests can
 * search for ids and labels. Before each test a local engine server and a local caller-ID server
 * are started and their URLs written to default preferences, so the app's requests stay on this
 * machine. launch, home and screen are static and are reused by the other test classes, which
 * start their own servers before calling them.
 */
package com.app.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.CallerIdServer;
import server.EngineServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a launcher does and prints what the screen shows (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private EngineServer engine;
    private CallerIdServer callerId;

    @Before
    public void startServers() throws Exception {
        engine = new EngineServer();
        callerId = new CallerIdServer();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("engine_base_url", engine.baseUrl()).putString("callerid_base_url", callerId.baseUrl()).commit();
    }

    @After
    public void stopServers() {
        engine.stop();
        callerId.stop();
    }

    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.autocallrecorder");
        // getLaunchIntentForPackage returns null when no activity in the package is declared for
        // the launcher, so this assert fails first with a clear message.
        assertNotNull("the manifest names a launcher activity", launcher);
        // The class comes from the intent's component; setup() takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
    }

    /** The launcher, then "Get started": the home screen, which starts the caller-ID module. */
    public static Activity home() {
        Activity splash = launch();
        splash.findViewById(R.id.btn_start).performClick();
        Activity home = Robolectric.buildActivity(DashBoardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs the tasks the home screen posted on the main looper, so its start-up work is done
        // before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked; a component that is not an activity would fail only when it
            // is built.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so callers fail the test without declaring a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static void print(View view, String indent, StringBuilder out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id is printed as its resource entry name, e.g. " #btn_start"; a view without an id
        // prints none.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Every TextView subclass, buttons included, also prints its text in quotes, which lets
        // tests match on "#id \"label\"".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level is indented two more spaces than its parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        // Printing starts at the content root, so the window decor is left out.
        print(activity.findViewById(android.R.id.content), "  ", out);
        System.out.println(out);
        return out.toString();
    }

    @Test
    public void firstLaunchShowsConsentThenGoesHome() {
        Activity splash = launch();
        // Moves the main clock forward 1500 ms so the splash's delayed work has run before the
        // screen is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        String shown = screen(splash);
        // The printed tree is the failure message, so a failing run shows what was on screen.
        assertTrue(shown, shown.contains("#btn_permission") && shown.contains("#btn_start"));

        splash.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After "Get started" the consent helper no longer reports a first launch.
        assertFalse(SplashScreenActivity.getConsentHelper((SplashScreenActivity) splash).isFirstLaunch());
        Activity home = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(home).contains("#btn_recordings"));
    }

    @Test
    public void deniedPermissionsAreExplainedAndGrantedOnesGoHome() {
        Activity splash = launch();
        splash.findViewById(R.id.btn_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 100 is the request code the splash used, and the results are passed back with that same
        // code.
        assertEquals(100, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];

        // Only the first permission is changed; the other entries stay 0, which is
        // PERMISSION_GRANTED.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(100, request.requestedPermissions, results);
        // A denial keeps the splash open and shows an explaining dialog; a grant afterwards goes
        // straight to the home screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());

        results[0] = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(100, request.requestedPermissions, results);
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
