/*
 * Builds the extension JSON for a publish call from an optional ExtraExtension. When that
 * extension supplies a Business, the Business becomes the only entry of a new PublishBottom stored
 * under "bottom". The extension may then add its own keys to the same object.
 */
package com.bilibili.bplus.followingshare.api.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布接口参数中的extension
 */

public class PublishExtension implements FromJson{
    public PublishBottom publishBottom;
    public ExtraExtension extraExtension;
    
    public void appendExtraInterface(ExtraExtension extra){
        this.extraExtension = extra;
    }

    /**
     * Without an extraExtension the result is an empty JSON object rather than null; null is
     * returned only after a JSONException. publishBottom is rebuilt on each call that gets a
     * Business, replacing any earlier value.
     */
    @Override
    public final  JSONObject fromJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if(extraExtension != null){
                Business business = extraExtension.createBusiness();
                if(business != null) {
                    publishBottom = new PublishBottom();
                    publishBottom.businesses = new ArrayList<>();
                    publishBottom.businesses.add(business);
                    jsonObject.put("bottom", publishBottom.fromJson());
                }
                if(extraExtension != null)
                    extraExtension.appendExtra(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
