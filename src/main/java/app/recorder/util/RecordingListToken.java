/*
 * Captures the generic ArrayList<ContactInfo> type for Gson deserialization in PrefsHelper.
 */
package app.recorder.util;

import com.google.gson.reflect.TypeToken;

import app.model.ContactInfo;

import java.util.ArrayList;

public final class RecordingListToken extends TypeToken<ArrayList<ContactInfo>> {
}
