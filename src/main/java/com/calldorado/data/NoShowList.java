/*
 * Holds a list of strings read from the "noshowlist" array of a JSON object.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoShowList implements Serializable {

    public ArrayList<String> noShowList = new ArrayList<>();

    public final ArrayList<String> getNoShowList() {
        return noShowList;
    }

    public NoShowList()
    {

    }

    public static NoShowList fromJson(JSONObject input)
    {
        NoShowList noShowList = new NoShowList();
        try
        {
            // A missing or non-array key leaves the list empty; an entry that fails getString ends
            // the loop, keeping the entries read before it.
            JSONArray tempArray = input.getJSONArray("noshowlist");
            for (int i = 0; i < tempArray.length(); i++)
            {
                noShowList.noShowList.add(tempArray.getString(i));
            }

        }
        catch (JSONException dontCare)
        {

        }
        return noShowList;
    }
}
