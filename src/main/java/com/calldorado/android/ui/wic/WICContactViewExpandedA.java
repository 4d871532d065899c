/*
 * Builds in code the expanded caller card: a horizontal row holding a 72dp round caller image and
 * a vertical column with a name line, a number, a country line and a row of action buttons. The
 * constructor stores the caller data and calls init, which calls initViews to build the whole tree
 * once. Later calls such as setWicContactView, setName, setAddress and showSearchResult restyle or
 * refill those views, so they only work after construction. When the current call has no number
 * and search is enabled in the client config, the column also gets a phone-number search box.
 * Tapping its icon or pressing Done calls launchSearch, which records a stat and opens the
 * caller-id activity with search extras.
 */
package com.calldorado.android.ui.wic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.ViewUtils;

public class WICContactViewExpandedA extends RelativeLayout {

    public static final String TAG = "WICContactViewExpandedA";
    public final XMLAttributes xmlAttributes;
    public Context context;
    public String name;
    public String number;
    public CircleImageView ivCallerImage;
    public ClientConfig config;
    public String country;
    /**
     * These flags choose the caller image through updateCallerImage and the text color through
     * applyTheme.
     */
    public boolean spam, business;
    /**
     * llExtraActions holds the views added by addActionView. llLogo holds the logo, and
     * setLogoIvDimens replaces it on every call.
     */
    public LinearLayout linearLayout, llNameLine, llForButtons, llExtraActions, llLogo;
    public LinearLayout.LayoutParams cImagelLp;
    public TextView nameTv, dotsTv, numberTv, countryTv;
    public LinearLayout ll1;
    public SvgFontView muteButton, smsButton;
    public CalldoradoCircleImageViewHelper circleImageViewHelper;

    /**
     * The mute, SMS and search handlers call this listener directly, so it must be non-null by the
     * time any of them fires.
     */
    public QuickActionView.QuickActionListener listener;
    /**
     * Created only in search mode and null otherwise, which is why showSearchResult checks it
     * before hiding it.
     */
    public EditText searchET;

    /**
     * The shown number is read from the application's current call info. The name is cleaned
     * before init runs because initViews writes it straight into nameTv.
     */
    public WICContactViewExpandedA(Context context, String name, String number, String country, boolean spam, boolean business, QuickActionView.QuickActionListener listener) {
        super(context);
        this.context = context;

        // On API levels above 10, a non-null name has every "..." removed, so "Anna..." is stored
        // as "Anna".
        if (name != null && Build.VERSION.SDK_INT > 10) {
            this.name = name.replace("...", "");
        } else {
            this.name = name;
        }
        // A null or empty argument is replaced by the localized unknown-caller string. The check
        // reads the argument as passed, not the cleaned value.
        if (name == null || name.isEmpty()) {
            this.name = GuideStrings.getInstance(context).unknownCallerName;
        }
        this.country = country;
        this.spam = spam;
        this.business = business;
        this.listener = listener;

        this.xmlAttributes = XMLAttributes.getInstance(context);
        config = CalldoradoApplication.getInstance(context).getClientConfig();
        this.number = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();

        // Must run last, because initViews reads name, number, country, spam, business, config and
        // listener.
        init();

    }

