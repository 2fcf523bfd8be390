package com.base.commonlib.buvid;

public class AuthApiConfig {

    /**
     * JSON array of the packages whose shared folders Reader searches for a stored env. No related
     * apps are configured.
     */
    public static String getRelativeAppsString() {
        return "[]";
    }
}
