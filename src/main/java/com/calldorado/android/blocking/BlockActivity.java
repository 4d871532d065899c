/*
 * Builds a call-blocking settings screen entirely in code and keeps it in step with the shared
 * client configuration. On create and on every resume it copies the block type and the
 * hidden-number and international-number flags from the configuration into fields, rebuilds the
 * whole view tree from those fields, and then refreshes the blocked-number count on the list row.
 * Every row is a card made by createRow from a string key, and that same key picks the row's
 * title, icon, subtitle and right-hand control. Row taps flip a checkbox, switch between hang-up
 * and mute, open a menu for adding numbers, or open the blocked-number list screen. Checkbox
 * changes and block type changes are written back to the configuration. The static helpers give
 * the anonymous listeners and the static menu method access to the activity's fields.
 */
package com.calldorado.android.blocking;

import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.GuideStrings;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewHelper;
import com.calldorado.util.ViewUtils;

public class BlockActivity extends AppCompatActivity {
    /**
     * Fixed view id given only to the title of the list row, so that updateMyListCount can find
     * that title inside rootLayout later and rewrite its text.
     */
    public final int myListTextId = 1234;
    /**
     * Holds the activity itself; the static getContext helper returns it for analytics events,
     * dialogs and the database handler.
     */
    public Context context = BlockActivity.this;
    public ClientConfig clientConfig;
    /**
     * Row layouts are kept as fields so click handlers can reach them; for example, the add-number
     * row's position on screen decides where its menu opens.
     */
    public LinearLayout rootLayout, myListLayout, howToBlockLayout, hiddenNumbersLayout, internationalNumbersLayout, blockNewNumberLayout, contentLayout;
    public TextView blockTypeText;
    public AppCompatCheckBox hiddenNumbersCheckBox, internationalNumbersCheckBox;
    public FrameLayout headerContainer;
    /**
     * Copies of the configuration flags: loadSettings fills them, the checkbox listeners update
     * them, and the row click handlers read them to decide which way to toggle.
     */
    public boolean hiddenNumbersBlocked, internationalNumbersBlocked;
    /**
     * Starts as HangUp, but loadSettings overwrites it before any view reads it.
     */
    public Calldorado.BlockType blockType = Calldorado.BlockType.HangUp;

    /**
     * Hold the most recently created add dialogs, so the menu callback can attach a dismiss
     * listener to them and show them.
     */
    public Dialog manualDialog;
    public Dialog prefixDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalldoradoLogger.log("BlockActivity", "onCreate()");

        // The configuration must be set before loadSettings reads from it, and loadSettings must
        // run before buildLayout, because the checkboxes and the block type label take their first
        // state from the fields it fills.
        this.clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        loadSettings();
        buildLayout();
        setContentView(rootLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the tree is built twice;
        // each pass replaces rootLayout and every row, checkbox and label with new instances that
        // reflect the configuration as it stands now.
        this.clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        loadSettings();
        buildLayout();
        setContentView(rootLayout);
        // Only done here, because createRow gives the list row its bare label; this adds the count
        // from the database, so returning from the list screen or a dialog shows the current
        // number.
        updateMyListCount();
    }

