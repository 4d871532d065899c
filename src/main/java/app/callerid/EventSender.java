/*
 * Sends SDK state as broadcasts, one explicit intent for each receiver the package manager
 * matches. Both constructors run broadcastPriority. That method either encrypts the package list
 * and config entry with a pooled AES cipher under a fresh random IV, or sends the client id, the
 * caller's tag and a value read from the Context by reflection. The cipher password, the salt and
 * the reflective lookup names are rebuilt at run time by decodeChars and decodeString from the
 * static tables that the static initializer fills. flowIndex and flowCounter are unsynchronized
 * step counters that every method advances, so each parity check depends on the order of all
 * earlier calls.
 */
package app.callerid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.SdkLogger;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.ItemBundle;
import com.calldorado.data.PackageList;

import java.security.SecureRandom;
import java.util.List;

public class EventSender {
    /**
     * Multiplier for the character index in decodeChars. It is applied by XOR after multiplying by
     * the index, so it has no effect on index 0.
     */
    public static long xorKey;
    /**
     * Holds the per-byte deltas for decodeString and the key bytes at indexes 8 and 38 that
     * broadcastPriority uses for its reflective lookups. initTables sets it.
     */
    public static byte[] byteTable = null;
    /**
     * Encoded characters that decodeChars reads from a given offset. initKeys sets it.
     */
    public static char[] charTable;
    // Step counters shared by all methods; their parity decides whether a trap fires.
    public static int flowIndex = 1;
    public static int flowSeed;
    /**
     * Log tag used by every SdkLogger call in this class.
     */
    public static final String tag = EventSender.class.getSimpleName();
    public static int flowCounter;

    /**
     * Sends the prio-change broadcast. The str argument is only logged.
     */
    public EventSender(Context context, String str) {
        SdkLogger.debug(tag, "from = " + str);
        broadcastPriority(context, null, null, true);
    }

    /**
     * Sends the client-id broadcasts, with str as the tag extra and str2 as the action. A null
     * str2 selects the two fixed actions.
     */
    public EventSender(Context context, String str, String str2) {
        SdkLogger.debug(tag, "from 2 tag = " + str + ", action = " + str2);
        broadcastPriority(context, str, str2, false);
    }

    static {
        // The order matters here. decodeChars needs charTable and xorKey, and initTables moves the
        // counters before the last step. After initTables leaves flowIndex at 33, the sum 33 + 51
        // = 84 becomes flowCounter.
        initKeys();
        initTables();
        int step = flowIndex + 51;
        flowCounter = step % 128;
    }


