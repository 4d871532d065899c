/*
 * Handles the banner-state broadcast as one link in a chain of intent handlers. When the action
 * matches and the handler is enabled, it reads a boolean extra and twice obtains a string by
 * reflectively invoking a no-argument method on the application context. The flag is stored in the
 * client config only when both that string and the intent's target package pass
 * PackageUtils.isCiaPackage. Any other intent goes to nextHandler. The class and method names for
 * reflection are rebuilt by decodeString from the table that initTable fills in the static
 * initializer, so that table must exist before any lookup.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;

import common.PackageUtils;

public class BannerStateIntentHandler extends ChainHandler {
    /**
     * initTable sets this to 103. Only its lowest bit is read, as the method seed: 103 & 1 = 1.
     */
    public static int decodeKey;
    /**
     * Read by decodeString. Its element 38 also feeds the lookup arguments directly.
     */
    public static byte[] encodedBytes;
    public static final String TAG;

    static {
        // Must run before anything calls decodeString, because decodeString reads encodedBytes
        // through a static field that is null until this call.
        initTable();
        TAG = BannerStateIntentHandler.class.getSimpleName();
    }

    public BannerStateIntentHandler(Context context_) {
        super(context_);
    }

    @Override
    public final void handleIntent(Intent _intent) {
        try {
            // Both conditions must hold. A disabled handler forwards even a matching action, so a
            // later handler in the chain may still see it.
            if(_intent.getAction().equals("com.calldorado.android.intent.BANNERSTATE") && isEnabled) {
                CalldoradoLogger.d(TAG, " processing intent ...");
                currentIntent = _intent;
                // A missing extra counts as true.
                boolean bannerStateOn = currentIntent.getBooleanExtra("bannerState", true);
                Context applicationContext_ = context.getApplicationContext();
                String currentPackagename_;
                // Reflective lookup through encoded class and method names
                try {
                    // Element 38 of the table is 0, so the class name is decoded with seed 0,
                    // length 1 and offset 1. That gives a 23-byte result read from table index 4
                    // onward.
                    byte classSeed = (byte) encodedBytes[38];
                    byte classLength = (byte) (classSeed + 1);
                    Class<?> targetClass = Class.forName(decodeString(classSeed, classLength, (byte) classLength));
                    // The method name uses seed 1 and length 0, so the result is 14 bytes,
                    // starting at table index 26.
                    byte methodSeed = (byte) (decodeKey & 1);
                    byte methodLength = (byte) encodedBytes[38];
                    currentPackagename_ = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), null).invoke(applicationContext_, null);
                } catch (Throwable throwable) {
                    // An exception thrown inside the invoked method arrives wrapped, so its cause
                    // is rethrown to surface the real error. Lookup failures without a cause, such
                    // as a missing class, are rethrown as they are.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                CalldoradoLogger.d(TAG, "Current packagename = "+currentPackagename_
                        +" : Sending packagename = "+currentIntent.getPackage());
                // Repeats the first lookup with identical inputs against the same application
                // context, so it yields the value that was just logged.
                Context checkedContext_ = context.getApplicationContext();
                String checkedPackagename_;
                try {
                    byte classSeed = (byte) encodedBytes[38];
                    byte classLength = (byte) (classSeed + 1);
                    Class<?> targetClass = Class.forName(decodeString(classSeed, classLength, (byte) classLength));
                    byte methodSeed = (byte) (1 & decodeKey);
                    byte methodLength = (byte) encodedBytes[38];
                    checkedPackagename_ = (String) targetClass.getMethod(decodeString(methodSeed, methodLength, (byte) methodLength), null).invoke(checkedContext_, null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                // Both the looked-up string and the package the sender aimed the intent at must
                // pass the check. If either fails, the flag is read but silently dropped.
                if (PackageUtils.isCiaPackage(checkedPackagename_) &&
                        PackageUtils.isCiaPackage(currentIntent.getPackage())) {
                    CalldoradoLogger.d(TAG, "from an cia application and in the CIA/KA App");
                    application.getClientConfig().setBannerState(bannerStateOn);
                }
            }
            else if(nextHandler != null)
                nextHandler.handleIntent(_intent);
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from reflection without declaring them, so handleIntent
            // keeps the signature of ChainHandler.
            throw sneakyThrow(throwable);
        }
    }

    // Rebuilds a string from the encoded byte table
    public static String decodeString(int seed, byte length, short offset) {
        int size = length * 9 + 14;
        int index = 26 - offset * 22;
        int step = seed * 6 + 97;
        byte[] table = encodedBytes;
        byte[] result = new byte[size];
        decode: {
            int pos;
            int value;
            if (table == null) {
                pos = 0;
                value = index;
            } else {
                value = step;
                int slot = 0;
                pos = slot + 1;
                result[slot] = (byte) value;
                if (pos == size) {
                    break decode;
                }
                step = table[index];
            }
            while (true) {
                index++;
                value = value + -step - 8;
                int slot = pos;
                pos = slot + 1;
                result[slot] = (byte) value;
                if (pos == size) {
                    break;
                }
                step = table[index];
            }
        }
        return new String(result, 0);
    }

    /**
     * Called from the static initializer. A later call just reassigns the same table and key.
     */
    public static void initTable() {
        encodedBytes = new byte[]{86, -118, 9, -15, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52,
                -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        decodeKey = 103;
    }

    /**
     * The unchecked cast is erased at runtime, so the original throwable is thrown untouched. The
     * RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler treats
     * that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
