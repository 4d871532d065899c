/*
 * Sends the caller-ID module's broadcasts to the app under Robolectric and checks what each one
 * does: it opens the dialer, stamps a config item, sets the app icon name, or starts a manual
 * search. One further test checks an adapter label under an Italian locale. Every broadcast goes
 * through send, which addresses it to the app's own package and drains the main looper so the
 * receivers run. It then returns the next activity the app started, or null when there was none.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.blocking.AllBlockedNumbersAdapter;
import com.calldorado.android.blocking.BlockObject;
import com.calldorado.data.ConfigEntry;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.EncodingUtil;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The caller-ID module's broadcasts, delivered through the manifest's ActionReceiver and its chain. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /**
     * The package makes the broadcast reach this app's own receivers. Delivery is posted to the
     * main looper and runs only when that looper is idled, so without the idle the returned intent
     * would always be null.
     */
    private Intent send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also takes the intent off the shadow's queue, so each call sees
        // only activities started since the previous one.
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
        // With no phone extra the receiver starts nothing, so send returns null.
        assertNull(send(new Intent("com.calldorado.android.intent.MAKE_CALL")));
    }

    @Test
    public void heartbeatOfAnotherAppStampsOnlyItsConfigItem() throws Exception {
        ClientConfig config = CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication()).getClientConfig();
        // Both items start at timestamp 1, so a stamped item (now above 1) can be told apart from
        // an untouched one.
        config.setConfigEntry(ConfigEntry.fromJson(new JSONObject(
                "{\"items\":[{\"clid\":\"other\",\"timestamp\":1},{\"clid\":\"third\",\"timestamp\":1}]}")));
        send(new Intent("com.calldorado.android.intent.HEARTBEAT").putExtra("clid", "other"));
        ConfigEntry stored = config.getConfigEntry();
        // Only the item whose clid matches the heartbeat's extra moves; "third" must stay at 1.
        assertTrue(stored.getItem("other").getTimestamp() > 1);
        assertEquals(1, stored.getItem("third").getTimestamp());
    }

    @Test
    public void customIconBroadcastSetsTheIconDrawableName() {
        send(new Intent("com.calldorado.android.intent.SET_CUSTOM_ICON").putExtra("icon", "my_icon"));
        XMLAttributes attributes = XMLAttributes.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(attributes.isAppIconDrawable());
        assertEquals("my_icon", attributes.getAppIconDrawableName());
    }

    /**
     * Resets the flag, sends the search, then polls up to 40 times at 50 ms (two seconds in all),
     * because the flag can be set after send returns. A new instance is needed because send is an
     * instance method.
     */
    private static boolean manualSearchAfter(Intent search) throws InterruptedException {
        ClientConfig config = CalldoradoApplication.getInstance(RuntimeEnvironment.getApplication()).getClientConfig();
        config.setManualSearch(false);
        new CallerIdTest().send(search);
        for (int i = 0; i < 40 && !config.isManualSearch(); i++) Thread.sleep(50);
        return config.isManualSearch();
    }

    @Test
    public void searchBroadcastTakesOnlyANumberEncryptedByThisApp() throws Exception {
        byte[] iv = CryptoUtil.generateIv();
        // The number is encrypted with a fresh IV and then encoded, and that same IV travels in
        // the iv extra.
        String phone = EncodingUtil.encode(CryptoUtil.encrypt("+4512345678".getBytes("UTF-8"), iv));
        assertTrue(manualSearchAfter(new Intent("com.calldorado.android.intent.SEARCH")
                .putExtra("phone", phone).putExtra("iv", iv).putExtra("manualSearch", true)));
        // The plain number is encoded without encryption but sent with the same IV; the receiver
        // must refuse it, so the flag stays false.
        String forged = EncodingUtil.encode("+4512345678".getBytes("UTF-8"));
        assertFalse(manualSearchAfter(new Intent("com.calldorado.android.intent.SEARCH")
                .putExtra("phone", forged).putExtra("iv", iv).putExtra("manualSearch", true)));
    }

    @Test
    @Config(qualifiers = "it-rIT")
    public void blockedPrefixRowIsLabelledInTheDeviceLanguage() {
        // A row with the prefix "45" and type 3, which the adapter must label as a prefix.
        AllBlockedNumbersAdapter adapter = new AllBlockedNumbersAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new BlockObject("45", "", 3, null)));
        // A null convertView makes the adapter build a new row, whose tag holds its ViewHolder.
        AllBlockedNumbersAdapter.ViewHolder holder = (AllBlockedNumbersAdapter.ViewHolder)
                adapter.getView(0, null, new LinearLayout(RuntimeEnvironment.getApplication())).getTag();
        assertEquals("Prefisso", holder.typeLabel.getText().toString());
    }
}