    /**
     * Stacks a fixed header over a scroll view whose content holds three sections in order:
     * blocking options (hidden numbers, international numbers, add a number), how to block, and my
     * list. Each section is a header strip followed by a vertical container of cards. The row
     * layouts are stored in fields before their listeners are attached.
     */
    public void buildLayout() {
        rootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor((CalldoradoApplication.getInstance(this).getColors().getBackgroundColor()));
        headerContainer = new FrameLayout(this);
        ViewUtils.clearOutline(headerContainer);
        // Weight 0 keeps the header at its own height, while the scroll view below takes the rest.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        headerContainer.setLayoutParams(params);
        View header = createHeader();
        headerContainer.addView(header);
        rootLayout.addView(headerContainer);
        ScrollView scrollView = new ScrollView(this);
        // Height 0 with weight 1 makes the scroll view fill all the space left under the header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        scrollView.setLayoutParams(layoutParams);

        contentLayout = new LinearLayout(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout sectionHeader = createSectionHeader(this, GuideStrings.getInstance(this).callBlockingTitle);
        contentLayout.addView(sectionHeader, layoutparams);
        LinearLayout sectionLayout = createSectionLayout();
//blocking layout
        hiddenNumbersLayout = new LinearLayout(context);
        sectionLayout.addView(createRow(hiddenNumbersLayout, "hiddenNumbersLayout"));
        hiddenNumbersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only changes the checkbox; the checkbox listener from createSwitch then
                // updates the field and the configuration. The direction is read from the field,
                // which that listener keeps equal to the checkbox. If the checkbox is null, the
                // event is still sent but nothing changes.
                if (isHiddenNumbersBlocked(BlockActivity.this)) {
                    StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_hiddennumbers_deactivated", null);
                    if (getHiddenCheckBox(BlockActivity.this) != null) {
                        getHiddenCheckBox(BlockActivity.this).setChecked(false);
                    }
                } else {
                    StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_hiddennumbers_activated", null);
                    if (getHiddenCheckBox(BlockActivity.this) != null) {
                        getHiddenCheckBox(BlockActivity.this).setChecked(true);
                    }
                }
            }
        });

        internationalNumbersLayout = new LinearLayout(context);
        sectionLayout.addView(createRow(internationalNumbersLayout, "InternationalNumbersLayout"));
        internationalNumbersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalldoradoLogger.log("BlockActivity", "internationalsLayoutListeners clicked");

                // Works like the hidden-number row: the tap sets the checkbox, and its listener
                // persists the new value.
                if (isInternationalNumbersBlocked(BlockActivity.this)) {
                    StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_internationalnumbers_deactivated", null);
                    if (getInternationalCheckBox(BlockActivity.this) != null) {
                        getInternationalCheckBox(BlockActivity.this).setChecked(false);
                    }
                } else {
                    StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_internationalnumbers_activated", null);
                    if (getInternationalCheckBox(BlockActivity.this) != null) {
                        getInternationalCheckBox(BlockActivity.this).setChecked(true);
                    }
                }
            }
        });

        blockNewNumberLayout = new LinearLayout(context);
        sectionLayout.addView(createRow(blockNewNumberLayout, "blockNewNumberLayout"));
        TextView v = new TextView(this);
        v.setId(ViewUtils.generateViewId());
        blockNewNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationOnScreen fills the array with x and y in pixels; only y is passed on,
                // and the menu uses it as its top offset so it opens level with this row.
                int[] location = new int[2];
                getBlockNewNumberLayout(BlockActivity.this).getLocationOnScreen(location);
                CalldoradoLogger.log("BlockActivity", "Location on screen of add manually item x = " + location[0] + ",    y = " + location[1]);

                showManualBlockDialog(BlockActivity.this, location[1]);
            }
        });
