/*
 * Holds a business reference (rid and type) and serializes it to a two-field JSON object.
 * PublishExtension places one of these under its "bottom" entry.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * business 参数
 */
public class Business implements FromJson {
    public long rid;
    public int type;

    @Override
    public JSONObject fromJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

}
