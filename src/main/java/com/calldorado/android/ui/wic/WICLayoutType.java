/*
 * Base layout type for the call overlay: every setter does nothing and getCallerName returns an
 * empty string, so WICController can drive any subclass through these calls, and only the methods
 * a subclass overrides have an effect.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calldorado.data.Search;

public class WICLayoutType extends RelativeLayout {
	public WICLayoutType(Context context) {
		super(context);
	}

	public void setCallerName(String caller_name) {}

	public void setCallerPhone(String caller_phone, Search search) {}

	public void setContactMode(boolean velis) {}

	public void setInfoVisible(boolean visible) {}

	public void setCallerLabel(String label, Object colorObj) {}

	public String getCallerName() {
		return "";
	}

	public void setSearch(Search search) {}

	public void setCallerAddress(String address) {}

	public void setCallerDescription(String description) { }
}
