/*
 * Orders contacts by name using case-sensitive String.compareTo. Empty names are pushed last by
 * returning extreme int values, and two empty names compare equal. For example, "Bob" sorts before
 * "alice", because uppercase letters come first.
 */
package app.ui2;

import com.app.autocallrecorder.activities.SelectedContactActivity;

import app.model.ContactInfo;

import java.util.Comparator;

public class ContactNameComparator implements Comparator<ContactInfo> {
    public final SelectedContactActivity activity;
    public ContactNameComparator(SelectedContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ContactInfo c1, ContactInfo c2) {
        // Contacts without a name go to the end
        if (c1.name.isEmpty()) {
            return c2.name.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
        if (c2.name.isEmpty()) {
            return Integer.MIN_VALUE;
        }
        return c1.name.compareTo(c2.name);
    }
}