    public final void init() {
        // Sets full width and wrapped height. setWicContactView later reads getLayoutParams and
        // relies on these params already being set here.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the row vertically and pins it to the left inside this RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        int imageSize = ViewUtils.dpToPx(72, context);
        cImagelLp = new LinearLayout.LayoutParams(imageSize, imageSize);
        cImagelLp.gravity = Gravity.CENTER_VERTICAL;
        ll1 = new LinearLayout(context);
        ll1.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils.dpToPx(10, context);
        ll1.setPadding(padding, 0, padding, 0);

        circleImageViewHelper = new CalldoradoCircleImageViewHelper(context);
        ivCallerImage = circleImageViewHelper.getCircleImageView();
        // Runs before nameTv exists. The centerWicText call inside updateCallerImage sees nameTv
        // as null and does nothing at this point.
        updateCallerImage(spam, business, number);
        linearLayout.addView(ivCallerImage,cImagelLp);

        LinearLayout.LayoutParams llNameLineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llNameLineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams llWicTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams widthWrapLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        llNameLine = new LinearLayout(context);
        llNameLine.setOrientation(LinearLayout.HORIZONTAL);
        // These wrap params are replaced later by setWicContactView, full width when open and
        // wrapped with a top margin when closed.
        llNameLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Name
        nameTv = new TextView(context);
        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        CalldoradoLogger.d(TAG,"setting wic name. name = " + name);
        nameTv.setText(name);
        nameTv.setGravity(Gravity.CENTER_HORIZONTAL);
        nameTv.setLayoutParams(llWicTextLayoutParams);
        llNameLine.addView(nameTv);

        // Shows a literal "..." after the name. hideDots hides it, and search mode hides it too.
        dotsTv = new TextView(context);
        dotsTv.setLayoutParams(widthWrapLp);
        dotsTv.setText("...");
        llNameLine.addView(dotsTv);
        ll1.addView(llNameLine,widthWrapLp);

        //number
        numberTv = new TextView(context);
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        numberTv.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        numberTv.setMaxLines(1);
        numberTv.setEllipsize(TextUtils.TruncateAt.END);
        numberTv.setText(number);
        numberTv.setGravity(Gravity.CENTER_HORIZONTAL);
        numberTv.setLayoutParams(widthWrapLp);
        ll1.addView(numberTv, widthWrapLp);

        //country
        countryTv = new TextView(context);
        countryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        countryTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        countryTv.setMaxLines(1);
        countryTv.setEllipsize(TextUtils.TruncateAt.END);
        CalldoradoLogger.d(TAG, "Setting country: " + country);
        countryTv.setText(country);
        countryTv.setGravity(Gravity.CENTER_HORIZONTAL);
        countryTv.setLayoutParams(widthWrapLp);
        ll1.addView(countryTv);
        // The country starts hidden. It is shown only for text that is non-null, non-empty and not
        // the word "null" in any letter case: "Denmark" shows, while "NULL" stays hidden.
        countryTv.setVisibility(GONE);
        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase("null")) {
            countryTv.setVisibility(VISIBLE);
        }

