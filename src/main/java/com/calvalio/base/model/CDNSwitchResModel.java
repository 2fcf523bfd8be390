/*
 * Holds the sdk_switch part of the CDN config as plain fields. Each field name must match its JSON
 * key, so renaming a field leaves it unfilled. A missing key leaves the Java default: 0 for an
 * int, false for the boolean, and null for a string or array.
 */
package com.calvalio.base.model;

/**
 * The switches, timeouts and URLs under sdk_switch in the CDN config.
 */
public class CDNSwitchResModel {
    public int auto_login_use_cache;
    public int config_init_timeout;
    public int config_init_switch_times;
    public int config_login_timeout;
    public int config_activate_interval_time;
    public int config_login_switch_times;
    public int android_head_connect_timeout;
    public int android_head_so_timeout;
    public int android_connect_timeout;
    public int android_so_timeout;
    public int userinfo_switch_count;
    public int login_switch_nocache_count;
    public int login_switch_cache_count;
    public int guest_update_realname_verified;
    public int useNewSSOLogin;
    public int oaid_switch_new;
    public int enable_login_route_config;
    public int fingerprint_switch;
    /**
     * This is the only boolean switch; the others are ints.
     */
    public boolean android_https_error_intercept_switch;
    public int queryOrderDelayMillis;
    public int oaid2ActivateDelayMillis;
    public int retryCount;
    public int delayMillis;
    public String licenceUrl;
    public String privacyUrl;
    public String serviceUrl;
    public String sdkYHXYUrl;
    public String realNameUrl;
    public String sdkYHXYJointUrl;
    public int cobbler;
    public int bgc_plugin;
    /**
     * This is null, not empty, when the config omits it.
     */
    public String[] android_limit_request;
}
