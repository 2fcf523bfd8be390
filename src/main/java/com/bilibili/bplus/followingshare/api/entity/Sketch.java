/*
 * Holds the fields of a share sketch and writes them to JSON under snake_case keys. An optional
 * SketchExtension adds its own entries after the base keys are set.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *发布接口参数sketch
 */
public class Sketch {

    public int bizType;
    /**
     * -1 marks "no business id"; fromJson then leaves biz_id out of the JSON.
     */
    public long bizId = -1;//业务id
    public String coverUrl;//封面
    public String title;//标题
    public String descText;//描述
    public String targetUrl;//跳转的url
    public String text;

    public SketchExtension extraExtension;

    public void appendExtra(SketchExtension extra) {
        this.extraExtension = extra;
    }

    /**
     * Null string fields produce no key, because JSONObject.put with a null value removes the
     * mapping. A JSONException at any step makes the whole result null.
     */
    public final JSONObject fromJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("desc_text", descText);
            jsonObject.put("text", text);
            if (bizId != -1) {
                jsonObject.put("biz_id", bizId);
            }
            jsonObject.put("biz_type", bizType);
            jsonObject.put("cover_url", coverUrl);
            jsonObject.put("target_url", targetUrl);
            if (extraExtension != null) {
                extraExtension.appendExtra(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
