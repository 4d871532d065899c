/*
 * Converts a card-list configuration between JSON and an object that holds a "caid" string and a
 * list of CardActionGroup screens. fromJson reads each key in its own try block, so a missing or
 * malformed key leaves that field at its constructor default ("" or an empty list) while the other
 * key is still read. toJson writes both keys back and returns null for a null config.
 */
package com.calldorado.android.ui.CardList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calldorado.android.CalldoradoLogger;

public final class CardListConfig implements Serializable {

    public String caId;
    public ArrayList<CardActionGroup> screens;

    public CardListConfig() {
        caId = "";
        screens = new ArrayList<>();
    }

    public static CardListConfig fromJson(JSONObject json) {
        CardListConfig cardListConfig = new CardListConfig();
        try {
            final String string = json.getString("caid");
            cardListConfig.caId = string;
        } catch (JSONException ignored) {
        }
        try {
            final JSONArray jsonArray = json.getJSONArray("screens");
            // If one screen fails to parse, the exception ends the loop. The screens added before
            // it are kept and the rest are skipped.
            for (int i = 0; i < jsonArray.length(); i++) {
                CalldoradoLogger.debug("CardList", jsonArray.getJSONObject(i).toString());
                cardListConfig.screens.add(CardActionGroup.fromJson(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return cardListConfig;
    }

    /**
     * Each screen is serialised by CardActionGroup.toJson in list order, so a fromJson/toJson
     * round trip keeps the screen order.
     */
    public static JSONObject toJson(CardListConfig t) {
        if (t == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("caid", t.caId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        for (CardActionGroup screen : t.screens) {
            jsonArray.put(CardActionGroup.toJson(screen));
        }

        try {
            json.put("screens", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
