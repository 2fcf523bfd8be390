/* Stand-in for the former SDK's login state check, reading its stand-in stores. */
package com.bsgamesdk.android;

import android.app.Activity;
import android.text.TextUtils;

import com.bsgamesdk.android.model.TouristUserParceable;
import com.bsgamesdk.android.model.TouristUserStore;
import com.bsgamesdk.android.model.UserParcelable;
import com.bsgamesdk.android.model.UserStore;

public class LoginStateChecker {
    public static final LoginStateChecker instance = new LoginStateChecker();

    public boolean checkIsTouristLogined(Activity activity) {
        TouristUserParceable user = new TouristUserStore(activity).getUser();
        return user != null && user.is_login && !TextUtils.isEmpty(user.access_token);
    }

    public boolean checkIsLogined(Activity activity) {
        UserParcelable user = new UserStore(activity).getUser();
        return user != null && !TextUtils.isEmpty(user.access_token);
    }
}
