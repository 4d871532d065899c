/*
 * Gives fixed drawable ids or sentinel values for the theme's icons. Only the badge is a real
 * resource; every other getter returns a sentinel telling the caller to keep its own icon. There
 * are three sentinels: -3 for the index icon, 0 for carousel actions and -2 for card types, so
 * each caller must test for the value its own getter uses.
 */
package com.calldorado.data;

import com.calldorado.android.R;

/**
 * The icons of the caller-ID theme (drawable resource ids); -3 where the theme sets no icon of its own.
 * */
public class ThemeIcons
{
	/**
	 * The only sentinel with a named constant; the 0 and -2 below are written as literals.
	 */
	public static final int NO_OVERRIDE = -3;

	/** The overlay badge that leads back to the aftercall screen. */
	public int getBadgeIcon() { return R.drawable.cdo_badge; }

	public int getIndexIconOverride() { return NO_OVERRIDE; }

	/** The theme's icons of the carousel's actions; 0: none, the action's glyph shows. */
	public int getCallIcon() { return 0; }
	public int getSettingsIcon() { return 0; }
	public int getEditContactIcon() { return 0; }
	public int getSaveContactIcon() { return 0; }
	public int getSmsIcon() { return 0; }
	public int getQuickSmsIcon() { return 0; }

	/** The large icons of the cards by card type; -2: the cards' own glyph. */
	public int getType300Icon() { return -2; }
	public int getType310Icon() { return -2; }
	public int getType320Icon() { return -2; }
	public int getType340Icon() { return -2; }
	public int getType350Icon() { return -2; }
	public int getType370Icon() { return -2; }
	public int getType390Icon() { return -2; }
	public int getType430Icon() { return -2; }
	public int getType450Icon() { return -2; }
	public int getType460Icon() { return -2; }
	public int getType480Icon() { return -2; }
	public int getType490Icon() { return -2; }
	public int getType510Icon() { return -2; }
	public int getType670Icon() { return -2; }
}
