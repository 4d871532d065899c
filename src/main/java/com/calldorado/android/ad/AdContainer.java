/*
 * Keeps the ad zone list and the bpid value in memory and mirrors both to a private
 * shared-preferences file, which also holds the ad profiles as JSON text. The setters write the
 * field and the preferences under a lock for that value. The getters read preferences lazily, only
 * while the field is still null. toJson combines the bpid field with the stored profile and zone
 * arrays into one object. reloadAdZoneList re-parses the stored zones into the field on every
 * call.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.AppLogger;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdContainer {
    public static final String TAG = AdContainer.class.getSimpleName();

    /**
     * Every method except the constructor reads preferences through this context, so it must be
     * non-null before they are called.
     */
    public Context context = null;
    /**
     * Null means not loaded yet, which makes getBpid read preferences on its next call.
     */
    public String bpid = null;
    /**
     * bpidLock guards bpid in setBpid and getBpid; zonesLock guards adZoneList in setAdZoneList
     * and getAdZoneList.
     */
    public final Object bpidLock = new Object();
    public final Object zonesLock = new Object();

    public AdZoneList adZoneList = null;


    public AdContainer(Context context){
        this.context = context;
    }

    public final JSONObject toJson()
    {

        JSONObject o = new JSONObject();
        SharedPreferences prefs = context.getSharedPreferences(
                "calldorado.banners", Context.MODE_PRIVATE);

        try
        {
            // ret is always 0, because the failures below are only logged and never change it.
            o.put("ret", 0);

            // bpid here
            o.put("bpid", bpid);

            // bpid is read from the field, not through getBpid, so a value never set or loaded is
            // null, and org.json removes a key put with null.
            String s;
            JSONArray a;
            // ad profiles here
            s = prefs.getString("adProfiles", "");
            // The empty-string default stands for an absent key, and then "profiles" is left out.
            // A parse error here jumps to the catch and skips the zones too, so the result can end
            // up holding only ret and bpid.
            if(!s.isEmpty())
            {
                a = new JSONArray(s);
                o.put("profiles", a);
            }

            // ad zones here
            s = prefs.getString("adZones", "");
            AppLogger.debug(TAG, "s=" + s);
            if(s != null && !s.isEmpty())
            {
                a = new JSONArray(s);
                o.put("zones", a);
            }
            else
                AppLogger.error(TAG, "");
        } catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }

        return o;
    }

    public final void setAdZoneList(AdZoneList adZoneList)
    {
        // The old list is cleared before the field is replaced, so any code still holding it sees
        // it emptied.
        synchronized(zonesLock){
            if (this.adZoneList != null)
            {
                this.adZoneList.clear();
            }
            this.adZoneList = adZoneList;

            Context c = context;
            SharedPreferences prefs = c.getSharedPreferences(
                    "calldorado.banners", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            if (adZoneList != null)
            {
                AppLogger.debug(TAG, "Ad zone list size = " + adZoneList.size());
                e.putString("adZones",
                        String.valueOf(AdZoneList.toJsonArray(c, adZoneList)));

            } else
            {
                AppLogger.error(TAG, "New adZoneList is null");
                // Putting null removes the key, so a later getAdZoneList or reloadAdZoneList finds
                // nothing stored.
                e.putString("adZones", null);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            e.apply();

        }

    }

    public final void setBpid(String bpid)
    {

        synchronized(bpidLock){
            this.bpid = bpid;

            Context c = context;
            SharedPreferences prefs = c.getSharedPreferences(
                    "calldorado.banners", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            // A null bpid is stored as the empty string and the field stays null, so the next
            // getBpid reads that empty string and returns "0".
            if (bpid != null)
            {
                e.putString("bpid", bpid);
            }else{
                e.putString("bpid","");
            }
            // commit writes synchronously, unlike the apply in setAdZoneList.
            e.commit();
        }

    }

    public final void loadBpidFrom(JSONObject zoneResult){
        String s = null;
        try
        {
            // getString throws when the key is missing and s stays null, so a result without bpid
            // stores an empty bpid and getBpid later yields "0".
            s = zoneResult.getString("bpid");
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        setBpid(s);
        AppLogger.debug(TAG, "bpid = " + s);
    }

    public final AdZoneList getAdZoneList()
    {

        synchronized(zonesLock){

            // Preferences are read only while the field is null. A missing key or bad JSON leaves
            // it null, so the next call tries again.
            if (this.adZoneList == null)
            {

                Context c = context;
                SharedPreferences prefs = c.getSharedPreferences(
                        "calldorado.banners", Context.MODE_PRIVATE);

                try
                {

                    String s = prefs.getString("adZones", null);

                    AppLogger.debug(TAG, "s=" + s);

                    if (s != null)
                    {
                        this.adZoneList = AdZoneList
                                .parseZoneArray(new JSONArray(s));
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    this.adZoneList = null;
                }
            }

            if (this.adZoneList != null)
            {
                for (AdZone z : adZoneList)
                {
                    AppLogger.debug(TAG, "" + z.toString());
                }
            }
            else
            {
                AppLogger.error(TAG, "Zonelist is null");
            }
        }

        return adZoneList;
    }

    public final String getBpid()
    {
        synchronized(bpidLock){
            if (bpid == null)
            {
                SharedPreferences prefs = context.getSharedPreferences(
                        "calldorado.banners", context.MODE_PRIVATE);
                bpid = prefs.getString("bpid", "");

                // A missing key and a stored empty string both end as "0", which is then cached in
                // the field.
                if (bpid.isEmpty())
                {
                    bpid = "0";
                }
            }
        }

        return bpid;
    }



    /**
     * Unlike getAdZoneList, this re-parses on every call and replaces the field even when a list
     * is loaded. When nothing is stored or parsing fails, parseZoneArray receives null.
     */
    public final void reloadAdZoneList(){

        Context c = context;
        SharedPreferences prefs = c.getSharedPreferences(
                "calldorado.banners", Context.MODE_PRIVATE);
        JSONArray zones = null;
        String stringZones = prefs.getString("adZones", null);

        try
        {
            if (stringZones != null)
                zones = new JSONArray(stringZones);
        } catch (JSONException je){
            je.printStackTrace();
        }

        adZoneList = AdZoneList.parseZoneArray(zones);

        AppLogger.info(TAG, "reloadAdZoneList " + adZoneList);

        // System.gc only requests a collection, and the runtime may ignore it.
        System.gc();
    }


}
