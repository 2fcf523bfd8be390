/* Stand-in for the former SDK's stored visitor record. */
package com.bsgamesdk.android.model;

public class TouristUserParceable {
    public long uid_long;
    public long long_expire_in;
    public long expire_in;
    public long last_login_time;
    public String access_token;
    public String refresh_token;
    public String nickname;
    public String avatar;
    public String s_avatar;
    public int realname_verified;
    public boolean is_login;
}
