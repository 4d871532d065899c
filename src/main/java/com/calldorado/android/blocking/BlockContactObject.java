package com.calldorado.android.blocking;

/**
 * Object for storing contact info for blocking
 */
public class BlockContactObject {

    public String phoneNumber;
    public String contactId;
    public String contactName;
    public boolean blocked = false;


    /**
     * Leaves all three strings null and blocked false.
     */
    public BlockContactObject() {

    }


    public BlockContactObject(String phoneNumber, String contactId, String contactName, boolean blocked) {
        this.phoneNumber = phoneNumber;
        this.contactId = contactId;
        this.contactName = contactName;
        this.blocked = blocked;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getContactId() {
        return contactId;
    }

    public final String getContactName() {
        return contactName;
    }

    public final boolean isBlocked() {
        return blocked;
    }

    /**
     * The only setter; the other fields are set by the constructor or directly.
     */
    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
