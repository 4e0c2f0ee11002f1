/*
 * Stores every setting as a string in one private preferences file; each call looks the file up
 * again from the given context. Writes go through apply, so later reads see them at once while the
 * disk write runs in the background.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the app's settings as strings in one SharedPreferences file.
 */
public class UtilSharedPreferences {

    private static final String PREFERENCES_NAME = "app_settings";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getPreferenceValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void writeToPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * One editor and one apply for the whole map, so its entries are committed together.
     */
    public static void writeToPreferences(Context context, HashMap<String, String> values) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
