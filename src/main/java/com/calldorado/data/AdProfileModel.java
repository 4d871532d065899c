/*
 * Models one ad network profile with three kinds of data. Identity fields are read from and
 * written to JSON. A provider-specific config string is parsed into ad unit, publisher, size and
 * validity fields. Per-request state records timing and status. fromJson copies only raw keys, so
 * setupProfileValues2 must run afterwards to pick the parser for sdkProvider and fill the derived
 * fields. Each parser splits the config on ';' into items and on '=' into a key and a value.
 * Request times are set by callers and read back as formatted strings or as a duration.
 */
package com.calldorado.data;

import android.content.Context;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ad.AdStatus;
import com.calldorado.util.StringValidator;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AdProfileModel implements Serializable {

    public static final String TAG = AdProfileModel.class.getSimpleName();

    /**
     * Each key is written in its own try, so one failing put does not drop the rest. org.json's
     * put with a null value removes the key, so a null name, provider or config is left out.
     * Derived fields such as adUnitId are not written, because they are rebuilt from config on the
     * next setup.
     */
    public static JSONObject toJson(Context context, AdProfileModel profile) {
        if (profile == null) {
            return null;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("name", profile.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("sdk-provider", profile.sdkProvider);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            json.put("config", profile.config);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Reason is passed as null, so the debug override in getAdTimeout never applies and
            // the stored adTimeout is written even when a context is given.
            json.put("ad-timeout", profile.getAdTimeout(context, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("useTestAdunit", profile.useTestAdunit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fill", profile.fill);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("network-test", profile.testNetwork);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each key is read on its own; a missing or wrongly typed key is skipped and its field keeps
     * its default, for example adTimeout stays 3600000 and fill stays true. A null json throws
     * NullPointerException at the first read, since only JSONException is caught.
     */
    public static AdProfileModel fromJson(JSONObject json) {
        AdProfileModel model = new AdProfileModel();

        try {
            model.name = json.getString("name");
        } catch (JSONException e) {
        }

        try {
            model.sdkProvider = json.getString("sdk-provider");
        } catch (JSONException e) {
        }

        try {
            model.adTimeout = json.getInt("ad-timeout");
        } catch (JSONException e) {
        }

        try {
            model.config = json.getString("config");
        } catch (JSONException e) {
        }

        try {
            model.fill = json.getBoolean("fill");
        } catch (JSONException e) {
        }

        try {
            model.useTestAdunit = json.getBoolean("useTestAdunit");
        } catch (JSONException e) {
        }

        try {
            model.testNetwork = json.getBoolean("network-test");
        } catch (JSONException e) {
        }
        return model;
    }
    public int siteId = 0;
    public int pageId = 0;
    public int formatId = 0;
    public int height = 0;
    public int spareCounter = 0;
    public String name = null;
    public String sdkProvider = null;
    public String config = null;
    /**
     * Starts false and changes only through the parsers or setValid; setupProfileValues2 does not
     * reset it.
     */
    public boolean valid = false;
    public String adSize = "";
    public Boolean strict = false;
    public String publisherId = "";
    public String adUnitId = "";
    public String apiKey;
    public int clickZone = 1;
    /**
     * Returned by getAdTimeout unless the debug override applies; fromJson overwrites it when
     * 'ad-timeout' is present.
     */
    public long adTimeout = 3600000;
    public boolean didSendRequest = false;
    /**
     * Null means not yet requested; getRequestStatus turns null into the NOT_REQUESTED value on
     * read.
     */
    public String requestStatus;
    /**
     * 0 means unset: getRequestDuration and the format methods print '-' while the value is 0.
     */
    public long requestStarted = 0;
    public long requestEnded = 0;
    public boolean useTestAdunit = false;
    public boolean fill = true;

    public String networkState;
    public String networkStateDetailed;
    public String networkAllDetails;
    public int kbpsOnStart = 0;
    public boolean testNetwork = false;
    public AdResultSet.AdLoadReason loadedFrom;


    public final String getAdSize() {
        return adSize;
    }

    public AdProfileModel() {
    }

    /**
     * Sets name to a fixed string and leaves config null, so setupProfileValues2 returns without
     * parsing for such a profile.
     */
    public AdProfileModel(String provider) {
        this.name = "xxx-xxx-xxx-xx-xxx";
        this.sdkProvider = provider;
    }


    /**
     * Reads the adunitid and adsize keys case-insensitively and ignores the others;
     * 'adunitid=123;adsize=LARGE' gives adUnitId '123', adSize 'LARGE' and valid true. An item
     * without a value sets valid false and returns, keeping any fields set by earlier items.
     * adUnitId must be non-null here, which setupProfileValues2 ensures by setting it to an empty
     * string.
     */
    public final void parseFacebookConfig() {
        String config = this.config;
        // parse config
        String[] configItems = config.split(";");
        for (String configStr : configItems) {
            String[] configPairs = configStr.split("=");
            if (configPairs.length > 1) {
                String key = configPairs[0];
                String value = configPairs[1];
                if (key.equalsIgnoreCase("adunitid")) {
                    this.adUnitId = value;
                } else if (key.equalsIgnoreCase("adsize")) {
                    this.adSize = value;
                }
            } else {
                this.valid = false;
                return;
            }
        }
        // valid is only raised here; an empty adUnitId leaves it at whatever value it had before.
        if (!this.adUnitId.isEmpty()) {
            this.valid = true;
        }
        if (this.adSize == null) {
            this.adSize = "BANNER"; // Default value
        }
    }


    /**
     * Reads adspaceid into adUnitId, applicationid into publisherId, and also the strict and
     * adsize keys. valid needs both ids to be non-empty and accepted by StringValidator. For
     * example, 'adspaceid=1;applicationid=2' gives strict true and adSize 'BANNER'.
     */
    public final void parseSmaatoConfig() {
        String config = this.config;
        // parse config
        String[] configItems = config.split(";");
        String strictStr = null;
        for (String configStr : configItems) {
            String[] configPairs = configStr.split("=");
            if (configPairs.length > 1) {
                String key = configPairs[0];
                String value = configPairs[1];
                if (key.equalsIgnoreCase("adspaceid")) {
                    this.adUnitId = value;
                } else if (key.equalsIgnoreCase("applicationid")) {
                    this.publisherId = value;
                } else if (key.equalsIgnoreCase("strict")) {
                    strictStr = value;
                } else if (key.equalsIgnoreCase("adsize")) {
                    this.adSize = value;
                }
            } else {
                this.valid = false;
                return;
            }
        }
        // if publisherId and adUnitId contains valid characters
        if (!this.adUnitId.isEmpty() && !this.publisherId.isEmpty() && StringValidator.containsValidCharacters(this.publisherId) && StringValidator.containsValidCharacters(this.adUnitId)) {
            this.valid = true;
        }

        // Only a value of false, in any letter case, turns strict off; a missing strict key or any
        // other value gives true.
        if (strictStr != null && strictStr.equalsIgnoreCase("false")) {
            this.strict = false;
        } else {
            this.strict = true;
        }

        if (this.adSize.isEmpty()) {
            this.adSize = "BANNER"; // Default value
        }
    }

    /**
     * Handles keys the same way as the Facebook parser and serves both the dfp and dfpnative
     * providers; an empty adsize falls back to 'VIDEO' instead of 'BANNER'.
     */
    public final void parseDfpConfig() {
        String config = this.config;


        String[] configItems = config.split(";");
        for (String configStr : configItems) {
            String[] configPairs = configStr.split("=");
            if (configPairs.length > 1) {
                String key = configPairs[0];
                String value = configPairs[1];
                if (key.equalsIgnoreCase("adunitid")) {
                    this.adUnitId = value;
                } else if (key.equalsIgnoreCase("adsize")) {
                    this.adSize = value;
                }
            } else {
                this.valid = false;
                return;
            }
        }
        if (!this.adUnitId.isEmpty()) {
            this.valid = true;
        }

        if (this.adSize.isEmpty()) {
            this.adSize = "VIDEO"; // Default value
        }
    }

    /**
     * Treats the whole config as a single key=value pair, without splitting on ';', and reads only
     * the first two parts of the '=' split. For example, 'adunitid=abc' gives adUnitId 'abc',
     * valid true and adSize 'BANNER'. A config with no '=' would throw
     * ArrayIndexOutOfBoundsException at configPairs[1]; setupProfileValues2 rejects such configs
     * before calling this. Serves both mopub and mopubnative.
     */
    public final void parseMopubConfig() {
        String config = this.config;
        CalldoradoLogger.debug("ServerConfig Mopub", "ServerConfig: " + config);

        String[] configPairs = config.split("=");
        String key = configPairs[0];
        String value = configPairs[1];
        if (key.equalsIgnoreCase("adunitid")) {
            this.adUnitId = value;
        } else if (key.equalsIgnoreCase("adsize")) {
            this.adSize = value;
        }

        if (!this.adUnitId.isEmpty()) {
            this.valid = true;
        }
        if (this.adSize.isEmpty()) {
            this.adSize = "BANNER"; // Default value
        }
    }

    /**
     * Reads api_key into apiKey and adunit_id into adUnitId. valid becomes true only when both are
     * non-empty, and false otherwise. apiKey is not reset by setupProfileValues2, so a key left
     * from an earlier parse can satisfy the check.
     */
    public final void parseFlurryConfig() {
        String config = this.config;


        String[] configItems = config.split(";");
        for (String configStr : configItems) {
            String[] configPairs = configStr.split("=");
            if (configPairs.length > 1) {
                String key = configPairs[0];
                String value = configPairs[1];
                if (key.equalsIgnoreCase("api_key")) {
                    this.apiKey = value;
                } else if (key.equalsIgnoreCase("adunit_id")) {
                    this.adUnitId = value;
                }
            } else {
                this.valid = false;
                return;
            }

        }

        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(this.adUnitId)) {
            this.valid = false;
            return;
        }

        this.valid = true;
    }

    /**
     * Parses siteid, pageid, formatid and height as integers. A non-numeric value throws
     * NumberFormatException, which is caught neither here nor by the JSONException handlers in
     * AdProfileList. valid becomes true whenever every item is a pair, even if none of these keys
     * appear.
     */
    public final void parseSmartAdConfig() {
        String config = this.config;
        // parse config
        String[] configItems = config.split(";");
        for (String configStr : configItems) {
            String[] configPairs = configStr.split("=");
            if (configPairs.length > 1) {
                String key = configPairs[0];
                String value = configPairs[1];
                if (key.equalsIgnoreCase("siteid")) {
                    this.siteId = Integer.parseInt(value);
                } else if (key.equalsIgnoreCase("pageid")) {
                    this.pageId = Integer.parseInt(value);
                } else if (key.equalsIgnoreCase("formatid")) {
                    this.formatId = Integer.parseInt(value);
                } else if (key.equalsIgnoreCase("height")) {
                    this.height = Integer.parseInt(value);
                }
            } else {
                this.valid = false;
                return;
            }
        }
        this.valid = true;
    }

    /**
     * Resets the parsed values and parses the config with the parser of the sdk provider,
     * if every config item is a key=value pair.
     */
    public final void setupProfileValues2() {
        CalldoradoLogger.debug(TAG, "setupProfileValues()    provider = " + sdkProvider);
        String config = this.config;
        // A null config returns before the reset below, so earlier parsed values and valid stay as
        // they were.
        if (config == null) {
            CalldoradoLogger.debug(TAG, "config is null, returning");
            return;
        }
        // Clears the fields the parsers fill, so values from an earlier config do not carry over;
        // valid, apiKey and the SmartAd integers are not reset here.
        this.strict = false;
        this.adSize = "";
        this.adUnitId = "";
        this.publisherId = "";

        String[] configItems = config.split(";");
        boolean hasValidPairs = false;
        // Each item must split into an even number of parts. 'adunitid=1' gives 2 and passes.
        // 'adunitid' or 'adunitid=' gives 1, because trailing empty strings are dropped, and
        // fails. An empty config yields one empty item and fails. A single failing item stops the
        // whole parse.
        for (String configStr : configItems) {
            if (configStr.split("=").length % 2 != 0) {
                hasValidPairs = false;
                break;
            }
            hasValidPairs = true;
        }

        if (hasValidPairs) {
            // Provider names match case-insensitively; a provider not listed here leaves the reset
            // fields empty and valid unchanged.
            if ("smaato".equalsIgnoreCase(sdkProvider)) {
                parseSmaatoConfig();
                return;
            }
            if ("dfp".equalsIgnoreCase(sdkProvider)) {
                parseDfpConfig();
                return;
            }
            if ("mopub".equalsIgnoreCase(sdkProvider)) {
                parseMopubConfig();
                return;
            }
            if ("flurry".equalsIgnoreCase(sdkProvider)) {
                parseFlurryConfig();
                return;
            }
            if ("facebook".equalsIgnoreCase(sdkProvider)) {
                parseFacebookConfig();
                return;
            }
            if ("smartad".equalsIgnoreCase(sdkProvider)) {
                parseSmartAdConfig();
                return;
            }
            if ("dfpnative".equalsIgnoreCase(sdkProvider)) {
                parseDfpConfig();
                return;
            }
            if ("mopubnative".equalsIgnoreCase(sdkProvider)) {
                parseMopubConfig();
                return;
            }
        } else {
            CalldoradoLogger.error(TAG, "No valid config to parse for " + sdkProvider + " with the ID:" + name);
        }
    }


    public final String getConfig() {
        return config;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final String getPublisherId() {
        return publisherId;
    }

    public final String getSdkProvider() {
        return sdkProvider;
    }

    public final int getClickZone() {
        return clickZone;
    }

    public final void setUseTestAdunit(boolean useTestAdunit) {
        this.useTestAdunit = useTestAdunit;
    }

    public final boolean isValid() {
        return valid;
    }

    public final String getName() {
        return name;
    }

    public final boolean isUseTestAdunit() {
        return useTestAdunit;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Stores the default back into the field, so later reads and toString show it instead of null.
     */
    public final String getRequestStatus() {
        if (requestStatus == null) {
            requestStatus = String.valueOf(AdStatus.NOT_REQUESTED);
        }
        return requestStatus;
    }

    public final void setRequestStatus(String status) {
        requestStatus = status;
    }

    /**
     * The debug timeout replaces adTimeout only when a context is given, the client config enables
     * it, its value is non-zero and reason is TIMER. With adTimeout 3600000 and an enabled debug
     * timeout of 5000, a TIMER request gets 5000, while any other reason or a null context gets
     * 3600000.
     */
    public final long getAdTimeout(Context context, AdResultSet.AdLoadReason reason) {
        long adTimeoutToUse = adTimeout;
        if (context != null) {
            ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
            if (config.isDebugAdTimeoutEnabled() && config.getDebugAdTimeout() != 0 && reason != null && reason == AdResultSet.AdLoadReason.TIMER) {
                adTimeoutToUse = config.getDebugAdTimeout();
                CalldoradoLogger.debug(TAG, "getDebugAdTimeout=" + adTimeoutToUse);
            }
        }
        return adTimeoutToUse;
    }

    public final void setRequestStarted(long timeMillis) {
        this.requestStarted = timeMillis;

    }

    public final void setRequestEnded(long timeMillis) {
        this.requestEnded = timeMillis;
    }

    /**
     * @return The total duration for an ad request or the last completed ad request.
     * Returns "-" if startTime or endTime is unavailable. Returns string value of endTime-startTime otherwise
     */
    public final String getRequestDuration() {
        // If either timestamp is 0 the duration counts as unavailable; with started 1000 and ended
        // 1750 the result is '750'.
        if (requestStarted != 0 && requestEnded != 0) {
            return String.valueOf(requestEnded - requestStarted);
        } else {
            return "-";
        }
    }

    public final String formatRequestStarted() {
        // A new formatter is made on each call and uses the default time zone; only the time of
        // day down to milliseconds is shown, with no date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        if (requestStarted == 0) {
            return "-";
        } else {
            return simpleDateFormat.format(requestStarted);
        }
    }

    public final String formatRequestEnded() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        if (requestEnded == 0) {
            return "-";
        } else {
            return simpleDateFormat.format(requestEnded);
        }
    }

    public final void setFill(boolean fill) {
        this.fill = fill;
    }

    public final boolean isFill() {
        return fill;
    }

    public final void clearNetworkState() {
        this.networkState = null;
    }

    public final void clearNetworkAllDetails() {
        this.networkAllDetails = null;
    }

    public final void resetKbpsOnStart() {
        this.kbpsOnStart = 0;
    }

    public final void setDidSendRequest(boolean didSendRequest) {
        this.didSendRequest = didSendRequest;
    }

    public final void clearLoadedFrom() {
        loadedFrom = null;
    }

    public final void clearNetworkStateDetailed() {
        this.networkStateDetailed = null;
    }

    public final String getNetworkAllDetails() {
        return networkAllDetails;
    }

    public final int getKbpsOnStart() {
        return kbpsOnStart;
    }

    public final void setTestNetwork(boolean test) {
        this.testNetwork = test;
    }

    public final boolean isTestNetwork() {
        return testNetwork;
    }

    public final AdResultSet.AdLoadReason getLoadedFrom() {
        return loadedFrom;
    }

    @Override
    public String toString() {
        // name is printed under the label 'id' and sdkProvider under the label 'provider'.
        return "AdProfileModel{" +
                "siteId=" + siteId +
                ", pageId=" + pageId +
                ", formatId=" + formatId +
                ", height=" + height +
                ", id='" + name + '\'' +
                ", provider='" + sdkProvider + '\'' +
                ", config='" + config + '\'' +
                ", valid=" + valid +
                ", adsize='" + adSize + '\'' +
                ", strict=" + strict +
                ", publisherID='" + publisherId + '\'' +
                ", adunitID='" + adUnitId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", clickZone=" + clickZone +
                ", adTimeout=" + adTimeout +
                ", didSendRequest=" + didSendRequest +
                ", requestStatus='" + requestStatus + '\'' +
                ", requestStarted=" + requestStarted +
                ", requestEnded=" + requestEnded +
                ", useTestAdunit=" + useTestAdunit +
                ", fill=" + fill +
                ", networkState='" + networkState + '\'' +
                ", networkStateDetailed='" + networkStateDetailed + '\'' +
                ", networkAllDetails='" + networkAllDetails + '\'' +
                ", kbpsOnStart=" + kbpsOnStart +
                ", loadedFrom=" + loadedFrom +
                ", testNetwork=" + testNetwork +
                '}';
    }

}
