package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A caller's addition to a publish extension.
 */
public interface ExtraExtension {
    Business createBusiness();

    void appendExtra(JSONObject extension) throws JSONException;
}
