/*
 * Horizontally scrolling row of action buttons whose order comes from the comma-separated carousel
 * string in client config. The constructor stores the caller's data and flags and calls init(-1).
 * init filters that string, inflates a container and adds one list item per entry, styled either
 * with a gradient and font icon or with a theme icon image, and routes clicks to the
 * CarousellItemClickListener. Each built item is recorded as a CarouselItem in carouselItems, in
 * display order, for getCarouselItemList.
 */
package com.calldorado.android.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.data.ThemeConfig;
import com.calldorado.data.ThemeIcons;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CarouselView extends HorizontalScrollView {

    /**
     * Rebuilt in init, with one entry per displayed item in the same order as on screen.
     */
    public ArrayList<CarouselItem> carouselItems;
    public Context context;
    public String address;
    public String name;
    public String number;
    public boolean hasSmsQuick;
    public boolean hasNative;
    public boolean hasRemind;
    public boolean hasShare;
    /**
     * Chooses the edit or save icon for the contact item when it is built, and is checked again on
     * each click to pick onContactEditClicked or onContactSaveClicked.
     */
    public boolean contactSaved;
    public Search search;
    public CarousellItemClickListener itemClickListener;

    public long lastUpdateTime = 0;
    public int selectedIndex = 0;

    public interface CarousellItemClickListener {
        void onCallClicked();

        void onSettingsClicked();

        void onSmsClicked();

        void onBlockClicked(View view);

        void onQuickSmsClicked();

        void onContactSaveClicked();

        void onContactEditClicked();
    }

    public enum CarouselItemType {
        Call,
        SmsQuick,
        ContactSaveEdit,
        Sms,
        Settings,
        Share,
        Remind,
        Native,
        Block
    }

    /**
     * Pairs an item's action type with its font-icon view; view stays null when a theme image is
     * used instead, and type stays null for entries whose case sets none, such as settings or an
     * unknown name.
     */
    public final class CarouselItem {
        public CarouselItemType type;
        public SvgFontView view;

        public final void setView(SvgFontView view) {
            this.view = view;
        }

        public final void setType(CarouselItemType type) {
            this.type = type;
        }
    }

    /**
     * init(-1) builds the views right away, so client config, theme icons and theme config must be
     * available when this is constructed.
     */
    public CarouselView(Context ctx, String address, String name, String number, boolean hasShortcuts,
                        boolean showNativeAd, boolean hasRemindItem, boolean hasShareandFollowItem,
                        Search search, boolean contactSaved,
                        CarousellItemClickListener clickListener) {
        super(ctx);

        context = ctx;
        this.address = address;
        this.name = name;
        this.number = number;
        hasSmsQuick = hasShortcuts;
        hasNative = showNativeAd;
        hasRemind = hasRemindItem;
        hasShare = hasShareandFollowItem;
        this.search = search;
        this.contactSaved = contactSaved;
        itemClickListener = clickListener;

        init(-1);
    }

    public static CarousellItemClickListener getItemClickListener(CarouselView view) {
        return view.itemClickListener;
    }

    public static boolean isContactSaved(CarouselView view) {
        return view.contactSaved;
    }

    /**
     * Splits the screen width left after two outer margins and all item icons into side padding
     * per item. Counts above 5 are capped to 6, and then the leftover is divided by count*1.5
     * instead of count*2. Example with a 1080 px screen, 16 px margin and 120 px items: 4 items
     * leave 1080-32-480=568, and 568/8 gives 71 px per side; 7 items cap to 6, leave
     * 1080-32-720=328, and 328/9 gives 36 px after truncation.
     */
    public int calculateItemPadding(int amountofItems) {
        int maxAmount = 5;
        int offset = 1;

        if (amountofItems > maxAmount) {
            amountofItems = maxAmount + offset;
        }

        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.card_view_margin_outer);
        marginLeft = marginLeft * 2;

        int itemSize = context.getResources().getDimensionPixelSize(R.dimen.carousel_item_size);
        itemSize = itemSize * amountofItems;

        int leftoverSpace = ViewUtils.getScreenWidth(context) - marginLeft - itemSize;

        float multiplierWithoutShorthand = 2;
        float multiplierWithShorthand = 1.5f;

        // The int leftover divided by a float gives a float that the cast truncates toward zero; a
        // leftover below zero gives negative padding.
        int childItemPadding = (int) ((leftoverSpace / (amountofItems * multiplierWithoutShorthand)));

        if (amountofItems > maxAmount) {
            childItemPadding = (int) (leftoverSpace / (amountofItems * multiplierWithShorthand));
        }
        return childItemPadding;
    }

    public ArrayList<CarouselItem> getCarouselItemList() {
        return carouselItems;
    }

    /**
     * Drops the "block" entry when ViewUtils reports the block item hidden. From that entry on,
     * each slot takes the next value, and then the array is cut by one; for example [phone, block,
     * message] becomes [phone, message]. With no block entry, or when it is not hidden, the array
     * comes back unchanged. The passed array is changed in place.
     */
    public String[] removeBlockItem(String[] carouselItems) {
        boolean block = false;
        for (int i = 0; i < carouselItems.length; i++) {
            String e = carouselItems[i];

            if ("block".equals(e)) {
                if (ViewUtils.isBlockItemHidden(context)) {
                    block = true;
                }
            }

            if (block) {
                if (i < carouselItems.length - 1) {
                    carouselItems[i] = carouselItems[i + 1];
                }
            }
        }
        if (block) {
            carouselItems = Arrays.copyOfRange(carouselItems, 0, carouselItems.length - 1);
        }
        return carouselItems;
    }

    public void init(int swapIndex) {

        // A null config string yields zero items below, though the container is still inflated.
        String carouselString = CalldoradoApplication.getInstance(context).getClientConfig().getCarouselItems();



        // quicksms is removed when SEND_SMS is not granted on API 23 and up, and always below 23.
        // Only an occurrence followed by a comma matches, so a quicksms entry at the very end of
        // the string is kept.
        if(Build.VERSION.SDK_INT >= 23) {
            if(!ViewUtils.hasPermission(context, Manifest.permission.SEND_SMS)) {
                if (carouselString != null) {
                    carouselString = carouselString.replaceAll("quicksms,", "");
                }
            }
        } else {
            if (carouselString != null) {
                carouselString = carouselString.replaceAll("quicksms,", "");
            }
        }
        String[] carouselItems = carouselString != null ? carouselString.split(",") : new String[0];

        carouselItems = removeBlockItem(carouselItems);

        // -1 keeps config order. Any other value swaps that entry with index 3, so the list needs
        // at least four entries and swapIndex must be in range, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (swapIndex != -1) {
            String temp = carouselItems[3];
            carouselItems[3] = carouselItems[swapIndex];
            carouselItems[swapIndex] = temp;
        }
        this.setHorizontalScrollBarEnabled(false);
        // inflate attaches the carousel layout to this view, which is why carousel_container can
        // be found right after.
        inflate(context, R.layout.cdo_carousel_view, this);

        LinearLayout carouselContainer = findViewById(R.id.carousel_container);

        this.carouselItems = new ArrayList<>();

        ThemeIcons themeIcons = CalldoradoApplication.getInstance(context).getThemeIcons();
        ThemeConfig themeConfig = CalldoradoApplication.getInstance(context).getThemeConfig();

        for (int i = 0; i < carouselItems.length; i++) {
            String item = carouselItems[i];

            // Inflated with no parent; it is added to carouselContainer explicitly at the end of
            // the loop.
            final LinearLayout carouselListItem = (LinearLayout)
                    inflate(context, R.layout.cdo_carousel_list_item, null);

            RelativeLayout itemContainer = carouselListItem.findViewById(R.id.carousel_item);

            final CarouselItem carouselItem = new CarouselItem();

            int sidesOffset = context.getResources().getDimensionPixelSize(R.dimen.padding_top_bottom);

            LinearLayout listContainer = carouselListItem.findViewById(R.id.carousel_item_container);

            // Padding is computed from the total item count, so every item gets the same left and
            // right padding.
            listContainer.setPadding(calculateItemPadding(carouselItems.length), sidesOffset,
                    calculateItemPadding(carouselItems.length), sidesOffset);

            SvgFontView itemImage = new SvgFontView(context);
            itemImage.setTextColor(Color.WHITE);

            int itemImagePadding = context.getResources().getDimensionPixelSize(R.dimen.carousel_item_padding);
            itemImage.setPadding(itemImagePadding,
                    itemImagePadding, itemImagePadding, itemImagePadding);

            // Theme icon resource for the item; it stays 0 for block, share, remind, native and
            // unknown names, and 0 or -1 selects the gradient and font-icon path below.
            int dividerImage = 0;
            GradientDrawable gradientDrawable = null;

            // A name that matches no case leaves no gradient and no icon, so the item shows an
            // empty font view.
            switch (item) {
                case "phone":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#00a8c5"),
                                    Color.parseColor("#73e9a9")});
                    dividerImage = themeIcons.getCallIcon();
                    itemImage.setIcon("\ue91e");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onCallClicked();
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.Call);
                    break;
                case "settings":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#383838"),
                                    Color.parseColor("#bdbdbd")});
                    dividerImage = themeIcons.getSettingsIcon();
                    itemImage.setIcon("\ue914");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onSettingsClicked();
                            }
                        });
                    }
                    break;
                case "contact":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#2e3192"),
                                    Color.parseColor("#8bfcfe")});
                    if (contactSaved) {
                        dividerImage = themeIcons.getEditContactIcon();
                        itemImage.setIcon("\ue913");
                    } else {
                        dividerImage = themeIcons.getSaveContactIcon();
                        itemImage.setIcon("\ue91d");
                    }
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (contactSaved) {
                                    itemClickListener.onContactEditClicked();
                                } else {
                                    itemClickListener.onContactSaveClicked();
                                }
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.ContactSaveEdit);
                    break;
                case "message":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#fe9c88"),
                                    Color.parseColor("#f5d961")});
                    dividerImage = themeIcons.getSmsIcon();
                    itemImage.setIcon("\ue909");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onSmsClicked();
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.Sms);
                    break;
                case "quicksms":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#94c080"),
                                    Color.parseColor("#d1e26e")});
                    dividerImage = themeIcons.getQuickSmsIcon();
                    itemImage.setIcon("\ue908");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onQuickSmsClicked();
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.SmsQuick);
                    break;
                case "block":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#f64848"),
                                    Color.parseColor("#f095ff")});
                    itemImage.setIcon("\ue936");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onBlockClicked(v);
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.Settings);
                    break;
                case "share":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#55539a"),
                                    Color.parseColor("#815288")});
                    itemImage.setIcon("\ue92b");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarouselView.getItemClickListener(CarouselView.this);
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.Share);
                    break;
                case "remind":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{Color.parseColor("#55539a"),
                                    Color.parseColor("#815288")});
                    itemImage.setIcon("\ue904");
                    if (itemClickListener != null) {
                        itemContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarouselView.getItemClickListener(CarouselView.this);
                            }
                        });
                    }
                    carouselItem.setType(CarouselItemType.Remind);
                    break;
                // The native item takes its gradient from theme config and gets no click listener.
                case "native":
                    gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{CalldoradoApplication.getInstance(context).getThemeConfig().getGradientStartColor(false),
                                    CalldoradoApplication.getInstance(context).getThemeConfig().getGradientEndColor(false)});
                    itemImage.setIcon("\ue907");
                    carouselItem.setType(CarouselItemType.Native);
                    break;
            }
            ViewUtils.styleIconView(context, itemImage);
            // With no theme image, the font icon gets a rounded gradient background and becomes
            // the CarouselItem's view; otherwise only the theme image is shown and the item's view
            // stays null.
            if (dividerImage == 0 || dividerImage == -1) {
                int radius = context.getResources().getDimensionPixelSize(R.dimen.carousel_item_radius);
                if (gradientDrawable != null) {
                    // GradientDrawable takes eight values, an x and a y radius for each of the
                    // four corners, all set to the same radius here.
                    gradientDrawable.setCornerRadii(new float[]{
                            radius, radius, radius, radius, radius, radius, radius, radius
                    });
                    itemContainer.setBackgroundDrawable(gradientDrawable);
                }
                itemContainer.addView(itemImage);
                carouselItem.setView(itemImage);
            } else {
                ImageView image = new ImageView(context);
                image.setImageResource(dividerImage);
                itemContainer.addView(image);
            }
            // Each list item is painted with the theme background, so the gaps left by padding
            // match the theme.
            carouselListItem.setBackgroundColor(themeConfig.getBackgroundColor());
            carouselContainer.addView(carouselListItem);
            this.carouselItems.add(carouselItem);
        }
    }
}
