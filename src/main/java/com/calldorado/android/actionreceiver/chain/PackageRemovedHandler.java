/*
 * Handles package-removal and data-cleared broadcasts as one link in a chain of handlers: matching
 * intents are processed here and all others go to nextHandler. For the two data-cleared actions, a
 * package name from the intent extras is compared with a value read reflectively from the Context.
 * When they differ, the name is appended to the stored ClientCallerConfig and its caller id is
 * bumped. ProtectionTrigger then runs for every handled action unless one of the early returns
 * fires first.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.ClientCallerConfig;

import app.callerid.ProtectionTrigger;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageRemovedHandler
extends ChainHandler {
    /**
     * keyBytes is the table that decodeString walks; it holds whatever initKeyBytes stored and is
     * public and mutable.
     */
    public static final String TAG;
    public static byte[] keyBytes;
    public static int keyOffset;

    static {
        // The table must be filled before any decodeString call, so this runs first in the static
        // initializer.
        PackageRemovedHandler.initKeyBytes();
        TAG = PackageRemovedHandler.class.getSimpleName();
    }

    public PackageRemovedHandler(Context context) {
        super(context);
    }

    // Rebuilds an obfuscated string from the byte table
    public static String decodeString(short valueSeed, int lengthSeed, byte indexSeed) {
        // The output length is lengthSeed * 9 + 14, so a seed of 1 gives 23 characters. The first
        // character is 103 - valueSeed * 6, and each later one adds the next table byte minus 8 to
        // the running value.
        int length = lengthSeed * 9 + 14;
        int index = 26 - indexSeed * 22;
        int value = 103 - valueSeed * 6;
        byte[] data = keyBytes;
        byte[] byArray = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            int previous = index;
            index++;
            value = previous + last - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            byArray[position] = (byte) value;
            if (position == last) {
                // The hibyte argument of 0 maps each byte b to the char (b & 0xff), so every
                // character falls in 0 to 255.
                return new String(byArray, 0);
            }
            byte next = data[index];
            position++;
            index++;
            value = value + next - 8;
        }
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{122, -61, -109, -105, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        keyOffset = 36;
    }

    @Override
    public final void handleIntent(Intent intent) {
        try {
            // A null action throws NullPointerException here; the outer catch rethrows it
            // unchanged.
            if (this.isEnabled && (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") || intent.getAction().equals("android.intent.action.PACKAGE_FULLY_REMOVED") || intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED") || intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED"))) {
                CalldoradoLogger.d(TAG, " processing intent ... " + intent.getAction());
                this.currentIntent = intent;
                if (intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED") || intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")) {
                    try {
                        ClientConfig clientConfig = this.application.getClientConfig();
                        String packageName = intent.getStringExtra("packageName");
                        // Without a packageName extra the method returns at once, so neither the
                        // config update nor ProtectionTrigger runs.
                        if (packageName == null) {
                            return;
                        }
                        Context context = this.context;
                        Object reflectedValue;
                        // Resolves the target through reflection and rethrows the underlying cause on failure
                        try {
                            byte first = (byte)(PackageRemovedHandler.keyBytes[8] - 1);
                            byte second = first;
                            Class<?> clazz = Class.forName(PackageRemovedHandler.decodeString(first, second, second));
                            first = PackageRemovedHandler.keyBytes[38];
                            second = first;
                            Method method = clazz.getMethod(PackageRemovedHandler.decodeString(first, second, second), new Class[0]);
                            reflectedValue = method.invoke(context, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A name equal to the reflected value also returns early, skipping both
                        // the config change and ProtectionTrigger.
                        if (packageName.equals(reflectedValue)) {
                            return;
                        }
                        ClientCallerConfig callerConfig = clientConfig.getClientCallerConfig();
                        if (callerConfig == null) {
                            callerConfig = new ClientCallerConfig();
                        }
                        // The id grows by one for each recorded package. Names are appended
                        // without a duplicate check, so clearing the same package twice adds it
                        // twice.
                        callerConfig.setClientCallerId(callerConfig.getClientCallerId() + 1);
                        ArrayList<String> packageNames = callerConfig.getPackageNames();
                        if (packageNames == null) {
                            packageNames = new ArrayList<>();
                        }
                        packageNames.add(packageName);
                        callerConfig.setPackageNames(packageNames);
                        clientConfig.setClientCallerConfig(callerConfig);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for all four actions, including a data-cleared intent whose config
                // update failed and was printed.
                new ProtectionTrigger();
                ProtectionTrigger.triggerProtection(this.context);
                return;
            }
            // Intents not handled here are forwarded; at the end of the chain they are silently
            // dropped.
            if (this.nextHandler != null) {
                this.nextHandler.handleIntent(intent);
                return;
            }
        }
        catch (Throwable t) {
            // sneakyThrow lets checked throwables escape a method that declares none, because it
            // only casts and rethrows.
            throw PackageRemovedHandler.sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
