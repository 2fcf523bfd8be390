/* Stand-in for the former SDK's account helper: clear() drops its stored logins. */
package com.bsgamesdk.android.helper;

import android.content.Context;

import com.bsgamesdk.android.model.LoginCookieDao;
import com.bsgamesdk.android.model.TouristLoginCookieDao;

public class AccountHelper {
    private static final AccountHelper instance = new AccountHelper();
    private Context context;

    public static AccountHelper getInstance() {
        return instance;
    }

    public AccountHelper with(Context context) {
        this.context = context;
        return this;
    }

    public void clear() {
        new LoginCookieDao(context).save(null);
        new TouristLoginCookieDao(context).clear();
    }
}
