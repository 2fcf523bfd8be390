/* Stand-in for the former SDK's cache of users by account name. */
package com.bsgamesdk.android.model;

import java.util.HashMap;
import java.util.Map;

public class UserinfoCache {
    public final Map<String, UserParcelable> mUserinfoList = new HashMap<>();
}
