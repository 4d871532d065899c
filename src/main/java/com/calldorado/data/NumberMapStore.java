/*
 * Keeps a string-to-string map in memory and persists it with Java serialization to a file named
 * "numberMap" in the app's private files directory. getNumberMap loads that file once, on first
 * use, and then serves the cached map; writeMap replaces the cache and rewrites the file. Changes
 * made directly to the returned map stay in memory only until writeMap is called with it.
 */
package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class NumberMapStore {
    public static final String TAG = NumberMapStore.class.getSimpleName();
    public Context context;
    public HashMap<String, String> numberMap;
    public ClientConfig clientConfig;

    public NumberMapStore(Context context, ClientConfig clientConfig) {
        this.context = context;
        this.clientConfig = clientConfig;
    }

    /**
     * Every failure, including a missing file on first run, is printed and turns into an empty
     * map, so the result is never null.
     */
    public final HashMap<String, String> readMap(String filePath) {
        HashMap<String, String> map = null;
        try {
            FileInputStream fis = new FileInputStream(new File(context.getFilesDir(), filePath));
            ObjectInputStream ois = new ObjectInputStream(fis);

            map = (HashMap) ois.readObject();

            ois.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public final void writeMap(final HashMap<String, String> map) {
        // The cache is replaced before the write, so a null map clears it and skips writing, and
        // the next getNumberMap reloads from the file.
        numberMap = map;
        if(numberMap != null) {
            CalldoradoLogger.log(TAG, "writeObject Size " + numberMap.size());
            try {
                FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "numberMap"));
                ObjectOutputStream oos = new ObjectOutputStream(fos);

                oos.writeObject(map);

                oos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final HashMap<String, String> getNumberMap() {
        CalldoradoLogger.log(TAG, "getCallLogAndContactNumberMap()");
        if (numberMap == null){
            numberMap = new HashMap<>();
                //Read the map from the file
                HashMap<String, String> map = readMap("numberMap");
                // readMap returns an empty map when the file is absent, so this leaves numberMap
                // empty rather than null.
                numberMap.putAll(map);

            // Every entry is logged at detail level, and only on this first load.
            for (Map.Entry<String, String> entry : numberMap.entrySet()) {
                CalldoradoLogger.logDetail(TAG, "getCallLogAndContactNumberMap()   key = " + entry.getKey() + ",        value = " + entry.getValue());
            }
        }
        return numberMap;

    }


}
