/* Stand-in for the former SDK's store of the visitor: held in memory, empty at start. */
package com.bsgamesdk.android.model;

import android.content.Context;

public class TouristLoginCookieDao {
    static TouristUserParceable stored;

    public TouristLoginCookieDao(Context context) {
    }

    public TouristUserParceable load() {
        return stored;
    }

    public void save(TouristUserParceable user) {
        stored = user;
    }

    public void clear() {
        stored = null;
    }
}
