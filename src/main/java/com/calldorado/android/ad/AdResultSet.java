/*
 * Holds one waterfall result so it can travel as a Serializable broadcast extra. It pairs the
 * loader with the fill flag, the profile, a priority, the creation timestamp and the load reason.
 * compareTo orders results by priority, isTimedOut ages a result by its profile's timeout for its
 * reason, and describe builds a multi-line debug text.
 */
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.ad.adaptor.AdLoader2;
import com.calldorado.data.AdProfileModel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AdResultSet implements Serializable, Comparable {
    /**
     * Why a load started; AdLoadingJobService maps each job id to one of these and falls back to
     * RECOVERED for unknown ids.
     */
    public enum AdLoadReason implements Serializable {
        INIT_SDK,
        REBOOT,
        UPGRADE,
        CALL,
        TIMER,
        SEARCH,
        RECOVERED,
        END_CALL
    };


    /**
     * These fields are not transient, so sending this object as an extra serializes the loader and
     * the profile too.
     */
    public AdLoader2 adLoader;
    public boolean fillResultSuccess;
    public AdProfileModel profileModel;
    public int priority;
    public long timeStamp;
    /**
     * Not set by the constructor, only through setNofillCause; describe prints it only when it is
     * non-null.
     */
    public String nofillCause;

    public AdLoadReason loadedFrom;

    public AdResultSet(AdLoader2 adLoader,
                boolean fillResultSuccess,
                long timeStamp,
                int priority,
                AdProfileModel profileModel,
                AdLoadReason loadedFrom) {
        this.adLoader = adLoader;
        this.profileModel = profileModel;
        this.fillResultSuccess = fillResultSuccess;
        this.timeStamp = timeStamp;
        this.priority = priority;
        this.loadedFrom = loadedFrom;
    }

    public final boolean hasView() {
        return adLoader != null && adLoader.getView() != null;
    }

    public final AdProfileModel getProfileModel() {
        return profileModel;
    }

    public final AdLoadReason getLoadedFrom() {
        return loadedFrom;
    }

    @Override
    public int compareTo(Object o) {
        // Only other AdResultSet objects can be compared, since any other type fails this cast.
        // Lower priority values sort first: priorities 2 and 5 give -3.
        AdResultSet other = (AdResultSet) o;

        return this.priority - other.priority;
    }

    public final int getPriority() {
        return priority;
    }

    public final AdLoader2 getAdLoader() {
        return adLoader;
    }

    /**
     * Empty when there is no profile; the job service uses this as the payload of its tracked fill
     * events.
     */
    public final String getAdKey() {
        return profileModel != null ? profileModel.getAdUnitId() : "";
    }

    @Override
    public String toString() {
        return "AdResultSet{" +
                "adLoader=" + adLoader +
                ", fillResultSuccess=" + fillResultSuccess +
                ", hasView=" + (adLoader != null 
                    && adLoader.getView() != null) +
                ", priority=" + priority +
                ", timeStamp=" + timeStamp +
                ", profileModel=" + profileModel +
                ", loadedFrom=" + loadedFrom +
                '}';
    }

    public final boolean isFillResultSuccess() {
        return fillResultSuccess;
    }

    /**
     * Without a profile a result never times out. Otherwise it expires at timeStamp plus the
     * reason's timeout, inclusive: a stamp of 10,000 ms with a 60,000 ms timeout is timed out from
     * 70,000 on.
     */
    public final boolean isTimedOut(Context context)
    {
        if (profileModel == null) {
            return false;
        }
        long timeout = profileModel.getAdTimeout(context, loadedFrom);

        long now = System.currentTimeMillis();
        return timeStamp + timeout <= now;
    }

    /**
     * Unlike toString, this reads the loader, profile and reason without null checks, so all three
     * must be set.
     */
    public final String describe(Context context)
    {
        Timestamp stamp = new Timestamp(timeStamp);

        // Hours, minutes, seconds and unpadded milliseconds, in the device's default time zone.
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss:S");

        return
                "AdResultSet{" +
                        "\n    hashCode=" + hashCode() +
                        ",\n     provider=" + adLoader.getProviderName() +
                        ",\n     fillResultSuccess=" + fillResultSuccess +
                        (nofillCause != null ? ",\n     nofill cause=" + nofillCause : "") +
                        ",\n     hasView=" + (adLoader != null
                        && adLoader.getView() != null) +
                        ",\n     priority=" + priority +
                        ",\n     click zone=" + profileModel.getClickZone() +
                        ",\n     loaded from=" + loadedFrom.toString() +
                        ",\n     ad key=" + profileModel.getAdUnitId() +
                        ",\n     timestamp=" + formatter.format(stamp) +
                        ",\n     ad timeout=" + (profileModel.getAdTimeout(context, loadedFrom)/1000 + "sec." +
                        "\n}");
    }

    public final void setNofillCause(String nofillCause) {
        this.nofillCause = nofillCause;
    }
}
