package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

/**
 * A publish parameter that writes itself as JSON.
 */
public interface FromJson {
    JSONObject fromJson();
}
