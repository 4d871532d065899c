/*
 * Builds the caller-information card for a call. It looks up child views inside a supplied root
 * view and fills them with the caller's name, formatted number, call time, duration, contact
 * image, app icon, logo and gradient backgrounds. The constructor stores every argument and then
 * calls init, which finds the views and runs the setup methods in a fixed order; later steps rely
 * on views found or fields changed by earlier ones. A separate search-from-WIC layout is inflated
 * during init and handed out through getSearchFromWicView. When fromWic is set, the contact image
 * and app icon go into that layout instead of the root view. Spam status picks the colour
 * variants, gradient direction and caller name throughout, and taps are forwarded to an optional
 * listener.
 */
package com.calldorado.android.ui.CardViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.SearchLauncher;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.util.ViewUtils;
import app.callerid.GuideStrings;

import java.util.Calendar;

/**
 * Although this is a LinearLayout, nothing here adds children to itself; every view it fills
 * belongs to rootView or to the inflated search-from-WIC layout.
 */
public class CardCallerInfo extends LinearLayout
{
	/**
	 * Set once by initStrings from the static initializer; addAppIcon2 derives decodeString keys
	 * from this and from stringData.
	 */
	public static int stringSeed;
	public static byte[] stringData;
	/**
	 * Assigned after initStrings in the static block, so the table is filled before the tag
	 * exists.
	 */
	public static final String TAG;
	public ViewGroup rootView;
	public boolean hasContact;
	public boolean hideDuration;
	public boolean allowSearch;
	public XMLAttributes attributes;
	public CalldoradoApplication calldoradoApp;
	public LinearLayout ll_call;
	public FrameLayout ll_save;
	/**
	 * All of these come from rootView in init except iconLayout and imageLayout, which come from
	 * the inflated search-from-WIC layout.
	 */
	public RelativeLayout appImageLayout, iconLayout, phoneIconMini, imageLayout, contactViewContainer, phoneImageLayout;
	public Context context;
	public boolean isSpam;
	public long callDurationSeconds;
	public boolean isSearchPending = false;
    /**
     * name is replaced with the spam caller name in setContactImage, and number is replaced by its
     * formatted form in setContactInfo, so later steps see the changed values.
     */
    public String name, number, callStatus;
    public Search search;
    public boolean hasSearchResult;
    /**
     * Epoch milliseconds; setCallTimeText loads it into a Calendar to print the local time of day.
     */
    public long callStartTime;
    /**
     * May be null; every click handler either checks it at click time or is only installed when it
     * is non-null.
     */
    public AcContentViewListener listener;
    /**
     * nameTextView, numberTextView and timeTextView belong to the search-from-WIC layout; the
     * others are found in rootView.
     */
    public TextView callStatusText, contactNameMiniText, callDurationText, phoneNumberText, nameTextView, numberTextView, timeTextView;
    public LinearLayout searchFromWicLayout;
    public EditText numberEditText;
    public AppCompatTextView underlineBg;
    
    public boolean fromWic;
    /**
     * Compared directly with DisplayMetrics.widthPixels in isScreenNarrow, so it is a raw pixel
     * count, not dp.
     */
    public final int tabletWidthThreshold = 576;

	static {
		initStrings();
		TAG = CardCallerInfo.class.getSimpleName();
	}

    /**
     * Phone taps come from phoneImageLayout, phoneIconMini and the icon added by addSpamIcon;
     * contact taps come from contactViewContainer.
     */
    public interface AcContentViewListener
    {
        void onPhoneClicked();
        void onContactClicked();
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and pads each to two digits, e.g. 3725
     * gives 1 hour, 125 % 60 = 5 seconds and 125 / 60 = 2 minutes, so "01:02:05". Hours are not
     * capped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int duration) {
        int hr = duration / 3600;
        int mn = (duration % 3600) / 60;
        int sec = (duration % 3600) % 60;

        String hrStr = (hr < 10 ? "0" : "") + hr;
        String mnStr = (mn < 10 ? "0" : "") + mn;
        String secStr = (sec < 10 ? "0" : "") + sec;
        CalldoradoLogger.debug(TAG , "hrStr = " + hrStr + ";     mnStr = " + mnStr + ",     secStr = " + secStr);
        return hrStr + ":" + mnStr + ":" + secStr;
    }

