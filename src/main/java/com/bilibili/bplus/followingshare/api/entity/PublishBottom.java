/*
 * Builds the JSON {"business": [...]} from each linked business's own fromJson output.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The "bottom" of a publish extension: the businesses a post links to.
 */
public class PublishBottom implements FromJson {
    public List<Business> businesses;

    @Override
    public JSONObject fromJson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        // A null list still gives an empty array under "business", not an absent key.
        if (businesses != null) {
            for (Business business : businesses) {
                array.put(business.fromJson());
            }
        }
        try {
            jsonObject.put("business", array);
        } catch (JSONException e) {
            // Returns null when the put fails, so callers have to handle a null result.
            return null;
        }
        return jsonObject;
    }
}
