/*
 * Holds one serializable record made of an id, a callback type, network and extra info strings and
 * a millisecond timestamp. It offers getters and renders the record three ways: a short clock
 * time, a long dated description and a raw toString.
 */
package app.callerid;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public final class NetworkModel implements Serializable {


    /**
     * These fields are public and mutable, so callers can change them without going through the
     * getters.
     */
    public String id, callbackType, networkInfo, additionalInfo;

    public long timestamp;

    public NetworkModel(String id, String callbackType, String networkInfo, String additionalInfo, long timestamp) {
        this.id = id;
        this.callbackType = callbackType;
        this.networkInfo = networkInfo;
        this.additionalInfo = additionalInfo;
        this.timestamp = timestamp;

    }

    /**
     * Shows hours to milliseconds in the default time zone, and gives "-" for a timestamp of 0. A
     * new formatter each call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    public String formatTimestamp() {
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss:SSS");
        String formattedTimestamp = "-";
        if (timestamp != 0) {
            formattedTimestamp = dateformat.format(timestamp);
        }
        return formattedTimestamp;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public String getCallbackType() {
        return callbackType;
    }

    /**
     * Shows the timestamp as a full local date and time with zone offset, or "-" when it is 0.
     */
    public String describe() {

        SimpleDateFormat dateformat = new SimpleDateFormat("EEEEE dd MMMMM yyyy HH:mm:ss.SSSZ");
        String formattedTimestamp = "-";
        if (timestamp != 0) {
            formattedTimestamp = dateformat.format(timestamp);
        }

        return "NetworkModel{" +
                "id='" + id +
                ", callbackType='" + callbackType +
                ", networkInfo='" + networkInfo +
                ", additionalInfo='" + additionalInfo +
                ", timestamp='" + formattedTimestamp +
                '}';
    }

    @Override
    public String toString() {
        // Prints the timestamp as raw epoch milliseconds, so 0 appears as 0 rather than "-".
        return "NetworkModel{" +
                "id='" + id +
                "', callbackType='" + callbackType +
                "', networkInfo='" + networkInfo +
                "', additionalInfo='" + additionalInfo +
                "', timestamp='" + timestamp +
                "'}";
    }
}
