/*
 * Builds the caller-ID module's screens directly rather than through call broadcasts. The
 * after-call screen comes from a hand-made intent carrying a search result, and the in-call window
 * from setting the shared call data to ringing and calling the window controller itself. The tests
 * then press the window's quick actions, fire a reminder's alarm by hand, and leave the screen to
 * check its back badge. The client config, call data and window controller come from the module's
 * application instance, so setUp marks the opt-in done and tearDown destroys the window after each
 * test.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callerid.PhoneStateData;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.search_dialog.SearchBadge;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.android.ui.wic.WICLayoutA;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The caller-ID module's in-call window and after-call screen, as the app builds them. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdScreensTest {

    private static final String NUMBER = "+4512345678";
    private Application app;
    private ClientConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Drawing overlays is allowed so that the window controller can attach its view.
        ShadowSettings.setCanDrawOverlays(true);
        config = CalldoradoApplication.getInstance(app).getClientConfig();
        // Every screen here is built for a user who has finished the opt-in.
        config.setOptinCompleted(true);
    }

    @After
    public void tearDown() {
        // The window's owner lives as long as the process; a test's window goes with the test.
        CalldoradoApplication.getInstance(app).getWicController().destroy(false, "test end");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bundle the call-state chain hands the screen at the end of a call with a found caller. */
    private Intent afterCall() {
        // The intent carries screen_type 2 and a "search" JSON with one business whose phone is
        // NUMBER and which has one address. The address card later joins street and city as "Via
        // Roma, Milano".
        return new Intent(app, CallerIdActivity.class).putExtra("phone", NUMBER).putExtra("screen_type", 2)
                .putExtra("search", "{\"status\":0,\"items\":[{\"id\":\"7\",\"name\":\"Pizza Roma\",\"type\":\"business\","
                        + "\"phones\":[{\"number\":\"" + NUMBER + "\"}],\"addresses\":[{\"street\":\"Via Roma\",\"city\":\"Milano\"}]}]}");
    }

    @Test
    public void afterCallScreenShowsTheCallerTheActionsTheConfiguredCardsAndTheRecorderPanel() throws Exception {
        config.setCardListConfig(CardListConfig.fromJson(new JSONObject("{\"caid\":\"1\",\"screens\":["
                + "{\"name\":\"contact\",\"actions\":[{\"type\":\"card\",\"name\":\"email\"}]},"
                + "{\"name\":\"search\",\"actions\":[{\"type\":\"card\",\"name\":\"callinfo\"},{\"type\":\"card\",\"name\":\"maps\"},"
                + "{\"type\":\"card\",\"name\":\"carousel\"},{\"type\":\"card\",\"name\":\"reminder\"}]}]}")));
        // setup() runs create, start and resume, so the views are filled when the assertions read
        // them.
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, afterCall()).setup().get();

        assertEquals("Pizza Roma", ((TextView) screen.findViewById(R.id.contact_name_mini)).getText().toString());
        // The server's default carousel without the quick SMS (SEND_SMS is not granted).
        assertEquals(4, screen.carouselView.carouselItems.size());
        RecyclerView cards = screen.findViewById(R.id.cdo_card_list);
        // The list holds three items although four cards are named for the search screen, and item
        // 1 holds the address.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals(320, cards.getAdapter().getItemViewType(1));
        assertEquals("Via Roma, Milano", screen.cardAdapter.cards.get(1).getBodyText());
        ViewGroup panel = screen.findViewById(R.id.cdo_custom_panel);
        assertEquals(1, panel.getChildCount());
        // This id comes from the recorder app's R, not the module's, because the panel holds the
        // app's own view.
        assertNotNull(panel.findViewById(com.app.autocallrecorder.R.id.panel_record_toggle));
    }

    private WICLayoutA ringingWindow() {
        // The shared call data is set to a ringing call from NUMBER before the window is shown.
        PhoneStateData call = CalldoradoApplication.getInstance(app).getPhoneStateData();
        call.setPhoneNumber(NUMBER);
        call.setPhoneState(TelephonyManager.CALL_STATE_RINGING);
        WICController wic = CalldoradoApplication.getInstance(app).getWicController();
        wic.showWic(app, true, 0, false);
        // The reply is built from a contact, so no lookup is involved, and idling lays the window
        // out.
        wic.setWicReply(com.calldorado.data.Search.fromContact(app, new com.calldorado.android.contact.Contact(3, "Anna Berg", NUMBER), NUMBER));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if the controller made another layout.
        return (WICLayoutA) wic.view;
    }

    @Test
    public void windowShowsTheCallerAndItsQuickActionsSilenceAndBlock() {
        WICLayoutA window = ringingWindow();
        assertEquals("Anna Berg", window.expandedContactView.nameTv.getText().toString());

        // Quick actions by index, as used here, are 1 silence, 2 reminder, 3 block and 4 search.
        // Silence both mutes the ring stream and records the press in the shared call data.
        window.quickActionView.getChildAt(1).performClick();
        assertTrue(app.getSystemService(AudioManager.class).isStreamMute(AudioManager.STREAM_RING));
        assertTrue(CalldoradoApplication.getInstance(app).getPhoneStateData().isMutePressed());

        window.quickActionView.getChildAt(3).performClick();
        assertTrue(config.isNumberBlocked());

        // Search: the window takes focus so that a number can be typed into it.
        window.quickActionView.getChildAt(4).performClick();
        WICController wic = CalldoradoApplication.getInstance(app).getWicController();
        // Zero after the mask means FLAG_NOT_FOCUSABLE (0x8) is cleared, whereas flags still
        // holding it would give 0x8.
        assertEquals(0, wic.wicWmlp.flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Test
    public void reminderFromTheWindowFiresANotificationThatReopensTheAfterCallScreen() throws Exception {
        // The reminder is set in the background: here at once.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WICLayoutA window = ringingWindow();
        window.quickActionView.getChildAt(2).performClick();
        // The picker's first choice: in five minutes.
        ViewGroup card = (ViewGroup) window.reminderLayout.getChildAt(0);
        card.getChildAt(1).performClick();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Five minutes ahead is 300000 ms, and requiring more than 4 × 60000 = 240000 ms leaves a
        // minute of slack for time spent in between.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 4 * 60000L);

        // Sending the alarm's PendingIntent acts as the alarm firing, and idling delivers it so
        // that the notification is posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's content intent reopens the screen, carrying the number under
        // "phoneNumber" rather than the "phone" key used by afterCall().
        Intent reopen = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(CallerIdActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(NUMBER, reopen.getStringExtra("phoneNumber"));

        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, reopen).setup().get();
        assertEquals(NUMBER, ((TextView) screen.findViewById(R.id.phonenumber)).getText().toString());
        // Opening the screen from the reminder removes its notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void leavingTheScreenShowsTheBackBadgeWhoseTapReturnsToIt() {
        ActivityController<CallerIdActivity> controller = Robolectric.buildActivity(CallerIdActivity.class, afterCall()).setup();
        // userLeaving delivers the activity's user-leave hint, as when the user switches away, and
        // the badge appears once the looper runs.
        controller.userLeaving();
        shadowOf(Looper.getMainLooper()).idle();
        // badgeCreated and badgeView are read from the SearchBadge class itself, not from an
        // instance.
        assertTrue(SearchBadge.badgeCreated);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same time and the same spot (10, 10) make a tap rather than a
        // drag.
        SearchBadge.getBadgeIcon().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        SearchBadge.getBadgeIcon().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap brings the screen back to the front and takes the badge away.
        assertEquals(null, SearchBadge.badgeView);
    }
}
