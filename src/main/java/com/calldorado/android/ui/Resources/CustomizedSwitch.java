/*
 * A Switch that recolors its thumb and track whenever its checked state is set. The thumb always
 * gets one fixed color. The track gets another color when unchecked and the thumb's color when
 * checked. Both colors are applied as MULTIPLY color filters, and only on API 16 and later.
 */
package com.calldorado.android.ui.Resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.calldorado.android.LogHelper;

public class CustomizedSwitch extends Switch {


    public CustomizedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Runs after the state change, so the colors follow the new state.
        updateColors(checked);
    }

    public final void updateColors(boolean checked) {
        LogHelper.debug("CustomizedSwitch", "changeColor");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int thumbColor = Color.parseColor("#EAF1BA");

            int trackColor = Color.parseColor("#F2CC27");
            if (checked) {
                trackColor = Color.parseColor("#EAF1BA");
            }
            try {
                getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
                getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


}
