/* Stand-in for the former SDK's store of the logged-in user: held in memory, empty at start. */
package com.bsgamesdk.android.model;

import android.content.Context;

public class LoginCookieDao {
    static UserParcelable stored;

    public LoginCookieDao(Context context) {
    }

    public UserParcelable load() {
        return stored;
    }

    public void save(UserParcelable user) {
        stored = user;
    }
}
