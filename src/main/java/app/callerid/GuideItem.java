/*
 * A plain mutable holder of three values, each with a getter and setter and no checks.
 */
package app.callerid;

import com.calldorado.android.ui.CallerIdActivity;

/**
 * A tip of the after-call screen: its name ("guide_card_maps"), where it belongs (carousel or card)
 * and its text.
 */
public class GuideItem {

    /**
     * All three fields start null until their setter runs.
     */
    private String name;
    private CallerIdActivity.GuideType type;
    /**
     * Free text; nothing here limits its length or content.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CallerIdActivity.GuideType getType() {
        return type;
    }

    public void setType(CallerIdActivity.GuideType type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
