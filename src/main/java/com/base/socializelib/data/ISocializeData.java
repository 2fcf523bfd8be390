package com.base.socializelib.data;

import java.util.Map;

/**
 * Receives the share module's tracking events.
 */
public interface ISocializeData {
    void trackData(String eventId, String logKey, String module, Map<String, String> ext);
}
