/*
 * Immutable holder of one number string, read through its final field.
 */
package com.calldorado.manual_search;

/**
 * A phone number handed to the caller-ID module for a manual search.
 */
public class CDOPhoneNumber {
    public final String number;

    public CDOPhoneNumber(String number) {
        this.number = number;
    }
}