    /**
     * rootView must already contain every id that init looks up, and context must be an Activity,
     * because isScreenNarrow and the search launch cast it.
     */
    public CardCallerInfo(ViewGroup rootView, final Context context, String callStatus, String name, String number,
						  boolean allowSearch, boolean hasContact, long callDurationSeconds,
                          boolean fromWic, boolean isSpam, boolean hideDuration,
                          Search search, boolean hasSearchResult, long callStartTime,
						  final AcContentViewListener listener)
    {
        super(context);
		this.rootView = rootView;
        this.context = context;
        this.name = name;
        this.number = number;
        this.hasContact = hasContact;
        this.callDurationSeconds = callDurationSeconds;
        this.fromWic = fromWic;
        this.isSpam = isSpam;
        this.hideDuration = hideDuration;
        this.search = search;
        this.hasSearchResult = hasSearchResult;
        this.callStatus = callStatus;
        this.listener = listener;
        this.callStartTime = callStartTime;
        this.allowSearch = allowSearch;

        // Runs the whole setup at once, so every field above must be assigned before this call.
        init();
    }

    /**
     * Adds a 19dp square app icon, taken either from a named drawable resource or from raw bitmap
     * bytes, to iconLayout when fromWic is set or to appImageLayout otherwise. Any throwable from
     * the resource path reaches the outer catch and is rethrown unchecked.
     */
    public final void addAppIcon2()
    {
        try {
            CalldoradoLogger.debug(TAG, "addAppIcon()");
            XMLAttributes xmlAtt = XMLAttributes.getInstance(context);
            ImageView iconImage = new ImageView(context);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(19, context), ViewUtils.dpToPx(19, context));
            iconImage.setLayoutParams(iconParams);

            if (xmlAtt.isAppIconDrawable())
            {
                // if appIcon is set by drawable reference
                String packageName;
                try {
                    // class and method are looked up by reflection with encoded names
                    byte seedByte = (byte) (stringSeed & 5);
                    byte dataByte = (byte) stringData[38];
                    Class<?> reflectedClass = Class.forName(decodeString(seedByte, dataByte, (byte) (dataByte + 1)));
                    byte dataByte2 = (byte) stringData[38];
                    packageName = (String) reflectedClass.getMethod(decodeString(dataByte2, (byte) (dataByte2 + 1), (byte) stringData[38]), null).invoke(context, null);
                } catch (Throwable e) {
                    // Reflective calls wrap failures; throwing the cause, when one exists, lets
                    // the underlying error propagate instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int resId = getResources().getIdentifier(xmlAtt.getAppIconDrawableName(), "drawable",
                        packageName);
                // getIdentifier returns 0 when no drawable has that name, and in that case no icon
                // is added and nothing is logged.
                if (resId != 0)
                {
                    CalldoradoLogger.debug(TAG, "adding icon to contentView1");
                    iconImage.setImageResource(resId);
                    if (fromWic) {
                        iconLayout.addView(iconImage);
                    } else {
                        appImageLayout.addView(iconImage);
                    }
                }
            }
            else
            {
                // if appIcon is set by bitmap bytes
                try {
                    CalldoradoLogger.debug(TAG, "adding icon to contentView2");
                    // A null byte array makes the length check below throw NullPointerException,
                    // which the catch logs, so no icon is added.
                    byte[] iconBytes = XMLAttributes.getInstance(context).getAppIconBytes();
                    iconImage.setImageBitmap(ViewUtils.bytesToBitmap(attributes.getAppIconBytes()));
                    iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // An empty array adds nothing, even though a bitmap was already set on the
                    // view.
                    if (iconBytes.length > 0) {
                        if (fromWic) {
                            iconLayout.addView(iconImage);
                        } else {
                            appImageLayout.addView(iconImage);
                        }
                    }
                } catch (NullPointerException e) {
					CalldoradoLogger.error(TAG, "app_icon bitmap is missing!");
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable, checked or not, without a throws
            // clause, so this path never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A logo id of -1 means no logo is configured. Otherwise the resource is decoded into the
     * app_logo view of rootView. Any Exception, such as a missing view, is logged and swallowed so
     * that the card still builds.
     */
    public final void addLogoIcon2() {
		CalldoradoLogger.debug(TAG, "addLogoIcon()");
        try {
            ClientConfig configuration = CalldoradoApplication.getInstance(context).getClientConfig();

            if (configuration.getLogoResId() != -1) {
                Bitmap brandLogo = BitmapFactory.decodeResource(context.getResources(), configuration.getLogoResId());
                ImageView brandIcon = (ImageView) rootView.findViewById(R.id.app_logo);
                brandIcon.setImageBitmap(brandLogo);
            }
        } catch (Exception e) {
			CalldoradoLogger.error(TAG, "Failed to add BRAND");
            e.printStackTrace();
        }
    }

    /**
     * Needs an Activity context, or the cast throws ClassCastException. For example, a width of
     * 480 pixels returns true and 720 returns false.
     */
    public final boolean isScreenNarrow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Compare the display width in pixels against the threshold.
        if (width <= tabletWidthThreshold) {
            return true;
        }
        return false;
    }

    /**
     * Spam uses the spam colour pair and reverses the gradient to RIGHT_LEFT;
     * setUnderlineBackground applies the same rule to underlineBg.
     */
    public final void setCallBackground() {
        if (!isSpam) {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{CalldoradoApplication.getInstance(context).getColorScheme().getGradientStartColor(false),
                            CalldoradoApplication.getInstance(context).getColorScheme().getGradientEndColor(false)
                    });
            ll_call.setBackgroundDrawable(gd);
        } else {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{CalldoradoApplication.getInstance(context).getColorScheme().getGradientStartColor(true),
                            CalldoradoApplication.getInstance(context).getColorScheme().getGradientEndColor(true)
                    });
            ll_call.setBackgroundDrawable(gd);
        }
    }