    /**
     * Picks one of three broadcasts. If prioChange is true, it sends the encrypted package data.
     * Otherwise a null action sends the CDOID and WHITELABEL_ID intents, and a non-null action
     * sends one intent with that action. Any throwable, checked or not, leaves through sneakyThrow
     * unwrapped.
     */
    public static void broadcastPriority(Context context, String fromTag, String action, boolean prioChange) {
        try {
            String extraValue;
            String legacyExtraValue;
            // With flowCounter at 84 after static init, step is 95. That is odd, so the first call
            // skips the failing branch below.
            int step = flowCounter + 11;
            flowIndex = step % 128;
            SdkLogger.info(tag, "*****************Broadcasting prio change********************");
            if (step % 2 == 0) {
                // Deliberately fails on an even step.
                ((EventSender) null).baseHashCode();
            }
            if (prioChange) {
                // Both values are read from the application singleton on each call, so every
                // broadcast carries the current package list and config entry.
                PackageList packageList = CalldoradoApplication.getInstance(context).getPackageState().getPackageList();
                ConfigEntry configEntry = CalldoradoApplication.getInstance(context).getClientConfig().getConfigEntry();
                ItemBundle bundle = new ItemBundle();
                bundle.setSpmItem(packageList);
                bundle.setPiItem(configEntry);
                // A new 16-byte IV is made for each broadcast and sent as the _2 extra beside the
                // ciphertext.
                SecureRandom secureRandom = new SecureRandom();
                byte[] iv = new byte[16];
                secureRandom.nextBytes(iv);
                // The password and salt are the two 24-character runs of charTable at offsets 0
                // and 24. The salt's key is zero, so only the index term of decodeChars changes
                // it. Interning makes equal decoded passwords share one String, which is also the
                // pool key that recycle looks up.
                AesCipher cipher = CipherPool.obtain(decodeChars('\ua224', 0, 24).intern(), decodeChars('\0', 24, 24).intern().getBytes(), iv);
                byte[] encrypted = cipher.process(
                        ItemBundle.toJson(bundle).toString().getBytes());
                Intent pacemakerIntent = new Intent("com.calldorado.android.intent.PACEMAKER");
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA", encrypted);
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_2", iv);
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_3", CalldoradoApplication.getInstance(context).getClientConfig().getPacemakerInfo());
                sendToReceivers(context, pacemakerIntent);
                // The same ciphertext, IV and pacemaker info are sent again under the unprefixed
                // action with unprefixed extra keys, so receivers registered for either name get
                // them.
                Intent legacyPacemakerIntent = new Intent("PACEMAKER");
                legacyPacemakerIntent.putExtra("PACKAGES_EXTRA", encrypted);
                legacyPacemakerIntent.putExtra("PACKAGES_EXTRA_2", iv);
                legacyPacemakerIntent.putExtra("PACKAGES_EXTRA_3", CalldoradoApplication.getInstance(context).getClientConfig().getPacemakerInfo());
                sendToReceivers(context, legacyPacemakerIntent);
                // Returning here keeps the prio-change path from also sending the client-id
                // intents.
                return;
            }
            ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
            if (action == null) {
                // Each client-id intent carries the id and the tag twice, under prefixed and
                // unprefixed keys.
                Intent cdoIdIntent = new Intent("com.calldorado.android.intent.CDOID");
                cdoIdIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", config.getCdoId());
                cdoIdIntent.putExtra("PACKAGES_EXTRA_4", config.getCdoId());
                cdoIdIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", fromTag);
                cdoIdIntent.putExtra("PACKAGES_EXTRA_5", fromTag);
                // Looks up a class and a no-argument method by names that decodeString rebuilds
                // from byteTable[8] - 1 and byteTable[38], then calls the method on context and
                // casts the result to String. An exception with a cause, such as the wrapper
                // reflection raises, is replaced by that cause so the method's own exception
                // propagates.
                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    extraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                // This branch has four reflective blocks that repeat the same lookup, so the
                // prefixed and unprefixed _6 extras each get a separately fetched value.
                cdoIdIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", extraValue);
                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    legacyExtraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                cdoIdIntent.putExtra("PACKAGES_EXTRA_6", legacyExtraValue);
                sendToReceivers(context, cdoIdIntent);

                // Carries the same extras as the CDOID intent under the WHITELABEL_ID action.
                Intent whitelabelIntent = new Intent("WHITELABEL_ID");
                whitelabelIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", config.getCdoId());
                whitelabelIntent.putExtra("PACKAGES_EXTRA_4", config.getCdoId());
                whitelabelIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", fromTag);
                whitelabelIntent.putExtra("PACKAGES_EXTRA_5", fromTag);
                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    extraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                whitelabelIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", extraValue);

                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    legacyExtraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                whitelabelIntent.putExtra("PACKAGES_EXTRA_6", legacyExtraValue);
                sendToReceivers(context, whitelabelIntent);
            } else {
                // A caller-supplied action gets the same id and tag extras plus the two reflective
                // values.
                Intent actionIntent = new Intent(action);
                actionIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", config.getCdoId());
                actionIntent.putExtra("PACKAGES_EXTRA_4", config.getCdoId());
                actionIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", fromTag);
                actionIntent.putExtra("PACKAGES_EXTRA_5", fromTag);
                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    extraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                actionIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", extraValue);
                // This branch also moves flowCounter, which changes the parity that the next
                // decode or broadcast sees.
                int middleStep = flowIndex + 41;
                flowCounter = middleStep % 128;

                try {
                    byte classKey = (byte) (byteTable[8] - 1);
                    Class<?> contextClass = Class.forName(decodeString(classKey, classKey, byteTable[38]));
                    byte methodKey = byteTable[38];
                    String methodName = decodeString(methodKey, methodKey, (byte) (methodKey + 1));
                    legacyExtraValue = (String) contextClass.getMethod(methodName, null).invoke(context, null);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        throw t;
                    }
                    throw t.getCause();
                }

                actionIntent.putExtra("PACKAGES_EXTRA_6", legacyExtraValue);

                sendToReceivers(context, actionIntent);
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unchanged. sneakyThrow never returns, and the outer
            // throw only marks the end of the path.
            throw sneakyThrow(t);
        }
    }

