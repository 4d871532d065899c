/*
 * Applies targeting data carried by a targeting broadcast. Type 0 turns a JSON object's age and
 * gender into a DemographicInfo. Type 1 stores a JSON array of phone numbers as its original
 * string. Other types, absent extras and unparsable JSON change nothing. Intents that do not
 * match, or arrive while the handler is disabled, go to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.data.DemographicInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetingIntentHandler extends ChainHandler {

    public static final String TAG = TargetingIntentHandler.class.getSimpleName();

    public TargetingIntentHandler(Context context_) {
        super(context_);
    }

    @Override
    public final void handleIntent(Intent _intent) {
        if(_intent.getAction().equals("com.calldorado.android.intent.TARGETING") && isEnabled) {
            CalldoradoLogger.d(TAG, " processing intent ...");
            currentIntent = _intent;
            if(_intent != null) {
                // A missing type extra reads as 0, so it selects the demographic branch.
                int targeting_type = _intent.getIntExtra("targeting_type", 0);

                switch(targeting_type) {
                    case 0:
                        if (_intent.getStringExtra("targeting_info") != null) {
                            try {
                                JSONObject info = new JSONObject(_intent.getStringExtra("targeting_info"));
                                // getString throws JSONException when age or gender is missing.
                                // The exception is only printed, and no demographic info is set.
                                String age = info.getString("age");
                                String sex = info.getString("gender");
                                DemographicInfo demographicInfo = new DemographicInfo(age,sex);
                                CalldoradoApplication.getInstance(context).getTargetingManager().setDemographicInfo(demographicInfo);
                            } catch(JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        if (_intent.getStringExtra("targeting_phone_numbers") != null) {
                            try {
                                String phone_numbers = _intent.getStringExtra("targeting_phone_numbers");
                                // The array is parsed only to check and log it. The raw string is
                                // what gets stored, and malformed JSON stores nothing.
                                JSONArray info = new JSONArray(phone_numbers);
                                CalldoradoLogger.d(TAG, "Phone numbers now in dialkit "+info);
                                CalldoradoApplication.getInstance(context).getTargetingManager().setTargetingPhoneNumbers(phone_numbers);
                            } catch(JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        else if(nextHandler != null)
            nextHandler.handleIntent(_intent);
    }
}