    public final void setUnderlineBackground() {
        if (!isSpam) {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{CalldoradoApplication.getInstance(context).getColorScheme().getGradientStartColor(false),
                            CalldoradoApplication.getInstance(context).getColorScheme().getGradientEndColor(false)
                    });
            underlineBg.setBackgroundDrawable(gd);
        } else {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{CalldoradoApplication.getInstance(context).getColorScheme().getGradientStartColor(true),
                            CalldoradoApplication.getInstance(context).getColorScheme().getGradientEndColor(true)
                    });
            underlineBg.setBackgroundDrawable(gd);
        }
    }

    /**
     * DateFormat.getTimeFormat follows the device's 12- or 24-hour setting. The same "status time"
     * text goes both to the root status view and to the search-from-WIC time view.
     */
    public final void setCallTimeText() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(callStartTime);
        String timeFormatted = DateFormat.getTimeFormat(context).format(cal.getTime());
        callStatusText.setText(callStatus + " " + timeFormatted);
        timeTextView.setText(callStatus + " " + timeFormatted);
    }

    /**
     * Content descriptions are always set, but click listeners are installed only if listener is
     * non-null now, so a null listener leaves both views without click handling.
     */
    public final void setPhoneClickListeners() {
        phoneImageLayout.setContentDescription(GuideStrings.getInstance(context).callDescription);
        phoneIconMini.setContentDescription(GuideStrings.getInstance(context).callDescription);

        if (listener != null) {
            phoneImageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhoneClicked();
                }
            });
            phoneIconMini.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhoneClicked();
                }
            });
        }
    }

    /**
     * The circle helper gets the original name before the spam name replaces it, so the image
     * reflects the real caller while setContactInfo later shows the spam name. The 10dp left
     * padding is rounded up, e.g. at density 2.625 it becomes ceil(26.25) = 27 px.
     */
    public final void setContactImage() {
        ClientConfig configuration = CalldoradoApplication.getInstance(context).getClientConfig();
        CalldoradoCircleImageViewHelper circleImageViewHelper = new CalldoradoCircleImageViewHelper(context);
        CircleImageView contactImage = circleImageViewHelper.getCircleImageView();
        circleImageViewHelper.setView(isSpam, hasContact, number, name, 3);
		Log.d(TAG, "setContactImage: " + isSpam + ", " + hasContact + ", " + number + ", " + name);
		name = isSpam ? GuideStrings.getInstance(context).spamCallerName : name;
        int calculatedSizePx = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())) : 0;
        contactViewContainer.setPadding(calculatedSizePx, 0, 0, 0);
        imageLayout.setPadding(calculatedSizePx, 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginPx = ViewUtils.dpToPx(5, context);
        int paddingDpPx;
        if (configuration.getLogoResId() != -1){
            paddingDpPx = ViewUtils.dpToPx(10, context);
        } else {
            paddingDpPx = marginPx;
        }

        layoutParams.setMargins(0, paddingDpPx, 0, 0);

        // if coming from WIC - the image goes into the search-from-WIC layout
        if (fromWic) {
			Log.d(TAG, "setContactImage: searchFromWic");
			imageLayout.addView(contactImage);
        } else {
			Log.d(TAG, "setContactImage: Not searchFromWic");
			contactViewContainer.addView(contactImage);
        }

        // The listener is checked at click time, so a null listener makes the click a no-op.
        contactViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactClicked();
                }
            }
        });
    }

    /**
     * Shows name unless it is empty or matches either unknown placeholder, ignoring case. In that
     * case it shows the first placeholder with all Unicode punctuation removed by \p{P}. It then
     * adds a font icon to phoneImageLayout, applies spam or normal text colours, and replaces
     * number with its formatted form.
     */
    public final void setContactInfo() {
        if (!TextUtils.isEmpty(name) && 
        		!name.equalsIgnoreCase(GuideStrings.getInstance(context).unknownName) && 
        		!name.equalsIgnoreCase(GuideStrings.getInstance(context).otherUnknownName)) {
            contactNameMiniText.setText(name);
            nameTextView.setText(name);
        } else {
            String noContactString = GuideStrings.getInstance(context).unknownName.replaceAll("\\p{P}", "");
            contactNameMiniText.setText(noContactString);
            nameTextView.setText(noContactString);
        }

        SvgFontView callerIDIcon = new SvgFontView(context);
        callerIDIcon.setIcon("\ue91e");

        // Only the icon, number, duration and status colours depend on spam; the name colour is
        // the same in both branches.
        if (isSpam) {
            callerIDIcon.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme()
					.getTextColor(true));
            contactNameMiniText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getNameTextColor());
            phoneNumberText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(true));
            callDurationText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(true));
            callStatusText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(true));

        } else {
            callerIDIcon.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme()
					.getTextColor(false));
            contactNameMiniText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getNameTextColor());
            phoneNumberText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(false));
            callDurationText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(false));
            callStatusText.setTextColor(CalldoradoApplication.getInstance(context)
					.getColorScheme().getTextColor(false));
        }

        ViewUtils.styleTextView(context, callerIDIcon);
        phoneImageLayout.addView(callerIDIcon);

        // This overwrites the number field, so setCallDurationVisibility later tests the formatted
        // value, not the raw one.
        number = ViewUtils.formatNumber(context, number, search, allowSearch);

        phoneNumberText.setText(number);
        ViewUtils.styleTextView(context, phoneNumberText);
        numberTextView.setText(number);
    }

    /**
     * The duration is hidden when the screen is narrow or hideDuration is set. Otherwise it is
     * shown as hh:mm:ss, and its padding is removed when there is no number beside it.
     */
    public final void setCallDurationVisibility() {
        // Call duration is hidden on narrow screens or when asked to
        if (isScreenNarrow() || hideDuration) {
            callDurationText.setVisibility(View.GONE);
        } else {
            callDurationText.setText("" + formatDuration((int) callDurationSeconds));
            if (TextUtils.isEmpty(number)) {
                callDurationText.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * The icon is added to phoneIconMini whatever isSpam is; tapping it reports a phone click if a
     * listener exists at that moment.
     */
    public final void addSpamIcon() {
        SvgFontView spammerIcon = new SvgFontView(context);
        spammerIcon.setIcon("\ue91e");

        spammerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClicked();
                }
            }
        });

        CalldoradoLogger.debug(TAG, "isSpam = " + isSpam);
		spammerIcon.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme()
				.getNameTextColor());
        ViewUtils.styleTextView(context, spammerIcon);
        phoneIconMini.addView(spammerIcon);
    }

    /**
     * Inflates the search-from-WIC layout without a parent, binds its views into fields, and
     * styles the number field as a single-line phone input with a search drawable on the right and
     * 8dp margins.
     */
    public final void initSearchFromWic() {
		searchFromWicLayout = (LinearLayout) LinearLayout.inflate(context,
				R.layout.cdo_search_from_wic, null);
		searchFromWicLayout.setBackgroundColor(calldoradoApp.getColorScheme()
				.getBackgroundColor(isSpam));

		iconLayout = (RelativeLayout) searchFromWicLayout.findViewById(R.id.icon_layout);
		imageLayout = (RelativeLayout) searchFromWicLayout.findViewById(R.id.image_layout);
		nameTextView = (TextView) searchFromWicLayout.findViewById(R.id.name_text_view);
		numberTextView = (TextView) searchFromWicLayout.findViewById(R.id.number_text_view);
		timeTextView = (TextView) searchFromWicLayout.findViewById(R.id.time_text_view);
		numberEditText = (EditText) searchFromWicLayout.findViewById(R.id.number_edit_text);

		int dp8 = ViewUtils.dpToPx(8, context);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mLayoutParams.topMargin = dp8;
		mLayoutParams.bottomMargin = dp8;
		mLayoutParams.leftMargin = dp8;
		mLayoutParams.rightMargin = dp8;

		numberEditText.setHint(GuideStrings.getInstance(context).searchHint);
		numberEditText.setHintTextColor(Color.GRAY);
		numberEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		numberEditText.setTextColor(Color.BLACK);
		numberEditText.setHeight(ViewUtils.toPixels(context, 20));
		numberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		numberEditText.setHorizontallyScrolling(true);
		numberEditText.setPadding(dp8, dp8 / 2, dp8, dp8 / 2);
		numberEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cdo_ic_wic_search_2, 0);
		numberEditText.setBackground(getResources().getDrawable(R.drawable.cdo_round_et_background));
		numberEditText.setLayoutParams(mLayoutParams);
		numberEditText.setSingleLine(true);

		// On ACTION_UP at or beyond numberEditText.getRight() minus toPixels(context, 40), it
		// stores the triggeredFromWic flag, launches a search for the typed text and sends a stats
		// event. Returning true consumes the touch; every other touch falls through to normal
		// editing.
		numberEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if(event.getX() >= numberEditText.getRight() - ViewUtils.toPixels(context, 40))
					{
						// commit writes synchronously, so the flag is stored before the search is
						// launched.
						PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("triggeredFromWic", true).commit();
						SearchLauncher.launchSearch((Activity) context, new CDOPhoneNumber(numberEditText.getText().toString()), null, true);
						StatsReceiver.sendEventIfEnabled(context, "aftercall_search_commited", null);
						return true;
					}
				}
				return false;
			}
		});

		// The keyboard's Done action runs the same three steps as tapping the search drawable;
		// other actions return false and keep the default handling.
		numberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("triggeredFromWic", true).commit();
					SearchLauncher.launchSearch((Activity) context, new CDOPhoneNumber(numberEditText.getText().toString()), null, true);
					StatsReceiver.sendEventIfEnabled(context, "aftercall_search_commited", null);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Null until init has run initSearchFromWic; after that it always returns the same inflated
	 * layout.
	 */
	public LinearLayout getSearchFromWicView() {
		return searchFromWicLayout;
	}

	/**
	 * Views are found first and calldoradoApp is set before initSearchFromWic, which reads its
	 * colour scheme. initSearchFromWic must come before setContactImage and addAppIcon2, which may
	 * add to its layouts. setContactImage must precede setContactInfo for the spam name, and
	 * setContactInfo must precede setCallDurationVisibility for the formatted number.
	 */
	public void init()
	{
		attributes = XMLAttributes.getInstance(context);
		phoneImageLayout = (RelativeLayout) rootView.findViewById(R.id.phone_image);
		appImageLayout = (RelativeLayout) rootView.findViewById(R.id.app_image);
        callDurationText = (TextView) rootView.findViewById(R.id.call_duration);
        contactNameMiniText = (TextView) rootView.findViewById(R.id.contact_name_mini);
        phoneNumberText = (TextView) rootView.findViewById(R.id.phonenumber);
        callStatusText = (TextView) rootView.findViewById(R.id.call_status);
        contactViewContainer = (RelativeLayout) rootView.findViewById(R.id.rl_contactview_container);

        ll_call = (LinearLayout) rootView.findViewById(R.id.ll_call);
        ll_save = (FrameLayout) rootView.findViewById(R.id.ll_save);
        phoneIconMini = (RelativeLayout) rootView.findViewById(R.id.phone_icon_mini);
		underlineBg = (AppCompatTextView) rootView.findViewById(R.id.ll_underline_bg);

        calldoradoApp = CalldoradoApplication.getInstance(context);

        initSearchFromWic();
        setCallBackground();
        setContactImage();
        setContactInfo();
        addAppIcon2();
        addLogoIcon2();
        addSpamIcon();
		setUnderlineBackground();
        setCallTimeText();
        setPhoneClickListeners();
        setCallDurationVisibility();
	}

	/**
	 * Updates only the mini name view, not nameTextView; a null name leaves the text unchanged,
	 * and contact itself must be non-null.
	 */
	public void setContactName(Contact contact)
    {
        if (contact.getName() != null)
        {
            contactNameMiniText.setText(contact.getName());
        }
    }

	/**
	 * Called from the static initializer; it refills the table and seed that decodeString and
	 * addAppIcon2 read.
	 */
	public static void initStrings() {
		stringData = new byte[]{87, -124, -71, 114, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52,
				-7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		stringSeed = 83;
	}

	// Decodes a string from the packed byte table
	public static String decodeString(int indexKey, int lengthKey, short valueKey) {
		byte[] data = CardCallerInfo.stringData;
		int dataIndex = 25 - indexKey * 22;
		int value = 103 - valueKey * 6;
		int length = 23 - lengthKey * 9;
		byte[] out = new byte[length];
		int pos;
		if (data == null) {
			value = length + -value - 8;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			out[pos] = (byte) value;
			if (++pos == length) {
				return new String(out, 0);
			}
			dataIndex++;
			value = value + -data[dataIndex] - 8;
		}
	}

	/**
	 * The unchecked cast to the type parameter is erased, so any throwable is thrown as-is. The
	 * RuntimeException return type only lets callers write throw sneakyThrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
