/*
 * Keeps the app's ad and promotion settings in public static fields that live for the whole
 * process: placement keys like "top_banner", per-network keys like "Admob_Banner", on/off flags,
 * AdMob unit ids, and the counts and network lists. Every field is public and non-final, so any
 * class may read or reassign it at any moment. Nothing here locks, so a write on one thread and a
 * read on another need ordering from outside. The static methods touch none of these fields; each
 * builds a new BillingHelper from the given Context and returns one or more of its provider
 * checks.
 */
package app.ads.model;

import android.content.Context;

import app.billing.listeners.BillingHelper;

import com.app.autocallrecorder.activities.SplashScreenActivity;

import java.util.ArrayList;

/*
 * This is a static class maintaining the certain data types from the server
 * */
public class AdSettings {

    //default variants
    public static String defaultNativeMedium = "native_medium";
    /**
     * defaultNativeMedium above and the default* fields here start with the same strings as
     * nativeMedium, nativeLarge, bannerLarge, bannerRectangle and topBanner further down, yet each
     * is a field of its own. Assigning a new value to topBanner, say, leaves defaultBanner at
     * "top_banner", so each pair can drift apart once either side is reassigned.
     */
    public static String defaultNativeLarge = "native_large";
    public static String defaultBannerLarge = "banner_large";
    public static String defaultBannerRectangle = "banner_rectangle";
    public static String defaultBanner = "top_banner";

    /**
     * Every per-network key in this class is followed by Extra1 to Extra5 strings that start as ""
     * rather than null, so reading one before anything assigns it gives an empty string and calls
     * such as isEmpty() on it don't throw.
     */
    public static String facebookNativeLarge = "Facebook_Native_Large";
    public static String facebookNativeLargeExtra1 = "";
    public static String facebookNativeLargeExtra2 = "";
    public static String facebookNativeLargeExtra3 = "";
    public static String facebookNativeLargeExtra4 = "";
    public static String facebookNativeLargeExtra5 = "";

    /**
     * Full-screen keys are spelled differently per network: "Facebook_Full_Page_Ads",
     * "Inmobi_Full_Ads" and "Smaato_Full_Ads" against "Admob_FullAds" and "Startapp_FullAds". A
     * key can't be made by swapping the prefix of another, and String.equals compares every
     * character, case and underscores included.
     */
    public static String facebookFullPageAds = "Facebook_Full_Page_Ads";
    public static String facebookFullPageAdsExtra1 = "";
    public static String facebookFullPageAdsExtra2 = "";
    public static String facebookFullPageAdsExtra3 = "";
    public static String facebookFullPageAdsExtra4 = "";
    public static String facebookFullPageAdsExtra5 = "";

    public static String startappNativeLarge = "Startapp_Native_Large";
    public static String startappNativeLargeExtra1 = "";
    public static String startappNativeLargeExtra2 = "";
    public static String startappNativeLargeExtra3 = "";
    public static String startappNativeLargeExtra4 = "";
    public static String startappNativeLargeExtra5 = "";

    public static String startappNativeMedium = "Startapp_Native_Medium";
    public static String startappNativeMediumExtra1 = "";
    public static String startappNativeMediumExtra2 = "";
    public static String startappNativeMediumExtra3 = "";
    public static String startappNativeMediumExtra4 = "";
    public static String startappNativeMediumExtra5 = "";


    /**
     * The InMobi keys all follow the Inmobi_ prefix with underscores between words, so
     * "Inmobi_Full_Ads" matches the Smaato spelling, not the AdMob one.
     */
    public static String inmobiNativeMedium = "Inmobi_Native_Medium";
    public static String inmobiNativeMediumExtra1 = "";
    public static String inmobiNativeMediumExtra2 = "";
    public static String inmobiNativeMediumExtra3 = "";
    public static String inmobiNativeMediumExtra4 = "";
    public static String inmobiNativeMediumExtra5 = "";

    public static String inmobiNativeLarge = "Inmobi_Native_Large";
    public static String inmobiNativeLargeExtra1 = "";
    public static String inmobiNativeLargeExtra2 = "";
    public static String inmobiNativeLargeExtra3 = "";
    public static String inmobiNativeLargeExtra4 = "";
    public static String inmobiNativeLargeExtra5 = "";


