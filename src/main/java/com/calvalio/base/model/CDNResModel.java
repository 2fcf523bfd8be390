package com.calvalio.base.model;

import com.google.gson.JsonObject;

/**
 * The CDN config. SdkConfig serializes it again to read channelConfig, error_code, dynamic and
 * baseCmptConfigNew, so they are kept as JSON objects.
 */
public class CDNResModel {
    public CDNSwitchResModel sdk_switch;
    public JsonObject channelConfig;
    public JsonObject error_code;
    public String[] relative_apps;
    public String[] disable_exit_gameid_android;
    public String[] web_url_white_list;
    public JsonObject dynamic;
    public JsonObject baseCmptConfigNew;
}
