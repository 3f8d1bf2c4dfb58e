/*
 * Wraps one named private SharedPreferences file with typed reads and batched writes. Each Set
 * call buffers a value in a per-type map created on first use, and nothing reaches the file until
 * commit. commit copies all buffered maps into a single editor and writes synchronously. Reads and
 * remove go straight to the file, so the getters cannot see a buffered value until it is
 * committed. The buffers are never cleared, so every later commit writes them again.
 */
package com.valtatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 共享存储 ,建立一个类统一管理和操作APP配置和资料
 */

public class SharedStorage {

    private static final String TAG = "SharedStorage";
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Pending writes for each value type; each map is null until the first Set of that type and is
     * kept after commit.
     */
    private HashMap<String, String> hashStringMap;
    private HashMap<String, Boolean> hashBooleanMap;
    private HashMap<String, Integer> hashIntMap;
    private HashMap<String, Float> hashFloatMap;
    private HashMap<String, Long> hashLongMap;


    public SharedStorage(Context context) {
        // Without a name, the preference file is named after TAG.
        this(context, TAG);
    }

    public SharedStorage(Context context, String name) {
        this.mContext = context;
        sharedPreferences = this.mContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public SharedStorage Set(String key, String value) {
        if (hashStringMap == null)
            hashStringMap = new HashMap<String, String>();
        // Setting the same key twice before commit keeps only the last value.
        hashStringMap.put(key, value);
        return this;
    }

    public SharedStorage Set(String key, Boolean value) {
        if (hashBooleanMap == null)
            hashBooleanMap = new HashMap<String, Boolean>();
        hashBooleanMap.put(key, value);
        return this;
    }

    public SharedStorage Set(String key, int value) {
        if (hashIntMap == null)
            hashIntMap = new HashMap<String, Integer>();
        hashIntMap.put(key, value);
        return this;
    }

    public SharedStorage Set(String key, Float value) {
        if (hashFloatMap == null)
            hashFloatMap = new HashMap<String, Float>();
        hashFloatMap.put(key, value);
        return this;
    }

    public SharedStorage Set(String key, Long value) {
        if (hashLongMap == null)
            hashLongMap = new HashMap<String, Long>();
        hashLongMap.put(key, value);
        return this;
    }

    /**
     * Commits the removal at once and ignores any failure; a value still buffered for the key is
     * written back by the next commit.
     */
    public SharedStorage remove(String key) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {

        }
        return this;
    }

    public Map<String, ?> GetAll() {
        return sharedPreferences.getAll();
    }

    public String GetString(String key) {

        // Missing keys give null here, false for booleans and 0 for numbers; reading a key stored
        // under a different type throws ClassCastException.
        return sharedPreferences.getString(key, null);
    }

    public boolean GetBoolean(String key) {

        return sharedPreferences.getBoolean(key, false);
    }

    public Float GetFloat(String key) {

        return sharedPreferences.getFloat(key, 0);
    }

    public int GetInt(String key) {

        return sharedPreferences.getInt(key, 0);
    }

    public long GetLong(String key) {

        return sharedPreferences.getLong(key, 0);
    }

    public void commit() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A key buffered under several types ends up with the type put last into the editor, in
        // the order string, boolean, int, float, long; for example, a key set as both a string and
        // an int is stored as an int.
        if (hashStringMap != null) {
            for (Map.Entry<String, String> entry : hashStringMap.entrySet()) {
                // Each buffered value must be non-null, since toString is called on it; a null
                // passed to Set makes commit throw NullPointerException.
                editor.putString(String.valueOf(entry.getKey()),
                        entry.getValue().toString());
            }
        }

        if (hashBooleanMap != null) {
            for (Map.Entry<String, Boolean> entry : hashBooleanMap.entrySet()) {
                editor.putBoolean(String.valueOf(entry.getKey()),
                        Boolean.valueOf(entry.getValue().toString()));
            }
        }

        if (hashIntMap != null) {
            for (Map.Entry<String, Integer> entry : hashIntMap.entrySet()) {
                editor.putInt(String.valueOf(entry.getKey()),
                        Integer.valueOf(entry.getValue().toString()));
            }
        }

        if (hashFloatMap != null) {
            for (Map.Entry<String, Float> entry : hashFloatMap.entrySet()) {
                editor.putFloat(String.valueOf(entry.getKey()),
                        Float.valueOf(entry.getValue().toString()));
            }
        }

        if (hashLongMap != null) {
            for (Map.Entry<String, Long> entry : hashLongMap.entrySet()) {
                editor.putLong(String.valueOf(entry.getKey()),
                        Long.valueOf(entry.getValue().toString()));
            }
        }
        // Writes synchronously on the calling thread, and the success result is ignored.
        editor.commit();
    }
}
