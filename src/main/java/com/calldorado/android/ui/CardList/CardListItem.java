/*
 * Holds the data and prebuilt icon views for one card in the card list, which CardRecyclerAdapter
 * reads through the getters when it binds a holder. The numeric type chooses a card's icons:
 * setLargeIconForType and setSmallIconForType look it up and delegate to setIconLarge2 or
 * setSmallIcon. Those build a fresh FrameLayout and store it in largeIcon or smallIcon, replacing
 * any earlier view. cardType is set together with the listener and tells the adapter which view
 * receives the card click. The icon setters need a Context, and a view set after binding appears
 * only when the card is bound again.
 */
package com.calldorado.android.ui.CardList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.ThemeIcons;
import com.calldorado.util.ViewUtils;

public final class CardListItem {

    /**
     * Integer constants for cardType. The adapter wires a card click for TYPE_CARD and a
     * small-icon click for TYPE_SMALL_ICON, while the action buttons call onActionClick whatever
     * this value is.
     */
    public final static class CardType {

        protected CardType() {
        }

        public final static int TYPE_CARD = 1;
        public final static int TYPE_ACTION = 3;
        public final static int TYPE_SMALL_ICON = 2;

        /**
         * Listed in ascending numeric order (1, 2, 3), not in the order the constants are
         * declared.
         */
        public final static int[] VALUES = {TYPE_CARD, TYPE_SMALL_ICON, TYPE_ACTION};
    }

    public boolean hasBanner;
    public CardListener listener;
    public String title;
    public String bodyText;
    public String subtitle;
    public Bitmap icon;
    public Bitmap bannerImage;
    /**
     * Full replacement content, used only for the card types that supply their own layout (410,
     * 420, 400, 351, 500, 360, 680, 690). The adapter ignores it for other types.
     */
    public View bodyView;
    /**
     * These four views and ratingLayout are prebuilt views that the adapter adds into its own
     * holder slots. A null icon or rating slot is hidden, and a null action slot is simply not
     * filled.
     */
    public FrameLayout actionLeft = null;
    public FrameLayout actionRight = null;
    public FrameLayout largeIcon = null;
    public FrameLayout smallIcon = null;
    public LinearLayout ratingLayout = null;
    public int rating = -1;
    /**
     * Chooses which analytics event a tap on a type-510 card sends.
     */
    public boolean search = false;
    /**
     * 1 = CardType.TYPE_CARD 3 = CardType.TYPE_ACTION 2 = CardType.TYPE_SMALL_ICON
     */
    public int cardType;
    /**
     * The numeric card type. The adapter also uses it as the RecyclerView view type and item id,
     * and 330 selects the reengagement layout.
     */
    public int type;

    public CardListItem() {
    }

    /**
     * Maps index 1 to 10 to a drawable. Index 3 maps to the -2 marker, which setIconLarge2 turns
     * into a rotated font glyph, and any index outside 1 to 10 falls back to the arrow drawable.
     * The theme's override is used for every index unless it returns -3. For example, index 5 with
     * an override of -3 gives the paw drawable, while an override of 7 gives 7 for index 5 and for
     * every other index.
     */
    public void setIconFromIndex(Context context, int index) {
        int resourceId = 0;
        switch (index) {
            case 1:
                resourceId = R.drawable.cdo_ic_re_brush;
                break;
            case 2:
                resourceId = R.drawable.cdo_ic_re_crown;
                break;
            case 3:
                resourceId = -2; //reverse
                break;

            case 4:
                resourceId = R.drawable.cdo_ic_re_note;
                break;
            case 5:
                resourceId = R.drawable.cdo_ic_re_paw;
                break;

            case 6:
                resourceId = R.drawable.cdo_ic_re_pen;
                break;
            case 7:
                resourceId = R.drawable.cdo_ic_re_trophy;
                break;
            case 8:
                resourceId = R.drawable.cdo_ic_re_star;
                break;
            case 9:
                resourceId = R.drawable.cdo_ic_re_weather;
                break;
                //arrow
            case 10:
                resourceId = R.drawable.cdo_ic_re_arrow;
                break;
            default:
                resourceId = R.drawable.cdo_ic_re_arrow;
                break;
        }
        final ThemeIcons icon = CalldoradoApplication.getInstance(context).getThemeIcons();
        final int themeIcon = icon.getIndexIconOverride();
        // -3 means the theme sets no icon of its own
        setIconLarge2(context, themeIcon != -3 ? themeIcon : resourceId);
    }

    public final FrameLayout getLargeIcon() {
        return largeIcon;
    }

