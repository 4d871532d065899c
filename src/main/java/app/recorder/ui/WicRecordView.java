/*
 * Builds a custom view holding one record image button inside a relative layout, with static
 * helpers that read and set its recording flag and return its button. getRootView creates the
 * layout and button on each call, marks the view recording and wires the button to
 * WicRecordClickListener, which reads and clears that flag.
 */
package app.recorder.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.autocallrecorder.R;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class WicRecordView extends CalldoradoCustomView {

    /**
     * Log tag, also used by WicRecordClickListener.
     */
    public static final String TAG = WicRecordView.class.getSimpleName();
    public RelativeLayout layout;
    public ImageButton recordButton;
    /**
     * Starts false; getRootView sets it true, and only WicRecordClickListener turns it off again
     * through setRecording.
     */
    public boolean recording = false;
    public Context context;

    public WicRecordView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRootView() {
        // The container and the button are both toPixels(30) square. Centring, toPixels(5) padding and
        // CENTER_INSIDE keep the icon inside that box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                toPixels(30), toPixels(30));
        layout = new RelativeLayout(context);
        layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                toPixels(30), toPixels(30));
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        recordButton = new ImageButton(context);
        recordButton.setLayoutParams(buttonParams);
        recordButton.setClickable(true);
        recordButton.setPadding(toPixels(5), toPixels(5), toPixels(5), toPixels(5));
        recordButton.setImageDrawable(context.getResources().getDrawable(R.drawable.rec_cdo));
        recordButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Set on every build of the root view, so building it again after a click resets the flag
        // and replaces recordButton with a fresh clickable one.
        recording = true;
        recordButton.setOnClickListener(new WicRecordClickListener(this));
        layout.addView(recordButton);
        return layout;
    }

    public static boolean isRecording(WicRecordView view) {
        return view.recording;
    }

    public static ImageButton getRecordButton(WicRecordView view) {
        return view.recordButton;
    }
    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setRecording(WicRecordView view, boolean recording) {
        view.recording = recording;
        return recording;
    }
}
