/*
 * Holds one timestamp string, set in the constructor and read back through getTimeStamp.
 */
package app.blocklist.ui;

public class TimeStampHolder {

    public String timeStamp;
    public TimeStampHolder(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    public String getTimeStamp() {
        return timeStamp;
    }
}
