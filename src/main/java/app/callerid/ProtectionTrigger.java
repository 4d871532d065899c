/*
 * Broadcasts a TRIGGER_SEND intent when the client's settings or changelist id no longer matches
 * the server's; triggerProtection runs that check after uploading the config entry, if one exists.
 * sendTrigger addresses the broadcast to a package name obtained by reflection, using class and
 * method names that decodeString builds from the static byte table filled by the static
 * initializer.
 */
package app.callerid;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.ConfigEntry;

import java.lang.reflect.Method;

public class ProtectionTrigger {

	public static final String TAG = ProtectionTrigger.class.getSimpleName();

	public static void triggerProtection(Context context) {
		final ConfigEntry clientConfig = CalldoradoApplication.getInstance(context)
				.getClientConfig().getConfigEntry();

		if (clientConfig != null) {
			// The new instance is not kept; the static upload runs only when a config entry
			// exists.
			new ProtectionUploader();
			ProtectionUploader.upload(context, clientConfig);
		}

		// This EventSender is not kept either, and the resend check runs even without a config
		// entry.
		new EventSender(context, TAG);
		checkAndSend(context, "protection");
	}

	public static int seed;
	public static byte[] encodedData;
	static {
		initData();
	}

	public static void initData() {
		encodedData = new byte[]{108, 70, 115, -1, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
		seed = 237;
	}

	/**
	 * Builds a string of j*9+14 bytes: the first byte is -k*6+103, and each later byte is the
	 * previous one plus the table entry at the next index, starting at -l*22+26, minus 8; new
	 * String(bytes, 0) uses each byte as the low 8 bits of a char.
	 */
	public static String decodeString(short l, short k, short j) {
		j = (short) (j * 9 + 14);
		final byte[] result = new byte[j];
		int i = 0;
		k = (short) (-k * 6 + 103);
		l = (short) (-l * 22 + 26);
		byte[] arrayToReturn = encodedData;
		int n = (i) + 1;
		result[i] = (byte) k;
		if (n == j) {
			return new String(result, 0);
		}
		byte delta = arrayToReturn[l];
		for (; ; ) {
			l++;
			k += delta - 8;
			i = n;
			n = (i) + 1;
			result[i] = (byte) k;
			if (n != j) {
				delta = arrayToReturn[l];
			} else {
				return new String(result, 0);
			}
		}
	}

	public static void sendTrigger(Context context, String from) {
		Logger.d(TAG, "TRIGGER_SEND called from " + from);
		Intent intent = new Intent("com.calldorado.android.intent.TRIGGER_SEND");
		intent.putExtra("from", from);
		String packageName;

		try {
			Class<?> clazz = Class.forName(decodeString((byte) -encodedData[3], (byte) -encodedData[3], (byte) -encodedData[3]));
			Class[] parameterTypes = new Class[0];
			Method method = clazz.getMethod(decodeString(encodedData[38], encodedData[38], encodedData[38]), parameterTypes);
			Object[] arguments = new Object[0];
			packageName = (String) method.invoke(context, arguments);
		} catch (Throwable ex) {
			// A reflective call wraps the target's exception, so the cause is rethrown when
			// present and the caught throwable otherwise.
			Throwable cause = ex.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(ex);
		}
		intent.setPackage(packageName);


		EventSender.sendToReceivers(context, intent);
	}

	// Checking if a resend needs to be done
	public static void checkAndSend(Context context, String from) {
		ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();

		Logger.d(TAG, "checkForSend cfg.getSSTID()" + ": " +
				"" + config.getSSTID() + ", cfg.getCSTID(): " + config
				.getCSTID() + ", cfg.getSCLID(): " + config.getSCLID());

		// A trigger goes out when the settings ids differ, or, when they match, when a client
		// changelist exists and its id differs from the server's.
		if (config.getSSTID() != config.getCSTID()) {
			Logger.d(TAG, "checkForSend server settings != client settings");
			sendTrigger(context, from);

		} else if (config.getClientChangelist() != null && config.getSCLID() != config.getClientChangelist().getId()) {
			Logger.d(TAG, "checkForSend server changelist != client changelist");
			sendTrigger(context, from);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
