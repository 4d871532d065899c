/*
 * Holds five public text fields for one card, with no behaviour.
 */
package com.calldorado.android.ui.CardViews;

public final class CardViewData
{
    public String type;
    public String title;
    public String subtitle;
    public String phoneNumber;
    public String timeStamp;
}
