/* Stand-in for the former SDK's reader of the visitor (the TouristLoginCookieDao store). */
package com.bsgamesdk.android.model;

import android.content.Context;

public class TouristUserStore {
    public TouristUserStore(Context context) {
    }

    public TouristUserParceable getUser() {
        return TouristLoginCookieDao.stored;
    }
}
