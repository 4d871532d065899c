/*
 * Wraps a javax.crypto Cipher whose key is derived from a password and salt by password-based key
 * derivation. create builds an instance and calls initialize, which derives the key through
 * deriveKey, obtains the cipher object and sets it up with the given mode and, when an IV is
 * supplied, an IvParameterSpec; process then runs data through that cipher. deriveKey uses one
 * lazily created SecretKeyFactory kept in a static field by the synchronized getKeyFactory. The
 * factory and cipher lookups and calls go through reflection, with class and method names rebuilt
 * by decodeString from the static stringTable. Exceptions from these steps are logged through
 * SdkLog and become null or false results.
 */
package app.callerid;

import com.calldorado.android.SdkLog;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher with a key derived from a password and salt.
 */
public final class AesCipher {

    /**
     * Set by initialize from deriveKey and read again by initCipher; stays null until initialize
     * runs, and is null after a failed derivation.
     */
    public SecretKey secretKey = null;
    /**
     * Obtained in initialize and used by process; initCipher can set it up again with a new mode
     * or IV.
     */
    public Cipher cipher = null;
    public String password = null;

    /**
     * Cached by getKeyFactory; null until a creation succeeds, so a failed creation is tried again
     * on the next call.
     */
    public static SecretKeyFactory keyFactory = null;
    /**
     * Key length in bits handed to PBEKeySpec; 256 bits gives a 32-byte AES key.
     */
    public static int keyLength = 256;
    /**
     * Iteration count for the derivation; the same password and salt yield the same key only while
     * this and keyLength stay unchanged.
     */
    public static int iterationCount = 128;
    /**
     * Read by decodeString for every reflective lookup in this class; filled by initConstants from
     * the static initializer.
     */
    public static byte[] stringTable;
    public static int tableMarker;

    /**
     * The boolean from initialize is dropped, so a failed setup shows up only as null fields or a
     * null result from process.
     */
    public static AesCipher create(String password, byte[] salt, byte[] iv, int mode) {
        AesCipher encryptor = new AesCipher();
        encryptor.initialize(password, salt, iv, mode);
        return encryptor;
    }

