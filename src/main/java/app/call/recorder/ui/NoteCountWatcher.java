/*
 * Updates the count only after each edit; the other two TextWatcher callbacks do nothing.
 */
package app.call.recorder.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.autocallrecorder.activities.AddNoteActivity;

/**
 * Shows the number of characters typed into the note.
 */
public class NoteCountWatcher implements TextWatcher {
    public final AddNoteActivity activity;

    public NoteCountWatcher(AddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the length of the whole text, so the count stays right after a paste, a deletion or
        // any other kind of change.
        AddNoteActivity.getNoteCountView(activity).setText(String.valueOf(s.length()));
    }
}
