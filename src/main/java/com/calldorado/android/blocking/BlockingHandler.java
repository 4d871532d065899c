package com.calldorado.android.blocking;

import android.content.Context;

import app.callerid.CallManager;
import app.callerid.PhoneStateData;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.util.CallUtil;
import com.calldorado.util.ViewUtils;

/**
 * Decides at ringing whether the caller is blocked (a hidden number when hidden numbers are blocked,
 * a number of another country when international numbers are blocked, or a number or prefix in the
 * block list of BlockDbHandler) and then hangs up or silences the call as the chosen block type
 * says.
 */
public class BlockingHandler {

    private static final String TAG = BlockingHandler.class.getSimpleName();

    public static void checkNumber(Context context, PhoneStateData phoneStateData, String number) {
        if (!isBlocked(context, number)) return;
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        CalldoradoLogger.debug(TAG, "blocking " + number + " by " + config.getBlockTypeString());
        phoneStateData.setBlocked(true);
        config.setNumberBlocked(true);
        if ("Mute".equals(config.getBlockTypeString())) {
            phoneStateData.setMutePressed(true);
            CallManager.getInstance(context).muteCall2(true);
        } else {
            CallManager.getInstance(context).ignoreCall2();
        }
        StatsReceiver.sendEvent(context, "call_blocked");
    }

    /** Puts the number on the block list (My list) as a block of the type, under the name. */
    public static void block(Context context, String number, int type, String name) {
        BlockDbHandler db = new BlockDbHandler(context);
        db.insertBlock(toBlock(context, number, type, name));
        db.close();
    }

    /** The number as a block of the type: its dialing code (the local one for a local number), its digits and the name. */
    public static BlockObject toBlock(Context context, String number, int type, String name) {
        String[] split = ViewUtils.splitNumber(context, number);
        String prefix = split[1].isEmpty() ? ViewUtils.getCountryPrefix(CalldoradoApplication.getCountryIso(context)) : split[1];
        return new BlockObject(prefix, split[0], type, name);
    }

    public static boolean isBlocked(Context context, String number) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        if (!CallUtil.isValidNumber(number)) return config.isHiddenNumbersBlocked();
        String[] split = ViewUtils.splitNumber(context, number);
        String localPrefix = ViewUtils.getCountryPrefix(CalldoradoApplication.getCountryIso(context));
        String prefix = split[1].isEmpty() ? localPrefix : split[1];
        if (config.isInternationalNumbersBlocked() && !prefix.equals(localPrefix)) return true;
        BlockDbHandler db = new BlockDbHandler(context);
        try {
            return db.shouldBlockNumber(prefix, split[0]);
        } finally {
            db.close();
        }
    }
}
