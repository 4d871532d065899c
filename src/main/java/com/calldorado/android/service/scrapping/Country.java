/*
 * Holds one country's code, name, URL and dialing prefix, sorts countries alphabetically by name,
 * and lets them travel between Android components inside a Parcel.
 */
package com.calldorado.android.service.scrapping;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable, Comparable {
    public String code;
    public String name;
    public String url;
    /** The country's dialing code. */
    public String prefix;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object obj) {
        // Orders by name only, so sorting a list of countries gives alphabetical order; the
        // argument must be a Country and both names non-null, or the cast or the String comparison
        // throws.
        return this.name.compareTo(((Country) obj).name);
    }

    @Override
    public String toString() {
        return "Country{code='" + this.code + '\'' + ", name='" + this.name + '\'' + "}\n";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in CREATOR exactly (code, name, url, prefix),
        // because a Parcel stores the strings one after another with no field names.
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.prefix);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Country country = new Country();
            country.code = parcel.readString();
            country.name = parcel.readString();
            country.url = parcel.readString();
            country.prefix = parcel.readString();
            return country;
        }

        @Override
        public final Object[] newArray(int i) {
            return new Country[i];
        }
    };
}
