/*
 * Holds a key string and a value string, both public and mutable, readable directly or through the
 * getters.
 */
package com.calldorado.android.ui.debugDialogItems;

public final class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey(){
        return key;
    }
    public final String getValue(){
        return value;
    }
}