contentLayout.addView(sectionLayout);

        //how to block layout
        LinearLayout sectionLayout2 = createSectionLayout();
        LinearLayout sectionHeader2 = createSectionHeader(this, GuideStrings.getInstance(this).howToBlockLabel);
        contentLayout.addView(sectionHeader2, layoutparams);
        howToBlockLayout = new LinearLayout(context);
        sectionLayout2.addView(createRow(howToBlockLayout, "howToBlockLayout"));
        howToBlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless blocking is enabled in the configuration, which is
                // fetched fresh from the application instance. Each tap flips HangUp to Mute or
                // Mute to HangUp, rewrites the label and saves the new value; if the label view is
                // missing, neither branch runs.
                if(CalldoradoApplication.getInstance(getContext(BlockActivity.this)).getClientConfig().isBlockingEnabled()){
                    if (getBlockType(BlockActivity.this) == Calldorado.BlockType.HangUp &&
                            getBlockTypeText(BlockActivity.this) != null) {
                        StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_blocktype_mute_selected", null);
                        setBlockType(BlockActivity.this, Calldorado.BlockType.Mute);
                        getBlockTypeText(BlockActivity.this).setText(getBlockTypeLabel(getBlockType(BlockActivity.this)));
                        saveBlockType(BlockActivity.this);
                    } else if (getBlockType(BlockActivity.this) == Calldorado.BlockType.Mute &&
                            getBlockTypeText(BlockActivity.this) != null) {
                        StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_blocktype_hangup_selected", null);
                        setBlockType(BlockActivity.this, Calldorado.BlockType.HangUp);
                        getBlockTypeText(BlockActivity.this).setText(getBlockTypeLabel(getBlockType(BlockActivity.this)));
                        saveBlockType(BlockActivity.this);
                    }
                }
            }
        });
        contentLayout.addView(sectionLayout2);

        //my list layout
        LinearLayout sectionLayout3 = createSectionLayout();
        LinearLayout sectionHeader3 = createSectionHeader(this, GuideStrings.getInstance(this).myListLabel);
        contentLayout.addView(sectionHeader3, layoutparams);
        myListLayout = new LinearLayout(context);
        sectionLayout3.addView(createRow(myListLayout, "myListLayout"));
        myListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list screen closes, onResume rebuilds this screen and recounts, so
                // removals made there show up.
                StatsReceiver.sendEventIfEnabled(getContext(BlockActivity.this), "call_blocking_mylist_shown", null);
                Intent intent = new Intent(BlockActivity.this, BlockedNumberListActivity.class);
                startActivity(intent);
            }
        });
        contentLayout.addView(sectionLayout3);
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
    }

    /**
     * Fills the given horizontal layout with an icon, a column holding the title and an optional
     * subtitle, and an optional control on the right. It wraps that layout in a frame with the
     * card color and returns the enclosing CardView. The caller adds the card to a section, while
     * the passed layout is the view that receives clicks. An unknown key gives an empty title and
     * icon, no subtitle and no control.
     */
    public FrameLayout createRow(LinearLayout layout, String layoutName) {
        CalldoradoLogger.log("BlockActivity", "Adding layout: " + layoutName);
        //layout Texts
        String title = getLayoutTitle(layoutName);
        String icon = getLayoutIcon(layoutName);
        String subtitle = getLayoutSubtitle(layoutName);

        CardView card = createCard(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColors().getCardColor());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Top and bottom padding equal the vertical spacing converted from dp to pixels and
        // rounded up: 8 dp at density 2.75 gives 22 px, and 5 dp at density 1.5 gives 7.5, rounded
        // up to 8 px.
        layout.setPadding(0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), getResources().getDisplayMetrics())), 0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), getResources().getDisplayMetrics())));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams1);

        //icon
        FrameLayout iconLayout = createIconLayout(context, icon);
        layout.addView(iconLayout);

        //texts

        LinearLayout innerLayout = new LinearLayout(context);
        // Width 0 with weight 1 lets the text column take whatever width the icon and the control
        // leave.
        layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        innerLayout.setLayoutParams(layoutParams1);
        innerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        // Only the list row's title gets the fixed id that updateMyListCount looks up.
        if (layoutName.equals("myListLayout")) {
            titleView.setId(myListTextId);
        }
        titleView.setText(title);
        titleView.setTextColor(CalldoradoApplication.getInstance(this).getColors().getTextColor());
        // The title size is a fixed 16 in dip units, so unlike the subtitle below it does not
        // follow the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int titleMargin = XMLAttributes.getInstance(context).getHorizontalSpacing();
        // The right margin is the horizontal spacing converted to pixels; it falls back to 0 only
        // if context is null, and here context is the activity.
        layoutParams2.rightMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleMargin, context.getResources().getDisplayMetrics())) : 0;
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, iconLayout.getId());
        innerLayout.addView(titleView, layoutParams2);

        // Rows whose subtitle is empty (the list, how-to-block and add-number rows) show a title
        // only.
        if (subtitle != null && !subtitle.isEmpty()) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(CalldoradoApplication.getInstance(this).getColors().getTextColor());
            // The subtitle size is in sp, so it follows the user's font scale.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(context).getSubtitleSize());
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int subtitleMargin = XMLAttributes.getInstance(context).getHorizontalSpacing();
            layoutParams3.rightMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, subtitleMargin, context.getResources().getDisplayMetrics())) : 0;
            layoutParams3.addRule(RelativeLayout.BELOW, titleView.getId());
            layoutParams3.addRule(RelativeLayout.RIGHT_OF, iconLayout.getId());
            innerLayout.addView(subtitleView, layoutParams3);
        }
        layout.addView(innerLayout);

        //content
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        // The control gets the horizontal spacing as its left and right margins and the vertical
        // spacing as its top and bottom margins, all converted to pixels.
        layoutParams4.setMargins(
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalSpacing(), getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalSpacing(), getResources().getDisplayMetrics())),
                (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), getResources().getDisplayMetrics())));
        View content = createLayoutContent(layoutName);
        // Only the hidden-number, international-number and how-to-block rows produce a control.
        if(content != null) {
            layout.addView(content, layoutParams4);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewHelper viewHelper = new ViewHelper();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later the row gets a background from ViewUtils.createBackground,
                // built with a fixed grey color.
                layout.setBackground(ViewUtils.createBackground(getApplicationContext(), layout, Color.parseColor("#8A8A8A"), true));
            }
        }
        frameLayout.addView(layout);
        card.addView(frameLayout);
        return card;
    }


    /**
     * Maps a row key to its localized title; a key not listed returns the empty string.
     */
    public String getLayoutTitle(String layoutName) {
        String title = "";
        switch (layoutName) {
            case "myListLayout":
                title = GuideStrings.getInstance(this).myListLabel;
                break;
            case "hiddenNumbersLayout":
                title = GuideStrings.getInstance(this).hiddenNumbersLabel;
                break;
            case "InternationalNumbersLayout":
                title = GuideStrings.getInstance(this).internationalNumbersLabel;
                break;
            case "howToBlockLayout":
                title = GuideStrings.getInstance(this).howToBlockLabel;
                break;
            case "blockNewNumberLayout":
                title = GuideStrings.getInstance(this).blockNewNumberTitle;
                break;
        }
        return title;
    }

    /**
     * Rewrites the list title as label plus count in parentheses and draws its last three
     * characters at 80% size. With the label "My list" and 4 entries the text is "My list(4)" and
     * "(4)" shrinks; with 12 entries only "12)" shrinks. Does nothing while rootLayout is null.
     */
    public void updateMyListCount() {
        if (rootLayout != null) {
            TextView myListView = null;
            myListView = (TextView) rootLayout.findViewById(myListTextId);
            final String myListText = getMyListTitle();
            final Spannable spanText = new SpannableString(myListText);
            spanText.setSpan(new RelativeSizeSpan(0.8f), myListText.length() - 3, myListText.length(), 0);
            myListView.setText(spanText);
        }
    }

    /**
     * An outer frame with 6 dp side margins holds a 30 dp square, centered, with a rounded
     * accent-colored background; the glyph view sits inside the square with 11 dp of padding on
     * every side.
     */
    public FrameLayout createIconLayout(Context context, String iconResource) {
        CalldoradoLogger.log("BlockActivity", "setIconLargeCenterSmall()     iconResource = " + iconResource);
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon should be centered in it's parent
        parentLayoutParams.gravity = Gravity.CENTER;
        parentLayoutParams.setMargins(ViewUtils.dpToPx(6, context), 0, ViewUtils.dpToPx(6, context), 0);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(parentLayoutParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Equally sized padding around the icon
        int iconPadding = ViewUtils.dpToPx(11, context);

        // Rounded rectangle size of the icon
        int size = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, context.getResources().getDisplayMetrics())) : 0;
        FrameLayout.LayoutParams iconBackgroundLayoutParams = new FrameLayout.LayoutParams(size, size);

        SvgFontView iconView = new SvgFontView(context, iconResource);
        iconView.setTextColor(CalldoradoApplication.getInstance(this).getColors().getTextColor());
        iconView.setSize(25);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        iconView.setGravity(Gravity.CENTER);
        ViewUtils.applyDefaults(context, iconView);


        // Background is a rounded corner square, should follow the accent color
        int color = CalldoradoApplication.getInstance(this).getColors().getAccentColor();
        // The start and end colors are both the accent color, so the gradient is flat; the corner
        // radius is 50 dp converted to pixels.
        GradientDrawable background = createRoundedDrawable(ViewUtils.dpToPx(50, context), color, color);

        RelativeLayout fragmentLayout = new RelativeLayout(context);
        iconBackgroundLayoutParams.gravity = Gravity.CENTER;
        fragmentLayout.setLayoutParams(iconBackgroundLayoutParams);
        fragmentLayout.setBackgroundDrawable(background);
        fragmentLayout.addView(iconView);
        layout.addView(fragmentLayout, layoutParams);
        return layout;
    }

    /**
     * Creates the top bar: its back action finishes the activity, and its icon callback does
     * nothing. On API 21 and later it also colors the status bar. The bar is 56 dp high.
     */
    public View createHeader() {
        ImageView imv = new ImageView(this);

        HeaderView headerView = new HeaderView(this, null, true, false, false, false, imv, false, true, "a", GuideStrings.getInstance(context).headerTitle, new HeaderView.IconBackListener() {
            @Override
            public void onIconClicked() {

            }

            @Override
            public void onBackClicked() {
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent status flag must be cleared and the system-bar background flag set,
            // or the window does not draw the status bar color set next.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(CalldoradoApplication.getInstance(this).getColors().
                    getStatusBarColor(false));
        }
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(56, this)));
        return headerView;
    }

    /**
     * A 1 dp strip that fades from top to bottom, from transparent to black at alpha 0x40 (64 of
     * 255, about 25%); it sits above each section title.
     */
    public FrameLayout createDivider() {
        FrameLayout layout = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1, this));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, Color.parseColor("#40000000")});
        layout.setBackgroundDrawable(gradientDrawable);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * A 4 dp strip that fades the other way, from that translucent black to transparent; it sits
     * below each section title as a drop shadow.
     */
    public FrameLayout createShadow() {
        FrameLayout layout = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(4, this));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#40000000"), 0});
        layout.setBackgroundDrawable(gradientDrawable);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * Returns the glyph string that SvgFontView draws for each row key; an unknown key gives the
     * empty string. It is static because it needs no context.
     */
    public static String getLayoutIcon(String layoutName) {
        String icon = "";
        switch (layoutName) {
            case "myListLayout":
                icon = "\uE936";
                break;
            case "hiddenNumbersLayout":
                icon = "\uE938";
                break;
            case "InternationalNumbersLayout":
                icon = "\uE937";
                break;
            case "howToBlockLayout":
                icon = "\uE939";
                break;
            case "blockNewNumberLayout":
                icon = "\uE935";
                break;
        }
        return icon;
    }

    /**
     * Only the hidden-number and international-number rows have subtitles; every other key returns
     * the empty string, which createRow treats as no subtitle.
     */
    public String getLayoutSubtitle(String layoutName) {
        String subtitle = "";
        switch (layoutName) {
            case "myListLayout":
                break;
            case "hiddenNumbersLayout":
                subtitle = GuideStrings.getInstance(this).hiddenNumbersSubtitle;
                break;
            case "InternationalNumbersLayout":
                subtitle = GuideStrings.getInstance(this).internationalNumbersSubtitle;
                break;
            case "howToBlockLayout":
                break;

        }
        return subtitle;
    }


    /**
     * Returns a centered card with 4 dp top and bottom margins and a 2 dp corner radius and
     * elevation. The values in the log line are only written to the log; the card uses the fixed 2
     * dp values.
     */
    public CardView createCard(Context context) {
        CardView cardView = new CardView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())), 0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
        layoutParams.gravity = Gravity.CENTER;
        cardView.setLayoutParams(layoutParams);

        CalldoradoLogger.log("BlockActivity", "cardRadius px = " +
                ViewUtils.dpToPx(R.dimen.card_view_radius, context) + ",       cardElevation = " + ViewUtils.dpToPx(R.dimen.card_view_elevation, context));

        cardView.setRadius((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));
        cardView.setCardElevation((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())));

        return cardView;
    }

    /**
     * Picks the right-hand control for a row: a checkbox for the hidden-number and
     * international-number rows, the block type label for the how-to-block row, and null for any
     * other key.
     */
    public View createLayoutContent(String layoutName) {
        View view = null;
        switch (layoutName) {
            case "myListLayout":
                break;
            case "hiddenNumbersLayout":
                view = createSwitch(layoutName);
                break;
            case "howToBlockLayout":
                view = createBlockTypeView();
                break;
            case "InternationalNumbersLayout":
                view = createSwitch(layoutName);
                break;
            case "blockNewNumberLayout":
                break;
        }
        return view;
    }

    /**
     * A section header is a divider strip, then a bold title indented by the horizontal spacing,
     * then a shadow strip, all on the card color.
     */
    public LinearLayout createSectionHeader(Context context, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setContentDescription("Header Layout");
        layout.addView(createDivider());
        TextView textView = new TextView(context);
        textView.setContentDescription("HeaderText");
        // setTextSize with a single float treats the value as sp.
        textView.setTextSize(XMLAttributes.getInstance(context).getTitleSize());
        textView.setTextColor(CalldoradoApplication.getInstance(this).getColors().getTextColor());
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalSpacing(), context.getResources().getDisplayMetrics())), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Vertical spacing above and below the title separates it from the divider and the shadow
        // strips.
        layoutParams.setMargins(0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), context.getResources().getDisplayMetrics())), 0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalSpacing(), context.getResources().getDisplayMetrics())));
        layout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColors().getCardColor());
        layout.addView(textView, layoutParams);
        layout.addView(createShadow());
        return layout;
    }

    /**
     * Container for a section's cards on the screen background color, with 8 dp left and right and
     * 4 dp top and bottom padding: 24 px and 12 px at density 3.
     */
    public LinearLayout createSectionLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColors().getBackgroundColor());
        linearLayout.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())), (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())), (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())), (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
        return linearLayout;
    }

    /**
     * Builds the checkbox for the hidden-number or international-number row and stores it in the
     * matching field, so row taps can flip it; any other key returns null. Both tint states use
     * the text color, so the box keeps one color whether checked or not.
     */
    public View createSwitch(String layoutName) {
        CalldoradoLogger.log("BlockActivity", "getSwitch()   layoutName = " + layoutName);
        ColorStateList colorStateList;
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                CalldoradoApplication.getInstance(context).getColors().getTextColor(),
                CalldoradoApplication.getInstance(context).getColors().getTextColor()
        };

        colorStateList = new ColorStateList(states, colors);

        if ("hiddenNumbersLayout".equals(layoutName)) {
            hiddenNumbersCheckBox = new AppCompatCheckBox(this);
            // The initial state is set before the listener is attached, so building the row does
            // not send a write back to the configuration.
            hiddenNumbersCheckBox.setChecked(hiddenNumbersBlocked);
            CompoundButtonCompat.setButtonTintList(hiddenNumbersCheckBox, colorStateList);
            hiddenNumbersCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CalldoradoLogger.log("BlockActivity", "hiddenOnCheckedChange     checked = " + isChecked);
                    // Updates both the field that row taps read and the configuration that
                    // loadSettings reads on the next resume.
                    setHiddenNumbersBlocked(BlockActivity.this, isChecked);
                    getClientConfig(BlockActivity.this).setHiddenNumbersBlocked(isChecked);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            int hiddenMargin = XMLAttributes.getInstance(this).getHorizontalSpacing();
            layoutParams.leftMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hiddenMargin, context.getResources().getDisplayMetrics())) : 0;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            hiddenNumbersCheckBox.setLayoutParams(layoutParams);
            return hiddenNumbersCheckBox;
        } else if ("InternationalNumbersLayout".equals(layoutName)) {
            internationalNumbersCheckBox = new AppCompatCheckBox(this);
            internationalNumbersCheckBox.setChecked(internationalNumbersBlocked);
            CompoundButtonCompat.setButtonTintList(internationalNumbersCheckBox, colorStateList);
            internationalNumbersCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CalldoradoLogger.log("BlockActivity", "internationalsOnCheckedChange     checked = " + isChecked);
                    // Same two writes as the hidden-number listener, for the international flag.
                    setInternationalNumbersBlocked(BlockActivity.this, isChecked);
                    getClientConfig(BlockActivity.this).setInternationalNumbersBlocked(isChecked);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            int internationalMargin = XMLAttributes.getInstance(this).getHorizontalSpacing();
            layoutParams.leftMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, internationalMargin, context.getResources().getDisplayMetrics())) : 0;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            internationalNumbersCheckBox.setLayoutParams(layoutParams);
            return internationalNumbersCheckBox;
        }
        return null;
    }

    public View createBlockTypeView() {
        // Kept in a field so the how-to-block tap can rewrite its text when the type changes.
        blockTypeText = new TextView(context);
        blockTypeText.setText(getBlockTypeName(blockType));
        blockTypeText.setTextColor(CalldoradoApplication.getInstance(this).getColors().getTextColor());
        blockTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(context).getTitleSize());
        return blockTypeText;
    }

    /**
     * Gives the display name for the two handled block types; any other constant yields the empty
     * string.
     */
    public static String getBlockTypeName(Calldorado.BlockType blockType) {
        String blockTypeName = "";
        switch (blockType) {
            case HangUp:
                blockTypeName = "Hang up";
                break;
            case Mute:
                blockTypeName = "Mute call";
                break;
        }
        return blockTypeName;
    }

    /**
     * Converts the configuration's stored string into the enum: "HangUp" and "Mute" map directly,
     * and any other string, null included, falls back to HangUp. The two flags are copied as they
     * are.
     */
    public void loadSettings() {
        String blockType = clientConfig.getBlockTypeString();
        if ("HangUp".equals(blockType)) {
            this.blockType = Calldorado.BlockType.HangUp;
        } else if ("Mute".equals(blockType)) {
            this.blockType = Calldorado.BlockType.Mute;
        } else {
            this.blockType = Calldorado.BlockType.HangUp;
        }
        this.hiddenNumbersBlocked = clientConfig.isHiddenNumbersBlocked();
        this.internationalNumbersBlocked = clientConfig.isInternationalNumbersBlocked();
    }

    /**
     * The radii array holds an x and a y radius for each of the four corners, so eight equal
     * values round every corner alike.
     */
    public static GradientDrawable createRoundedDrawable(int radius, int startColor, int endColor) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor,
                endColor});
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return shape;
    }

    /**
     * Shows a menu of four ways to add a number, placed level with the tapped row. Index 0 opens
     * the contacts picker; 1 opens the call log picker only if READ_CALL_LOG is granted and
     * otherwise shows a toast; 2 opens the prefix dialog; 3 opens the manual entry dialog. It is
     * static and gets the activity passed in.
     */
    public static void showManualBlockDialog(final BlockActivity activity, int y) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.SettingsNoteDialogTheme).setItems(new String[]{"From contacts", "From call log", "Block prefix", "Enter number"},
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                StatsReceiver.sendEventIfEnabled(getContext(activity), "call_blocking_addmanual_contacts", null);
                                CalldoradoLogger.log("BlockActivity", "User selected to add number from contacts");
                                Intent intent = new Intent(activity, BlockFromContactsActivity.class);
                                activity.startActivity(intent);
                                break;
                            case 1:
                                StatsReceiver.sendEventIfEnabled(getContext(activity), "call_blocking_addmanual_calllog", null);
                                // The call-log event is sent before the permission check, so it is
                                // counted even when only the toast appears.
                                if (PermissionUtil.hasPermission(activity, "android.permission.READ_CALL_LOG")) {
                                    Intent intent1 = new Intent(activity, BlockFromCallLogActivity.class);
                                    activity.startActivity(intent1);
                                } else {
                                    Toast.makeText(activity, "Requires READ_CALL_LOG permission", Toast.LENGTH_LONG).show();
                                }
                                CalldoradoLogger.log("BlockActivity", "User selected to add number from call log");
                                break;
                            case 2:
                                StatsReceiver.sendEventIfEnabled(getContext(activity), "call_blocking_addmanual_prefix", null);
                                CalldoradoLogger.log("BlockActivity", "User selected to block prefix");
                                // The dialog is stored in the activity field and read back from
                                // it; its dismiss listener refreshes the count, so a newly blocked
                                // prefix shows without leaving the screen.
                                setPrefixDialog(activity, new BlockPrefixDialog(activity));
                                getPrefixDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        activity.updateMyListCount();
                                    }
                                });
                                // Showing a dialog over a finishing activity can throw, so it is
                                // skipped in that case.
                                if (getPrefixDialog(activity) != null && !activity.isFinishing()) {
                                    // Taps outside the dialog do not dismiss it.
                                    getPrefixDialog(activity).setCanceledOnTouchOutside(false);
                                    getPrefixDialog(activity).show();
                                }
                                break;
                            case 3:
                                StatsReceiver.sendEventIfEnabled(getContext(activity), "call_blocking_addmanual_manual", null);
                                CalldoradoLogger.log("BlockActivity", "User selected to manually enter number");
                                // Same flow as the prefix entry, for typing a single number.
                                setManualDialog(activity, new ManualEntryDialog(activity));
                                getManualDialog(activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        activity.updateMyListCount();
                                    }
                                });
                                if (getManualDialog(activity) != null && !activity.isFinishing()) {
                                    getManualDialog(activity).setCanceledOnTouchOutside(false);
                                    getManualDialog(activity).show();
                                }
                                break;
                        }


                    }
                }

        ).create();

        ListView lv = dialog.getListView();
        lv.setDivider(new ColorDrawable(Color.parseColor("#C4C4C4"))); // set color
        lv.setDividerHeight(1);

        // Removes the title area, so the menu shows only its list.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The window is placed from its top-left corner: x is a fixed 400 px from the
                // start edge, and y is the row's top edge from the caller. A row at y = 640 opens
                // the menu with its top at 640 px.
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.x = 400;
                lp.y = y;
            }
        } catch (Exception e) {
            CalldoradoLogger.log("BlockActivity", "Failed to customize manual block dialog behaviour1");
        }

        dialog.show();

        try {
            // Set after show: 220 dp wide (660 px at density 3), with the height wrapping the four
            // items.
            dialog.getWindow().setLayout(activity.context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, activity.context.getResources().getDisplayMetrics())) : 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            CalldoradoLogger.log("BlockActivity", "Failed to customize manual block dialog behaviour2");
        }
    }

    /**
     * Writes the enum as the same string loadSettings parses, so the value is read back unchanged;
     * any other value is saved as "HangUp".
     */
    public static void saveBlockType(BlockActivity activity) {
        if (activity.blockType == Calldorado.BlockType.HangUp) {
            activity.clientConfig.setBlockType("HangUp");
        } else if (activity.blockType == Calldorado.BlockType.Mute) {
            activity.clientConfig.setBlockType("Mute");
        } else {
            activity.clientConfig.setBlockType("HangUp");
        }
    }

    /**
     * Returns the same text as getBlockTypeName, so the label after a toggle matches the one set
     * when the view is built.
     */
    public static String getBlockTypeLabel(Calldorado.BlockType type) {
        return getBlockTypeName(type);
    }

    /**
     * The static accessors below let the anonymous listeners and the static menu method read and
     * write the activity's fields.
     */
    public static LinearLayout getBlockNewNumberLayout(BlockActivity activity) {
        return activity.blockNewNumberLayout;
    }

    public static boolean isInternationalNumbersBlocked(BlockActivity activity) {
        return activity.internationalNumbersBlocked;
    }

    public static AppCompatCheckBox getInternationalCheckBox(BlockActivity activity) {
        return activity.internationalNumbersCheckBox;
    }

    public static boolean isHiddenNumbersBlocked(BlockActivity activity) {
        return activity.hiddenNumbersBlocked;
    }

    public static AppCompatCheckBox getHiddenCheckBox(BlockActivity activity) {
        return activity.hiddenNumbersCheckBox;
    }

    public static Calldorado.BlockType getBlockType(BlockActivity activity) {
        return activity.blockType;
    }

    public static TextView getBlockTypeText(BlockActivity activity) {
        return activity.blockTypeText;
    }

    /**
     * Opens a new BlockDbHandler on each call and counts the entries from getBlockedNumbers2,
     * giving "<label>(<n>)"; updateMyListCount depends on this ending in a parenthesised count.
     */
    public String getMyListTitle() {
        BlockDbHandler blockDbHandler = new BlockDbHandler(context);
        return GuideStrings.getInstance(context).myListLabel + "(" + blockDbHandler.getBlockedNumbers2().size() + ")";

    }

    public static ClientConfig getClientConfig(BlockActivity activity) {
        return activity.clientConfig;
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static boolean setInternationalNumbersBlocked(BlockActivity activity, boolean b) {
        activity.internationalNumbersBlocked = b;
        return b;
    }

    public static Dialog getManualDialog(BlockActivity activity) {
        return activity.manualDialog;
    }

    public static Dialog setManualDialog(BlockActivity activity, Dialog manualDialog) {
        activity.manualDialog = manualDialog;
        return manualDialog;
    }

    public static Dialog getPrefixDialog(BlockActivity activity) {
        return activity.prefixDialog;
    }

    public static Dialog setPrefixDialog(BlockActivity activity, Dialog prefixDialog) {
        activity.prefixDialog = prefixDialog;
        return prefixDialog;
    }

    public static boolean setHiddenNumbersBlocked(BlockActivity activity, boolean isChecked) {
        activity.hiddenNumbersBlocked = isChecked;
        return isChecked;
    }

    public static Calldorado.BlockType setBlockType(BlockActivity activity, Calldorado.BlockType hangUp) {
        activity.blockType = hangUp;
        return hangUp;
    }

    /**
     * Returns the context field, which holds the activity itself.
     */
    public static Context getContext(BlockActivity activity) {
        return activity.context;
    }
}
