/*
 * Holds a card list action as a serializable pair of type and name, and converts it to and from a
 * JSON object with the keys "type" and "name". getActionCode maps the name alone to a fixed
 * integer code through a string switch and returns 0 for any name it does not list; the type is
 * only logged there.
 */
package com.calldorado.android.ui.CardList;

import com.calldorado.android.CalldoradoLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public final class CardListAction implements Serializable
{
    public String actionType;
    public String actionName;


    /**
     * The empty-string defaults are overwritten at once with the arguments as given, so passing
     * null leaves that field null.
     */
    public CardListAction(String actionType, String actionName)
    {
        this.actionType = "";
        this.actionName = "";
        this.actionType = actionType;
        this.actionName = actionName;
    }

    public CardListAction()
    {
        this.actionType = "";
        this.actionName = "";
    }

    /**
     * Returns null for a null action; a put that throws is printed and skipped, so the returned
     * object can lack that key instead of the call failing.
     */
    public static JSONObject toJson(CardListAction action)
    {
        if (action == null)
        {
            return null;
        }


        JSONObject object = new JSONObject();


        try
        {
            object.put("type", action.actionType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        try
        {
            object.put("name", action.actionName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        return object;
    }

    /**
     * Starts from the empty-string defaults, so a missing "type" or "name" leaves that field empty
     * instead of throwing; a null object is not caught and fails on the first getString with a
     * NullPointerException.
     */
    public static CardListAction fromJson(JSONObject object)
    {
        CardListAction cardListAction = new CardListAction();

        try
        {
            cardListAction.actionType = object.getString("type");
        }
        catch (JSONException e)
        {
        }
        try
        {
            cardListAction.actionName = object.getString("name");
        }
        catch (JSONException e)
        {
        }


        return cardListAction;
    }

    /**
     * Matches actionName only and is case-sensitive, e.g. "news" gives 490 while "News" gives 0; a
     * null actionName makes the string switch throw a NullPointerException.
     */
    public final int getActionCode()
    {
        int ActionCode = 0;
        CalldoradoLogger.debug("CardListAction", "name = " + actionName + ",      type = " + actionType);
        switch (actionName)
        {
            case "maps":
                ActionCode = 320;
                break;
            case "email":
                ActionCode = 340;
                break;
            case "bannerfree":
                ActionCode = 380;
                break;
            case "facts":
                ActionCode = 510;
                break;
            case "weather":
                ActionCode = 310;
                break;
            case "nativead":
                ActionCode = 500;
                break;
            case "news":
                ActionCode = 490;
                break;
            case "greetings":
                ActionCode = 430;
                break;
            case "ads":
                ActionCode = 360;
                break;
            case "calllog":
                ActionCode = 480;
                break;
            case "car_callback":
                ActionCode = 600;
                break;
            case "car_fastreply":
                ActionCode = 610;
                break;
            case "car_addcontact":
                ActionCode = 620;
                break;
            case "car_sendsms":
                ActionCode = 630;
                break;
            case "car_block":
                ActionCode = 650;
                break;
            case "car_native":
                ActionCode = 660;
                break;
            case "favourite":
                ActionCode = 670;
                break;
            case "rate":
                ActionCode = 450;
                break;
            case "callinfo":
                ActionCode = 300;
                break;
            case "helpus":
                ActionCode = 390;
                break;
            case "searchgoogle":
                ActionCode = 460;
                break;
            case "warn":
                ActionCode = 370;
                break;
            case "abentry":
                ActionCode = 350;
                break;
            case "reengagement":
                ActionCode = 330;
                break;
            case "nativeaction":
                ActionCode = 400;
                break;
            case "reminder":
                ActionCode = 440;
                break;
            case "no_answer":
                ActionCode = 680;
                break;
            case "search":
                ActionCode = 690;
                break;
            case "contactinfo":
                ActionCode = 420;
                break;
            case "carousel":
                ActionCode = 410;
                break;
            case "car_settings":
                ActionCode = 640;
                break;
        }
        // Still 0 when no case matched, including the empty name left by the no-argument
        // constructor or by fromJson.
        return ActionCode;

    }

}
