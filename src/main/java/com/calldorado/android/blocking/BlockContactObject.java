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


    /**
     * The contacts screen gives the dialing code, the number and the contact's name; its adapter reads them back
     * as contactId (the code), contactName (the number) and phoneNumber (the name shown in bold).
     */
    public BlockContactObject(String prefix, String number, String name, boolean blocked) {
        this.contactId = prefix;
        this.contactName = number;
        this.phoneNumber = name;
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
