/*
 * Wraps the default shared preferences to store one boolean under the key delete.
 * CallItemClickListener checks and clears it to gate its block dialog.
 */
package app.blocklist.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CallLogPreferences {
  public SharedPreferences preferences;
  public SharedPreferences.Editor editor;
  public Context context;

  public CallLogPreferences(Context context) {
    this.setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    // One editor is created here and reused by every setDeleteEnabled call.
    editor = getPreferences().edit();
    this.context = context;
  }

  public final void setPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public final SharedPreferences getPreferences() {
    return preferences;
  }
  public boolean isDeleteEnabled() {
    boolean result = false;
    // Reads false when the key has never been written.
    result = getPreferences().getBoolean("delete",false);
    return result;
  }
  public void setDeleteEnabled(boolean enabled) {
    editor.putBoolean("delete", enabled);
    editor.commit();
  }
}
