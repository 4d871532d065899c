/*
 * Drives the app's startup requests to the server. It builds device info, a response handler,
 * config and preferences from one context, then sends version, master, referral and
 * push-registration requests through ApiRequest. Each request pairs an empty DataWrapper with a
 * listener that holds this handler and reads its parts back through the static getters. A version
 * check is followed by a referral request, and a successful version response can lead on to the
 * master request through a callback. Without a version check, the stored master data is handled
 * directly.
 */
package app.core;

import android.content.Context;

import app.Logger;
import app.ads.model.AppConfig2;
import app.ads.model.AppHandler;
import app.ads.model.DeviceInfo;
import app.api.ApiRequest;
import app.network.model.DataWrapper;
import app.network.util.AppUtils;
import app.prefs.AppPreferences;

public class EngineHandler {

    public DeviceInfo prefs;
    public AppHandler mHandler;
    public AppConfig2 config;
    public AppPreferences userSettings;
    public Context mContext;

    public EngineHandler(Context cc) {
        prefs = new DeviceInfo(cc);
        mHandler = new AppHandler();
        config = new AppConfig2(cc);
        userSettings = new AppPreferences(cc);
        mContext = cc;
    }

    /**
     * These static accessors let the listener classes reach this instance's parts; each one just
     * returns the matching field of the given handler.
     */
    public static Context getContext(EngineHandler c) {
        return c.mContext;
    }

    public static void triggerMaster(EngineHandler c) {
        c.requestMaster();
    }

    public static AppHandler getHandler(EngineHandler c) {
        return c.mHandler;
    }

    public static DeviceInfo getPrefs(EngineHandler c) {
        return c.prefs;
    }

    public static AppConfig2 getConfig(EngineHandler c) {
        return c.config;
    }

    public static AppPreferences getUserSettings(EngineHandler c) {
        return c.userSettings;
    }

    public void registerGcm() {
        System.out.println("353 Logs >> 00");
        // Registers when the refresh flag reads "true" or a push id other than "NA" is stored; the
        // stored id is sent as a request parameter.
        if ((AppUtils.getGcmRefreshFlag(mContext).equalsIgnoreCase("true"))
                || (!userSettings.getGcmId().equalsIgnoreCase("NA"))) {
            System.out.println("353 Logs >> 01");
            DataWrapper nm = new DataWrapper();
            ApiRequest tt = new ApiRequest(mContext, new GcmResponseListener(EngineHandler.this),
                    2);
            tt.setGcmId(userSettings.getGcmId()); //--Parameter gcm id
            tt.registerGcm(nm);
            System.out.println("EngineHandler.doGCMRequest already register");
        }
    }

    public final void requestMaster() {
        DataWrapper nm = new DataWrapper();
        ApiRequest tt = new ApiRequest(mContext, new MasterResponseListener(EngineHandler.this),
                1);
        tt.fetchMaster(nm);
    }

    public final void requestReferral() {
        // Sends only if the referral has not been marked done and a referrer other than "NA" is
        // stored.
        if (!userSettings.isReferralDone() && !userSettings.getReferrer().equalsIgnoreCase("NA")) {
            DataWrapper nm = new DataWrapper();
            ApiRequest tt = new ApiRequest(mContext, new ReferralResponseListener(EngineHandler.this),
                    5);
            tt.registerReferral(nm);
        }
    }

    public final void requestVersionCheck() {
        //Create A blank Object Of data Will Be needed In This Request
        DataWrapper nm = new DataWrapper();
        ApiRequest tt = new ApiRequest(mContext, new VersionResponseListener(EngineHandler.this),
                4);
        tt.checkVersion(nm);
        // A referral request is attempted on every version check, after checkVersion is called; it
        // still applies its own preconditions.
        requestReferral();
    }

    public void startVersionFlow(boolean needVersionCheck) {
        if (!needVersionCheck)  //0-Checking Version from server OR preference.
        {
            // Both lines read the stored data through fresh DeviceInfo objects and a new
            // AppHandler, not through this instance's fields.
            Logger.print("get pref data " + new DeviceInfo(mContext).getPrefData());
            AppHandler h = new AppHandler();
            h.handleMasterResponse(mContext, new DeviceInfo(mContext).getPrefData());
        } else {
            requestVersionCheck();
        }
    }

}
