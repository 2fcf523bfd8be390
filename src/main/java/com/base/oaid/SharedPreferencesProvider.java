/*
 * Reads and writes strings in one private preferences file, named by FILE_NAME and opened once in
 * the constructor.
 */
package com.base.oaid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file where IdsManager keeps the OAID between runs.
 */
public class SharedPreferencesProvider {
    public static final String FILE_NAME = "oaid_ids";

    private final SharedPreferences preferences;

    public SharedPreferencesProvider(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() returns at once and writes to disk in the background; later reads in this
        // process already see the value.
        preferences.edit().putString(key, value).apply();
    }
}
