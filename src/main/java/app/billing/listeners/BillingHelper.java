/*
 * Wraps the private prefs_billing file with one key per plan. The numbered readers give false when
 * a key is missing, and the named setters and getters used by the billing screens go through the
 * same keys. Setters write with apply, so a getter called right after sees the new value in memory
 * while the disk write finishes later.
 */
package app.billing.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase states that the billing screens store: one boolean per plan (pro, weekly, monthly,
 * half-year, yearly). True means the plan is paid. Nothing stored means unpaid.
 */
public class BillingHelper {
    public static final String PREFS_NAME = "prefs_billing";
    public static final String KEY_PRO = "PREF_PRO_PURCHASED";
    public static final String KEY_WEEKLY = "PREF_WEEKLY_SUBSCRIBED";
    public static final String KEY_MONTHLY = "PREF_MONTHLY_SUBSCRIBED";
    public static final String KEY_HALF_YEAR = "PREF_HALF_YEAR_SUBSCRIBED";
    public static final String KEY_YEARLY = "PREF_YEARLY_SUBSCRIBED";

    private final SharedPreferences prefs;

    public BillingHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The numbered readers map in order to pro, weekly, monthly, half-year and yearly, and
     * isProPurchased and the other named getters return exactly these.
     */
    public boolean isFirstProviderEnabled() {
        return prefs.getBoolean(KEY_PRO, false);
    }

    public boolean isSecondProviderEnabled() {
        return prefs.getBoolean(KEY_WEEKLY, false);
    }

    public boolean isThirdProviderEnabled() {
        return prefs.getBoolean(KEY_MONTHLY, false);
    }

    public boolean isFourthProviderEnabled() {
        return prefs.getBoolean(KEY_HALF_YEAR, false);
    }

    public boolean isFifthProviderEnabled() {
        return prefs.getBoolean(KEY_YEARLY, false);
    }

    /*
     * The billing screen's names for the same five states (BillingDetailActivity.getPurchasePrefs):
     * the purchase listeners write them and read them back.
     */
    private void set(String key, boolean paid) {
        // apply rather than commit: the call returns at once, and a failed disk write is not
        // reported back.
        prefs.edit().putBoolean(key, paid).apply();
    }

    /**
     * Passing false stores false instead of removing the key; both read back as unpaid.
     */
    public void setProPurchased(boolean paid) {
        set(KEY_PRO, paid);
    }

    public boolean isProPurchased() {
        return isFirstProviderEnabled();
    }

    public void setWeeklySubscribed(boolean paid) {
        set(KEY_WEEKLY, paid);
    }

    public boolean isWeeklySubscribed() {
        return isSecondProviderEnabled();
    }

    public void setMonthlySubscribed(boolean paid) {
        set(KEY_MONTHLY, paid);
    }

    public boolean isMonthlySubscribed() {
        return isThirdProviderEnabled();
    }

    public void setHalfYearSubscribed(boolean paid) {
        set(KEY_HALF_YEAR, paid);
    }

    public boolean isHalfYearSubscribed() {
        return isFourthProviderEnabled();
    }

    public void setYearlySubscribed(boolean paid) {
        set(KEY_YEARLY, paid);
    }

    public boolean isYearlySubscribed() {
        return isFifthProviderEnabled();
    }
}
