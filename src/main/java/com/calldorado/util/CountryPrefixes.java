/*
 * A subclass that adds no table of its own: getPrefixMap returns exactly the map that
 * getCountryCodeMap returns.
 */
package com.calldorado.util;

import java.util.HashMap;

/**
 * The dialing-code table under the name the in-call window uses: the same table as
 * {@link CountryCodeMapper}.
 */
public class CountryPrefixes extends CountryCodeMapper {

    public HashMap<String, Integer> getPrefixMap() {
        return getCountryCodeMap();
    }
}
