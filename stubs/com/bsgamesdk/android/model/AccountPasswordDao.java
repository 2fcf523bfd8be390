/* Stand-in for the former SDK's saved account names and passwords: none are stored. */
package com.bsgamesdk.android.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AccountPasswordDao {
    public final Map<String, String> mUNamepwdMap = new HashMap<>();

    public AccountPasswordDao(Context context) {
    }

    public AccountPasswordDao load() {
        return this;
    }
}