    /**
     * Builds a 30dp square box holding a black font glyph and stores it as actionRight, replacing
     * any previous one. The dp value is converted to pixels and rounded up: at density 1.5 that is
     * 45 px, and at 2.625 it is 78.75, which becomes 79 px. The adapter shows the box only when
     * card actions are enabled in the client config.
     */
    public void setActionRightIcon(Context c, String svgString) {
        FrameLayout flIcon = new FrameLayout(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                30, c.getResources().getDisplayMetrics())),
                (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, c.getResources()
                                .getDisplayMetrics())));

        SvgFontView icon = new SvgFontView(c);
        icon.setSize(30);
        icon.setGravity(Gravity.CENTER);
        icon.setIcon(svgString);
        icon.setColor(Color.BLACK);

        flIcon.addView(icon, params);

        actionRight = flIcon;
    }

    public void setBodyView(View newBodyView) {
        this.bodyView = newBodyView;
    }

    public final FrameLayout getActionRight() {
        return actionRight;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    /**
     * Sets what type of card this is
     */
    public void setType(int type) {
        this.type = type;
    }

    public final String getBodyText() {
        return bodyText;
    }

    /**
     * Gets the click behaviour type, one of {@link CardType}
     */
    public final int getCardType() {
        return cardType;
    }

    public final LinearLayout getRatingLayout() {
        return ratingLayout;
    }

    /**
     * Listener and cardType are set together because the adapter reads cardType only to decide
     * where a card's click goes. Without a listener, no card click or small-icon click is wired.
     */
    public void setListener(CardListener listener, int cardType) {
        this.listener = listener;
        this.cardType = cardType;
    }

    public final View getBodyView() {
        return bodyView;
    }

    /**
     * Most types ask ThemeIcons for a drawable and pass it to setIconLarge2, and 400 always uses
     * the arrow drawable. Type 440 builds its own 40dp glyph over a rounded gradient. Types 360,
     * 380, 410 and 420, and any type not listed, leave largeIcon unchanged.
     */
    public void setLargeIconForType(Context c) {
        final ThemeIcons icons = CalldoradoApplication.getInstance(c).getThemeIcons();
        switch (type) {
            case 300:
                setIconLarge2(c, icons.getType300Icon());
                break;
            case 390:
                setIconLarge2(c, icons.getType390Icon());
            case 380:
                break;
            case 360:
                break;
            case 370:
                setIconLarge2(c, icons.getType370Icon());
                break;
            case 400:
                setIconLarge2(c, R.drawable.cdo_ic_re_arrow);
                break;
            case 480:
                setIconLarge2(c, icons.getType480Icon());
            case 410:
                break;
            case 440:
                CalldoradoLogger.debug("CardListItem",
                        "setIconLargeCenterSmall()     iconResource = " + "\uE904");
                FrameLayout fl = new FrameLayout(c);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                40,
                                c.getResources()
                                        .getDisplayMetrics())),
                        (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, c
                                .getResources().getDisplayMetrics())));

                // margins is 5dp converted to pixels and is applied as padding on all four sides
                // of the glyph.
                int margins = ViewUtils.dpToPx(5, c);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                p.gravity = Gravity.CENTER;
                SvgFontView view = new SvgFontView(c);
                view.setTextColor(Color.WHITE);
                view.setSize(40);
                view.setPadding(margins, margins, margins, margins);
                view.setGravity(Gravity.CENTER);
                view.setIcon("\uE904");
                // setCornerRadii takes eight values, an x and y radius for each corner, so the
                // same 50dp radius goes on all four corners.
                int radius = ViewUtils.dpToPx(50, c);
                // Round gradient background behind the icon
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{Color.parseColor("#C5F2B5"), Color.parseColor("#5CEC27")});
                gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius,
                        radius, radius});
                RelativeLayout layout = new RelativeLayout(c);
                params.gravity = Gravity.CENTER;
                layout.setLayoutParams(params);
                layout.setBackgroundDrawable(gd);

                layout.addView(view);
                fl.addView(layout, p);
                // Stored directly instead of through setIconLarge2, so none of that method's -1 or
                // -2 handling applies to this icon.
                largeIcon = fl;
                break;
            case 420:
                break;
            case 430:
                setIconLarge2(c, icons.getType430Icon());
                break;
            case 340:
                setIconLarge2(c, icons.getType340Icon());
                break;
            case 450:
                setIconLarge2(c, icons.getType450Icon());
                break;
            case 460:
                setIconLarge2(c, icons.getType460Icon());
                break;
            case 320:
                setIconLarge2(c, icons.getType320Icon());
                break;
            case 310:
                setIconLarge2(c, icons.getType310Icon());
                break;
            case 670:
                setIconLarge2(c, icons.getType670Icon());
                break;
            //history
            case 510:
                setIconLarge2(c, icons.getType510Icon());
                break;
            case 350:
                setIconLarge2(c, icons.getType350Icon());
                break;
            case 490:
                setIconLarge2(c, icons.getType490Icon());
                break;
            default:
                break;
        }
    }

    /**
     * No icons are built here. Call the for-type setters afterwards with a Context so the type's
     * icons are created.
     */
    public CardListItem(String title, String bodyText, int type) {
        this.title = title;
        this.bodyText = bodyText;
        this.type = type;
    }

    /**
     * Built the same way as setActionRightIcon, a 30dp box with a black glyph, but stored in
     * actionLeft.
     */
    public void setActionLeftIcon(Context c, String svgString) {
        FrameLayout flIcon = new FrameLayout(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, c
                                .getResources()
                                .getDisplayMetrics())),
                (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, c
                                .getResources()
                                .getDisplayMetrics())));

        SvgFontView icon = new SvgFontView(c);
        icon.setSize(30);
        icon.setGravity(Gravity.CENTER);
        icon.setIcon(svgString);
        icon.setColor(Color.BLACK);
        flIcon.addView(icon, params);
        actionLeft = flIcon;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setBannerImage(Bitmap bannerImage) {
        this.bannerImage = bannerImage;
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final FrameLayout getSmallIcon() {
        return smallIcon;
    }

    public final boolean isSearch() {
        return search;
    }

    public final int getType() {
        return type;
    }

    public final FrameLayout getActionLeft() {
        return actionLeft;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final String toString() {
        return "CardListItem{icon=" + icon + ", title='" + title + "', bodyText='" + bodyText + "', type=" + type
                + ", hasBanner=" + hasBanner + ", bannerImage=" + bannerImage + ", rating=" + rating + "}";
    }

    /**
     * Wraps one icon in a new FrameLayout and stores it as largeIcon. A value of -2 makes a 30dp
     * font glyph in the scheme's text colour, turned 180 degrees, with 7dp padding on every side
     * but the right. Any other value is treated as a drawable resource and shown in a 50dp
     * ImageView.
     */
    public void setIconLarge2(Context context, int iconResource) {
        CalldoradoLogger.debug("CardListItem", "setIconLarge() iconResource = " + iconResource);
        try {
            FrameLayout fl = new FrameLayout(context);
            // Example at density 2.0: the 50dp box is 100 px, the 30dp glyph box is 60 px and the
            // 7dp padding is 14 px.
            int sizeDP = 50;
            if (iconResource == -2)
            {
                sizeDP = 30;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    context != null ? (int) Math
                            .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDP,
                                    context.getResources()
                                            .getDisplayMetrics())) : 0,
                    context != null ? (int) Math
                            .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDP, context
                                    .getResources().getDisplayMetrics())) : 0);

            View icon;

            if (iconResource == -2)
            {
                icon = new SvgFontView(context, "\uE924");
                ((SvgFontView)icon).setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());
                int padding = context != null ? (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                                context.getResources()
                                        .getDisplayMetrics())) : 0;
                fl.setPadding(padding,padding,0,padding);
                icon.setRotation(180);
            }else{
                icon = new ImageView(context);
                ((ImageView)icon).setImageResource(iconResource);
            }
            icon.setLayoutParams(params);
            fl.addView(icon);
            largeIcon = fl;
            // With -1 the item still has a largeIcon, so the adapter shows its slot, but the frame
            // inside is GONE. Any other value keeps the new frame visible.
            if(iconResource == -1)
            {
                largeIcon.setVisibility(View.GONE);
            }else{
                largeIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CalldoradoLogger.error("CardListItem", "Failed to add icon");
            largeIcon.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Builds the same 30dp glyph box as the action icons, but the glyph colour comes from
     * Color.parseColor. The color string must therefore be in a form parseColor accepts, such as
     * #RRGGBB, or it throws IllegalArgumentException.
     */
    public void setSmallIcon(Context c, String svgString, String color) {
        FrameLayout flIcon = new FrameLayout(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                c != null ? (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, c
                                .getResources()
                                .getDisplayMetrics())) : 0,
                c != null ? (int) Math
                        .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, c
                                .getResources()
                                .getDisplayMetrics())) : 0);

        SvgFontView icon = new SvgFontView(c);
        icon.setSize(30);
        icon.setGravity(Gravity.CENTER);
        icon.setIcon(svgString);
        icon.setColor(Color.parseColor(color));
        flIcon.addView(icon, params);
        this.smallIcon = flIcon;
    }

    public final CardListener getListener() {
        return listener;
    }

    /**
     * Only 480, 510, 670 and 350 get a small icon, and 480, 670 and 350 share the same glyph and
     * colour. Any other type leaves smallIcon unchanged.
     */
    public void setSmallIconForType(Context c) {
        switch (type) {
            case 480:
                setSmallIcon(c, "\uE91E", "#3cb878");
                break;
            case 510:
                setSmallIcon(c, "\uE92B", "#3b5f99");
                break;

            case 670:
                setSmallIcon(c, "\uE91E", "#3cb878");
                break;
            case 350:
                setSmallIcon(c, "\uE91E", "#3cb878");
                break;
            default:
                break;
        }
    }

    /**
     * onCardClick fires from the whole card or from the small icon, depending on cardType.
     * onActionClick fires from either action button.
     */
    public interface CardListener {

        /**
         * Card click listener
         */
        void onCardClick(CardListItem cardListItem);

        /**
         * Action button click listener
         */
        void onActionClick(CardListItem cardListItem);
    }

}
