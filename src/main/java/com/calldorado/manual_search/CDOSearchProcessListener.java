/*
 * Callback contract for one manual search; ManualSearchNotifier calls onSearchShown or
 * onSearchFailed, never both, on the main thread.
 */
package com.calldorado.manual_search;

/**
 * Progress of a manual caller-ID search: onSearchStarted when it starts, onSearchFailed with the
 * reason when it fails, onSearchShown when its result has been shown.
 */
public interface CDOSearchProcessListener {
    void onSearchStarted();

    void onSearchFailed(String responseText);

    void onSearchShown();
}
