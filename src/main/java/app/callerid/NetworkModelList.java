/*
 * Holds NetworkModel entries and converts them to and from text. parseNetworkModels cuts a string
 * at each "NetworkModel" and pulls name='value' attributes from each piece with extractAttribute.
 * It builds one model per piece and returns a new list sorted by timestamp. toFormattedString and
 * toString render at most maxSize entries back to text and log the result.
 */
package app.callerid;

import android.text.TextUtils;

import com.calldorado.android.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkModelList extends ArrayList<NetworkModel> {
    /**
     * This limits both renderers only. Entries from index 100 onward are left out of the text, but
     * the list itself can hold more.
     */
    public final int maxSize = 100; // Maximum number of items
    public static final String TAG = NetworkModelList.class.getSimpleName();

    // Returns the value of attributeName='...' in s, or null if absent
    public static String extractAttribute(String attributeName, String s) {
        // attributeName goes into the regex unquoted, and the lazy group stops at the next quote.
        // For s = "id='7', x='9'" the result is "7". Only the first match counts.
        Pattern p = Pattern.compile(attributeName + "='(.*?)'");
        Matcher m = p.matcher(s);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    public NetworkModelList() {
        super();
    }

    public final String toFormattedString() {
        StringBuilder sb = new StringBuilder();
        // With 3 entries, indices 0 to 2 are appended, then at i = 3 one warning is logged and the
        // loop stops. An empty list yields "" after a warning. A list of 100 or more entries gives
        // exactly 100 blocks and no warning.
        for (int i = 0; i < this.maxSize ; i++) {
            if(super.size() > i) {
                sb.append(super.get(i).describe());
                sb.append("\n\n");
            } else {
                AppLog.warn(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }
        }
        AppLog.debug(TAG, "toFormattedString=" + sb.toString());
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.maxSize ; i++) {
            if(super.size() > i) {
                // Entries are joined with no separator, unlike toFormattedString.
                sb.append(super.get(i).toString());
            } else {
                AppLog.warn(TAG, "Less than 100 items. Size is " + super.size());
                break;
            }
        }
        AppLog.debug(TAG, "toStringed=" + sb.toString());
        return sb.toString();
    }

    /**
     * This method reads nothing from this list. A null input returns an empty list.
     */
    public final NetworkModelList parseNetworkModels(String networkModelString) {
        NetworkModelList networkModelList = new NetworkModelList();

        if (networkModelString != null) {
            // Input that starts with the delimiter gives an empty first piece, which isEmpty
            // skips. For example, "NetworkModel{id='a'}NetworkModel{id='b'}" becomes "",
            // "{id='a'}", "{id='b'}".
            String[] totalNetworkModels = networkModelString.split("NetworkModel");
            AppLog.debug(TAG, "totalNetworkModels= " + Arrays.toString(totalNetworkModels));
            for (int i = 0; i < totalNetworkModels.length; i++) {

                String currentNetworkModel = totalNetworkModels[i];
                AppLog.debug(TAG, "Networkmodel before= " + currentNetworkModel);

                //Parse the networkmodel string
                if (!TextUtils.isEmpty(currentNetworkModel)) {

                    String id = extractAttribute("id", currentNetworkModel);
                    AppLog.debug(TAG, "id=" + id);

                    String callbackType = extractAttribute("callbackType", currentNetworkModel);
                    AppLog.debug(TAG, "callbackType=" + callbackType);

                    String networkInfo = extractAttribute("networkInfo", currentNetworkModel);
                    AppLog.debug(TAG, "networkInfo=" + networkInfo);

                    String additionalInfo = extractAttribute("additionalInfo", currentNetworkModel);
                    AppLog.debug(TAG, "additionalInfo=" + additionalInfo);

                    String strtimestamp = extractAttribute("timestamp", currentNetworkModel);
                    // A missing timestamp becomes 0, so that entry sorts first. A non-numeric
                    // timestamp makes Long.valueOf throw NumberFormatException out of this method.
                    long timestamp = strtimestamp != null ? Long.valueOf(strtimestamp) : 0;
                    AppLog.debug(TAG, "timestamp=" + timestamp);


                    // The text "null", in any case, becomes a real null for networkInfo and
                    // additionalInfo only. For id and callbackType it stays as text.
                    NetworkModel networkModel = new NetworkModel(id, callbackType, "null".equalsIgnoreCase(networkInfo) ? null : networkInfo, "null".equalsIgnoreCase(additionalInfo) ? null : additionalInfo, timestamp);
                    AppLog.debug(TAG, "Networkmodel after= " + networkModel.toString());
                    networkModelList.add(networkModel);
                }
            }

        }
        // Sort by ascending timestamp
        Collections.sort(networkModelList, new Comparator() {
            @Override
            public final int compare(Object rhs, Object lhs) {
                // Collections.sort is stable, so entries with equal timestamps keep their input
                // order.
                return Long.compare(((NetworkModel) rhs).getTimestamp(), ((NetworkModel) lhs).getTimestamp());
            }
        });

        return networkModelList;
    }

}