    public static String inmobiBanner = "Inmobi_Banner";
    public static String inmobiBannerExtra1 = "";
    public static String inmobiBannerExtra2 = "";
    public static String inmobiBannerExtra3 = "";
    public static String inmobiBannerExtra4 = "";
    public static String inmobiBannerExtra5 = "";

    public static String inmobiFullAds = "Inmobi_Full_Ads";
    public static String inmobiFullAdsExtra1 = "";
    public static String inmobiFullAdsExtra2 = "";
    public static String inmobiFullAdsExtra3 = "";
    public static String inmobiFullAdsExtra4 = "";
    public static String inmobiFullAdsExtra5 = "";

    public static String inmobiBannerLarge = "Inmobi_Banner_Large";
    public static String inmobiBannerLargeExtra1 = "";
    public static String inmobiBannerLargeExtra2 = "";
    public static String inmobiBannerLargeExtra3 = "";
    public static String inmobiBannerLargeExtra4 = "";
    public static String inmobiBannerLargeExtra5 = "";

    public static String inmobiBannerRectangle = "Inmobi_Banner_Rectangle";
    public static String inmobiBannerRectangleExtra1 = "";
    public static String inmobiBannerRectangleExtra2 = "";
    public static String inmobiBannerRectangleExtra3 = "";
    public static String inmobiBannerRectangleExtra4 = "";
    public static String inmobiBannerRectangleExtra5 = "";


    /**
     * Smaato has keys for only four formats: native medium and large, banner and full-screen.
     * There is no Smaato large-banner or rectangle field in this class.
     */
    public static String smaatoNativeMedium = "Smaato_Native_Medium";
    public static String smaatoNativeMediumExtra1 = "";
    public static String smaatoNativeMediumExtra2 = "";
    public static String smaatoNativeMediumExtra3 = "";
    public static String smaatoNativeMediumExtra4 = "";
    public static String smaatoNativeMediumExtra5 = "";

    public static String smaatoNativeLarge = "Smaato_Native_Large";
    public static String smaatoNativeLargeExtra1 = "";
    public static String smaatoNativeLargeExtra2 = "";
    public static String smaatoNativeLargeExtra3 = "";
    public static String smaatoNativeLargeExtra4 = "";
    public static String smaatoNativeLargeExtra5 = "";


    public static String smaatoBanner = "Smaato_Banner";
    public static String smaatoBannerExtra1 = "";
    public static String smaatoBannerExtra2 = "";
    public static String smaatoBannerExtra3 = "";
    public static String smaatoBannerExtra4 = "";
    public static String smaatoBannerExtra5 = "";

    public static String smaatoFullAds = "Smaato_Full_Ads";
    public static String smaatoFullAdsExtra1 = "";
    public static String smaatoFullAdsExtra2 = "";
    public static String smaatoFullAdsExtra3 = "";
    public static String smaatoFullAdsExtra4 = "";
    public static String smaatoFullAdsExtra5 = "";


    /**
     * The placement keys in this stretch are lower case with underscores ("top_banner",
     * "bottom_banner", "banner_large"), unlike the capitalised per-network keys. A comparison
     * between the two styles never matches, since equals is case-sensitive.
     */
    public static String topBanner = "top_banner";
    public static String topBannerExtra1 = "";
    public static String topBannerExtra2 = "";
    public static String topBannerExtra3 = "";
    public static String topBannerExtra4 = "";
    public static String topBannerExtra5 = "";


    /**
     * bottomBanner has no default* twin, unlike topBanner, bannerLarge and bannerRectangle, which
     * each start equal to a default* field.
     */
    public static String bottomBanner = "bottom_banner";
    public static String bottomBannerExtra1 = "";
    public static String bottomBannerExtra2 = "";
    public static String bottomBannerExtra3 = "";
    public static String bottomBannerExtra4 = "";
    public static String bottomBannerExtra5 = "";


    public static String bannerLarge = "banner_large";
    public static String bannerLargeExtra1 = "";
    public static String bannerLargeExtra2 = "";
    public static String bannerLargeExtra3 = "";
    public static String bannerLargeExtra4 = "";
    public static String bannerLargeExtra5 = "";

