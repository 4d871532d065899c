/*
 * Accepts an id only if it is non-null and every char belongs to a fixed set: letters, digits and
 * _ - . / : ~ |.
 */
package com.calldorado.util;

import java.util.regex.Pattern;

/**
 * Checks ids from the server (ad unit and publisher ids) for characters an id can hold.
 */
public class StringValidator {

    /**
     * matches() needs the whole string to fit, and '+' needs at least one char. So "" fails, as
     * does any space: "ab_12/x:y" passes, while "id 1" fails.
     */
    private static final Pattern VALID = Pattern.compile("[A-Za-z0-9_\\-./:~|]+");

    public static boolean containsValidCharacters(String value) {
        return value != null && VALID.matcher(value).matches();
    }
}
