package app.ads;

import com.startapp.android.publish.adsCommon.VideoListener;

/**
 * Keeps the controller passed in; completion itself triggers nothing in this class.
 */
public class StartAppVideoCompletionListener implements VideoListener {

    /**
     * The instance of Holder object with callbacks
     */
    public final StartAppAdController controller;

    /**
     * Constructor with callback-holder 'controller'
     *
     * @param controller Controller with callbacks
     */
    public StartAppVideoCompletionListener(StartAppAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoCompleted() {
    }
}
