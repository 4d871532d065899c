/*
 * Data for one blocked entry: display name, number as entered, a normalized number, a date string
 * and an int type. Each of the three argument constructors fills a different subset. Fields a
 * constructor skips keep Java defaults: null, or 0 for type.
 */
package app.blocklist.ui;

public class BlockedContact {

    public int type;
    public String userName;
    public String number;
    public String normalizedNumber;
    public String date;

    public BlockedContact() {
    }

    public String getNumber() {
        return number;
    }

    public void setNormalizedNumber(String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }
    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public BlockedContact(int type, String userName, String normalizedNumber, String number, String date) {
        this.type=type;
        this.userName = userName;
        this.normalizedNumber = normalizedNumber;
        this.number = number;
        this.date = date;
    }

    /**
     * Leaves userName null.
     */
    public BlockedContact(int type, String normalizedNumber, String number, String date) {
        this.type=type;
        this.normalizedNumber = normalizedNumber;
        this.number = number;
        this.date = date;
    }

    /**
     * Leaves type at 0. number must not be null, since replace is called on it. Only spaces are
     * stripped, so "12 34 56" becomes "123456" while dashes or brackets stay.
     */
    public BlockedContact(String userName, String number, String date) {
        this.userName = userName;
        // the normalized form is the number without spaces
        this.normalizedNumber = number.replace(" ", "");
        this.number = number;
        this.date = date;
    }
}