    public static String bannerRectangle = "banner_rectangle";
    public static String bannerRectangleExtra1 = "";
    public static String bannerRectangleExtra2 = "";
    public static String bannerRectangleExtra3 = "";
    public static String bannerRectangleExtra4 = "";
    public static String bannerRectangleExtra5 = "";


    /**
     * fullAdsFlag, launchFullAdsFlag, exitFullAdsFlag, nativeMediumFlag and nativeLargeFlag all
     * start false, and nothing in this class sets them. Each stays false until other code assigns
     * true.
     */
    public static boolean fullAdsFlag = false;
    public static String fullAds = "full_ads";
    public static String fullAdsExtra1 = "";
    public static String fullAdsExtra2 = "";
    public static String fullAdsExtra3 = "";
    public static String fullAdsExtra4 = "";
    public static String fullAdsExtra5 = "";


    /**
     * full_ads, launch_full_ads and exit_full_ads are three distinct placement keys, each with its
     * own flag, so switching one on changes nothing for the other two.
     */
    public static boolean launchFullAdsFlag = false;
    public static String launchFullAds = "launch_full_ads";
    public static String launchFullAdsExtra1 = "";
    public static String launchFullAdsExtra2 = "";
    public static String launchFullAdsExtra3 = "";
    public static String launchFullAdsExtra4 = "";
    public static String launchFullAdsExtra5 = "";


    /**
     * Recordings list: listAdsFlag "1" mixes ad rows into the loaded list, adFlag "1" into each
     * sorted or searched list; adProvider picks the ad above the list (1 top, 2 native, 3 bottom,
     * anything else none).
     */
    public static String listAdsFlag = "0";
    /**
     * These mode fields are strings, so checks compare text: "1", "01" and " 1" are different
     * values. If null were assigned here, adFlag.equals(...) would throw NullPointerException,
     * while "1".equals(adFlag) would just return false.
     */
    public static String adFlag = "0";
    public static String adProvider = "1";
    /**
     * Settings screen: "5" hides the caller-id card, "6" shows it; anything else keeps the layout's.
     */
    public static String callerIdMode = "";
    /**
     * Dashboard pager: "1" puts the recordings page second, after an ad page; anything else keeps
     * it first.
     */
    public static String adPageIndexEnabled = "0";

    public static boolean exitFullAdsFlag = false;
    public static String exitFullAds = "exit_full_ads";
    public static String exitFullAdsExtra1 = "";
    public static String exitFullAdsExtra2 = "";
    public static String exitFullAdsExtra3 = "";
    public static String exitFullAdsExtra4 = "";
    public static String exitFullAdsExtra5 = "";

    /**
     * rateapp and the upper-case RATEAPP further down are different fields, since Java names are
     * case-sensitive, and they start differently ("" here, "rateapp" there). rateapp has Extra1 to
     * Extra4 here, while rateappExtra5 sits beside RATEAPP.
     */
    public static String rateapp = "";
    public static String rateappExtra1 = "";
    public static String rateappExtra2 = "";
    public static String rateappExtra3 = "";
    public static String rateappExtra4 = "";

    /**
     * developer_url and developer_url_alt start with the same value but are separate fields, so
     * changing one leaves the other as it was.
     */
    public static String developer_url = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    public static String developer_url_alt = "https://play.google.com/store/apps/developer?id=ExampleStudio";

    public static boolean nativeMediumFlag = false;
    public static String nativeMedium = "native_medium";
    public static String nativeMediumExtra1 = "";
    public static String nativeMediumExtra2 = "";
    public static String nativeMediumExtra3 = "";
    public static String nativeMediumExtra4 = "";
    public static String nativeMediumExtra5 = "";


    public static boolean nativeLargeFlag = false;
    public static String nativeLarge = "native_large";
    public static String nativeLargeExtra1 = "";
    public static String nativeLargeExtra2 = "";
    public static String nativeLargeExtra3 = "";
    public static String nativeLargeExtra4 = "";
    public static String nativeLargeExtra5 = "";

    /**
     * more_app is split the same way as rateapp: extra1 to extra4 here, with the fifth one as
     * moreappExtra5 next to MOREAPP.
     */
    public static String more_app = "";
    public static String more_app_extra1 = "";
    public static String more_app_extra2 = "";
    public static String more_app_extra3 = "";
    public static String more_app_extra4 = "";

