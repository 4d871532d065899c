/*
 * Robolectric tests that drive push handling end to end against a local EngineServer. setUp starts
 * the server and writes its base URL into the default preferences, so every engine call the app
 * makes reaches this server. deliver starts whichever service the manifest declares for a Firebase
 * action. The assertions then read the preferences, the tokens the server received, the shadow
 * notification manager and the activities that were started. tearDown stops the server and clears
 * the Firebase token, so no test inherits a token from another.
 */
package app.notifications;

import static app.dashboard.DashboardManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.firebase.InAppPrompt;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.prefs.AppPreferences;
import server.EngineServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * A fresh server is created for each test, and setUp stores its baseUrl as the engine address.
     */
    EngineServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new EngineServer();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before any delivered service reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("engine_base_url", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        // The FirebaseInstanceId instance outlives a test, so the token set in
        // tokenRefreshSavesAndRegistersTheToken is reset here.
        FirebaseInstanceId.getInstance().setToken(null);
    }

    /** Starts the service that the manifest names for a Firebase action, as Firebase does. */
    @SuppressWarnings("unchecked")
    void deliver(Intent intent) throws Exception {
        // setPackage limits resolution to this app's own manifest. If no service declares the
        // action, resolveService gives null and the next line throws, which fails the test.
        ResolveInfo info = app.getPackageManager().resolveService(intent.setPackage(app.getPackageName()), 0);
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // startCommand(0, 1) runs onStartCommand once with no flags and start id 1, which counts
        // as a single delivery.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void tokenRefreshSavesAndRegistersTheToken() throws Exception {
        // The token is set before the event is delivered, so the refresh handler reads "token-1".
        FirebaseInstanceId.getInstance().setToken("token-1");
        deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));

        AppPreferences prefs = new AppPreferences(app);
        assertEquals("token-1", prefs.getGcmId());
        // The token is saved at once, but registration with the server finishes later.
        // isRegistered is therefore still false here, and waitFor polls until it turns true.
        assertFalse(prefs.isRegistered());
        waitFor(prefs::isRegistered);
        // The server records each registration it receives, so a list holding exactly one
        // "token-1" shows it was sent once.
        assertEquals(Collections.singletonList("token-1"), server.tokens());
    }

    @Test
    public void pushMessagePostsTheEngineNotification() throws Exception {
        // The server serves this JSON for reqid "42". iconSrc points back at the local server, and
        // clickType "url" with its clickValue becomes the content intent checked below.
        server.addNotification("42", "{\"type\":\"type1\",\"iconSrc\":\"" + server.baseUrl() + "icon.png\","
                + "\"imageSrc\":\"NA\",\"clickType\":\"url\",\"clickValue\":\"https://shop.example/offer\","
                + "\"title\":\"Offer\",\"titleColor\":\"#000000\",\"contentTitle\":\"Half price\","
                + "\"contentTitleColor\":\"#333333\",\"buttonText\":\"Open\",\"buttonColor\":\"#FF0000\","
                + "\"cancelable\":\"no\",\"sound\":\"no\",\"vibrate\":\"no\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // An id the engine has no notification for (status "1") shows nothing; "42" does.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("reqid", "7"));
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("reqid", "42"));
        // Idling the main looper after the wait runs any posted work, so a count of exactly 1 also
        // shows that reqid "7" added nothing.
        waitFor(() -> shadowOf(manager).size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).size());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the Intent wrapped inside the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://shop.example/offer", opens.getDataString());
    }

    @Test
    public void inAppPromptOpensItsLink() {
        // IN_APP_TEXT holds the image URL and the click target, separated by a comma.
        InAppPrompt prompt = Robolectric.buildActivity(InAppPrompt.class, new Intent(app, InAppPrompt.class)
                .putExtra("IN_APP_TEXT", server.baseUrl() + "promo.png,https://shop.example/promo")).setup().get();
        prompt.imageView.performClick();
        Intent opened = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/promo", opened.getDataString());
        // After opening the link the prompt finishes itself.
        assertTrue(prompt.isFinishing());

        // A link without "http" names an activity; an unknown one opens the home screen.
        prompt = Robolectric.buildActivity(InAppPrompt.class, new Intent(app, InAppPrompt.class)
                .putExtra("IN_APP_TEXT", server.baseUrl() + "promo.png,no.such.Screen")).setup().get();
        prompt.imageView.performClick();
        // The target "no.such.Screen" matches no activity, so the click falls back to
        // DashBoardActivity.
        assertEquals(DashBoardActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
    }
}
