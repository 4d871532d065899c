package com.calldorado.android.ad;

/**
 * Where an ad request of a profile stands.
 */
public enum AdStatus {
    NOT_REQUESTED, IN_TRANSIT, SUCCESS, FAILED
}
