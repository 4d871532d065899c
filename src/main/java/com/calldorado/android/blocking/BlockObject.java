/*
 * Holds one block entry (prefix, number, a type code and an optional name) as handed to
 * BlockDbHandler for insert or delete.
 */
package com.calldorado.android.blocking;

/**
 * BlockObject is a simple object used to block persons.
 *
 */
public class BlockObject {

    public String prefix;
    public String number;
    /**
     * Stays 0 when built with the no-argument constructor; the contacts adapter passes 1.
     */
    public int type = 0;
    public String name = null;

    // type 1 - Number - Contacts


    public BlockObject() {

    }

    /**
     * The parameter order is prefix then number, the reverse of the String[] that getNumberParts
     * returns.
     */
    public BlockObject(String prefix, String number, int type, String name) {
        this.prefix = prefix;
        this.number = number;
        this.type = type;
        this.name = name;
    }



    public final int getType() {
        return type;
    }

    public final String getNumber() {
        return number;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;

    }

    public final void setNumber(String number) {
        this.number = number;

    }

    public final void setType(int type) {
        this.type = type;
    }

}
