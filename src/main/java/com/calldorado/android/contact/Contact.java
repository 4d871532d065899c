/*
 * Holds one contact match as three values that are set once in the constructor and only read
 * afterwards; toString prints all three.
 */
package com.calldorado.android.contact;

/**
 * A contact of the phone's address book as the caller-ID module reads it: the contact's id, its
 * display name and the number that matched.
 */
public class Contact {

    /**
     * The address book's contact id; the after-call screen appends it to the contacts URI to open
     * the edit form.
     */
    private final long id;
    private final String name;
    private final String phone;

    public Contact(long id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "Contact [id=" + id + ", name=" + name + ", phone=" + phone + "]";
    }
}
