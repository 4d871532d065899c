/*
 * Builds and drives an overlay card shown during a call. The card is a padded view holding one
 * vertical container with three contact views (expanded, minimized and customized), a note panel
 * and a quick-action bar. The constructor reads config values and pixel sizes, then initialize
 * assembles the view tree. setCallerName, setSearch and setCallerPhone fill in the content. Once a
 * real name arrives, rolloutWic2 waits for a layout pass, expands the card and picks the layout
 * mode. The SMS-reply, custom-text and reminder dialogs are added as separate overlay windows
 * through WindowManager. Once the SMS flow ends, createAfterCallNow broadcasts a request that
 * starts the after-call screen. The client config's wait value is set to 0 or -1 around these
 * dialogs.
 */
package com.calldorado.android.ui.wic;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.AppFilter;
import app.callerid.CallManager;
import app.callerid.GuideStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.actionreceiver.ActionReceiver;
import com.calldorado.android.blocking.BlockingHandler;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.util.CountryPrefixes;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class WICLayoutA extends WICLayoutType {

    /**
     * Set to 135 by initEncodedStrings. Only its lowest bit is read, as a seed for decodeString in
     * startPermissionActivity and setSearch.
     */
    public static int stringKey;
    /**
     * Assigned in every constructor call, so it refers to the most recently built layout. It stays
     * null until the first construction.
     */
    public static WICLayoutA instance;
    // Table for the encoded names used in reflective lookups
    public static byte[] encodedStrings;
    /**
     * Assigned in the static block after the table is built. Besides logging, it is sent as the
     * "from" extra to the permission activity.
     */
    public static final String TAG;

    /**
     * Created in initialize and inserted just before the note panel. animateWic shows it on open
     * and hides it on close.
     */
    public QuickActionView quickActionView;
    public ImageView spamImage;

    /**
     * Each show method rebuilds its own params and window manager on every call. The three dialog
     * views themselves are created once and then reused.
     */
    public WindowManager.LayoutParams reminderParams;
    public WindowManager.LayoutParams smsDialogParams;
    public WindowManager.LayoutParams customSmsParams;

    public WindowManager reminderWindowManager;
    public WindowManager smsWindowManager;
    public WindowManager customSmsWindowManager;

    /**
     * Built on the first showReminderLayoutView call and added again on each later call.
     */
    public DialogLayout reminderLayout;

    //an expanded contact view
    public WICContactViewExpandedA expandedContactView;

    /**
     * Never assigned in this class, so it keeps its default of false unless another class sets it.
     * It is read as an alternative to the runtime permission checks in sendSms and in the SMS
     * click handlers.
     */
    public boolean smsPermitted;

    /**
     * Created once by showSmsDialogView. Its callbacks are the point where the SMS flow continues.
     */
    public DialogLayout smsLayout;

    /**
     * Created once by showCustomSmsDialogView. It is shown after the user picks the custom-text
     * entry in the SMS dialog.
     */
    public WICCustomSmsDialog customSmsDialog;

    /**
     * Created hidden in initialize with a height of 90dp. addNoteLayout fills it with the note
     * saved for the caller.
     */
    public RelativeLayout noteLayout;

    //the container layout
    public LinearLayout containerLayout;

    /**
     * The last result passed to setSearch. It is handed to ReminderTask when a reminder is set.
     */
    public Search search;
    public LinearLayout dragContainer;
    public LinearLayout dismissContainer;
    /**
     * The SMS body chosen in one of the dialogs. sendSms reads it and treats null or empty as an
     * error.
     */
    public String message;

    //header view taken from the custom top bar
    public View headerView;

    /**
     * Refreshed from the call data in rolloutWic2 and sendSms, and set by setCallerPhone. It
     * serves as the key for the saved note and as the target of reminders, blocking and SMS.
     */
    public String phoneNumber;

    public WICContactViewCustomizedA customizedContactView;

    // a minimized contact view
    public WICContactViewMinimizedA minimizedContactView;

    /**
     * Set to -1 and then to the app's target SDK in onSmsChosen. The custom-message callback reads
     * it, so it stays 0 if onSmsChosen never ran.
     */
    public int targetSdkVersion;
    public String callerName;
    /**
     * The custom button view inflated in rolloutWic2. When it is non-null, updateLayoutMode moves
     * it into the visible contact view, and setWicBackground chooses a different shape.
     */
    public View overlayView;
    /**
     * Becomes true only inside the layout callback, not when the listener is registered.
     */
    public boolean rolloutDone = false;
    /**
     * Taken from the first search item in setSearch. It selects the spam colors, the spam name and
     * the spam layout.
     */
    public boolean isSpam = false;
    /**
     * Read once from the client config. A value of 2 skips the permission activity. sendSms has a
     * parameter with the same name, which hides this field inside that method.
     */
    public int smsPermissionStatus = -1;
    public boolean searchPending = false;
    /**
     * Shared by the silence handlers of all three contact views, so the call is muted and the
     * event is sent only once per layout.
     */
    public boolean isSilentClicked = false;
    /**
     * Becomes false in initialize once the show count has reached its maximum. Callers read it
     * through isWicAllowed.
     */
    public boolean wicAllowed = true;
    /**
     * Measured header height plus 4dp, updated by every call to measureHeader. setWicBackground
     * uses it as top padding.
     */
    public int headerHeight = 0;
    /**
     * When true, the SMS dialog's detach listener clears it instead of resetting the wait value to
     * 0.
     */
    public boolean customMessageFinished = false;

    //the controller for the view
    public WICController controller;

    /**
     * Taken once in the constructor and never refreshed. A grant that happens later is not seen by
     * onSmsChosen.
     */
    public boolean hasSendSmsPermission;
    public Context context;
    /**
     * When true, the card shows its SMS and mute buttons, and the minimized mode keeps its content
     * height instead of the fixed 50dp square.
     */
    public final boolean showSmsButtons;

    /**
     * 50dp in pixels. Collapsed, the container is collapsedHeight by collapsedWidth; at density 2
     * that is 100 by 100 px.
     */
    public final int collapsedHeight;

    /**
     * 180dp while no note is shown and 270dp while one is.
     */
    public int noteHeight;

    public int collapsedWidth;
    /**
     * 220dp, the container width when expanded. At density 2 that is 440 px.
     */
    public int expandedWidth;

    /**
     * 26dp of bottom padding on the outer view, set in initialize.
     */
    public final int bottomPadding;

    static {
        // The table must exist before decodeString runs, because decodeString reads the static
        // array.
        initEncodedStrings();
        TAG = WICLayoutA.class.getSimpleName();
    }

    /**
     * Resets the wait value, records this object as the current instance and snapshots the
     * SEND_SMS grant. It computes the dp sizes before calling initialize, because initialize reads
     * expandedWidth, collapsedHeight and bottomPadding.
     */
    public WICLayoutA(Context context, boolean showSmsButtons, boolean searchPending, WICController controller) {
        super(context);

        ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig();
        CalldoradoLogger.debug(TAG, "setWait(0) t0");
        // A new card starts with the wait value at 0. The SMS dialog later raises it to -1.
        clientConfig.setWait(0);
        this.controller = controller;
        instance = this;
        this.hasSendSmsPermission = ContextCompat.checkSelfPermission(context,
                "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED;

        this.context = context;
        this.showSmsButtons = showSmsButtons;

        collapsedHeight = ViewUtils.dpToPx(50, context);
        noteHeight = ViewUtils.dpToPx(180, context);

        collapsedWidth = ViewUtils.dpToPx(50, context);
        expandedWidth = ViewUtils.dpToPx(220, context);
        bottomPadding = ViewUtils.dpToPx(26, context);

        smsPermissionStatus = clientConfig.getSmsPermissionStatus();
        this.searchPending = searchPending;
        // Must come last, because it sizes the container from the dimension fields set above.
        initialize();
    }

    public static WICLayoutA getInstance() {
        return instance;
    }

    /**
     * With defaultShape true, the container's padding is cleared. If no header is measured, the
     * container gets a drawable with 40dp rounded left corners. In minimized mode with a header
     * taller than 14px, the drawable and the header padding move to the minimized view. With
     * defaultShape false, the minimized view gets 25dp top corners, a square bottom-right corner
     * and a 5dp bottom-left corner. During initialize both contact-view branches are skipped,
     * because those views are still null.
     */
    private void setWicBackground(boolean defaultShape) {
        CalldoradoApplication.getInstance(context);
        int backgroundColor = CalldoradoApplication.getInstance(context).getColorProvider()
                .getWicBackgroundColor(isSpam);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{backgroundColor, backgroundColor});
        drawable.mutate();
        int largeRadius = ViewUtils.dpToPx(40, context);
        int smallRadius = ViewUtils.dpToPx(5, context);
        // The container itself becomes transparent, so the colour comes from whichever drawable is
        // set afterwards, on the container or on the minimized view.
        containerLayout.setBackgroundColor(0);
        if (defaultShape) {
            containerLayout.setPadding(0, 0, 0, 0);
            // measureHeader also updates headerHeight as a side effect, and the check just below
            // reads that value.
            if (!measureHeader()) {
                // Only the left corners are rounded
                float[] radii = new float[8];
                float radius = largeRadius;
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = 0.0F;
                radii[3] = 0.0F;
                radii[4] = 0.0F;
                radii[5] = 0.0F;
                radii[6] = radius;
                radii[7] = radius;
                drawable.setCornerRadii(radii);
                containerLayout.setBackgroundDrawable(drawable);
            }
            boolean minimized = CalldoradoApplication.getInstance(context).getClientConfig().isWicMinimized();
            // Applies only in minimized mode without an overlay or SMS buttons, and only with a
            // header taller than 14px. headerHeight always includes 4dp, so an empty header of 0px
            // gives 4dp, which at density 2 is 8px and fails the test.
            if (overlayView == null && minimizedContactView != null && headerHeight > 14 && !showSmsButtons
                    && minimized) {
                containerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayout.setPadding(0, headerHeight, 0, 0);
                float[] radii = new float[8];
                float radius = largeRadius;
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = 0.0F;
                radii[3] = 0.0F;
                radii[4] = 0.0F;
                radii[5] = 0.0F;
                radii[6] = radius;
                radii[7] = radius;
                drawable.setCornerRadii(radii);
                minimizedContactView.getLayoutParams().height = collapsedHeight;
                minimizedContactView.setBackgroundDrawable(drawable);
            }
            // When there is neither an overlay nor SMS buttons, the customized view drops its own
            // backgrounds and hides its icon view. Otherwise it shows the icon view.
            if (customizedContactView != null) {
                if (overlayView == null && !showSmsButtons) {
                    customizedContactView.setBackgrounds(false);
                    customizedContactView.addIconView(false);
                    return;
                }
                customizedContactView.addIconView(true);
            }
            return;
        }
        // Non-default shape: 25dp on both top corners, 0 at bottom-right and 5dp at bottom-left.
        // It is applied to the minimized view, which must already exist.
        int topRadius = ViewUtils.dpToPx(25, context);
        containerLayout.setPadding(0, headerHeight, 0, 0);
        float[] radii = new float[8];
        float radius = topRadius;
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = 0.0F;
        radii[5] = 0.0F;
        radii[7] = radii[6] = smallRadius;
        drawable.setCornerRadii(radii);
        minimizedContactView.setBackgroundDrawable(drawable);
    }

    public boolean isWicAllowed() {
        return wicAllowed;
    }

    /**
     * Strips spaces, then returns numbers that do not start with "+", "00" or "(" unchanged.
     * Otherwise it removes the first country prefix from the map that matches. For example, "+45
     * 1234" with a value "45" gives "1234", "00451234" gives "1234", and "(45)1234" gives "1234".
     * It returns null when the input is null or has one character, or when no prefix matches. If
     * several prefixes match, the map's iteration order decides which one is removed.
     */
    public final String getCleanPhoneNumber(String phone) {
        CalldoradoLogger.debug(TAG, "getCleanPhoneNo()   phone = " + phone);
        if (phone != null && phone.length() > 1) {
            phone = phone.replace(" ", "");
            if (phone.charAt(0) != '+' && !phone.substring(0, 2).equals("00") &&
                    phone.charAt(0) != '(') {
                return phone;
            }
            Iterator iterator = new CountryPrefixes().getPrefixMap().entrySet().iterator();
            while (iterator.hasNext()) {
                String value = "" + ((Map.Entry) iterator.next()).getValue();
                if (value != null && phone.charAt(0) == '+' && phone.length() > value.length() &&
                        phone.substring(1, value.length() + 1).equals(value)) {
                    return phone.substring(value.length() + 1);
                }
                if (value != null && phone.substring(0, 2).equals("00") && phone.length() > (value.length() + 1) &&
                        phone.substring(2, value.length() + 2).equals(value)) {
                    return phone.substring(value.length() + 2);
                }
                // For the bracket form, a match only needs the prefix to appear somewhere before
                // ")". Everything up to and including ")" is then dropped.
                if (phone.charAt(0) == '(' && phone.contains(")") && phone.length() > phone.indexOf(')') &&
                        phone.substring(0, phone.indexOf(')')).contains(value)) {
                    return phone.substring(phone.indexOf(')') + 1);
                }
            }
        }
        return null;
    }

    /**
     * Starts the permission activity for SEND_SMS alone, with an empty custom list, and passes the
     * host package name and handleSms=true. Every Throwable, checked ones included, is rethrown
     * unchanged through rethrow.
     */
    public final void startPermissionActivity() {
        try {
            ArrayList<String> permissionList = new ArrayList<>();
            ArrayList<String> customPermissions = new ArrayList<>();

            permissionList.add("android.permission.SEND_SMS");

            // Cloned so that the requested list and the ask-again list travel as separate list
            // objects with the same content.
            ArrayList askAgainPermissionList = (ArrayList) permissionList.clone();

            Intent intent = new Intent(context, PermissionCheckActivity.class);
            // A NEW_TASK flag is needed because the context here is not an Activity. NO_HISTORY
            // and EXCLUDE_FROM_RECENTS keep the permission screen out of the back stack and the
            // recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("requestPermissionActivity", false);
            String callerPackageName;
            try {
                // Resolved reflectively from encoded names
                byte first = encodedStrings[38];
                // The class and method names come from decodeString, and the method is invoked on
                // the context with no arguments. The returned String becomes the callerPackageName
                // extra.
                Class<?> reflectedClass = Class.forName(decodeString(first, first, (byte) (first + 1)));
                byte keyBit = (byte) (stringKey & 1);
                callerPackageName = (String) reflectedClass.getMethod(decodeString(keyBit, keyBit, encodedStrings[38]),
                        null).invoke(context, null);
            } catch (Throwable e) {
                // Reflection wraps exceptions from the invoked method in
                // InvocationTargetException. Rethrowing the cause surfaces the real error, or the
                // reflection error itself when there is no cause.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            intent.putExtra("callerPackageName", callerPackageName);
            intent.putExtra("calldoradoPermissions", permissionList);
            intent.putExtra("customPermissions", customPermissions);
            intent.putExtra("askAgainPermissionList", askAgainPermissionList);
            intent.putExtra("fromSearch", false);
            intent.putExtra("handleSms", true);
            intent.putExtra("from", TAG);
            context.startActivity(intent);

            CalldoradoLogger.debug(TAG, "after creating permission activity");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Puts the current number on the block list (My list, which the check at ringing reads) as a
     * call's number (type 2), as the after-call screen's Block does. It then ignores the ringing call
     * and notifies the client config.
     */
    public void removeNumberFromBlockList() {
        // Called by WICQuickActionListener.onBlockClicked: directly when the number is not a saved
        // contact, and after confirmation when it is.
        BlockingHandler.block(context, phoneNumber, 2, callerName);

        CallManager.getInstance(context).ignoreCall2();
        CalldoradoApplication.getInstance(context).getClientConfig().onNumberBlocked();
    }

    /**
     * Measures the header with unspecified specs (0, 0), so it takes its natural size.
     * headerHeight is updated even for a zero height, which leaves it at 4dp. Example: a header
     * measuring 60px at density 2 gives headerHeight 68. Returns true only for a non-zero measured
     * height. If measuring throws, it returns false and headerHeight keeps its previous value.
     */
    public boolean measureHeader() {
        if (headerView != null) {
            try {
                headerView.measure(0, 0);

                headerHeight = headerView.getMeasuredHeight() + ViewUtils.dpToPx(4, context);

                if (headerView.getMeasuredHeight() != 0) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    /**
     * Registers a one-shot listener. After the first layout pass it puts all three contact views
     * into their collapsed state and hides the quick-action bar and the spam image for non-spam
     * calls. It then removes itself, so later layout passes do not undo an expansion.
     */
    public final void addLayoutListener() {
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (spamImage != null && !isSpam) {
                    spamImage.setVisibility(View.GONE);
                }
                if (quickActionView != null) {
                    quickActionView.setVisibility(View.INVISIBLE);
                }

                if (!isSpam) {
                    CalldoradoLogger.debug(TAG, "animatewic(). Wic closed. not spam");
                }

                // Dereferences all three contact views, so it only works after createContactViews.
                // initialize calls it last for that reason.
                expandedContactView.applyTheme(false, isSpam);
                expandedContactView.setWicContactView(false);
                customizedContactView.applyTheme(false, isSpam);
                customizedContactView.setWicContactView(false);
                minimizedContactView.setWicContactView(false);
                // removeOnGlobalLayoutListener exists from API 16 onward. Older versions only have
                // the earlier misspelt removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    containerLayout.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    containerLayout.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * WindowManager.removeView throws when the view is not attached. The catch makes repeated or
     * early dismissals do nothing instead of crashing.
     */
    public final void removeCustomSmsDialogView() {
        try {
            if (customSmsWindowManager != null && customSmsDialog != null) {
                customSmsWindowManager.removeView(customSmsDialog);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as removeCustomSmsDialogView, but it catches every Exception instead of only
     * the two window-state exceptions.
     */
    public final void removeReminderLayoutView() {
        try {
            if (reminderWindowManager != null && reminderLayout != null) {
                reminderWindowManager.removeView(reminderLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeSmsDialogView() {
        try {
            if (smsWindowManager != null && smsLayout != null) {
                smsWindowManager.removeView(smsLayout);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the phone number now and does the rest after the next layout pass. It expands the
     * card, inflates the custom button and top-bar views, or loads the note when there is no top
     * bar, and then picks the layout mode from the saved minimized flag. The listener removes
     * itself, so it runs at most once per registration.
     */
    public final void rolloutWic2() {
        if (!rolloutDone) {
            phoneNumber = CalldoradoApplication.getInstance(context).getCallData().getPhoneNumber();
            containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rolloutDone = true;
                    // Runs before the custom views are inflated, so the overlay is not in place
                    // yet. updateLayoutMode attaches it a few lines below.
                    animateWic(true);

                    CalldoradoLogger.debug(TAG, "rolloutWic()");
                    CalldoradoCustomView customViewButton = CalldoradoApplication
                            .getInstance(context).getCustomViewButton();

                    CalldoradoLogger.debug(TAG, "customViewButton = " + customViewButton);
                    if (customViewButton != null) {
                        customViewButton.setSnackBarContainer(null);
                        customViewButton.setCalldoradoContext(context);
                        // The custom views receive the number and name through saveFeatureConfig
                        // before they are inflated.
                        customViewButton.saveFeatureConfig("phone_number", phoneNumber);
                        customViewButton.saveFeatureConfig("contact_name", callerName);
                        overlayView = ViewUtils.inflateCustomView(customViewButton);
                    }

                    CalldoradoCustomView customViewTopbar = CalldoradoApplication
                            .getInstance(context).getCustomViewTopBar();

                    if (customViewTopbar != null) {
                        customViewTopbar.setSnackBarContainer(null);
                        customViewTopbar.setCalldoradoContext(context);
                        customViewTopbar.saveFeatureConfig("phone_number", phoneNumber);
                        customViewTopbar.saveFeatureConfig("contact_name", callerName);
                        headerView = ViewUtils.inflateCustomView(customViewTopbar);
                    } else {
                        // The saved note is only used when no custom top bar exists, so the header
                        // and the note panel never appear together from this path.
                        loadFeatureConfig();
                    }

                    boolean minimized = CalldoradoApplication.getInstance(context)
                            .getClientConfig().isWicMinimized();
                    // With a saved minimized flag the minimized view wins. Otherwise a measured
                    // header selects the customized view, and the expanded view is the fallback.
                    updateLayoutMode(minimized);
                    invalidate();

                    // Same API 16 split as in addLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        containerLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        containerLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Adds the custom-text dialog as a full-screen translucent overlay. The window can show over
     * the lock screen and dismiss the keyguard. NOT_TOUCH_MODAL lets touches outside the content
     * reach the windows behind. Unlike the reminder window this one has no NOT_FOCUSABLE flag, so
     * the dialog can take keyboard focus for typing.
     */
    public final void showCustomSmsDialogView() {
        customSmsWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int layoutFlag = ViewUtils.getOverlayWindowType();
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int format = PixelFormat.TRANSLUCENT;

        customSmsParams = new WindowManager.LayoutParams(WindowManager
                .LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                layoutFlag, flags, format);

        customSmsParams.gravity = Gravity.CENTER;

        if (customSmsDialog == null) {
            // Built only once, so the callbacks stay tied to this layout.
            customSmsDialog = new WICCustomSmsDialog(context, new CustomSmsCallback() {
                @Override
                public void onMessageChosen(String message) {
                    // The chosen text is saved to the client config and stored in message before
                    // any send, because sendSms reads the field. The permission activity is
                    // started on API 23+ when the app targets 23+ and the status is not 2.
                    // Example: API 30, target 28 and status 0 go to the permission activity, while
                    // status 2 goes straight to sendSms(0). Unlike onSmsChosen, this path does not
                    // check hasSendSmsPermission.
                    CalldoradoApplication.getInstance(context).getClientConfig().setCustomSmsMessage(message);
                    removeCustomSmsDialogView();
                    WICLayoutA.this.message = message;
                    if (Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= 23 && smsPermissionStatus != 2) {
                        CalldoradoLogger.debug(TAG, "moving to PermissionCheckActivity to handle SMS");
                        startPermissionActivity();
                    } else {
                        sendSms(0);
                    }
                }

                @Override
                public void onCancelled() {
                    // Cancelling the custom text still ends in the after-call screen. The call was
                    // already ignored when "##$" was picked.
                    removeCustomSmsDialogView();
                    CalldoradoLogger.debug(TAG, "Creating aftercall after user cancelled custom SMS");
                    createAfterCallNow();
                }
            });
        }

        try {
            // An already attached dialog is removed first, because adding a view that already has
            // a window makes addView throw.
            if (customSmsWindowManager != null && customSmsDialog != null) {
                if (customSmsDialog.getParent() != null) {
                    customSmsWindowManager.removeView(customSmsDialog);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "Adding reminderLayout to reminderWm", e);
        } catch (IllegalArgumentException e) {
            CalldoradoLogger.error(TAG, "Adding reminderLayout to reminderWm", e);
        }

        try {
            customSmsWindowManager.addView(customSmsDialog, customSmsParams);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "reminderLayout already added to reminderWm", e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "IllegalArgumentException. e = ", e);
        }
    }

    /**
     * Adds the reminder dialog full screen and transparent. Unlike the SMS windows it is
     * NOT_FOCUSABLE, so it never takes keyboard focus.
     */
    public final void showReminderLayoutView() {
        reminderWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int layoutFlag = ViewUtils.getOverlayWindowType();
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int format = PixelFormat.TRANSPARENT;

        reminderParams = new WindowManager.LayoutParams(WindowManager
                .LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                layoutFlag, flags, format);

        reminderParams.gravity = Gravity.CENTER;

        if (reminderLayout == null) {
            // Setting a reminder schedules a ReminderTask with the current number, the chosen
            // start time and the last search. It then makes the card visible, removes the dialog
            // and ignores the call. Cancelling only restores the card and removes the dialog.
            reminderLayout = new DialogLayout(context, new DialogHandler.ReminderCallback() {
                @Override
                public void onReminderSet(long startTime) {
                    new ReminderTask(context, phoneNumber, startTime,
                            search).execute();

                    setVisibility(View.VISIBLE);
                    removeReminderLayoutView();
                    CallManager.getInstance(context).ignoreCall2();

                }

                @Override
                public void onCancel() {
                    setVisibility(View.VISIBLE);
                    removeReminderLayoutView();
                }
            });


            // A tap on the dialog's root removes the window. The card's visibility is left as it
            // is.
            reminderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeReminderLayoutView();
                }
            });
        }

        // Removes a previous attachment so that the following addView does not hit an already
        // attached view.
        try {
            if (reminderLayout.getParent() != null) {
                reminderWindowManager.removeView(reminderLayout);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "Adding reminderLayout to reminderWm", e);
        }

        try {
            reminderWindowManager.addView(reminderLayout, reminderParams);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "reminderLayout already added to reminderWm", e);
        }
    }

    /**
     * Reads the "feature_config" preferences and draws a note only when "type" is present and
     * equal to 1. A missing header-text colour falls back to the body text colour. Any exception
     * from addNoteLayout, for example Color.parseColor rejecting a malformed colour, is printed
     * and ignored.
     */
    public final void loadFeatureConfig() {

        SharedPreferences prefs = context.getSharedPreferences(
                "feature_config", Context.MODE_PRIVATE);


        if (prefs.contains("type")) {
            if (prefs.getInt("type", 0) == 1) {

                String headerText = prefs.getString("headerText", null);

                String bgHeaderColor = prefs.getString("colorBgMain", null);

                String headerBgColor = prefs.getString("colorBgHeader", null);

                String dividerColor = prefs.getString("colorDivider", null);

                String textColor = prefs.getString("colorText", null);

                String headerTextColor = prefs.getString("colorHeaderText", null);

                if (headerTextColor == null) {
                    headerTextColor = textColor;
                }

                try {
                    addNoteLayout(headerText, headerBgColor, bgHeaderColor, textColor,
                            dividerColor, headerTextColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Looks up the note saved for the number in "cdoNoteFeature". If the exact number has no
     * entry, it tries the cleaned number. Without a note, the panel is hidden and the container
     * height goes to 180dp. With one, the stored value is split on ";;". For "A;;B", B is the
     * body, limited to three lines, and A sits at the right edge. The container grows to 270dp.
     */
    public final void addNoteLayout(String headerText, String headerBgColor,
                                    String bgHeaderColor, String textColor, String dividerColor,
                                    String headerTextColor) {

        CalldoradoLogger.debug(TAG, "addNoteFeatureLayout()   headerText=" + headerText + ", " +
                " header_bg_color=" + headerBgColor + "," +
                "    main_bg_color=" + bgHeaderColor + "" +
                ",    text_color=" + textColor + ",     phone=" + phoneNumber);

        SharedPreferences noteFeaturePrefs = context.getSharedPreferences("cdoNoteFeature",
                Context.MODE_PRIVATE);

        SharedPreferences prefs = noteFeaturePrefs;
        String lastCallData = prefs.getString(phoneNumber, "");
        CalldoradoLogger.debug(TAG, "#1 lastCallData = " + lastCallData);

        // Retries with the country prefix removed, so a note saved under the local form still
        // matches. Errors from getCleanPhoneNumber, such as for very short numbers, are swallowed
        // and leave the entry empty.
        if (lastCallData == null || lastCallData.isEmpty()) {
            try {
                String cleanPhoneNo = getCleanPhoneNumber(phoneNumber);
                CalldoradoLogger.debug(TAG, "clean no = " + cleanPhoneNo);

                if (cleanPhoneNo != null && !cleanPhoneNo.isEmpty()) {
                    lastCallData = context.getSharedPreferences("cdoNoteFeature",
                            Context.MODE_PRIVATE).getString(cleanPhoneNo, "");
                }
            } catch (Exception e) {
            }

        }

        if (lastCallData == null || lastCallData.isEmpty()) {
            CalldoradoLogger.debug(TAG, "lastCallData either null or empty " + "-removing note layout");
            noteLayout.setVisibility(View.GONE);
            noteHeight = ViewUtils.dpToPx(180, context);
            containerLayout.getLayoutParams().height = noteHeight;
            noteLayout.invalidate();
            containerLayout.invalidate();
            invalidate();

        } else {
            CalldoradoLogger.debug(TAG, "Crating note layout");

            // A value without ";;" gives a single-element array, so the attr[1] check throws
            // ArrayIndexOutOfBoundsException. loadFeatureConfig catches it.
            String[] attr = lastCallData.split(";;");

            // The panel is shown only when the second part is non-empty. Otherwise nothing
            // changes.
            if (attr[1] != null && !attr[1].isEmpty()) {

                noteLayout.setVisibility(View.VISIBLE);
                //Add note max height
                noteHeight = ViewUtils.dpToPx(270, context);
                containerLayout.getLayoutParams().height = noteHeight;
                containerLayout.requestLayout();

                LinearLayout.LayoutParams noteLayoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.dpToPx(90, context));
                noteLayout.setLayoutParams(noteLayoutParams);

                LinearLayout notelayout = new LinearLayout(context);
                RelativeLayout.LayoutParams internalLayoutParams = new RelativeLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                notelayout.setLayoutParams(internalLayoutParams);
                notelayout.setOrientation(LinearLayout.VERTICAL);


                // ----------------------------- Header
                if (headerBgColor != null && !headerBgColor.isEmpty()
                        && headerText != null && !headerText.isEmpty()
                        && textColor != null && !textColor.isEmpty()) {
                    LinearLayout.LayoutParams headerlayoutParams = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewUtils.dpToPx(30, context));
                    headerlayoutParams.gravity = Gravity.CENTER;
                    LinearLayout headerLayout = new LinearLayout(context);
                    headerLayout.setLayoutParams(headerlayoutParams);
                    headerLayout.setGravity(Gravity.CENTER);
                    headerLayout.setOrientation(LinearLayout.VERTICAL);
                    headerLayout.setBackgroundColor(Color.parseColor(headerBgColor));

                    TextView headerTextView = new TextView(context);
                    headerTextView.setText(headerText);
                    headerTextView.setTextColor(Color.parseColor(headerTextColor));

                    headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            XMLAttributes.getInstance(context).getHeaderTextSize());

                    headerTextView.setTypeface(Typeface.create("sans-serif-condensed",
                            Typeface.BOLD));

                    headerTextView.setGravity(Gravity.CENTER);
                    headerLayout.addView(headerTextView);

                    notelayout.addView(headerLayout);
                }

                // ------------------------ Divider (line)

                ImageView separator = new ImageView(context);
                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.dpToPx(2, context));
                separator.setLayoutParams(separatorLayoutParams);
                // The divider is added unconditionally, so dividerColor must be a colour string
                // that parses. If it is not, the exception ends the method before the panel is
                // filled.
                separator.setBackgroundColor(Color.parseColor(dividerColor));
                notelayout.addView(separator);

                // ------------------------ Body (text)

                if (attr[0] != null && !attr[0].isEmpty()
                        && attr[1] != null && !attr[1].isEmpty()
                        && textColor != null && !textColor.isEmpty()
                        && bgHeaderColor != null && !bgHeaderColor.isEmpty()) {


                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewUtils.dpToPx(58, context));

                    LinearLayout baseLayout = new LinearLayout(context);
                    baseLayout.setLayoutParams(layoutParams2);
                    baseLayout.setOrientation(LinearLayout.HORIZONTAL);
                    baseLayout.setBackgroundColor(Color.parseColor(bgHeaderColor));

                    baseLayout.setPadding(ViewUtils.dpToPx(10, context),
                            ViewUtils.dpToPx(5, context), ViewUtils.dpToPx(10,
                                    context), ViewUtils.dpToPx(5, context));

                    // Weight 1 at zero width lets the body text take all the width left after the
                    // right-hand part. The 20dp right margin keeps the two apart.
                    LinearLayout linearLayout3 = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout
                            .LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    layoutParams3.setMargins(0, 0, ViewUtils.dpToPx(20, context), 0);
                    linearLayout3.setLayoutParams(layoutParams3);

                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                    TextView textView5 = new TextView(context);
                    textView5.setLayoutParams(layoutParams5);
                    textView5.setText(attr[1]);
                    textView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes
                            .getInstance(context).getNoteTextSize());
                    textView5.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    textView5.setTextColor(Color.parseColor(textColor));
                    textView5.setEllipsize(TextUtils.TruncateAt.END);
                    textView5.setSingleLine(false);
                    textView5.setMaxLines(3);
                    linearLayout3.addView(textView5);
                    baseLayout.addView(linearLayout3);


                    LinearLayout.LayoutParams layoutParams6 = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weight 0 keeps the right-hand text at its natural width, so the body text
                    // gets the rest.
                    layoutParams6.weight = 0;

                    LinearLayout linearLayout4 = new LinearLayout(context);
                    linearLayout4.setLayoutParams(layoutParams6);
                    linearLayout4.setGravity(Gravity.RIGHT);

                    LinearLayout.LayoutParams layoutParams7 = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView textView6 = new TextView(context);
                    textView6.setLayoutParams(layoutParams7);
                    textView6.setText(attr[0]);
                    textView6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes
                            .getInstance(context).getNoteTextSize());
                    textView6.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

                    textView6.setTextColor(Color.parseColor(textColor));

                    linearLayout4.addView(textView6);

                    baseLayout.addView(linearLayout4);

                    notelayout.addView(baseLayout);
                }

                noteLayout.addView(notelayout);

                noteLayout.invalidate();

                containerLayout.addView(noteLayout);

                containerLayout.invalidate();

            }
        }
    }

    public String getCallerName() {
        return callerName;
    }

    public LinearLayout getDismissContainer() {
        return dismissContainer;
    }

    public LinearLayout getDragContainer() {
        return dragContainer;
    }

    public DialogLayout getSmsLayout() {
        return smsLayout;
    }

    /**
     * Shows the canned-reply SMS dialog and sets wait to -1 while it is open; cancelling or dismissing
     * it sets it back to 0. The window is added here only when useOldWic is on. Otherwise the callers
     * broadcast to WicDialogActivity.
     */
    public final void showSmsDialogView() {

        smsWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final ClientConfig clientConfig = CalldoradoApplication.
                getInstance(context.getApplicationContext()).getClientConfig();

        CalldoradoLogger.debug(TAG, "setWait(1) t2");
        // Raised to -1 for as long as the dialog is open. The cancel path and the detach listener
        // set it back to 0.
        clientConfig.setWait(-1);
        int layoutFlag = ViewUtils.getOverlayWindowType();
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int format = PixelFormat.TRANSPARENT;


        smsDialogParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, layoutFlag, flags, format);

        smsDialogParams.gravity = Gravity.CENTER;


        if (smsLayout == null) {
            CalldoradoLogger.debug(TAG, "drawing sms dialog, use old wic: " + clientConfig.useOldWic());

            // Passes whether a header exists. measureHeader also refreshes headerHeight at this
            // point.
            smsLayout = new DialogLayout(context, measureHeader(), new DialogHandler.SMSCallback() {
                // Table for the encoded names used in reflective lookups
                public final byte[] encodedStrings = {1, -11, -113, 14, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7,
                        17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
                public int stringKey = 133;

                // Cancelling restores the card, resets the wait value and removes the dialog. If
                // the controller is still visible but destroyed, the after-call screen starts. In
                // every other case a "restart_wic" local broadcast is sent.
                @Override
                public void onCancel() {
                    DialogLayout.getInstance().editText.setCursorVisible(false);

                    WICLayoutA.this.setVisibility(View.VISIBLE);

                    ClientConfig clientConfig = CalldoradoApplication.getInstance(context
                            .getApplicationContext()).getClientConfig();
                    CalldoradoLogger.debug(TAG, "setWait(0) t3");
                    clientConfig.setWait(0);
                    removeSmsDialogView();

                    if (controller != null && !controller.isViewHidden() && controller.isDestroyed()) {
                        createAfterCallNow();
                    } else {
                        sendRestartWicBroadcast();
                    }
                }

                @Override
                public void onSmsChosen(String smsbody) {
                    try {
                        DialogLayout.getInstance().editText.setCursorVisible(false);
                        CalldoradoLogger.debug(TAG, "onSMSChosen org()      smsPermissionStatus " +
                                "= " + smsPermissionStatus);

                        WICLayoutA.this.message = smsbody;
                        // Starts at -1, so if the package lookup fails with NameNotFoundException
                        // the value stays below 23 and the permission branch is skipped.
                        targetSdkVersion = -1;

                        try {
                            PackageManager packageManager = context.getPackageManager();
                            String packageName;
                            try {
                                // Resolved reflectively from encoded names
                                byte first = encodedStrings[38];
                                byte second = encodedStrings[0];
                                Class<?> reflectedClass = Class.forName(decodeString(first, second, second));
                                byte third = encodedStrings[0];
                                byte fourth = encodedStrings[38];
                                packageName = (String) reflectedClass.getMethod(decodeString(third, fourth, fourth),
                                        null).invoke(context, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The package name comes from a reflective no-argument call on the
                            // context. Its class and method names come from this callback's own
                            // decodeString.
                            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
                            targetSdkVersion = pi.applicationInfo.targetSdkVersion;
                        } catch (PackageManager.NameNotFoundException e) {
                            CalldoradoLogger.debug(TAG, "NameNotFoundException: " + e.getMessage());
                        }

                        // The card is hidden before the dialog is removed. The removal fires the
                        // detach listener registered below.
                        WICLayoutA.this.setVisibility(View.GONE);
                        CalldoradoApplication.getInstance(context.getApplicationContext());

                        removeSmsDialogView();
                        // The call is ignored before any text is sent or the custom dialog opens.
                        CallManager.getInstance(context).ignoreCall2();

                        if (smsbody != null && smsbody.equals("##$")) {
                            CalldoradoLogger.debug(TAG,
                                    "User picked custom text and first we just hang up the call" +
                                            " while texting");
                            showCustomSmsDialogView();
                        } else {

                            if (Build.VERSION.SDK_INT >= 23 && targetSdkVersion >= 23 &&
                                    smsPermissionStatus != 2) {
                                CalldoradoLogger.debug(TAG, "moving to PermissionCheckActivity " +
                                        "to handle SMS");
                                if (!hasSendSmsPermission) {
                                    startPermissionActivity();
                                } else {
                                    sendSms(0);
                                }
                            } else {
                                sendSms(0);
                            }
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }

                // Builds a byte string of length 23 - 9*lengthSeed. The first byte is 103 -
                // 6*valueSeed, and the table is read from 25 - 22*indexSeed. Each next byte adds
                // the next table byte minus 8. new String(bytes, 0) turns each byte into a char
                // with a zero high byte.
                public String decodeString(int lengthSeed, byte indexSeed, byte valueSeed) {
                    byte[] table = encodedStrings;
                    int length = 23 - lengthSeed * 9;
                    int value = 103 - valueSeed * 6;
                    int index = 25 - indexSeed * 22;
                    byte[] out = new byte[length];
                    int position = -1;
                    int last = length - 1;
                    if (table == null) {
                        value = index + value - 8;
                    }
                    while (true) {
                        position++;
                        out[position] = (byte) value;
                        index++;
                        if (position == last) {
                            return new String(out, 0);
                        }
                        value = value + table[index] - 8;
                    }
                }
            });


            // A tap on the dialog's root removes the window, which in turn fires the detach
            // listener.
            smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeSmsDialogView();
                }
            });

        }

        try {
            // A stale attachment is removed first, so the addView below does not throw for a view
            // that already has a parent window.
            if (smsWindowManager != null && smsLayout != null) {
                if (smsLayout.getParent() != null) {
                    smsWindowManager.removeView(smsLayout);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "Adding reminderLayout to reminderWm", e);
        } catch (IllegalArgumentException e) {
            CalldoradoLogger.error(TAG, "Adding reminderLayout to reminderWm", e);
        }


        try {
            // The window is only added here when useOldWic is set. The detach listener is
            // registered in both cases.
            if (clientConfig.useOldWic()) {
                smsWindowManager.addView(smsLayout, smsDialogParams);
            }
            // smsLayout is reused, so each call to this method adds one more listener to it.
            smsLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                    // On detach: if the controller is visible and destroyed, the after-call screen
                    // starts. If it is visible and alive, the wait value goes back to 0, unless
                    // customMessageFinished is set, in which case only the flag is cleared. If the
                    // controller is null or hidden, nothing happens.
                    DialogLayout.getInstance().editText.setCursorVisible(false);

                    if (controller != null && !controller.isViewHidden() && controller.isDestroyed()) {
                        CalldoradoLogger.debug(TAG, "sms dialog dismiss, case1");
                        createAfterCallNow();
                    } else if (controller != null && !controller.isViewHidden() && !controller.isDestroyed()) {
                        if (customMessageFinished) {
                            CalldoradoLogger.debug(TAG, "handle aftercall after user has finished custom message");
                            customMessageFinished = false;
                        } else {
                            CalldoradoLogger.debug(TAG, "sms dialog dismiss, case2");
                            CalldoradoApplication.getInstance(context.getApplicationContext());
                            CalldoradoLogger.debug(TAG, "setWait(0) t4");
                            clientConfig.setWait(0);
                        }
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "reminderLayout already added to reminderWm", e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            CalldoradoLogger.error(TAG, "IllegalArgumentException. e = ", e);
        }
    }

    /**
     * A local broadcast reaches receivers registered with LocalBroadcastManager inside this
     * process only.
     */
    public final void sendSmsStatusBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent sendIntent = new Intent("sms_status");
        broadcastManager.sendBroadcast(sendIntent);
    }

    /**
     * Sent when the SMS dialog is cancelled while the controller is still alive, hidden or
     * missing.
     */
    public final void sendRestartWicBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent sendIntent = new Intent("restart_wic");
        broadcastManager.sendBroadcast(sendIntent);
    }

    /**
     * Posted to the main looper, so createAfterCallNow runs on the UI thread after delay
     * milliseconds.
     */
    public final void createAfterCallDelayed(int delay) {
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                CalldoradoLogger.debug(TAG, "Creating aftercall after failed sms and having showed error toast");
                createAfterCallNow();
            }
        }, delay);
    }

    /**
     * Always broadcasts "sms_status". The after-call broadcast to ActionReceiver, with
     * shouldTriggerAcFromSms, is sent only while the controller is non-null and visible. Clearing
     * the controller first means a second call only repeats the status broadcast. The wait value
     * is reset to 0 on the same path.
     */
    public final void createAfterCallNow() {
        sendSmsStatusBroadcast();
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        if (controller != null && !controller.isViewHidden()) {
            CalldoradoLogger.debug(TAG, "setWait(0) t5");
            controller = null;
            clientConfig.setWait(0);
            Intent i = new Intent(context, ActionReceiver.class);
            i.setAction("com.calldorado.android.intent.MAKE_CALL");
            i.putExtra("shouldTriggerAcFromSms", true);
            context.sendBroadcast(i);
        }
    }

    /**
     * The parameter hides the field of the same name. Status 1 or 2 skips sending and goes
     * straight to the after-call screen. Otherwise it checks the number, the message and the SIM
     * state. Any error is shown through showSmsError. Without an error, the text is sent when
     * permitted, and the after-call screen follows.
     */
    public void sendSms(int smsPermissionStatus) {
        String errorMessage = "";
        phoneNumber = CalldoradoApplication.getInstance(context).getCallData().getPhoneNumber();

        if (smsPermissionStatus == 1 || smsPermissionStatus == 2) {
            CalldoradoLogger.debug(TAG, "User turned down sms permission. We do " +
                    "noting but create an Aftercall");

            createAfterCallNow();
            return;
        }

        if (phoneNumber == null || phoneNumber.length() <= 0 || message == null ||
                message.length() <= 0) {
            errorMessage = "MISSING PHONE NUMBER OR MESSAGE";
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only the five listed SIM states count as errors. Any other state, such as ready,
            // leaves the error empty and lets the send go ahead.
            switch (tm.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    errorMessage = "SIM_STATE_ABSENT";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    errorMessage = "SIM_STATE_NETWORK_LOCKED";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    errorMessage = "SIM_STATE_PIN_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    errorMessage = "SIM_STATE_PUK_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    errorMessage = "SIM_STATE_UNKNOWN";
                    break;
                default:
                    errorMessage = "";
                    break;
            }
        }

        if (errorMessage.equals("")) {

            // Without smsPermitted or a SEND_SMS grant, nothing is sent, yet the after-call screen
            // still starts as if it had succeeded.
            if (smsPermitted || PermissionUtil.isGranted(context,
                    "android.permission.SEND_SMS")) {
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits the text into parts that each fit one SMS.
                // sendMultipartTextMessage sends them as one message. The null intents mean there
                // are no sent or delivery callbacks.
                ArrayList<String> parts = smsManager.divideMessage(message);
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
            }
            CalldoradoLogger.debug(TAG, "Creating aftercall");
            createAfterCallNow();
        } else {
            CalldoradoLogger.debug(TAG, "We could not send a sms due to error: " + errorMessage);
            showSmsError(errorMessage);
        }
    }

    /**
     * Always sends the status broadcast. The toast and the delayed after-call request follow only
     * for a non-empty error. The request waits 3500 ms behind the toast.
     */
    public final void showSmsError(String error) {
        sendSmsStatusBroadcast();
        if (context != null && error != null && !error.isEmpty()) {

            String errorMsg = "Failed to send SMS. Error: " + error;
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            createAfterCallDelayed(3500);
        }
    }

    /**
     * Creates the three contact views, each starting with the unknown-caller label and the current
     * number, and each with its own action listener. Silence is shared through isSilentClicked.
     * The SMS handlers open the SMS dialog on API 23+ or when smsPermitted is set. When useOldWic
     * is off they also broadcast to WicDialogActivity, and then they hide the card.
     */
    public final void createContactViews() {
        String notificationName = GuideStrings.getInstance(context)
                .unknownCaller;
        expandedContactView = new WICContactViewExpandedA(context, notificationName, phoneNumber, null, false,
                false, new QuickActionView.QuickActionListener() {
            @Override
            public void onSilentClicked() {
                // The mute state is set on the call data and on the call itself before the flag is
                // raised, so a second tap on any of the three views does nothing.
                if (!isSilentClicked) {
                    CalldoradoApplication.getInstance(context).getCallData().setMuted(true);
                    CallManager.getInstance(context).muteCall2(true);
                    StatsReceiver.sendEventIfEnabled(context, "wic_a_expanded_click_silent", null);
                    isSilentClicked = true;
                }

            }

            @Override
            public void onBlockClicked() {

            }

            @Override
            public void onRecordClicked() {

            }

            @Override
            public void onReminderClicked() {
            }

            @Override
            public void onIgnoreClicked() {
            }

            @Override
            public void onSmsClicked() {
                if (smsPermitted || Build.VERSION.SDK_INT >= 23) {
                    ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext())
                            .getClientConfig();
                    showSmsDialogView();
                    if (!clientConfig.useOldWic()) {
                        WicDialogActivity.sendSmsBroadcast(context);
                    }
                }
                // The card is hidden even when the dialog was not opened, which happens below API
                // 23 without smsPermitted.
                setVisibility(View.INVISIBLE);
                StatsReceiver.sendFilteredEvent(context, "wic_a_expanded_click_sms");
            }

            @Override
            public void onCustomSearchClicked() {
                handleCustomSearch();
            }
        });

        minimizedContactView = new WICContactViewMinimizedA(context, notificationName, phoneNumber, null, false,
                false, new QuickActionView.QuickActionListener() {
            @Override
            public void onSilentClicked() {
                if (!isSilentClicked) {
                    CalldoradoApplication.getInstance(context).getCallData().setMuted(true);
                    CallManager.getInstance(context).muteCall2(true);
                    StatsReceiver.sendFilteredEvent(context, "wic_a_minimized_click_silent");
                    isSilentClicked = true;
                }
            }

            @Override
            public void onBlockClicked() {
            }

            @Override
            public void onRecordClicked() {
            }

            @Override
            public void onReminderClicked() {
            }

            @Override
            public void onIgnoreClicked() {

            }

            @Override
            public void onSmsClicked() {
                ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext())
                        .getClientConfig();
                if (smsPermitted || Build.VERSION.SDK_INT >= 23) {
                    showSmsDialogView();
                    if (!clientConfig.useOldWic()) {
                        WicDialogActivity.sendSmsBroadcast(context);
                    }
                }
                setVisibility(View.INVISIBLE);
                StatsReceiver.sendFilteredEvent(context, "wic_a_minimized_click_sms");

            }

            @Override
            public void onCustomSearchClicked() {

            }
        });

        customizedContactView = new WICContactViewCustomizedA(context, notificationName, phoneNumber, null, false,
                false, new QuickActionView.QuickActionListener() {
            @Override
            public void onSilentClicked() {
                if (!isSilentClicked) {
                    CalldoradoApplication.getInstance(context).getCallData().setMuted(true);
                    CallManager.getInstance(context).muteCall2(true);
                    StatsReceiver.sendEventIfEnabled(context, "wic_a_customized_click_silent", null);
                    isSilentClicked = true;
                }
            }

            @Override
            public void onBlockClicked() {
            }

            @Override
            public void onRecordClicked() {
            }

            @Override
            public void onReminderClicked() {
            }

            @Override
            public void onIgnoreClicked() {
            }

            @Override
            public void onSmsClicked() {
                ClientConfig clientConfig = CalldoradoApplication.getInstance(context.getApplicationContext())
                        .getClientConfig();
                if (smsPermitted || Build.VERSION.SDK_INT >= 23) {
                    CalldoradoLogger.debug(TAG, "setWait(0) t1");
                    // Also raises the wait value, which showSmsDialogView sets to -1 again
                    // straight away.
                    clientConfig.setWait(-1);
                    showSmsDialogView();
                    if (!clientConfig.useOldWic()) {
                        WicDialogActivity.sendSmsBroadcast(context);
                    }
                }
                setVisibility(View.INVISIBLE);
                StatsReceiver.sendFilteredEvent(context, "wic_a_customized_click_sms");
            }

            @Override
            public void onCustomSearchClicked() {
            }
        });
        // All three views go through the same preparation, whichever of them is visible.
        ViewUtils.prepareView(expandedContactView);
        ViewUtils.prepareView(customizedContactView);
        ViewUtils.prepareView(minimizedContactView);

    }

    public final void handleCustomSearch() {
        CalldoradoLogger.debug(TAG, "handleCustomSearch");
        CalldoradoApplication.getInstance(context).getCustomSearch().allowFocus();
    }

    /**
     * Opening sets the container to expandedWidth with content height, applies the expanded theme,
     * shows the SMS and mute buttons when showSmsButtons is set, and shows the quick-action bar.
     * Closing sets the container to 50dp by 50dp, applies the collapsed theme and hides the
     * quick-action bar. Both directions set every elevation to 0 and animate all three outer
     * layouts.
     */
    public final void animateWic(boolean open) {
        if (open) {
            if (spamImage != null && !isSpam) {
                spamImage.setVisibility(View.VISIBLE);
            }
            if (!isSpam) {
                CalldoradoLogger.debug(TAG, "animatewic(). Wic open. not spam");
            } else {
                CalldoradoLogger.debug(TAG, "animateWic(). Wic open. spam");
            }
            ViewCompat.setElevation(expandedContactView.getOuterLl(), 0.0F);
            ViewCompat.setElevation(customizedContactView.getOuterLl(), 0.0F);
            ViewCompat.setElevation(minimizedContactView.getOuterLl(), 0.0F);
            // WRAP_CONTENT lets the expanded card take the height of the visible contact view plus
            // the quick actions.
            containerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerLayout.getLayoutParams().width = expandedWidth;
            containerLayout.requestLayout();
            expandedContactView.applyTheme(true, isSpam);
            expandedContactView.setWicContactView(true);
            expandedContactView.setWicSMSVisibility(showSmsButtons);
            expandedContactView.setWicMuteButtonVisibility(showSmsButtons);
            customizedContactView.applyTheme(true, isSpam);
            customizedContactView.setWicContactView(true);
            customizedContactView.setWicSMSVisibility(showSmsButtons);
            customizedContactView.setWicMuteButtonVisibility(showSmsButtons);
            minimizedContactView.setWicContactView(true);
            minimizedContactView.setWicSMSVisibility(showSmsButtons);
            minimizedContactView.setWicMuteButtonVisibility(showSmsButtons);
            OuterLayoutAnimator.animate(expandedContactView.getOuterLl());
            OuterLayoutAnimator.animate(customizedContactView.getOuterLl());
            OuterLayoutAnimator.animate(minimizedContactView.getOuterLl());
            if (quickActionView != null) {
                quickActionView.setVisibility(View.VISIBLE);
            }
            expandedContactView.onExpanded();
            customizedContactView.onExpanded();
            return;
        }
        if (spamImage != null && !isSpam) {
            spamImage.setVisibility(View.GONE);
        }
        if (!isSpam) {
            CalldoradoLogger.debug(TAG, "animatewic(). Wic closed. not spam");
        }
        if (quickActionView != null) {
            quickActionView.setVisibility(View.INVISIBLE);
        }
        ViewCompat.setElevation(expandedContactView.getOuterLl(), 0.0F);
        ViewCompat.setElevation(customizedContactView.getOuterLl(), 0.0F);
        ViewCompat.setElevation(minimizedContactView.getOuterLl(), 0.0F);
        // Example: at density 2 the collapsed container is 100 by 100 px.
        containerLayout.getLayoutParams().height = collapsedHeight;
        containerLayout.getLayoutParams().width = collapsedWidth;
        containerLayout.requestLayout();
        expandedContactView.applyTheme(false, isSpam);
        expandedContactView.setWicContactView(false);
        OuterLayoutAnimator.animate(expandedContactView.getOuterLl());
        customizedContactView.applyTheme(false, isSpam);
        customizedContactView.setWicContactView(false);
        OuterLayoutAnimator.animate(customizedContactView.getOuterLl());
        minimizedContactView.setWicContactView(false);
        OuterLayoutAnimator.animate(minimizedContactView.getOuterLl());
    }

    /**
     * Undoes dimWic2: background alpha back to 255, and the contact, overlay and header views back
     * to full opacity. The container always has a background once initialize has called
     * setWicBackground.
     */
    public void resetAlpha2() {
        containerLayout.getBackground().setAlpha(255);

        expandedContactView.setAlpha(1f);
        customizedContactView.setAlpha(1f);
        minimizedContactView.setAlpha(1f);
        if (overlayView != null) {
            overlayView.setAlpha(1f);
        }
        if (headerView != null) {
            headerView.setAlpha(1f);
        }

    }

    /**
     * Switches between the minimized, customized and expanded contact views.
     *
     * @param toMinimized true to show the minimized view
     */
    public void updateLayoutMode(boolean toMinimized) {
        if (toMinimized) {
            expandedContactView.setVisibility(View.GONE);
            customizedContactView.setVisibility(View.GONE);
            minimizedContactView.setVisibility(View.VISIBLE);

            // A view can have only one parent, so the overlay is cleared from the other views
            // before it is added to the visible one.
            if (overlayView != null) {
                expandedContactView.clearActionViews();
                customizedContactView.clearActionViews();
                minimizedContactView.clearActions();
                minimizedContactView.addActionView(overlayView);
            }
            // With an overlay or SMS buttons, the minimized card grows to its content height and
            // uses the non-default shape. Without either, it is a fixed square with rounded left
            // corners.
            if (overlayView != null || showSmsButtons) {
                containerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayout.getLayoutParams().width = collapsedWidth;
                setWicBackground(false);
                minimizedContactView.addIconView(true);
            } else {
                containerLayout.getLayoutParams().height = collapsedHeight;
                containerLayout.getLayoutParams().width = collapsedWidth;
                setWicBackground(true);
                minimizedContactView.addIconView(false);
            }

        } else {
            // A measured header selects the customized view, with the header placed on top. This
            // call also refreshes headerHeight for setWicBackground.
            if (measureHeader()) {
                customizedContactView.clearActionViews();
                expandedContactView.setVisibility(View.GONE);
                minimizedContactView.setVisibility(View.GONE);
                customizedContactView.setVisibility(View.VISIBLE);

                if (overlayView != null) {
                    expandedContactView.clearActionViews();
                    minimizedContactView.clearActions();
                    customizedContactView.addActionView(overlayView);
                }

                customizedContactView.addTopView(headerView);
                containerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                setWicBackground(true);
            } else {
                expandedContactView.clearActionViews();
                expandedContactView.setVisibility(View.VISIBLE);
                customizedContactView.setVisibility(View.GONE);
                minimizedContactView.setVisibility(View.GONE);

                if (overlayView != null) {
                    minimizedContactView.clearActions();
                    customizedContactView.clearActionViews();
                    expandedContactView.addActionView(overlayView);
                }

                containerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerLayout.getLayoutParams().width = expandedWidth;

                setWicBackground(true);
            }

        }

        // Needed because the layout params were changed in place, which does not trigger a layout
        // pass by itself.
        containerLayout.requestLayout();

    }

    /**
     * Background alpha 100 of 255 and view alpha 0.4. resetAlpha2 restores both.
     */
    public void dimWic2() {
        containerLayout.getBackground().setAlpha(100);

        expandedContactView.setAlpha(0.4f);
        customizedContactView.setAlpha(0.4f);
        minimizedContactView.setAlpha(0.4f);

        if (overlayView != null) {
            overlayView.setAlpha(0.4f);
        }
        if (headerView != null) {
            headerView.setAlpha(0.4f);
        }

    }

    /**
     * Builds the tree in a fixed order. setWicBackground(true) runs before the contact views
     * exist, so only the container gets its left-rounded drawable. The contact views come next,
     * then the note panel, then the quick-action bar. The show count is updated, and the container
     * is added before the collapse listener is registered.
     */
    public final void initialize() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, ViewUtils.dpToPx(6, context), 0, bottomPadding);
        // The container starts at expandedWidth by collapsedHeight, which is 220dp by 50dp.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(expandedWidth, collapsedHeight);
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.prepareView(containerLayout);
        setWicBackground(true);
        createContactViews();
        // The expanded view starts visible, and the other two start GONE until updateLayoutMode
        // switches them.
        containerLayout.addView(expandedContactView);
        minimizedContactView.setVisibility(View.GONE);
        containerLayout.addView(minimizedContactView);
        customizedContactView.setVisibility(View.GONE);
        containerLayout.addView(customizedContactView);

        RelativeLayout.LayoutParams noteLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(90, context));
        noteLayout = new RelativeLayout(context);
        noteLayout.setLayoutParams(noteLayoutParams);
        noteLayout.setVisibility(View.GONE);
        containerLayout.addView(noteLayout);

        // The quick actions (SMS, silence, reminder, block, search) below the contact card,
        // coloured by the text colour listener once laid out.
        WICQuickActionListener quickActions = new WICQuickActionListener();
        quickActions.layout = this;
        quickActionView = new QuickActionView(context, quickActions);
        WICTextColorListener textColors = new WICTextColorListener();
        textColors.wicLayout = this;
        textColors.items = quickActionView.getTextItems();
        quickActionView.getViewTreeObserver().addOnGlobalLayoutListener(textColors);
        // Inserting at childCount - 1 puts the bar just before the note panel. The child order
        // becomes expanded, minimized, customized, quick actions, note.
        containerLayout.addView(quickActionView, containerLayout.getChildCount() - 1);

        // Counts how often the WIC was shown; past the limit it is no longer allowed
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        // The count grows by one per construction until it reaches the maximum. Example: with a
        // maximum of 3, the first three cards raise it to 3, and the fourth finds 3 and sets
        // wicAllowed to false without raising it further. A maximum of 0 disallows every card.
        int shownCount = clientConfig.getWicShownCount();
        if (shownCount < CalldoradoApplication.getInstance(context).getClientConfig().getWicMaxShownCount()) {
            clientConfig.setWicShownCount(shownCount + 1);
        } else {
            wicAllowed = false;
        }
        addView(containerLayout, containerParams);
        // Must follow addView, because the listener is attached to the container's view tree
        // observer and uses all three contact views.
        addLayoutListener();
    }

    @Override
    public void setCallerAddress(String address) {
        CalldoradoLogger.debug(TAG, "setCallerAddress " + address);
        // Only the expanded view is null-checked. The customized view is created alongside it in
        // createContactViews.
        if (expandedContactView != null) {
            expandedContactView.setAddress(address);
            customizedContactView.setAddress(address);
        }
    }

    @Override
    public void setCallerDescription(String s) {
        // The argument is only logged. The views get callerName again instead.
        CalldoradoLogger.debug(TAG, "setCallerDescription " + s);
        if (expandedContactView != null) {

            expandedContactView.setName(callerName);
            customizedContactView.setName(callerName);
        }
    }

    @Override
    public void setCallerName(String s) {
        // Stored even when the views are missing. Any name other than the unknown-caller string,
        // null included, triggers rolloutWic2 and hides the loading dots.
        callerName = s;
        if (expandedContactView != null) {

            expandedContactView.setName(s);
            expandedContactView.setCallerImageAndInitial(s);
            customizedContactView.setName(s);
            customizedContactView.setCallerImageAndInitial(s);
            minimizedContactView.setCallerImageAndInitial(s);
        }
        boolean hasName = !GuideStrings.getInstance(context)
                .unknownCaller
                .equals(s);
        if (hasName) {
            rolloutWic2();
            if (expandedContactView != null) {
                expandedContactView.hideDots();
            }
            if (customizedContactView != null) {
                customizedContactView.hideEllipsis();
            }
        }
        CalldoradoLogger.debug(TAG, "setCallerName " + s);
    }

    @Override
    public void setSearch(final Search search) {
        try {
            this.search = search;
            // Acts only when a search with results arrives after the views exist. Business and
            // spam flags come from the first item.
            if (expandedContactView != null && search != null && Search.hasResults(search)) {
                boolean creatingBusinessImage = ((Item) search.getItems().get(0)).isBusiness();

                isSpam = ((Item) search.getItems().get(0)).isSpam();

                if (isSpam) {
                    if (spamImage != null) {
                        spamImage.setVisibility(View.GONE);
                    }

                    if (quickActionView != null) {

                        quickActionView.showSpamLayout();
                        quickActionView.setBackgroundColor(
                                XMLAttributes.getInstance(context).getSpamColor());
                    }
                    // Spam calls replace the displayed name with the spam label and apply the
                    // expanded spam theme to both the expanded and the customized view.
                    expandedContactView.setName(GuideStrings.getInstance(context).spamCaller);
                    expandedContactView.applyTheme(true, true);
                    customizedContactView.setName(GuideStrings.getInstance(context).spamCaller);
                    customizedContactView.applyTheme(true, true);

                    CalldoradoLogger.debug(TAG, "Image spam");

                    String resolvedName;
                    try {
                        // Resolved reflectively from encoded names
                        byte first = encodedStrings[38];
                        Class<?> reflectedClass = Class.forName(decodeString(first, first, (byte) (first + 1)));
                        byte keyBit = (byte) (1 & stringKey);
                        // The name comes from a reflective no-argument call on the context, as in
                        // startPermissionActivity. The AppFilter result below is only logged.
                        resolvedName = (String) reflectedClass.getMethod(decodeString(keyBit, keyBit,
                                encodedStrings[38]), null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    if (AppFilter.isIncluded(resolvedName)) {
                        CalldoradoLogger.debug(TAG, "Image spam in!");
                    }
                }

                // Reads the first phone of the first item. This local variable hides the field,
                // which is left unchanged here.
                String phoneNumber = ((Phone) ((Item) search.getItems().get(0)).getPhones()
                        .get(0)).getNumber();

                CalldoradoLogger.debug(TAG, "setSearch isBusiness " + creatingBusinessImage +
                        ", isSpam " + isSpam + ", number " + phoneNumber);

                expandedContactView.updateCallerImage(
                        isSpam, creatingBusinessImage, phoneNumber);
                if (customizedContactView != null) {
                    customizedContactView.updateCallerImage(
                            isSpam, creatingBusinessImage, phoneNumber);
                }
                if (minimizedContactView != null) {
                    minimizedContactView.updateCallerImage(
                            isSpam, creatingBusinessImage, phoneNumber);
                }
            }
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, checked ones included, without wrapping it.
            throw rethrow(t);
        }
    }

    @Override
    public void setCallerPhone(final String s, final Search search) {
        // Stores the number before the views show the search result, so later note, SMS and block
        // actions use this value.
        phoneNumber = s;
        CalldoradoLogger.debug(TAG, "setCallerPhoneNumber " + s);
        if (expandedContactView != null) {
            expandedContactView.showSearchResult(s, search);
            customizedContactView.refreshNumber(s, search);
        }
    }

    // Decodes a name from encodedStrings
    public static String decodeString(byte lengthSeed, byte valueSeed, short indexSeed) {
        // The output has length 23 - 9*lengthSeed. The first byte is 97 + 6*valueSeed, and table
        // reading starts at 26 - 22*indexSeed. Each next byte adds the next table byte minus 8.
        // new String(bytes, 0) maps each byte to a char with a zero high byte.
        byte[] table = WICLayoutA.encodedStrings;
        int value = valueSeed * 6 + 97;
        int index = 26 - indexSeed * 22;
        int length = 23 - lengthSeed * 9;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = value + index - 8;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                return new String(out, 0);
            }
            position++;
            value = value + table[index] - 8;
            index++;
        }
    }

    /**
     * Called from the static initializer. Each call replaces the table and the key.
     */
    public static void initEncodedStrings() {
        encodedStrings = new byte[]{79, 71, 65, -34, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52,
                7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        stringKey = 135;
    }

    @Override
    public void setContactMode(boolean contactMode) {
    }

    @Override
    public void setInfoVisible(boolean b) {
    }

    @Override
    public void setCallerLabel(String s, Object o) {
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. Declaring
     * RuntimeException as the return type lets callers write "throw rethrow(t)", so the compiler
     * treats the path as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T {
        throw (T) cause;
    }

    /**
     * Implemented in showCustomSmsDialogView and passed to WICCustomSmsDialog, which reports
     * either the chosen text or a cancellation.
     */
    public interface CustomSmsCallback {

        void onCancelled();

        void onMessageChosen(String message);
    }
}