    /**
     * The upper-case names from here to INAPP_BILLING are not final, so they can be reassigned
     * like every other field. Each has its own *Extra5 string, and most also have a *_VARIANT
     * string beside it.
     */
    public static String RATEAPP = "rateapp";
    public static String rateappExtra5 = "";
    public static String FEEDBACK = "feedback";
    public static String feedbackExtra5 = "";
    public static String UPDATES = "updates";
    public static String updatesExtra5 = "";
    public static String MOREAPP = "moreapp";
    public static String moreappExtra5 = "";
    public static String ETC = "etc";
    public static String etcExtra5 = "";
    public static String SHAREAPP = "shareapp";
    /**
     * The *_VARIANT values are strings ("1", "2", "yes" or ""), so they must be compared with
     * equals. == tests reference identity, and Integer.parseInt on "yes" or "" throws
     * NumberFormatException.
     */
    public static String SHAREAPP_VARIANT = "1";
    public static String shareappExtra5 = "";

    public static String ADMOB_STATIC = "admob_static";
    public static String ADMOB_STATIC_VARIANT = "2";
    public static String admobStaticExtra5 = "";

    public static String ABOUTDETAILS = "aboutdetails";
    public static String ABOUTDETAILS_VARIANT = "yes";
    public static String aboutdetailsExtra5 = "";

    public static String REMOVEADS = "removeads";
    /**
     * An empty *_VARIANT, as here and for the exit, launch and billing variants below, is "" and
     * not null, so isEmpty() is the test for no value.
     */
    public static String REMOVEADS_VARIANT = "";
    public static String removeadsExtra5 = "";

    /**
     * Spelling differs between the two pairs: "exitnonrepeat" and "exitrepeat" have no underscore,
     * while "launch_nonrepeat" and "launch_repeat" do. Neither pair's keys can be derived from the
     * other's by swapping the prefix.
     */
    public static String EXIT_NON_REPEAT = "exitnonrepeat";
    public static String EXIT_NON_REPEAT_VARIANT = "";
    public static String exitNonRepeatExtra5 = "";

    public static String EXIT_REPEAT = "exitrepeat";
    public static String EXIT_REPEAT_VARIANT = "";
    public static String exitRepeatExtra5 = "";

    public static String LAUNCH_NON_REPEAT = "launch_nonrepeat";
    public static String LAUNCH_NON_REPEAT_VARIANT = "";
    public static String LaunchNonRepeatExtra5 = "";

    public static String LAUNCH_REPEAT = "launch_repeat";
    public static String LAUNCH_REPEAT_VARIANT = "";
    public static String LaunchRepeatExtra5 = "";


    public static String INAPP_BILLING = "inapp_billing";
    public static String INAPP_BILLING_VARIANT = "";
    public static String inappBillExtra5 = "";

    //Admob keys
    public static String admobNativeMedium = "Admob_Native_Medium";
    /**
     * These keys name AdMob formats; the unit ids are the separate admobFullAdId group near the
     * end, so changing a key here leaves those ids untouched.
     */
    public static String admobNativeMediumExtra1 = "";
    public static String admobNativeMediumExtra2 = "";
    public static String admobNativeMediumExtra3 = "";
    public static String admobNativeMediumExtra4 = "";
    public static String admobNativeMediumExtra5 = "";

    public static String admobNativeLarge = "Admob_Native_Large";
    public static String admobNativeLargeExtra1 = "";
    public static String admobNativeLargeExtra2 = "";
    public static String admobNativeLargeExtra3 = "";
    public static String admobNativeLargeExtra4 = "";
    public static String admobNativeLargeExtra5 = "";

    public static String admobBanner = "Admob_Banner";
    public static String admobBannerExtra1 = "";
    public static String admobBannerExtra2 = "";
    public static String admobBannerExtra3 = "";
    public static String admobBannerExtra4 = "";
    public static String admobBannerExtra5 = "";

    public static String admobBannerRectangle = "Admob_Banner_Rectangle";
    public static String admobBannerRectangleExtra1 = "";
    public static String admobBannerRectangleExtra2 = "";
    public static String admobBannerRectangleExtra3 = "";
    public static String admobBannerRectangleExtra4 = "";
    public static String admobBannerRectangleExtra5 = "";


