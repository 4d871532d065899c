/*
 * Supplies fixed ARGB colour ints for the caller-ID screens. Nothing is read from the user or the
 * server, so each getter returns the same value for the same argument. The boolean overloads
 * choose between two constants, and a few take a flag but return white either way.
 */
package com.calldorado.data;

import android.graphics.Color;

/**
 * The colours of the caller-ID screens; a boolean argument picks the variant (dark theme, spam caller or business,
 * as the caller names it).
 * */
public class ThemeConfig
{
	/**
	 * Parsed once when the class loads; parseColor turns a "#RRGGBB" string into an opaque colour
	 * int.
	 */
	private static final int BLUE = Color.parseColor("#1976D2");
	private static final int LIGHT_BLUE = Color.parseColor("#42A5F5");
	private static final int DARK_BLUE = Color.parseColor("#0D47A1");
	private static final int RED = Color.parseColor("#D32F2F");
	private static final int DARK_RED = Color.parseColor("#B71C1C");
	private static final int TEXT = Color.parseColor("#212121");
	private static final int DARK_BACKGROUND = Color.parseColor("#303030");

	public int getTextColor() { return TEXT; }
	public int getTextColor(boolean dark) { return dark ? Color.WHITE : TEXT; }
	/**
	 * Returns white for both values of spam, as getBorderColor does.
	 */
	public int getWicTextColor(boolean spam) { return Color.WHITE; }
	public int getNameTextColor() { return Color.WHITE; }
	public int getBackgroundColor() { return Color.WHITE; }
	public int getBackgroundColor(boolean dark) { return dark ? DARK_BACKGROUND : Color.WHITE; }
	public int getCardColor() { return Color.WHITE; }
	/**
	 * Parsed again on every call, unlike the constants above, but the result is always the same.
	 */
	public int getCardBackgroundColor() { return Color.parseColor("#F5F5F5"); }
	public int getHeaderBackgroundColor() { return BLUE; }
	public int getAccentColor() { return Color.parseColor("#FF9800"); }
	public int getStatusBarColor(boolean spam) { return spam ? DARK_RED : DARK_BLUE; }
	public int getGradientStartColor(boolean spam) { return spam ? RED : BLUE; }
	public int getGradientEndColor(boolean spam) { return spam ? DARK_RED : LIGHT_BLUE; }
	public int getIconColor(boolean spam) { return spam ? RED : BLUE; }
	public int getFillColor(boolean spam) { return spam ? RED : BLUE; }
	public int getBorderColor(boolean spam) { return Color.WHITE; }
	public int getWicBackgroundColor(boolean spam) { return spam ? RED : BLUE; }
}
