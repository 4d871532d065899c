package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

/**
 * Writes IAB consent keys into the default shared preferences.
 */
public class GdprConsent {
    public static final String logTag = GdprConsent.class.getSimpleName();
    public static final Integer vendorIdFirst = 25;
    public static final Integer vendorIdSecond = 82;
    public static final Integer vendorCount = 333;

    /**
     * Each key gets its own editor and apply(), so it is set in memory at once and saved in the
     * background. Calling this again rewrites every key with the same results.
     */
    public static void applyConsentDefaults(Context context) {

        SharedPreferences.Editor mEdit1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
        mEdit1.putBoolean("IABConsent_CMPPresent", true).apply();

        final ConsentStatus IABConsent_SubjectToGDPR_default = ConsentStatus.CMPGDPRUnknown;
        String IABConsent_SubjectToGDPR;
        // Only "1" or "0" is ever stored here, chosen by isGdprEnabled().
        if(CalldoradoApplication.getInstance(context).isGdprEnabled()) {
            IABConsent_SubjectToGDPR = ConsentStatus.CMPGDPREnabled.getValue();
        } else {
            IABConsent_SubjectToGDPR = ConsentStatus.CMPGDPRDisabled.getValue();
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_SubjectToGDPR", IABConsent_SubjectToGDPR).apply();

        // Below Android O this key is not written, so it keeps any earlier value or stays absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ConsentString", "BOaKcpuOaKcpuABABBENCA-AAAAc4AAABAAAAAAAAAIAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA").apply();
        }

        // Five purpose flags, all set to 1.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ParsedPurposeConsents", "11111").apply();

        // One consent flag per vendor id; only the two listed vendors are granted
        StringBuilder finalVendorStr = new StringBuilder();
        // i runs from 1 to 462, giving 462 characters. Vendor i sits at index i-1, so the 1s fall
        // at indexes 24 and 81.
        for(int i=1; i<463; i++) {
            if(i == vendorIdSecond || i == vendorIdFirst) {
                finalVendorStr.append("1");
            } else {
                finalVendorStr.append("0");
            }
        }
        CalldoradoLogger.log(logTag, "finalVendorStr=" + finalVendorStr);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_ParsedVendorConsents", finalVendorStr.toString()).apply();

    }

    public enum ConsentStatus {
        CMPGDPRUnknown("-1"),
        CMPGDPRDisabled("0"),
        CMPGDPREnabled("1");

        public final String value;
        ConsentStatus(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
