/* Stand-in for the former SDK's stored user record (read when moving a former install's login). */
package com.bsgamesdk.android.model;

public class UserParcelable {
    public long uid_long;
    public long long_expire_in;
    public long expire_in;
    public long last_login_time;
    public String access_token;
    public String refresh_token;
    public String username;
    public String nickname;
    public String avatar;
    public String s_avatar;
    public int realname_verified;
    public int h5_paid_download;
    public int h5_paid_download_sameSign;
}
