/*
 * Keeps ad zones in a serializable list, built either from a server response or from a stored JSON
 * array, and written back with toJsonArray. Lookup and removal match zones by the string returned
 * from getId.
 */
package com.calldorado.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calldorado.android.CalldoradoLogger;

public class AdZoneList extends ArrayList<AdZone> implements Serializable {

    public static final String TAG = AdZoneList.class.getSimpleName();

    public AdZoneList() {
    }


    public static AdZoneList parseZoneList(JSONObject response) {
        AdZoneList zoneList = new AdZoneList();
        // Both 'zones' and 'profiles' must be arrays in the response; if either is missing, the
        // JSONException is caught and an empty list is returned. Each zone is given the full
        // profiles array.
        try {
            JSONArray zonearray = response.getJSONArray("zones");
            JSONArray profileJsonArray = response.getJSONArray("profiles");

            if (zonearray != null) {
                CalldoradoLogger.debug(TAG, "Parsing " + zonearray.length() + " ad zones");

                for (int i = 0; i < zonearray.length(); i++) {
                    JSONObject jsonZone = zonearray.getJSONObject(i);
                    AdZone adZone = AdZone.parseZone(jsonZone, profileJsonArray);
                    zoneList.add(adZone);
                }

            } else {
                CalldoradoLogger.error(TAG, "No zonearray to parse here");
            }
        } catch (JSONException e) {
            // A zone that fails partway through the loop ends parsing, and the zones added before
            // it are kept.
            e.printStackTrace();
        }

        return zoneList;
    }


    public static JSONArray toJsonArray(Context context, AdZoneList adZones) {

        // A null list gives null rather than an empty array.
        if (adZones == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        Iterator adIterator = adZones.iterator();

        while (adIterator.hasNext()) {
            AdZone tempProfile = (AdZone) adIterator.next();
            jsonArray.put(AdZone.toJson(context, tempProfile));
        }
        return jsonArray;

    }


    public static AdZoneList parseZoneArray(JSONArray zonearray) {
        AdZoneList result = new AdZoneList();
        // Unlike parseZoneList, this reads a bare array through AdZone.fromJson. A null array
        // throws NullPointerException at length(), which is caught below, so the result is empty.
        try {
            CalldoradoLogger.debug(TAG, "Parsing " + zonearray.length() + " ad zones");
            for (int i = 0; i < zonearray.length(); i++) {

                JSONObject jsonone = zonearray.getJSONObject(i);
                result.add(AdZone.fromJson(jsonone));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }


        return result;
    }

    // check if an id is present in this list
    public final boolean containsZone(String zoneId) {
        // Null or empty ids never match, and the first matching zone returns true.
        if (zoneId == null || TextUtils.isEmpty(zoneId)) {
            return false;
        }

        for (AdZone zone : this) {
            if (zoneId.equals(zone.getId())) {
                return true;
            }
        }

        return false;
    }

    // return the last zone with this id
    public final AdZone findZone(String zoneId) {
        if (zoneId == null || TextUtils.isEmpty(zoneId)) {
            return null;
        }

        AdZone matchingZone = null;
        for (AdZone zone : this) {
            if (zoneId.equals(zone.getId())) {
                matchingZone = zone;
            }
        }

        return matchingZone;
    }

    // removes the zones with this id from this list
    public final void removeZone(String zoneId) {
        // Matches are collected first and removed afterwards, because removing from the list
        // during the for-each loop would throw ConcurrentModificationException. A null or empty id
        // removes nothing.
        AdZoneList zonesToRemove = new AdZoneList();
        if (zoneId == null || TextUtils.isEmpty(zoneId)) {
            return;
        }

        for (AdZone zone : this) {
            if (zoneId.equals(zone.getId())) {
                zonesToRemove.add(zone);
            }
        }

        this.removeAll(zonesToRemove);
    }

}
