/*
 * Wraps the JSON data of an image upload's answer without parsing it.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

/**
 * The data of an image upload's answer.
 */
public class FollowingUploadImageResponse {
    public JSONObject data;

    public static FollowingUploadImageResponse json2Object(JSONObject data) {
        // Stores the given object as it is, so a null argument gives a response whose data is
        // null.
        FollowingUploadImageResponse response = new FollowingUploadImageResponse();
        response.data = data;
        return response;
    }
}
