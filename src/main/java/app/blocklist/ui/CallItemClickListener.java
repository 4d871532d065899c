/*
 * Opens a block dialog for the tapped call row, but only while the shared delete preference is on,
 * and turns that preference off after each dialog. The record comes from the fragment's full list
 * when the search field is empty or has no results, and otherwise from searchResults.
 */
package app.blocklist.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class CallItemClickListener implements AdapterView.OnItemClickListener{
  public final CallLogFragment fragment;

  public CallItemClickListener(CallLogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(fragment.preferences.isDeleteEnabled())
    {
      System.out.println("ListRecent.onItemClick" + fragment.list.get(position).getName() + "   " + position + "  ");


      // This is the same condition under which the fragment's adapter shows the full list, so
      // position indexes the list actually displayed.
      if (fragment.searchField.getText().length() <= 0 || fragment.searchResults.size() <= 0) {
        Dialog dialog = new BlockContactDialog(
                fragment.getActivity(),
                true,
                fragment.list.get(position).getName() != null && fragment.list.get(position).getName().length() > 0 ? fragment.list.get(position).getName() : "Unknown",
                fragment.list.get(position).getNumber(),
                fragment.externalListView,
                fragment.callItems);
        dialog.show();

      } else {
        Dialog dialog = new BlockContactDialog(fragment.getActivity(), true,
                fragment.searchResults.get(position).getName() != null && fragment.searchResults.get(position).getName().length() > 0
                        ? fragment.searchResults.get(position).getName() : "Unknown",
                fragment.searchResults.get(position).getNumber(), fragment.externalListView,
                fragment.callItems);

        dialog.show();
      }
      // Reset right after showing, so each time the flag is enabled at most one dialog opens.
      fragment.preferences.setDeleteEnabled(false);
    }
  }
}
