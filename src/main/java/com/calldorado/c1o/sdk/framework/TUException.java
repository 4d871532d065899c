/*
 * A checked exception carrying a message and the underlying cause, which may be null.
 */
package com.calldorado.c1o.sdk.framework;

/**
 * Thrown by the SDK's certificate calls when a certificate can't be read, is not valid or can't be kept.
 */
public class TUException extends Exception {

    public TUException(String message, Throwable cause) {
        super(message, cause);
    }
}
