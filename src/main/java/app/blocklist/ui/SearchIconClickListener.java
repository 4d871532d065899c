/*
 * Handles a tap on the search icon: shows the text cursor, fires the search field's own click
 * handling, hides the soft keyboard and filters the call list by the current text.
 */
package app.blocklist.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchIconClickListener implements View.OnClickListener {
  public final CallLogFragment fragment;

  public SearchIconClickListener(CallLogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.searchField.setCursorVisible(true);
    fragment.searchField.performClick();
    // Uses the activity set by attach, so attach must run before this click.
    InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(fragment.searchIcon.getWindowToken(), 0);
    int length = fragment.searchField.getText().length();
    CallLogFragment.runSearch(fragment, length, fragment.searchField.getText().toString());
  }
}
