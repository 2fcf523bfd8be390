/* Stand-in for the former SDK's user cache store: nothing is stored. */
package com.bsgamesdk.android.model;

import android.content.Context;

public class UserinfoCacheDao {
    public UserinfoCacheDao(Context context) {
    }

    public UserinfoCache load() {
        return new UserinfoCache();
    }
}
