/*
 * Holds a named list of card actions and converts it to and from JSON, passing each element to
 * CardListAction. A missing or wrongly typed field does not throw: a bad name keeps the default
 * "search", and a bad actions array keeps an empty list.
 */
package com.calldorado.android.ui.CardList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardActionGroup implements Serializable {
	public String name = "search";
	public ArrayList<CardListAction> actions = new ArrayList<>();

	public static CardActionGroup fromJson(JSONObject jsonObject) {
		CardActionGroup group = new CardActionGroup();

		try {
			group.name = jsonObject.getString("name");
		} catch (JSONException e) {
		}

		try {
			JSONArray actionArray = jsonObject.getJSONArray("actions");
			ArrayList<CardListAction> actionList = new ArrayList<>();

			for (int i = 0; i < actionArray.length(); ++i) {
				actionList.add(CardListAction.fromJson(actionArray.getJSONObject(i)));
			}

			// The list is assigned only after the whole loop succeeds, so one unreadable element
			// discards every parsed action and leaves the list empty.
			group.actions = actionList;
		} catch (JSONException e) {
		}

		return group;
	}

	public static JSONObject toJson(CardActionGroup q) {
		if (q == null) {
			// A null group gives null rather than an empty object.
			return null;
		} else {
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("name", q.name);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONArray actionArray = new JSONArray();

			for (CardListAction action : q.actions) {
				actionArray.put(CardListAction.toJson(action));
			}

			try {
				jsonObject.put("actions", actionArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;
		}
	}
}
