package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A caller's addition to a sketch's JSON.
 */
public interface SketchExtension {
    void appendExtra(JSONObject sketch) throws JSONException;
}
