/*
 * Serves as a process-wide singleton that keeps the layout XML and a custom icon name in its own
 * preferences, plus fixed look values. The XML has two copies: customXml in memory, which
 * getCustomXml returns and update sets, and the stored copy, which is loaded at construction and
 * set by store. So an answer passed only to update is lost on restart, and one passed only to
 * store takes effect at the next start. setCustomXml writes both copies. The icon bytes are
 * rendered anew from the app's launcher icon on every call.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.calldorado.data.XmlResponse;

import java.io.ByteArrayOutputStream;

/**
 * The look of the caller-ID screens (sizes in dp, colours, WIC delay, icons), with the layout XML the server sent
 * and the custom icon a host app set.
 */
public class XMLAttributes {

    private static final String PREFS = "cdo_xml_attributes";
    /**
     * Created lazily under the class lock in getInstance and then shared for the whole process.
     */
    private static XMLAttributes instance;

    private final Context context;
    private final SharedPreferences prefs;
    private String customXml;

    private XMLAttributes(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Loaded only here, with an empty-string default, so getCustomXml returns null only after
        // setCustomXml(null).
        customXml = prefs.getString("customXml", "");
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // activity; later calls ignore their context argument.
        if (instance == null) instance = new XMLAttributes(context.getApplicationContext());
        return instance;
    }

    /** Takes the layout XML of a server answer into use. */
    public void update(XmlResponse response) {
        // Changes only memory; a null answer or null data leaves the current XML as it is.
        if (response != null && response.data != null) customXml = response.data;
    }

    /** Keeps the layout XML of a server answer for the next start. */
    public void store(XmlResponse response) {
        // Changes only the stored copy, which is read at the next construction; the XML in use
        // stays the same until update is also called.
        if (response != null && response.data != null) prefs.edit().putString("customXml", response.data).apply();
    }

    public void setCustomXml(String xml) {
        customXml = xml;
        // Unlike update and store, this sets both the in-memory and the stored copy.
        prefs.edit().putString("customXml", xml).apply();
    }

    public String getCustomXml() {
        return customXml;
    }

    /** The name of a drawable of the host app to show as its icon. */
    public void setCustomIcon(String icon) {
        prefs.edit().putString("customIcon", icon).apply();
    }

    public boolean isAppIconDrawable() {
        // True once any icon name is stored; setCustomIcon(null) removes the key and makes this
        // false again.
        return prefs.getString("customIcon", null) != null;
    }

    public String getAppIconDrawableName() {
        return prefs.getString("customIcon", null);
    }

    /** The app's icon as PNG bytes. */
    public byte[] getIconBytes() {
        // Loads the launcher icon through the package manager on every call; nothing is cached.
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // Clamps each side to at least 1 px, because drawables without an intrinsic size report -1
        // and createBitmap throws on a zero or negative size.
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bounds must match the bitmap so the drawable fills it; a drawable's default bounds
        // are empty, and without this nothing would be drawn.
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored; the result is the whole encoded
        // image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public byte[] getAppIconBytes() {
        return getIconBytes();
    }

    /** No logo of its own: the WIC shows the app's icon. */
    public boolean isUseLogo() {
        return false;
    }

    /**
     * getLogo and getAppIconBytes both return the same freshly rendered app icon, which matches
     * isUseLogo being false.
     */
    public byte[] getLogo() {
        return getIconBytes();
    }

    /**
     * Logo size is given in dp and is fixed at 40 by 40, whatever the pixel size of the rendered
     * icon.
     */
    public int getLogoWidth() { return 40; }
    public int getLogoHeight() { return 40; }
    /** Seconds the in-call window stays after its last update (the call's end takes it away sooner). */
    public int getWicDelay() { return 60; }
    /**
     * These values are constants; none read the preferences or the stored XML.
     */
    public int getWicMinHeight() { return 80; }
    public int getHorizontalSpacing() { return 16; }
    public int getVerticalSpacing() { return 8; }
    public int getPaddingDp() { return 8; }
    public int getRowPadding() { return 8; }
    public int getListItemPadding() { return 8; }
    public int getCheckBoxMargin() { return 16; }
    public int getHeaderVerticalPaddingDp() { return 12; }
    public int getHeaderTextPaddingDp() { return 16; }
    public int getDividerHeight() { return 1; }
    public int getBannerCardHeight() { return 250; }
    public int getTitleSize() { return 20; }
    public int getSubtitleSize() { return 14; }
    public int getHeaderTextSize() { return 18; }
    public int getNameTextSize() { return 20; }
    public int getNameTextSizeExpanded() { return 24; }
    public int getInfoTextSize() { return 14; }
    public int getCardDescriptionTextSize() { return 14; }
    /**
     * Colours are parsed from hex strings on every call; a #RRGGBB string gives an ARGB int with
     * full alpha.
     */
    public int getDividerColor() { return Color.parseColor("#DDDDDD"); }
    public int getCardBackgroundColor() { return Color.WHITE; }
    public int getCardHeaderTextColor() { return Color.parseColor("#212121"); }
    public int getCardTextColor() { return Color.parseColor("#757575"); }
    public int getNameTextColor() { return Color.parseColor("#212121"); }
    public int getSpamColor() { return Color.parseColor("#D32F2F"); }
    /** Colours of the in-call window's quick-action bar and its texts. */
    public int getQuickActionColor() { return Color.parseColor("#1565C0"); }
    public int getDefaultTextColor() { return Color.WHITE; }
    public int getAccentTextColor() { return Color.parseColor("#FFD54F"); }
    public int getSpamTextColor() { return Color.parseColor("#FFEBEE"); }
    public int getNoteTextSize() { return 12; }
    public int getSponsoredTextColor() { return Color.parseColor("#9E9E9E"); }
    public int getBannerDescriptionColor() { return Color.parseColor("#757575"); }
    public int getBannerButtonTextColor() { return Color.parseColor("#1976D2"); }
    public int getBannerButtonStrokeColor() { return Color.parseColor("#1976D2"); }
    public int getReEngagementStrokeColor() { return Color.parseColor("#1976D2"); }
    public int getRatingStarOnColor() { return Color.parseColor("#FFC107"); }
    public int getRatingStarOffColor() { return Color.parseColor("#BDBDBD"); }
}