        int actionPadding = ViewUtils.dpToPx(4, context);
        LinearLayout.LayoutParams llForActionsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = -4;
        // Converts -4dp to pixels and rounds up. At density 2.0 this gives -8px; at density 1.33,
        // -5.32 rounds up to -5px. The negative left margin pulls the button row left.
        int dp = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, context.getResources().getDisplayMetrics())) : 0;
        llForActionsLp.setMargins(dp,0,0,0);
        llForButtons = new LinearLayout(context);
        llForButtons.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 3, each action view gets weight 1 from getActionLp and so takes a
        // third of the row.
        llForButtons.setWeightSum(3);

        llForButtons.setLayoutParams(llForActionsLp);
        llForButtons.setPadding(actionPadding,0,0,0);
        // Starts hidden; setWicMuteButtonVisibility is what shows it.
        muteButton = new SvgFontView(context, "\ue902");
        muteButton.setVisibility(GONE);
        muteButton.setSize(20);
        muteButton.setPadding(actionPadding, actionPadding, actionPadding, 0);
        ViewUtils.setSelectableBackground(context, muteButton);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSilentClicked();
            }
        });


        // Starts hidden until setWicSMSVisibility shows it.
        smsButton = new SvgFontView(context, "\ue906");
        smsButton.setVisibility(GONE);
        smsButton.setSize(20);
        smsButton.setPadding(actionPadding, actionPadding, actionPadding, 0);
        ViewUtils.setSelectableBackground(context, smsButton);
        smsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSmsClicked();

            }
        });

        // give the extra LL width wrap content
        llExtraActions = new LinearLayout(context);
        llExtraActions.setPadding(actionPadding, actionPadding, actionPadding, 0);
        llExtraActions.setGravity(Gravity.CENTER_HORIZONTAL);
        llExtraActions.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The SMS button joins the tree only when there is a number and SEND_SMS is granted.
        // Otherwise setWicSMSVisibility changes a view that is never displayed.
        if (!TextUtils.isEmpty(number) && ViewUtils.hasPermission(context, "android.permission.SEND_SMS")) {
            llForButtons.addView(smsButton, getActionLp());
        }
        // The mute button is always added, followed by the extra-actions holder, so views from
        // addActionView appear after it.
        llForButtons.addView(muteButton, getActionLp());
        llForButtons.addView(llExtraActions);
        ll1.addView(llForButtons);

        // Colors every text view and both buttons from the color scheme, based on the spam flag.
        applyTheme(true, spam);

        linearLayout.addView(ll1, llNameLineLayoutParams);

        addView(linearLayout, layoutParams);
        Log.d(TAG, "setViews: " + number);
        // Search mode: with no number and search enabled, the action row, dots and country are
        // hidden. The name and number lines show the search title and subtitle instead.
        if (TextUtils.isEmpty(number) && config.isWicSearchEnabled()) {
            llForButtons.setVisibility(GONE);
            dotsTv.setVisibility(GONE);
            countryTv.setVisibility(GONE);
            numberTv.setVisibility(VISIBLE);
            numberTv.setText(GuideStrings.getInstance(context).searchSubtitle);

            nameTv.setVisibility(VISIBLE);
            nameTv.setText(GuideStrings.getInstance(context).searchTitle);

            ViewGroup.MarginLayoutParams etLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            etLayoutParams.topMargin = ViewUtils.convertDpToPixel(context,6);
            etLayoutParams.bottomMargin = ViewUtils.convertDpToPixel(context,2);

            searchET = new EditText(context);
            searchET.setHint(GuideStrings.getInstance(context).searchHint);
            searchET.setHintTextColor(Color.GRAY);
            searchET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            searchET.setTextColor(Color.BLACK);
            // Zeroing both minimum sizes lets the box shrink to its text plus the small padding
            // set below.
            searchET.setMinHeight(0);
            searchET.setMinimumHeight(0);
            searchET.setMinimumWidth(0);
            searchET.setMinWidth(0);
            // Brings up the phone keypad, since the box is for entering a number.
            searchET.setInputType(InputType.TYPE_CLASS_PHONE);
            searchET.setHorizontallyScrolling(true);
            searchET.setPadding(ViewUtils.convertDpToPixel(context,6), ViewUtils.convertDpToPixel(context,4), ViewUtils.convertDpToPixel(context,4), ViewUtils.convertDpToPixel(context,4));
            // Puts the search icon on the right edge; the touch handler below treats taps on that
            // area as a search.
            searchET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cdo_ic_wic_search, 0);
            searchET.setBackground(getResources().getDrawable(R.drawable.cdo_round_et_background));
            searchET.setLayoutParams(etLayoutParams);
            searchET.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // With override on, a touch released on an empty box hands off to the
                    // listener's search. Returning false lets the EditText still take focus.
                    if (config.isWicSearchOverride() && TextUtils.isEmpty(searchET.getText().toString())
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        listener.onCustomSearchClicked();
                        return false;
                    }
                    // a tap released on the search icon at the right edge starts the search
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Example: with getRight at 300px and 32dp at density 2 equal to 64px, a
                        // release at x of 236 or more starts the search.
                        if (motionEvent.getX() >= (searchET.getRight() - ViewUtils.convertDpToPixel(context,32))) {
                            launchSearch(searchET.getText().toString());
                            // Returning true consumes the release, so the EditText does not also
                            // handle that tap.
                            return true;
                        }
                    }
                    return false;
                }
            });
            // The Done key starts a search with the current text. Returning false lets the view's
            // default Done handling still run.
            searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        launchSearch(searchET.getText().toString());
                    }
                    return false;
                }
            });
            // The box is appended at the bottom of the text column, below the subtitle.
            ll1.addView(searchET);
        }
    }

    /**
     * Synchronized on this view. Empty text returns before any stat is sent or activity is
     * started.
     */
    public synchronized void launchSearch(String number) {
        Log.d(TAG, "handleSearch: #2");
        if (number.isEmpty()) {
            return;
        }

        // The stat name records whether the search happened while the phone was ringing or in any
        // other call state.
        if (CalldoradoApplication.getInstance(context).getCallInfo().getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            StatsReceiver.sendStat(context, "wic_a_search_during_ring");
        } else {
            StatsReceiver.sendStat(context, "wic_a_search_during_call");
        }

        // With the override on, the shared search state is marked opened before the activity
        // starts.
        if (config.isWicSearchOverride()) {
            CalldoradoApplication.getInstance(context).getWicSearchState().setSearchOpened(true, "WICContactViewExpandedA");
        }


        // commit writes synchronously, so the flag is stored before startActivity is called.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("triggeredFromWic", true).commit();
        Intent intent = new Intent(context, CallerIdActivity.class);
        // NEW_TASK is required when starting an activity from a context that is not an activity.
        // CLEAR_TASK together with NEW_TASK starts that task fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // These extras tell the activity to run a manual search for the given number.
        intent.putExtra("shouldSearch", true);
        intent.putExtra("manualSearch", true);
        intent.putExtra("phoneNumber", number);
        context.startActivity(intent);
    }

    /**
     * Returns new params on every call, because each child needs its own instance. Weight 1
     * against the row's weight sum of 3.
     */
    public LinearLayout.LayoutParams getActionLp() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        return lp;
    }

    /**
     * Forces the view to a 20dp square and appends it to the extra-actions holder.
     * clearActionViews removes all of these at once.
     */
    public void addActionView(View v) {
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(20, context)));
        llExtraActions.addView(v);
    }

    public void clearActionViews() {
        llExtraActions.removeAllViews();
    }

    /**
     * All six views receive the same color, looked up by the spam argument.
     */
    public void applyTheme(boolean dark, boolean spam) {
        nameTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));
        dotsTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));
        numberTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));
        countryTv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));

        muteButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));
        smsButton.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicTextColor(spam));
    }

    public LinearLayout getOuterLl() {
        return linearLayout;
    }

    /**
     * Visibility is only ever raised here. A blank or "null" address updates the text but leaves
     * the current visibility as it is.
     */
    public void setAddress(String address) {
        if (countryTv != null) {
            countryTv.setText(address);
            countryTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
                countryTv.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Redraws the image, passing the color string in the slot where updateCallerImage passes the
     * name.
     */
    public void setCallerImageAndInitial(String color) {
        circleImageViewHelper.setView(spam, business, number, color, 0);
    }

    /**
     * Each call builds a new logo view and replaces the previous holder. Unfolded, the logo box is
     * 25dp with 47dp top and left margins inside 4dp padding, so it spans 51dp to 76dp, the same
     * lower-right corner as the 72dp image. Folded, it becomes a full-width row aligned right.
     */
    public void setLogoIvDimens(boolean isWicUnfold) {

        ImageView ivLogo = new ImageView(context);
        CalldoradoLogger.d(TAG, "isWicUnfolded=" + String.valueOf(isWicUnfold));
        if(isWicUnfold) {
            ivLogo.setImageBitmap(ViewUtils.getLogoBitmap(context,70));
            setPadding(ViewUtils.dpToPx(4, context), ViewUtils.dpToPx(4, context), ViewUtils.dpToPx(4, context), ViewUtils.dpToPx(4, context));

            LayoutParams lp = new LayoutParams(ViewUtils.dpToPx(25,context), ViewUtils.dpToPx(25,context));
            lp.setMargins(ViewUtils.dpToPx(47,context), ViewUtils.dpToPx(47,context), 0, 0);
            // Removing the old holder first keeps repeated calls from stacking several logos.
            if (llLogo != null) {
                removeView(llLogo);
            }
            llLogo = new LinearLayout(context);
            llLogo.setLayoutParams(lp);
            llLogo.addView(ivLogo);
            addView(llLogo);
        } else {
            // The folded state uses the smaller logo bitmap and uneven padding: 12dp left, 16dp
            // top, 6dp right and bottom.
            ivLogo.setImageBitmap(ViewUtils.getLogoBitmap(context,60));

            setPadding(ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(16, context), ViewUtils.dpToPx(6, context), ViewUtils.dpToPx(6, context));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (llLogo != null) {
                removeView(llLogo);
            }
            llLogo = new LinearLayout(context);
            llLogo.setLayoutParams(lp);
            llLogo.setGravity(Gravity.RIGHT);
            llLogo.addView(ivLogo);
            addView(llLogo);
        }
    }

    public void setName(String name) {
        Log.d(TAG, "setName: " + name);
        // With no number, nameTv is left untouched, so in search mode the search title set by
        // initViews stays in place.
        if (nameTv == null || TextUtils.isEmpty(number)) {
            return;
        } else if (name != null && Build.VERSION.SDK_INT > 10) {
            nameTv.setText(name.replace("...", ""));
        } else {
            if (name == null || name.isEmpty()) {
                nameTv.setText(GuideStrings.getInstance(context).unknownCallerName);
            } else {
                nameTv.setText(name);
            }
        }
    }

    /**
     * Switches between the open card and the compact one. Both states keep a wrapped height. The
     * final centerWicText call resets the name, number and country to wrapped width with left
     * gravity; styleNameText can restore the full-width name.
     */
    public void setWicContactView(boolean open) {
        CalldoradoLogger.d(TAG,"setWicContactView()    open = " + String.valueOf(open));
        if (open) {
            // getLayoutParams is non-null here because init set params on this view.
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            // Name
            nameTv.setMaxLines(1);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nameTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

            numberTv.setVisibility(VISIBLE);

            // The country line comes back only when it holds some text.
            if(!countryTv.getText().toString().isEmpty()){
                countryTv.setVisibility(VISIBLE);
            }


            ivCallerImage.setVisibility(VISIBLE);

            setLogoIvDimens(true);

            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llNameLine.setLayoutParams(imageLp);

        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            // The compact state shrinks the name to 12dp and hides the number, country and caller
            // image.
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            numberTv.setVisibility(GONE);
            countryTv.setVisibility(GONE);

            ivCallerImage.setVisibility(GONE);
            setLogoIvDimens(false);

            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5dp top margin spaces the name line from the folded logo row above it.
            imageLp.setMargins(0, ViewUtils.dpToPx(5, context), 0, 0);
            llNameLine.setLayoutParams(imageLp);

        }
        centerWicText();
    }

    public void setWicMuteButtonVisibility(boolean show) {
        if (show) {
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    public void setWicSMSVisibility(boolean show) {
        // The SMS button shows only when asked and on API 23 or later; in every other case it is
        // hidden.
        if (show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            smsButton.setVisibility(VISIBLE);
        } else {
            smsButton.setVisibility(GONE);
        }
    }

    /**
     * Gives the name, number and country a single shared wrap-content params object and left
     * gravity. Does nothing while nameTv is still null, as when updateCallerImage runs during
     * initViews.
     */
    public void centerWicText() {

        if (nameTv != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            nameTv.setLayoutParams(params);
            numberTv.setLayoutParams(params);
            countryTv.setLayoutParams(params);

            nameTv.setGravity(Gravity.LEFT);
            numberTv.setGravity(Gravity.LEFT);
            countryTv.setGravity(Gravity.LEFT);

            CalldoradoLogger.d(TAG, "centerWicText MATCH_PARENT");
            invalidate();
        }
    }

    /** The window opened: the name takes its full-width style. */
    public void onExpanded() {
        styleNameText();
    }

    public void hideDots() {
        dotsTv.setVisibility(GONE);
    }

    /**
     * Applies the same 16dp bold, single-line, end-ellipsized style as initViews, but with full
     * width and left gravity.
     */
    public void styleNameText() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        nameTv.setMaxLines(1);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTv.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        nameTv.setGravity(Gravity.LEFT);
        nameTv.setLayoutParams(params);

        nameTv.invalidate();
    }

    public void updateCallerImage(boolean isSpam, boolean isBusiness, String number) {
        CalldoradoLogger.d(TAG,"Image isSpam:" +isSpam+ ", isBusiness:" +isBusiness);
        // Passes the stored caller name with the given flags and number. centerWicText then
        // re-lays the text lines once they exist.
        circleImageViewHelper.setView(isSpam, isBusiness, number, name, 0);
        centerWicText();
    }

    public void showSearchResult(String number, Search result) {
        // Acts only when a non-empty number is given. It hides the search box, brings back the
        // action row and shows the current call's number.
        if(numberTv!=null && !TextUtils.isEmpty(number)) {
            if (searchET != null) {
                searchET.setVisibility(GONE);
            }
            llForButtons.setVisibility(VISIBLE);
            numberTv.setText(CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber());
        }

    }
}
