/* Stand-in for the former SDK's reader of the logged-in user (the LoginCookieDao store). */
package com.bsgamesdk.android.model;

import android.content.Context;

public class UserStore {
    public UserStore(Context context) {
    }

    public UserParcelable getUser() {
        return LoginCookieDao.stored;
    }
}