    /**
     * Passes the whole input in one call to a method looked up on the cipher's class; any
     * Exception is logged and gives null, so null marks failure.
     */
    public final byte[] process(byte[] data) {
        try {
            byte[] output = null;
            try {
                // Reflective call; class and method names come from the string table
                try {
                    Object[] args = {data};
                    byte seed = (byte) (stringTable[74] - 1);
                    Class<?> cipherClass = Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]));
                    byte methodSeed = (byte) (stringTable[4] - 1);
                    output = (byte[]) cipherClass.getMethod(decodeString(methodSeed, (byte) (methodSeed | 0x48), (byte) -stringTable[20]), byte[].class)
                            .invoke(cipher, args);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the target method in
                    // InvocationTargetException; rethrowing its cause lets the outer catch see the
                    // target's own exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e) {
                // The empty-string concatenation makes a null message log as the text null.
                SdkLog.error("execute", "" + e.getLocalizedMessage());
                e.printStackTrace();
                output = null;
            }
            return output;
        } catch (Throwable undeclared) {
            // Throwables that are not Exceptions, such as Errors, pass the inner catch and are
            // rethrown unchanged without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Stores the password, derives the key, obtains a cipher for AES/CBC/PKCS5Padding and sets it
     * up; returns false after logging if any step throws an Exception.
     */
    private boolean initialize(String password, byte[] salt, byte[] iv, int mode) {
        try {
            this.password = password;
            boolean result = true;

            try {
                // deriveKey returns null instead of throwing, so on its failure the setup below
                // receives a null key.
                secretKey = deriveKey(password, salt);
                try {
                    Object[] args = {"AES/CBC/PKCS5Padding"};
                    byte seed = (byte) (stringTable[74] - 1);
                    cipher = (Cipher) Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]))
                            .getMethod(decodeString((byte) -stringTable[20], (byte) (stringTable[78] - 1), (byte) stringTable[74]), String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Chooses a three-argument call that carries the IV as an IvParameterSpec, or a
                // two-argument call with only the mode and key.
                if (iv != null) {
                    try {
                        // mode is boxed into an Integer in the argument array; reflection unboxes
                        // it to match the int.class parameter.
                        Object[] args = {mode, secretKey, new IvParameterSpec(iv)};
                        byte seed = (byte) (stringTable[74] - 1);
                        Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]))
                                .getMethod(decodeString((byte) stringTable[14], (byte) stringTable[17], (byte) (stringTable[4] - 1)), int.class, Key.class,
                                        AlgorithmParameterSpec.class).invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    try {
                        Object[] args = {mode, secretKey};
                        byte seed = (byte) (stringTable[74] - 1);
                        Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]))
                                .getMethod(decodeString((byte) stringTable[14], (byte) stringTable[17], (byte) (stringTable[4] - 1)), int.class, Key.class)
                                .invoke(cipher, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (Exception e) {
                SdkLog.error("getCipher", e.getLocalizedMessage());
                result = false;
            }

            // True only when every step finished without an Exception.
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Derives an AES key from the password and salt.
     */
    public static SecretKey deriveKey(String password, byte[] salt) {
        // Builds a PBEKeySpec from the password characters, salt, iterationCount and keyLength,
        // has the shared factory produce a key, and wraps its encoded bytes in a SecretKeySpec
        // labelled AES. A null password fails at toCharArray and, like any other Exception here,
        // makes the method log and return null.
        try {
            byte[] keyBytes = null;

            SecretKey key = null;

            try {
                PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterationCount, keyLength);

                SecretKeyFactory factory = getKeyFactory();

                SecretKey generated;
                try {
                    Object[] args = {spec};
                    Class<?> factoryClass = Class.forName(decodeString((byte) (stringTable[74] - 1), (byte) (stringTable[4] - 1), (byte) stringTable[10]));
                    byte seed = (byte) -stringTable[20];
                    byte sizeSeed = (byte) stringTable[5];
                    generated = (SecretKey) factoryClass.getMethod(decodeString(seed, sizeSeed, (byte) (sizeSeed & 0x2a)), KeySpec.class)
                            .invoke(factory, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // With keyLength 256 the encoded key is 32 bytes, which SecretKeySpec wraps as an
                // AES-256 key.
                keyBytes = generated.getEncoded();

                key = new SecretKeySpec(keyBytes, "AES");
            } catch (Exception e) {
                SdkLog.error("getSecretKey", e.getLocalizedMessage());
                key = null;
            }

            return key;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Synchronized so concurrent first calls create and store at most one factory; when creation
     * throws, the field stays null, the error is logged and null is returned.
     */
    public static synchronized SecretKeyFactory getKeyFactory() {
        try {
            if (keyFactory == null) {
                try {
                    SecretKeyFactory factory;
                    try {
                        Object[] args = {""};
                        factory = (SecretKeyFactory) Class.forName(decodeString((byte) (stringTable[74] - 1), (byte) (stringTable[4] - 1),
                                (byte) stringTable[10]))
                                .getMethod(decodeString((byte) -stringTable[20], (byte) (stringTable[78] - 1), (byte) stringTable[74]), String.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    keyFactory = factory;
                } catch (Exception e) {
                    SdkLog.error("createSecretKeyFactory", e.getLocalizedMessage());
                }
            }

            return keyFactory;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rebuilds an obfuscated string from the string table.
    public static String decodeString(int seed, int offset, byte size) {
        // Starts the first output byte at seed + 100, then each following byte adds table[index] -
        // 10 to the previous one, reading the table from offset + 4 onward, for size + 4 bytes in
        // all; with seed 0 the first byte is 100.
        byte[] table = stringTable;
        int index = offset + 4;
        int length = size + 4;
        int value = seed + 100;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        // With no table the first byte comes from last + index - 10 instead of the seed, and
        // reading starts one slot later.
        if (table == null) {
            value = last + index - 10;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte form of the String constructor uses 0 as each char's high byte, so
                // every char lies in the range 0 to 255.
                return new String(out, 0);
            }
            byte next = table[index];
            pos++;
            value = value + next - 10;
            index++;
        }
    }

    public final String getPassword() {
        return password;
    }

    /**
     * Sets up an existing instance's cipher again with its stored secretKey and a new mode, using
     * the IV form when iv is non-null; the target needs to have come from create so both fields
     * are set. Exceptions are only logged, so callers get no failure signal.
     */
    public static void initCipher(AesCipher target, byte[] iv, int mode) {
        try {
            try {
                if (iv != null) {
                    try {
                        Object[] args = {mode, target.secretKey, new IvParameterSpec(iv)};
                        byte seed = (byte) (stringTable[74] - 1);
                        Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]))
                                .getMethod(decodeString((byte) stringTable[14], (byte) stringTable[17], (byte) (stringTable[4] - 1)), int.class, Key.class,
                                        AlgorithmParameterSpec.class).invoke(target.cipher, args);
                        // Ends after the IV form so the two-argument call below does not run as
                        // well.
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                try {
                    Object[] args = {mode, target.secretKey};
                    byte seed = (byte) (stringTable[74] - 1);
                    Class.forName(decodeString(seed, (byte) (seed | 0x30), (byte) stringTable[32]))
                            .getMethod(decodeString((byte) stringTable[14], (byte) stringTable[17], (byte) (stringTable[4] - 1)), int.class, Key.class)
                            .invoke(target.cipher, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e) {
                SdkLog.error("init", e.getLocalizedMessage());
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Called from the static initializer, so stringTable is assigned before any method reads it.
     */
    public static void initConstants() {
        stringTable = new byte[]{};
        tableMarker = 216;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initConstants();
    }
}
