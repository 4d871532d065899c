/*
 * Reacts to app-update broadcasts in the handler chain by running UpgradeHelper.handleUpgrade.
 * MY_PACKAGE_REPLACED always triggers the upgrade when the handler is enabled. A general
 * PACKAGE_REPLACED triggers it only when the package in the intent data contains a value read
 * reflectively from the Context. Any other PACKAGE_REPLACED case is logged and then forwarded to
 * nextHandler, as are unrelated actions and every action while the handler is disabled.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.util.UpgradeHelper;

public class PackageReplacedHandler
extends ChainHandler {
    public static byte[] keyBytes;
    public static final String TAG;
    public static int keyOffset;

    static {
        // The table must exist before decodeString runs, so it is initialised before TAG.
        PackageReplacedHandler.initKeyBytes();
        TAG = PackageReplacedHandler.class.getSimpleName();
    }

    public PackageReplacedHandler(Context context) {
        super(context);
    }

    // Rebuilds an obfuscated string from the byte table
    public static String decodeString(byte valueSeed, byte indexSeed, byte lengthSeed) {
        // The output length is lengthSeed * 9 + 14, for example 14 characters when the seed is 0.
        // index starts at indexSeed + 4 and is incremented before each read, so the first byte
        // read sits at indexSeed + 5. Each later character is the previous value minus that byte
        // minus 8.
        int length = lengthSeed * 9 + 14;
        int index = indexSeed + 4;
        byte[] data = PackageReplacedHandler.keyBytes;
        int value = 103 - valueSeed * 6;
        byte[] byArray = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + -value - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            byArray[position] = (byte) value;
            int nextPosition = position + 1;
            if (position == last) {
                // A hibyte of 0 maps each byte to a char in the range 0 to 255.
                return new String(byArray, 0);
            }
            index++;
            value = value + -data[index] - 8;
            position = nextPosition;
        }
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{111, -16, 73, 108, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        keyOffset = 140;
    }

    @Override
    public final void handleIntent(Intent intent) {
        try {
            // This action reports a replacement of the receiving app itself, so the upgrade runs
            // without inspecting the intent data.
            if (intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED") && this.isEnabled) {
                CalldoradoLogger.d(TAG, " processing intent ...");
                this.currentIntent = intent;
                UpgradeHelper.handleUpgrade(this.context, TAG);
                return;
            }
            if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED") && this.isEnabled) {
                CalldoradoLogger.d(TAG, " processing intent ... replaced2");
                Uri uri = intent.getData();
                if (uri != null) {
                    // The data URI is normalised to a bare lowercase name; for example
                    // "package:Com.Example.App" becomes "com.example.app".
                    String packageData = uri.toString().trim().toLowerCase().replaceAll("package:", "");
                    Context context = this.context;
                    String reflectedValue;
                    // Resolves the value through reflection and rethrows the underlying cause on failure
                    try {
                        byte first = (byte) (keyBytes[5] - 1);
                        byte second = (byte) -first;
                        reflectedValue = (String) Class.forName(PackageReplacedHandler.decodeString(first, second, (byte) -second))
                                .getMethod(PackageReplacedHandler.decodeString(keyBytes[38], (byte) -keyBytes[4], keyBytes[38]), new Class[0])
                                .invoke(context, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The match uses contains, not equals: "com.example.app2" contains
                    // "com.example.app" and would still run the upgrade.
                    if (packageData.contains(reflectedValue.trim().toLowerCase())) {
                        String loggedData = uri.toString().trim().toLowerCase().replaceAll("package:", "");
                        Context context1 = this.context;
                        String reflectedValue1;
                        try {
                            byte first = (byte) (keyBytes[5] - 1);
                            byte second = (byte) -first;
                            // The reflective lookup is repeated only to supply the value written
                            // to the log.
                            reflectedValue1 = (String) Class.forName(PackageReplacedHandler.decodeString(first, second, (byte) -second))
                                    .getMethod(PackageReplacedHandler.decodeString(keyBytes[38], (byte) -keyBytes[4], keyBytes[38]), new Class[0])
                                    .invoke(context1, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        CalldoradoLogger.d(TAG, "PackageData=" + loggedData + ", " + "AppPackageName=" + reflectedValue1.trim().toLowerCase());
                        CalldoradoLogger.d(TAG, "Running upgrading logic");
                        this.currentIntent = intent;
                        // After a matching upgrade the intent is not forwarded to nextHandler.
                        UpgradeHelper.handleUpgrade(this.context, TAG);
                        return;
                    }
                }
                // Reached when the data is null or did not match; the skipped package is only
                // logged here.
                if (uri != null) {
                    String loggedData = uri.toString().trim().toLowerCase().replaceAll("package:", "");
                    Context context = this.context;
                    String reflectedValue;
                    try {
                        byte first = (byte) (keyBytes[5] - 1);
                        byte second = (byte) -first;
                        reflectedValue = (String) Class.forName(PackageReplacedHandler.decodeString(first, second, (byte) -second))
                                .getMethod(PackageReplacedHandler.decodeString(keyBytes[38], (byte) -keyBytes[4], keyBytes[38]), new Class[0])
                                .invoke(context, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    CalldoradoLogger.d(TAG, "Skipping upgrade of this package=" + loggedData + ", " + "Calldorado app listening=" + reflectedValue.trim().toLowerCase());
                }
                // A non-matching PACKAGE_REPLACED intent still continues down the chain.
                if (this.nextHandler != null) {
                    this.nextHandler.handleIntent(intent);
                    return;
                }
            } else if (this.nextHandler != null) {
                this.nextHandler.handleIntent(intent);
                return;
            }
        }
        catch (Throwable t) {
            throw PackageReplacedHandler.sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
