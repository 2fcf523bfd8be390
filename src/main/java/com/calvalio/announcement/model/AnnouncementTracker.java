/*
 * Sends announcement tracking events through the log service found at a router path. trackEvent
 * builds a flat string map of result, request id, uid, message and a JSON summary of the model's
 * notices from buildNoticeJson, then passes it with the event name under page "notice".
 */
package com.calvalio.announcement.model;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementTracker {
    public static void trackEvent(String eventLogName, String result, AnnouncementResModel model, String message) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("result", result);
        // A null model is allowed: the request id becomes "" and buildNoticeJson also returns "".
        attrs.put("request_id", model != null ? model.request_id : "");
        attrs.put("notice", buildNoticeJson(model));
        attrs.put("uid", UpDataModel.getUid());
        attrs.put("message", message);
        // The log service is looked up again on every event, not cached.
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        logService.trackDataPageView(eventLogName, "notice", "gsc_announcement_library", attrs);
    }

    /**
     * Returns "" when there are no notices, otherwise a JSON array with one object per notice in
     * list order. "date" is the epoch milliseconds at the moment of building, not a stored time. A
     * JSONException drops only that notice's object.
     */
    public static String buildNoticeJson(AnnouncementResModel model) {
        if (model == null || model.data == null || model.data.notices == null || model.data.notices.size() == 0) {
            return "";
        }
        JSONArray arr = new JSONArray();
        for (int i = 0; i < model.data.notices.size() ; i++) {
            JSONObject obj = new JSONObject();
            AnnouncementResModel.AnnouncementDetailData tmp = model.data.notices.get(i);
            try {
                obj.put("no_longer_display", tmp.localShow);
                obj.put("date", System.currentTimeMillis());
                obj.put("title", tmp.title);
                obj.put("show_rule", tmp.show_rule);
                obj.put("notice_id", tmp.notice_id);
                obj.put("template_code", tmp.template_code);
                obj.put("show_number", tmp.show_rule);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr.toString();
    }
}
