/*
 * Holds twenty demographic and location attributes of a person as public strings, with three
 * static helpers: merge copies non-empty values from one object into another, and toJson and
 * fromJson convert an object to and from a flat JSONObject keyed mostly by field name. merge
 * updates its target in place and returns it, so an existing profile can be kept and new data
 * layered over it. os is written and read by the JSON methods but never copied by merge, so a
 * merged target keeps its own os value.
 */
package com.calldorado.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DemographicInfo
{

    /**
     * age and ageGroup are separate strings; merge copies each on its own, so after several merges
     * they can come from different sources.
     */
    public String age;
    public String ageGroup;
    public String birthDate;
    public String gender;
    public String education;
    public String maritalStatus;
    public String maritalProbability;
    public String householdIncome;
    public String parentalStatus;
    public String parentalProbability;
    public String employmentStatus;
    public String employmentProbability;
    public String city;
    public String state;
    public String country;
    public String postalCode;
    public String areaCode;
    public String region;
    public String os;
    public String interests;

    /**
     * Sets only age and gender; the other eighteen fields stay null until assigned or merged.
     */
    public DemographicInfo(String age, String gender){
        this.age = age;
        this.gender = gender;
    }

    /**
     * Leaves every field null; merge and fromJson start from this state.
     */
    public DemographicInfo() {

    }

    /**
     * Merges two DemographicInfo objects, copying every non-empty value (except os) from
     * "merger" to "target"
     *
     * @param merger The DemographicInfo like object containing all updated information in regards
     *               to the target object
     * @param target The target object, a new object is created if it is null
     * @return Returns the target object with all updated values
     */
    public static DemographicInfo merge(final DemographicInfo merger, final DemographicInfo target)
    {

        DemographicInfo source;
        // A null target is replaced by a fresh empty object, so the result is never null; merger
        // itself is dereferenced without a check and must not be null.
        if (target == null)
        {
            source = new DemographicInfo();
        }
        else
        {
            source = target;
        }

        // TextUtils.isEmpty is true for both null and "", so an unset or blank value in merger
        // never erases data already in the target. Example: target.age "34" with merger.age ""
        // keeps "34", while merger.age "35" replaces it with "35".
        if (!TextUtils.isEmpty(merger.age)) {
            source.age = merger.age;
        }

        if (!TextUtils.isEmpty(merger.ageGroup)) {
            source.ageGroup = merger.ageGroup;
        }

        if (!TextUtils.isEmpty(merger.birthDate)) {
            source.birthDate = merger.birthDate;
        }

        if (!TextUtils.isEmpty(merger.gender)) {
            source.gender = merger.gender;
        }

        if (!TextUtils.isEmpty(merger.education)) {
            source.education = merger.education;
        }

        if (!TextUtils.isEmpty(merger.maritalStatus)) {
            source.maritalStatus = merger.maritalStatus;
        }

        if (!TextUtils.isEmpty(merger.maritalProbability)) {
            source.maritalProbability = merger.maritalProbability;
        }

        if (!TextUtils.isEmpty(merger.parentalStatus)) {
            source.parentalStatus = merger.parentalStatus;
        }

        if (!TextUtils.isEmpty(merger.parentalProbability)) {
            source.parentalProbability = merger.parentalProbability;
        }

        if (!TextUtils.isEmpty(merger.householdIncome)) {
            source.householdIncome = merger.householdIncome;
        }

        if (!TextUtils.isEmpty(merger.employmentStatus)) {
            source.employmentStatus = merger.employmentStatus;
        }

        if (!TextUtils.isEmpty(merger.employmentProbability)) {
            source.employmentProbability = merger.employmentProbability;
        }

        if (!TextUtils.isEmpty(merger.city)) {
            source.city = merger.city;
        }

        if (!TextUtils.isEmpty(merger.state)) {
            source.state = merger.state;
        }

        if (!TextUtils.isEmpty(merger.country)) {
            source.country = merger.country;
        }

        if (!TextUtils.isEmpty(merger.postalCode)) {
            source.postalCode = merger.postalCode;
        }

        if (!TextUtils.isEmpty(merger.areaCode)) {
            source.areaCode = merger.areaCode;
        }

        if (!TextUtils.isEmpty(merger.region)) {
            source.region = merger.region;
        }

        // interests is copied as one whole string, so a new non-empty value replaces the old one
        // entirely.
        if (!TextUtils.isEmpty(merger.interests)) {
            source.interests = merger.interests;
        }

        // When a target was passed this is that same instance, so the caller's object already
        // holds the merged values.
        return source;
    }

   public static JSONObject toJson(DemographicInfo demographicInfo)
   {

      // Null input gives a null JSON rather than an empty object, so callers must check the
      // result.
      if (demographicInfo == null)
      {
         return null;
      }
      JSONObject demographicInfoJson = new JSONObject();

      // Null fields are passed to put as well; org.json omits a key whose value is null, so
      // fromJson later leaves those fields null.
      try {
         demographicInfoJson.put("age", demographicInfo.age);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("ageGroup", demographicInfo.ageGroup);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("birthDate", demographicInfo.birthDate);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("gender", demographicInfo.gender);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("education", demographicInfo.education);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("maritalStatus", demographicInfo.maritalStatus);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("maritalProbability", demographicInfo.maritalProbability);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("householdIncome", demographicInfo.householdIncome);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("parentalStatus", demographicInfo.parentalStatus);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("parentalProbability", demographicInfo.parentalProbability);
      }catch (JSONException noThanks) { }
      try {
         // The key is spelled "employementStatus" here and in fromJson; both sides must use the
         // same spelling for the value to survive a round trip, and changing only one side breaks
         // it.
         demographicInfoJson.put("employementStatus", demographicInfo.employmentStatus);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("employementProbability", demographicInfo.employmentProbability);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("city", demographicInfo.city);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("state", demographicInfo.state);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("country", demographicInfo.country);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("postalCode", demographicInfo.postalCode);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("areaCode", demographicInfo.areaCode);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("region", demographicInfo.region);
      }catch (JSONException noThanks) { }
      try {
         // os is serialized even though merge ignores it, so it survives a JSON round trip but not
         // a merge.
         demographicInfoJson.put("os", demographicInfo.os);
      }catch (JSONException noThanks) { }
      try {
         demographicInfoJson.put("interests", demographicInfo.interests);
      }catch (JSONException noThanks) { }

      return demographicInfoJson;
   }

   /**
    * Passing null throws NullPointerException at the first getString, since only JSONException is
    * caught.
    */
   public static DemographicInfo fromJson(JSONObject demographicInfoJson)
   {
      DemographicInfo demographicInfo = new DemographicInfo();
      // Each key is read in its own try block, so a missing key leaves only that field null; for
      // example {"age":"40"} yields age "40" and nineteen null fields. getString also turns a
      // number such as 40 into "40".
      try {
         demographicInfo.age = demographicInfoJson.getString("age");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.ageGroup = demographicInfoJson.getString("ageGroup");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.birthDate = demographicInfoJson.getString("birthDate");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.gender = demographicInfoJson.getString("gender");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.education = demographicInfoJson.getString("education");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.maritalStatus = demographicInfoJson.getString("maritalStatus");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.maritalProbability = demographicInfoJson.getString("maritalProbability");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.householdIncome = demographicInfoJson.getString("householdIncome");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.parentalStatus = demographicInfoJson.getString("parentalStatus");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.parentalProbability = demographicInfoJson.getString("parentalProbability");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.employmentStatus = demographicInfoJson.getString("employementStatus");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.employmentProbability = demographicInfoJson.getString("employementProbability");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.city = demographicInfoJson.getString("city");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.state = demographicInfoJson.getString("state");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.country = demographicInfoJson.getString("country");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.postalCode = demographicInfoJson.getString("postalCode");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.areaCode = demographicInfoJson.getString("areaCode");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.region = demographicInfoJson.getString("region");
      }catch (JSONException noThanks) { }
      try {
         // os is read back here, unlike in merge, so an object built by fromJson carries the
         // stored os.
         demographicInfo.os = demographicInfoJson.getString("os");
      }catch (JSONException noThanks) { }
      try {
         demographicInfo.interests = demographicInfoJson.getString("interests");
      }catch (JSONException noThanks) { }

      return demographicInfo;
   }

}
