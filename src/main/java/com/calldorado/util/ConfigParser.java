/*
 * Turns a server reply into a list of parsed reply objects followed by action strings, and applies
 * any ad configuration as a side effect. Each key that is present goes through its class's
 * fromJson; absent keys are skipped. A key holding something other than an object makes
 * getJSONObject throw, and the JSONException ends the whole parse with no list returned.
 * buildDebugConfig works in the other direction, writing the stored config and two optional
 * sections back into the same key names.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.data.AdZoneList;
import com.calldorado.data.ClientCallerConfig;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.FeedbackResponse;
import com.calldorado.data.KeyValueResponse;
import com.calldorado.data.LookupResponse;
import com.calldorado.data.PackageList;
import com.calldorado.data.PremiumInfo;
import com.calldorado.data.ReEngagementResponse;
import com.calldorado.data.Search;
import com.calldorado.data.ServerConfig;
import com.calldorado.data.VersionedResponse;
import com.calldorado.data.XmlResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the server's reply envelope: one JSON object whose keys name the reply objects it holds,
 * each in the form of its class's fromJson, and "actions", a list of plain action names
 * ("referral", "kill-staging", "dynamic-config-put"). The list comes back in this order:
 * config, search, keyvalue, versioned, lookup, premium, xml, package-info, caller-config,
 * card-list, host-app-data, feedback, re-engagement, priority-list, then the actions. An "ad-config" ({bpid,
 * zones, profiles}) goes straight to the ad zones of AdContainer, which the ad loading asks.
 */
public class ConfigParser {

    public static ArrayList<Object> parse(Context context, JSONObject reply) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        // The checks run in a fixed order, so the list's order depends only on which keys are
        // present. A reply with "search" before "config" still gives [ServerConfig, Search].
        if (reply.has("config")) list.add(ServerConfig.fromJson(reply.getJSONObject("config")));
        if (reply.has("search")) list.add(Search.fromJson(reply.getJSONObject("search")));
        if (reply.has("keyvalue")) list.add(KeyValueResponse.fromJson(reply.getJSONObject("keyvalue")));
        if (reply.has("versioned")) list.add(VersionedResponse.fromJson(reply.getJSONObject("versioned")));
        if (reply.has("lookup")) list.add(LookupResponse.fromJson(reply.getJSONObject("lookup")));
        if (reply.has("premium")) list.add(PremiumInfo.fromJson(reply.getJSONObject("premium")));
        if (reply.has("xml")) list.add(XmlResponse.fromJson(reply.getJSONObject("xml")));
        if (reply.has("package-info")) list.add(ConfigEntry.fromJson(reply.getJSONObject("package-info")));
        if (reply.has("caller-config")) list.add(ClientCallerConfig.fromJson(reply.getJSONObject("caller-config")));
        if (reply.has("card-list")) list.add(CardListConfig.fromJson(reply.getJSONObject("card-list")));
        if (reply.has("host-app-data")) list.add(HostAppDataConfig.fromJson(reply.getJSONObject("host-app-data")));
        if (reply.has("feedback")) list.add(FeedbackResponse.fromJson(reply.getJSONObject("feedback")));
        if (reply.has("re-engagement")) list.add(ReEngagementResponse.fromJson(reply.getJSONObject("re-engagement")));
        if (reply.has("priority-list")) list.add(PackageList.fromJson(reply.getJSONObject("priority-list")));
        // The ad configuration never enters the list. It is written into the application's
        // AdContainer instead.
        if (reply.has("ad-config")) {
            AdContainer ads = CalldoradoApplication.getInstance(context).getAdContainer();
            // The bpid and the zone list are both read from the same "ad-config" object.
            ads.loadBpidFrom(reply.getJSONObject("ad-config"));
            ads.setAdZoneList(AdZoneList.parseZoneList(reply.getJSONObject("ad-config")));
            // The received flag is set only after both reads returned. A JSONException in either
            // one leaves the flag unchanged.
            CalldoradoApplication.getInstance(context).getClientConfig().setAdConfigReceived(true);
        }
        // optJSONArray gives null for a missing "actions" key or one that is not an array, which
        // ends the loop before its first pass.
        JSONArray actions = reply.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            // getString turns non-string items, such as numbers, into their text. Actions are
            // added after all reply objects, so they always sit at the list's end.
            list.add(actions.getString(i));
        }
        return list;
    }

    /** The current configuration in the same envelope, as the debug-config server keeps it. */
    public static JSONObject buildDebugConfig(Context context) throws JSONException {
        // The ClientConfig is read from the application singleton at call time, so the envelope
        // reflects the current settings.
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        JSONObject reply = new JSONObject();
        // The "config" section is always written. The other two are written only when set, so a
        // reader finds them missing rather than null.
        reply.put("config", ServerConfig.toJson(context));
        if (config.getCardListConfig() != null) reply.put("card-list", CardListConfig.toJson(config.getCardListConfig()));
        if (config.getHostAppData() != null) reply.put("host-app-data", HostAppDataConfig.toJson(config.getHostAppData()));
        return reply;
    }
}
