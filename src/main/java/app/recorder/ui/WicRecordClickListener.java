/*
 * Handles a click on the view's record button: while the view is recording it clears the flag,
 * makes the button unclickable and tints its icon green; otherwise the click does nothing.
 */
package app.recorder.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class WicRecordClickListener implements View.OnClickListener{

    public final WicRecordView view;

    public WicRecordClickListener(WicRecordView view){

        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Log.d(WicRecordView.TAG, "wic recording pressed");
        if (WicRecordView.isRecording(view)) {
            // After this branch the flag is false, so a later click would skip it even if
            // delivered.
            WicRecordView.getRecordButton(view).setClickable(false);
            WicRecordView.setRecording(view, false);
            WicRecordView.getRecordButton(view).getDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
