/*
 * Accepts package-list broadcasts under either PACEMAKER action and ignores those whose sender
 * clid equals this app's own. It then refreshes the sender's config item timestamp and turns the
 * payload into JSON. From the resulting ItemBundle it stores a newer package list, applies the
 * entry matching a name resolved at runtime, and keeps a newer config entry. decodeString and
 * buildName build the strings it needs from the static alphabet, charKey, dataTable and keyOffset,
 * which the static block fills before any instance exists.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.callerid.IndexMath;
import app.callerid.PackageState;
import app.callerid.QueueManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.ConfigItem;
import com.calldorado.data.ItemBundle;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageList;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PacemakerHandler extends ChainHandler {

	public static final String TAG = PacemakerHandler.class.getSimpleName();
	public static int cursorB = 1;
	public static int cursorA = 0;
	public static byte[] dataTable = null;
	public static int keyOffset;
	public static char[] alphabet;
	public static char charKey;
	static {
		initAlphabet();
		initDataTable();
		cursorB = (cursorA + 11) % 128;
	}

	public PacemakerHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent) {
		cursorB = ((cursorA + 81) + 32) % 128;
		if ((((intent.getAction()
				.equals("com.calldorado.android.intent.PACEMAKER"))
				|| (intent.getAction().equals("PACEMAKER")))
				&& (this.isEnabled))) {
			CalldoradoLogger.debug(TAG, " processing intent ...");
			this.currentIntent = intent;
			// Each payload is read under its CALLDORADO_-prefixed key first and falls back to the
			// unprefixed key, so senders using either naming are accepted.
			byte[] serializedPackageList = this.currentIntent.getExtras()
					.getByteArray("CALLDORADO_PACKAGES_EXTRA");
			if (serializedPackageList == null) {
				serializedPackageList = this.currentIntent.getExtras()
						.getByteArray("PACKAGES_EXTRA");
			}
			byte[] s2 = this.currentIntent.getExtras().getByteArray(
					"CALLDORADO_PACKAGES_EXTRA_2");
			if (s2 == null) {
				cursorB = (cursorA + 111) % 128;
				s2 = this.currentIntent.getExtras().getByteArray(
						"PACKAGES_EXTRA_2");
			}

			// This is the sender's clid. It stays null when neither key is present, and then the
			// self check is skipped.
			String clid_packmapal = this.currentIntent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_3");
			if(clid_packmapal == null) {
				clid_packmapal = this.currentIntent.getStringExtra("PACKAGES_EXTRA_3");
			}

			ClientConfig clientConfig = CalldoradoApplication.getInstance(this.context).getClientConfig();

			CalldoradoLogger.info(TAG, "Broadcast received from clid: " +  String.valueOf(clid_packmapal));

			if(clid_packmapal != null) {
				cursorB = (cursorA + 95) % 128;
				// A broadcast carrying this app's own clid returns before any timestamp or stored
				// state changes.
				if (clid_packmapal.equals(clientConfig.getClid())) {
					CalldoradoLogger.info(TAG,"Broadcast received from self...returning");
					return;
				}
			}
			ConfigEntry clid_configEntry = clientConfig.getConfigEntry();

			if (clid_configEntry != null) {
				// The item for the sender's clid is looked up even when that clid is null. It gets
				// the current time, and the whole entry is written back so the config keeps the
				// change.
				ConfigItem clid_configItem = clid_configEntry.getItem(clid_packmapal);

				if(clid_configItem!= null){
					long currentTime = System.currentTimeMillis();
					clid_configItem.setTimestamp(currentTime);

					clientConfig.setConfigEntry(clid_configEntry);
				}
			}

			String jsonStr = null;
			try {
				// Two decodeString results and the second payload s2 configure the processor from
				// QueueManager.obtain, which then converts the first payload. A null result leaves
				// jsonStr null and ends handling. Only UnsupportedEncodingException is caught, so
				// other exceptions reach the caller.
				byte[] decodedBundle = QueueManager.obtain(decodeString(24, "", (byte)7).intern(), decodeString(24, "", (byte)90).intern().getBytes(), s2).process(serializedPackageList);
				if (decodedBundle != null) {
					jsonStr = new String(decodedBundle, 0, decodedBundle.length,
							"UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				CalldoradoLogger
						.debug(TAG, "rawJsonStr" + String.valueOf(jsonStr));

				JSONObject json = null;
				try {
					// Text that is not a JSON object leaves json null, so nothing is stored.
					json = new JSONObject(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (json != null) {
					CalldoradoApplication calldoradoApplication = CalldoradoApplication
							.getInstance(this.context);
					ItemBundle itemBundle = ItemBundle.fromJson(json);

					processPackages(calldoradoApplication,
							itemBundle.getSpmItem());

					ConfigEntry piItem = itemBundle.getPiItem();

					if (piItem != null) {

						/** store the received entry if there is none yet or it is newer than the stored one */
						ConfigEntry oldPi = calldoradoApplication.getClientConfig()
								.getConfigEntry();
						// The comparison is strictly after, so an entry with the same timestamp as
						// the stored one is not saved.
						if (oldPi == null || piItem.getTimestamp().after(oldPi.getTimestamp())) {
							calldoradoApplication.getClientConfig().setConfigEntry(piItem);
						}
					}

				}
			}
		} else if ((this.nextHandler != null)) {
			cursorA = (((cursorB + 11)) % 128);
			this.nextHandler.handleIntent(intent);
		}
	}

	/**
	 * Stores a newer package list, applies the entry matching this app's package
	 * and passes the first entry's package name to the client config.
	 * */
	public final void processPackages(CalldoradoApplication calldoradoApplication,
								 PackageList sentList) {
		if (sentList == null) {
			return;
		}

		PackageState calldoradoState = calldoradoApplication.getPackageState();

		/**
		 * Only a list without a stored one or newer than the stored one is processed
		 */
		if (calldoradoState.getPackageList() == null
				|| sentList.getTimestamp().after(calldoradoState.getPackageList().getTimestamp())) {
			// The list is stored before its entries are walked, so a later broadcast with an equal
			// or older timestamp is ignored.
			calldoradoApplication.getPackageState().setPackageList(sentList);

			boolean first = true;
			for (PackageEntry entry : sentList.getEntries()) {

				cursorA = (cursorB + 71) % 128;
				cursorB = (cursorA + 101) % 128;
				String packageName = null;
				try
				{
					// The lookup repeats for every entry. keyOffset & 7 gives a key in 0..7 for
					// the class name, and dataTable[38] keys the method name. That method is
					// invoked with no arguments on the context and must return a String.
					byte nameKey = (byte) (keyOffset & 7);
					Class<?> resolvedClass = Class.forName(buildName(nameKey, nameKey, dataTable[38]));
					byte returnCode = (byte) (dataTable[38]);
					packageName = (String) resolvedClass.getMethod(buildName(returnCode, returnCode, (byte) (returnCode + 1)), (Class<?>[]) null).invoke(this.context, (Object[]) null);
				}
				catch (Throwable th)
				{
					// Failures inside the invoked method arrive wrapped, so the cause is unwrapped
					// when present and rethrown unchecked, which ends the loop.
					Throwable cause = th.getCause();
					throw sneakyThrow(cause != null ? cause : th);
				}
				// The match ignores case. If several entries match, applyPackageData runs once per
				// match, in list order.
				if (packageName.equalsIgnoreCase(entry.getPackageName())) {
					cursorB = (cursorA + 51) % 128;
					calldoradoApplication.getClientConfig().applyPackageData(entry.getData());
					cursorA = (cursorB + 103) % 128;
				}
				// Only the first entry's name is recorded, whether or not it matched.
				if (first) {
					calldoradoApplication.getClientConfig().setFirstPackageName(entry.getPackageName());
				}

				first = false;
			}
		}
	}

	/**
	 * Reverses a table substitution that uses charKey as the table width. Characters are handled
	 * in pairs. A repeated pair has key subtracted from both characters. A pair in the same column
	 * moves one row back, a pair in the same row moves one column back, and any other pair swaps
	 * columns. For example, row 1 column 2 and row 3 column 0 become row 1 column 0 and row 3
	 * column 2, and both are then looked up in alphabet.
	 */
	public static  String decodeString(int length, String stringToDecode, byte key) {
		cursorA = (cursorB + 123) % 128;
		char[] parsedString = ((stringToDecode != null)) ? stringToDecode.toCharArray() : null;
		char[] table = alphabet;
		final char modulator = charKey;
        char[] decodedString = new char[length];
        // an odd last character is decoded on its own
        if (length%2 != 0) {
            cursorB = (cursorA + 49) % 128;
            length = length - 1;
            decodedString[length] = (char) (parsedString[length] - key);
        }
        if (length>1) {
            for (int i = 0; i < length; i+=2) {
                char a = parsedString[i];
                char b = parsedString[i+1];
                if (a == b) {
                    cursorA = (cursorB + 87) % 128;
                    decodedString[i] = (char) (a - key);
                    decodedString[i+1] = (char) (b - key);
                } else {
                    int positionRowA = IndexMath.quotient((int) a , modulator);
                    int positionColumnA = IndexMath.remainder((int) a , modulator);
                    int positionRowB = IndexMath.quotient((int) b , modulator);
                    int positionColumnB = IndexMath.remainder((int) b , modulator);
                    if(positionColumnA == positionColumnB) {
                        positionRowA = IndexMath.previousIndex(positionRowA, modulator);
                        positionRowB = IndexMath.previousIndex(positionRowB, modulator);
                        a = (char) IndexMath.flatIndex(positionRowA, positionColumnA, modulator);
                        b = (char) IndexMath.flatIndex(positionRowB, positionColumnB, modulator);
                        decodedString[i] = table[a];
                        decodedString[i+1] = table[b];
                    } else if (positionRowA == positionRowB) {
                        cursorA = (cursorB + 117) % 128;
                        positionColumnA = IndexMath.previousIndex(positionColumnA, modulator);
                        positionColumnB = IndexMath.previousIndex(positionColumnB, modulator);
                        a = (char) IndexMath.flatIndex(positionRowA, positionColumnA, modulator);
                        b = (char) IndexMath.flatIndex(positionRowB, positionColumnB, modulator);
                        decodedString[i] = table[a];
                        decodedString[i+1] = table[b];
                    } else {
                        a = (char) IndexMath.flatIndex(positionRowA, positionColumnB, modulator);
                        b = (char) IndexMath.flatIndex(positionRowB, positionColumnA, modulator);
                        decodedString[i] = table[a];
                        decodedString[i+1] = table[b];
                    }
                }
            }
        }
        String finalstring = new String(decodedString);
        cursorB = (cursorA + 43) % 128;
        return finalstring;
	}

	public static void initDataTable() {
		cursorA = (cursorB + 61) % 128;
		dataTable = new byte[] {};
		keyOffset = 41;
		cursorB = ((cursorA + 104) + 1) % 128;
	}

	public static void initAlphabet() {
		alphabet = new char[] {};
		charKey = 6;
	}

	/**
	 * Builds strLen bytes: the first is offset, and each further byte adds dataTable[index] - 8
	 * after index advances. With start 1, position 1 and returnFactor 2, index starts at 3, offset
	 * at 97 and strLen at 5. The later bytes therefore add the adjustments at dataTable[4] through
	 * dataTable[7] in turn.
	 */
	public static String buildName(byte start, byte position, int returnFactor) {
		cursorA = (cursorB + 5) % 128;
		int index = 25 - 22 * start;
		byte[] dataTable = PacemakerHandler.dataTable;
		int offset = 103 - 6 * position;
		int strIndex = 0;
		int strLen = 23 - 9 * returnFactor;
		byte[] buffer = new byte[strLen];
		if (dataTable == null) {
			cursorA = (cursorB + 19) % 128;
			offset = offset + index - 8;
		}
		while (true) {
			index++;
			buffer[strIndex++] = (byte)offset;
			if(strIndex==strLen) {
				break;
			}
			offset = offset + dataTable[index] - 8;
		}
		// String(byte[], int) gives each char a high byte of 0 and the byte as its low byte, so no
		// charset is involved.
		String str = new String(buffer, 0);
		cursorA = (cursorB + 77) % 128;
		return str;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so even a checked throwable leaves unchanged. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
