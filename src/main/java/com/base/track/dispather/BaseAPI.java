/*
 * Declares the tracking SDK's public calls: auto-tracked events, login, the device id lookup, and
 * one report method for each event kind per source (native, Flutter, H5). Each report method
 * except reportEvent takes isForce, page id, event id, content and a type string, plus an
 * extension map. Exposure variants also carry start and end values, and the H5 variants a title
 * and URL.
 */
package com.base.track.dispather;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 埋点 SDK 对外接口，由 Track 实现
 */
public interface BaseAPI {
    void autoTrack(String eventId, JSONObject properties);

    boolean isAutoTrackEnabled();

    void getOaid(Context context);

    void trackLogin(String userId);

    /**
     * The only report call without isForce, a page id or an event id: it takes just a type string
     * and the extension map.
     */
    void reportEvent(String eventType, Map<String, String> eventExtension);

    void reportClickEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> extension);

    void reportClickH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    void reportCustomEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    /**
     * Exposure methods put eventStart and eventEnd after the extension map, so their argument
     * order differs from the click and custom methods.
     */
    void reportExposureEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension, long eventStart, long eventEnd);

    /**
     * H5 exposure puts eventTitle and eventUrl before the extension map and the two times after
     * it.
     */
    void reportExposureH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, String eventTitle, String eventUrl, Map<String, String> eventExtension, long eventStart, long eventEnd);

    void reportFlutterClickEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    void reportFlutterCustomEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    void reportFlutterExposureEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension, long eventStart, long eventEnd);

    void reportFlutterPvEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    void reportFlutterSystemEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    void reportPageViewEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);

    /**
     * H5 page views take a title and URL like H5 exposure, but no start or end times.
     */
    void reportPageViewH5Event(boolean isForce, String pageId, String eventId, String eventContent, String eventType, String eventTitle, String eventUrl, Map<String, String> eventExtension);

    void reportSystemEvent(boolean isForce, String pageId, String eventId, String eventContent, String eventType, Map<String, String> eventExtension);
}
