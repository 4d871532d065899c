package com.calldorado.data;

import com.calldorado.android.R;

/**
 * The icons of the caller-ID theme (drawable resource ids); -3 where the theme sets no icon of its own.
 * */
public class ThemeIcons
{
	public static final int NO_OVERRIDE = -3;

	/** The overlay badge that leads back to the aftercall screen. */
	public int getBadgeIcon() { return R.drawable.cdo_badge; }

	public int getIndexIconOverride() { return NO_OVERRIDE; }
}
