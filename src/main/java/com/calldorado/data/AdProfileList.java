/*
 * Keeps ad profiles in a serializable list and converts between that list and a JSON array.
 * Parsing builds each profile with AdProfileModel.fromJson and then runs setupProfileValues2, so
 * the config string is split into fields before the profile is added. toJsonArray goes the other
 * way through AdProfileModel.toJson. resetProfiles and clearProfiles wipe per-request state on
 * each stored profile in place.
 */
package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class AdProfileList extends ArrayList<AdProfileModel> implements Serializable {

    public static final String TAG = AdProfileList.class.getSimpleName();
    /**
     * An empty array is used because arrays are serializable, and this final, non-transient field
     * is serialized along with the list.
     */
    public final Object lock = new Object[0];

    public static JSONArray toJsonArray(Context context, AdProfileList adProfiles) {
        JSONArray jsonArray = new JSONArray();
        Iterator adIterator = adProfiles.iterator();

        while (adIterator.hasNext()) {
            AdProfileModel tempProfile = (AdProfileModel) adIterator.next();
            jsonArray.put(AdProfileModel.toJson(context, tempProfile));
        }
        return jsonArray;

    }

    /**
     * Parses ad profiles JSON Array into AdProfileList
     */
    public static AdProfileList parseProfiles(JSONArray jarray) {
        AdProfileList adProfiles = new AdProfileList();
        try {
            if (jarray != null) {
                for (int i = 0; i < jarray.length(); i++) {
                    AdProfileModel adProfile = AdProfileModel.fromJson(jarray.getJSONObject(i));
                    // Setup runs before storing, so callers get adUnitId, adSize and valid already
                    // derived from config.
                    adProfile.setupProfileValues2();
                    adProfiles.add(adProfile);
                }
            }
        } catch (JSONException e1) {
                e1.printStackTrace();
        }

        return adProfiles;
    }


    // same as parseProfiles, but expects a non-null array
    public static AdProfileList parseProfileList(JSONArray jarray) {

        AdProfileList profileList = new AdProfileList();
        try {

            // A null array throws NullPointerException at length(), and that exception is not
            // caught here.
            for (int i = 0; i < jarray.length(); i++) {
                AdProfileModel adProfile = AdProfileModel.fromJson(jarray.getJSONObject(i));
                adProfile.setupProfileValues2();
                profileList.add(adProfile);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return profileList;
    }




    public AdProfileList() {
    }

    /**
     * Loops through all networks and resets all values to start fresh
     */
    public final void resetProfiles() {
        // A full reset: network details, timings, load source, status and the sent flag are all
        // cleared, so the profile looks as if it was never requested.
        for (AdProfileModel profile : this) {
            profile.clearNetworkAllDetails();
            profile.clearNetworkStateDetailed();
            profile.clearNetworkState();

            profile.setRequestEnded(0);
            profile.setRequestStarted(0);
            profile.clearLoadedFrom();
            profile.resetKbpsOnStart();

            profile.setRequestStatus(null);
            profile.setDidSendRequest(false);
        }
    }


    public final void clearProfiles() {
        // Lighter than resetProfiles: only the sent flag and status are cleared, while timings and
        // network data are kept.
        for (AdProfileModel profile : this) {
            CalldoradoLogger.debug(TAG, "Clearing " + profile.getSdkProvider());
            profile.setDidSendRequest(false);
            profile.setRequestStatus(null);
        }
    }
}
