/*
 * Holds only the server's return code, read from and written to JSON under ret.
 */
package com.calldorado.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The server's answer to feedback the user sent (a rating or a spam report): "ret" 0 means taken.
 */
public class FeedbackResponse implements Serializable {
    /**
     * -1 means no answer: it is the default and what fromJson gives when ret is missing or not a
     * number.
     */
    private int returnCode = -1;

    public int getReturnCode() {
        return returnCode;
    }

    public static FeedbackResponse fromJson(JSONObject json) {
        FeedbackResponse response = new FeedbackResponse();
        response.returnCode = json.optInt("ret", -1);
        return response;
    }

    public static JSONObject toJson(FeedbackResponse response) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", response.returnCode);
        } catch (Exception dontCare) {
        }
        return json;
    }
}