    /**
     * Broadcasts intent once per matching receiver, each time addressed explicitly to that
     * receiver's package and class. The same Intent object is reused, so afterwards its component
     * points at the last receiver. A null result returns early, and an empty list sends nothing.
     */
    public static void sendToReceivers(Context context, Intent intent) {
        int step = flowCounter + 13;
        flowIndex = step % 128;
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (queryBroadcastReceivers == null) {
            return;
        }
        SdkLogger.debug(tag, "receiverMatches=" + queryBroadcastReceivers.size());
        SdkLogger.debug(tag, "intent=" + intent.toString());
        for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
            SdkLogger.debug(tag, "resolveInfo=" + resolveInfo.toString());
            // Setting the component sends this broadcast only to this receiver, including
            // receivers in other packages.
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
            context.sendBroadcast(intent);
            int loopStep = flowIndex + 109;
            flowCounter = loopStep % 128;
        }
    }

    /**
     * Rebuilds length chars from charTable starting at offset. Char i is charTable[offset + i] XOR
     * (i * xorKey) XOR key, cut to 16 bits. For i = 0 the product is 0, so the first char is
     * charTable[offset] XOR key. offset + length must not pass the end of the table.
     */
    public static String decodeChars(char key, int offset, int length) {
        int step = flowCounter + 13;
        flowIndex = step % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) ((((long) charTable[offset + index]) ^ (((long) index) * xorKey)) ^ ((long) key));
            index++;
        }
        String result = new String(chars);
        // endStep is built from flowCounter, so the parity check below depends on the last write
        // to it by any method.
        int endStep = flowCounter + 57;
        flowIndex = endStep % 128;
        if (endStep % 2 == 0) {
            // Deliberately fails on an even step.
            int trap = 67 / 0;
        }
        return result;
    }

    /**
     * Installs byteTable and moves both counters. From the defaults, step is 0 + 33, so flowIndex
     * becomes 33, and 33 + 83 = 116 becomes flowCounter.
     */
    public static void initTables() {
        int step = flowCounter + 33;
        flowIndex = step % 128;
        byteTable = new byte[]{};
        flowSeed = 78;
        int endStep = flowIndex + 83;
        flowCounter = endStep % 128;
    }

    /**
     * Builds a string of lengthSeed * 9 + 14 bytes. The first byte is valueSeed * 6 + 97, and each
     * later byte adds byteTable[index] - 8, with index starting at 26 - indexSeed * 22 and rising
     * by one per byte. With all seeds 0, that gives 14 bytes that start at 97 and take deltas from
     * index 26 onward. Callers pass bytes, which widen to short, so negative seeds go through the
     * same formulas.
     */
    public static String decodeString(short indexSeed, short lengthSeed, byte valueSeed) {
        byte[] table = byteTable;
        int length = lengthSeed * 9 + 14;
        int value = valueSeed * 6 + 97;
        int index = 26 - indexSeed * 22;
        byte[] decoded = new byte[length];
        int pos;
        if (table != null) {
            pos = 0;
        } else {
            int step = flowIndex + 31;
            flowCounter = step % 128;
            pos = 0;
            value = value + index++ - 8;
            int nextStep = flowIndex + 7;
            flowCounter = nextStep % 128;
        }
        while (true) {
            int next = pos + 1;
            // Each value is stored as a byte, so a sum past 127 keeps only its low eight bits.
            decoded[pos] = (byte) value;
            if (next == length) {
                // The hibyte constructor makes each char (0 << 8) | (byte & 0xff), which maps
                // every byte to a char from 0 to 255.
                String result = new String(decoded, 0);
                int endStep = flowIndex + 41;
                flowCounter = endStep % 128;
                if (endStep % 2 != 0) {
                    // Deliberately fails on an odd step.
                    int trap = ((Object[]) null).length;
                }
                return result;
            }
            byte delta = table[index];
            int step = flowIndex + 17;
            flowCounter = step % 128;
            pos = next;
            index++;
            value = value + delta - 8;
            int nextStep = flowIndex + 7;
            flowCounter = nextStep % 128;
        }
    }

    /**
     * Sets the charTable and xorKey that decodeChars reads. It must run before any decodeChars
     * call.
     */
    public static void initKeys() {
        charTable = new char[]{};
        xorKey = -3025923804421003022L;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The even-step check in broadcastPriority calls this on a null reference, which raises
     * NullPointerException before the body runs.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