    public static String admobBannerLarge = "Admob_Banner_Large";
    public static String admobBannerLargeExtra1 = "";
    public static String admobBannerLargeExtra2 = "";
    public static String admobBannerLargeExtra3 = "";
    public static String admobBannerLargeExtra4 = "";
    public static String admobBannerLargeExtra5 = "";


    public static String admobFullAds = "Admob_FullAds";
    public static String admobFullAdsExtra1 = "";
    public static String admobFullAdsExtra2 = "";
    public static String admobFullAdsExtra3 = "";
    public static String admobFullAdsExtra4 = "";
    public static String admobFullAdsExtra5 = "";


    //Startapp keys
    public static String startappBanner = "Startapp_Banner";
    /**
     * Startapp's banner and full-screen keys live here, while its native keys are near the top of
     * the class.
     */
    public static String startappBannerExtra1 = "";
    public static String startappBannerExtra2 = "";
    public static String startappBannerExtra3 = "";
    public static String startappBannerExtra4 = "";
    public static String startappBannerExtra5 = "";


    public static String startappFullAds = "Startapp_FullAds";
    public static String startappFullAdsExtra1 = "";
    public static String startappFullAdsExtra2 = "";
    public static String startappFullAdsExtra3 = "";
    public static String startappFullAdsExtra4 = "";
    public static String startappFullAdsExtra5 = "";

    //Inhouse keys
    public static String inhouseBanner = "Inhouse_Banner";
    /**
     * The in-house keys "Inhouse_Medium" and "Inhouse_Large" leave out the word Native that other
     * networks use, as in "Admob_Native_Medium".
     */
    public static String inhouseBannerExtra1 = "";
    public static String inhouseBannerExtra2 = "";
    public static String inhouseBannerExtra3 = "";
    public static String inhouseBannerExtra4 = "";
    public static String inhouseBannerExtra5 = "";


    public static String inhouseFullAds = "Inhouse_FullAds";
    public static String inhouseFullAdsExtra1 = "";
    public static String inhouseFullAdsExtra2 = "";
    public static String inhouseFullAdsExtra3 = "";
    public static String inhouseFullAdsExtra4 = "";
    public static String inhouseFullAdsExtra5 = "";

    public static String inhouseMedium = "Inhouse_Medium";
    public static String inhouseMediumExtra1 = "";
    public static String inhouseMediumExtra2 = "";
    public static String inhouseMediumExtra3 = "";
    public static String inhouseMediumExtra4 = "";
    public static String inhouseMediumExtra5 = "";

    public static String inhouseLarge = "Inhouse_Large";
    public static String inhouseLargeExtra1 = "";
    /**
     * inhouseVariant, "3" by default, is a plain string field that sits among the Inhouse_Large
     * extras; it is not one of the numbered Extra slots.
     */
    public static String inhouseVariant = "3";
    public static String inhouseLargeExtra2 = "";
    public static String inhouseLargeExtra3 = "";
    public static String inhouseLargeExtra4 = "";
    public static String inhouseLargeExtra5 = "";

    /*Facebook ads*/
    public static String facebookBanner = "Facebook_Banner";
    /**
     * Facebook's banner, rectangle, large-banner and native-medium keys are here, while its
     * native-large and full-page keys are at the top of the class.
     */
    public static String facebookBannerExtra1 = "";
    public static String facebookBannerExtra2 = "";
    public static String facebookBannerExtra3 = "";
    public static String facebookBannerExtra4 = "";
    public static String facebookBannerExtra5 = "";


    public static String facebookBannerRectangle = "Facebook_Banner_Rectangle";
    public static String facebookBannerRectangleExtra1 = "";
    public static String facebookBannerRectangleExtra2 = "";
    public static String facebookBannerRectangleExtra3 = "";
    public static String facebookBannerRectangleExtra4 = "";
    public static String facebookBannerRectangleExtra5 = "";

    public static String facebookBannerLarge = "Facebook_Banner_Large";
    public static String facebookBannerLargeExtra1 = "";
    public static String facebookBannerLargeExtra2 = "";
    public static String facebookBannerLargeExtra3 = "";
    public static String facebookBannerLargeExtra4 = "";
    public static String facebookBannerLargeExtra5 = "";

