package com.calldorado.util;

/**
 * The module's view helpers ({@link ViewUtils}) under the name the blocking screen uses.
 */
public class ViewHelper extends ViewUtils {
}
