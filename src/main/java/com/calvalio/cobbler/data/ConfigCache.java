package com.calvalio.cobbler.data;

import com.calvalio.cobbler.utils.SharedPreferencesProvider;

/**
 * The last patch config the server answered, kept in the module's preferences for when the next
 * request fails.
 */
public class ConfigCache {

    public static final String KEY = "cobbler_config";

    public static String getConfigCache() {
        return SharedPreferencesProvider.getInstance().getString(KEY, null);
    }

    public static void putConfigCache(String config) {
        SharedPreferencesProvider.getInstance().putString(KEY, config);
    }
}
