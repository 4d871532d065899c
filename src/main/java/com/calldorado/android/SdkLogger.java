package com.calldorado.android;

/**
 * The caller-ID module's log under the name some of its classes use: the same as {@link CalldoradoLogger}.
 */
public class SdkLogger extends CalldoradoLogger {
}
