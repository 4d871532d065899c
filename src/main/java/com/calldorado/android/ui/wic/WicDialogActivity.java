/*
 * Registers a local broadcast receiver in onCreate and unregisters it in onDestroy; everything
 * else the activity does is driven by those broadcasts. A show-SMS broadcast moves the overlay's
 * SMS layout into this activity as its content. A restart broadcast swaps that out for an empty
 * view and makes the overlay visible again, and any other registered action finishes the activity.
 * The window is transparent and lets touches outside it pass through. Launched with the badge
 * extra, the window shrinks to fit the badge instead.
 */
package com.calldorado.android.ui.wic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.search_dialog.BadgeView;
import com.calldorado.android.search_dialog.WicDragListener;

/**
 * A see-through activity that stands behind the in-call window for as long as the call lasts
 * ("stop_activity" ends it). It holds what an overlay window cannot: the quick SMS dialog, which
 * needs the keyboard, and (with "isBadge") the back badge to the after-call screen.
 */
public class WicDialogActivity extends Activity {

    private static final String TAG = WicDialogActivity.class.getSimpleName();
    /**
     * One name for both sendSmsBroadcast and the receiver's filter, so changing it here changes
     * both.
     */
    public static final String ACTION_SHOW_SMS = "wic_show_sms";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CalldoradoLogger.debug(TAG, "received " + action);
            if (ACTION_SHOW_SMS.equals(action)) {
                showSmsDialog();
            } else if ("restart_wic".equals(action)) {
                // Replacing the content takes the SMS layout out of this activity's window before
                // the overlay is shown again.
                setContentView(new View(WicDialogActivity.this));
                WICController controller = CalldoradoApplication.getInstance(context).getWicController();
                controller.showContainer();
                if (controller.view != null) controller.view.setVisibility(View.VISIBLE);
            } else {
                // "stop_activity" at the end of the call, "sms_status" once the SMS is sent or failed
                finish();
            }
        }
    };

    /** Tells the activity to show the in-call window's quick SMS dialog. */
    public static void sendSmsBroadcast(Context context) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process, such
        // as the one here, get it; with no such activity running nothing happens.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SHOW_SMS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shows over the lock screen, and NOT_TOUCH_MODAL lets touches outside this window reach
        // the windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        IntentFilter filter = new IntentFilter(ACTION_SHOW_SMS);
        filter.addAction("stop_activity");
        filter.addAction("sms_status");
        filter.addAction("restart_wic");
        // Only these four actions are delivered; any of them other than the SMS and restart
        // actions finishes the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        if (getIntent().getBooleanExtra("isBadge", false)) {
            // The back badge in a small window of this activity, dragged (and tapped back to the
            // after-call screen) through WicDragListener, at the place it was last left.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clamped at 0, so a negative stored position cannot place the badge above the top;
            // the cast cuts the fraction off, so 120.7 becomes 120.
            params.y = Math.max(0, (int) CalldoradoApplication.getInstance(this).getClientConfig().getBadgePositionY());
            getWindow().setAttributes(params);
            RelativeLayout layout = new RelativeLayout(this);
            layout.addView(new BadgeView(this));
            // WicDragListener gets this window and the same params object that was just set on it.
            layout.setOnTouchListener(new WicDragListener(this, getWindow(), params, layout));
            setContentView(layout);
        }
    }

    private void showSmsDialog() {
        WICLayoutA layout = WICLayoutA.getInstance();
        // Does nothing when there is no overlay A instance or it has no SMS layout.
        if (layout == null || layout.getSmsLayout() == null) return;
        DialogLayout sms = layout.getSmsLayout();
        // A view can have only one parent, and setContentView would throw while the layout is
        // still attached to the overlay.
        if (sms.getParent() != null) ((ViewGroup) sms.getParent()).removeView(sms);
        setContentView(sms);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops broadcasts from reaching a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