    public static String facebookNativeMedium = "Facebook_Native_Medium";
    public static String facebookNativeMediumExtra1 = "";
    public static String facebookNativeMediumExtra2 = "";
    public static String facebookNativeMediumExtra3 = "";
    public static String facebookNativeMediumExtra4 = "";
    public static String facebookNativeMediumExtra5 = "";


    //list of Counts
    public static ArrayList<Counts> countsList = new ArrayList<>();
    /**
     * countsList above starts as an empty, process-wide ArrayList with the same element type as
     * AppConfig.counts. ArrayList has no locking, so filling it on a background thread while the
     * UI reads it needs ordering from outside. clear() or add() change the one shared list in
     * place, while assigning a new list replaces it for later readers but not for code already
     * holding the old reference.
     */
    public static String countsListExtra1 = "";
    public static String countsListExtra2 = "";
    public static String countsListExtra3 = "";
    public static String countsListExtra4 = "";

    //list of Launch Counts
    public static ArrayList<LaunchCounts> launchCountsList = new ArrayList<>();
    /**
     * launchCountsList above follows the same sharing rules as countsList and holds the element
     * type of AppConfig.launchCounts. It has Extra1 to Extra5, where countsList has only four.
     */
    public static String launchCountsListExtra1 = "";
    public static String launchCountsListExtra2 = "";
    public static String launchCountsListExtra3 = "";
    public static String launchCountsListExtra4 = "";
    public static String launchCountsListExtra5 = "";

    /**
     * The ad networks that the master config lists, in its order: each entry's type is the placement
     * that it serves (full_ads, top_banner, native_large, native_medium), provider_id the network and
     * format ("Startapp_FullAds", "Admob_Banner", "Inhouse_Banner"...) and ad_id the network's id for
     * it. AdWaterfall asks them in turn.
     */
    public static ArrayList<AppConfig> adNetworks = new ArrayList<>();


    /**
     * Ad unit ids for the AdMob formats (placeholders until the ads engine sends its own):
     * full-screen, its alternate placement, banner, medium rectangle, and the native app-install
     * (prNativeAd, largeNativeId) and content (defaultNativeAd) ads.
     */
    public static String admobFullAdId = "local-admob-interstitial";
    public static String fullAdPlacement = "local-admob-interstitial-alt";
    public static String bannerAdUnitId = "local-admob-banner";
    public static String rectAdUnitId = "local-admob-rectangle";
    public static String prNativeAd = "local-admob-native-install";
    public static String largeNativeId = "local-admob-native-large";
    public static String defaultNativeAd = "local-admob-native-content";
    /**
     * "2#..." turns on the reports of missing ad ids to the ads engine; anything else keeps them off.
     */
    public static String volleyLogConfig = "";
    /**
     * adsDebugInfo, primaryLinkUrl and secondaryLinkUrl start as "", so a test for a value has to
     * use isEmpty() rather than a null check.
     */
    public static String adsDebugInfo = "";
    public static String primaryLinkUrl = "";
    public static String secondaryLinkUrl = "";
    /**
     * The screen that the "restart" button of an ad dialog opens.
     */
    public static Class<?> restartTarget = SplashScreenActivity.class;

    /**
     * Builds one BillingHelper and ORs its five provider checks in the written order: third,
     * fourth, second, first, fifth. || short-circuits, so no check after the first true one runs,
     * and the result is false only when all five are false. Nothing is cached: every call builds a
     * new helper and asks again, so a change in the helper's answers shows on the next call.
     */
    public static boolean isAdEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isThirdProviderEnabled() || billingHelper.isFourthProviderEnabled() || billingHelper.isSecondProviderEnabled() || billingHelper.isFirstProviderEnabled() || billingHelper.isFifthProviderEnabled();
    }

    /**
     * Each single-provider method here builds a fresh BillingHelper and returns its one matching
     * check. Calling several in a row builds one helper per call, whereas isAdEnabled shares one
     * helper across its five checks.
     */
    public static boolean isFirstProviderEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isFirstProviderEnabled();
    }

    public static boolean isSecondProviderEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isSecondProviderEnabled();
    }

    public static boolean isThirdProviderEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isThirdProviderEnabled();
    }

    public static boolean isFourthProviderEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isFourthProviderEnabled();
    }

    public static boolean isFifthProviderEnabled(Context context) {
        BillingHelper billingHelper = new BillingHelper(context);
        return billingHelper.isFifthProviderEnabled();
    }

}
