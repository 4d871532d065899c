package com.calldorado.manual_search;

/**
 * Progress of a manual caller-ID search: Pa when it starts, ga with the reason when it fails, sb
 * when its result has been shown.
 */
public interface CDOSearchProcessListener {
    void Pa();

    void ga(String responseText);

    void sb();
}
