/*
 * Forwards share analytics events to a pluggable tracker held in a static field. setISocialize
 * installs the tracker, and trackData passes events to it but does nothing until one is set.
 * trackMediaData turns a platform name and a share result into an ext map with a numeric type
 * code. It then sends that map as a share_result page-view event.
 */
package com.base.socializelib.data;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SocializeData {

    public static final String SHARE = "share";
    public static final String MODULE = "share";
    public static final String LOG_EVEL = "1";
    public static final String PANEL = "panel";
    public static final String CANCEL = "cancel";
    public static final String CLICK = "click";
    public static final String SHARE_CUSTOM = "share_custom";
    public static final String PV = "pageView";
    public static final String SHARE_RESULT = "share_result";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared process-wide and replaced by each setISocialize call.
     */
    public static ISocializeData iSocialize;

    public static void setISocialize(ISocializeData iSocialize) {
        SocializeData.iSocialize = iSocialize;
    }

    public static void trackData(String eventId,
                                 String logKey, String module, Map<String, String> ext) {
        if (PatchProxy.proxy(new Object[]{eventId, logKey, module, ext}, null, changeQuickRedirect, true, 2540, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown by the tracker is swallowed, so analytics failures never reach the
        // caller.
        try {
            if (iSocialize != null) {
                iSocialize.trackData(eventId, logKey, module, ext);
            }
        } catch (Exception e) {
        }
    }


    public static void trackMediaData(String platform, String result) {
        if (PatchProxy.proxy(new Object[]{platform, result}, null, changeQuickRedirect, true, 2541, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("result", result);
        int mediaIndex = -1;
        // Chooses an index from the string's hash and then confirms it with equals, because
        // different strings can share a hash. A null platform throws NullPointerException here.
        switch (platform.hashCode()) {
            case -1738246558:
                if (platform.equals("WEIXIN")) {
                    mediaIndex = 1;
                    break;
                }
                break;
            case -1452217313:
                if (platform.equals("DYNAMIC")) {
                    mediaIndex = 4;
                    break;
                }
                break;
            case -1027237384:
                if (platform.equals("WEIXIN_CIRCL")) {
                    mediaIndex = 2;
                    break;
                }
                break;
            case 2545289:
                if (platform.equals("SINA")) {
                    mediaIndex = 3;
                    break;
                }
                break;
            case 2592:
                if (platform.equals("QQ")) {
                    mediaIndex = 0;
                    break;
                }
                break;
            case 77564797:
                if (platform.equals("QZONE")) {
                    mediaIndex = 5;
                    break;
                }
                break;
        }
        // Maps each index to a type code: QQ→3, WEIXIN→1, WEIXIN_CIRCL→2, SINA→5, DYNAMIC→6,
        // QZONE→4. Any other name leaves the index at -1, so ext carries only "result".
        switch (mediaIndex) {
            case 0:
                ext.put("type", "3");
                break;
            case 1:
                ext.put("type", "1");
                break;
            case 2:
                ext.put("type", "2");
                break;
            case 3:
                ext.put("type", "5");
                break;
            case 4:
                ext.put("type", "6");
                break;
            case 5:
                ext.put("type", "4");
                break;
        }
        // Sent with event id "pageView", log key "share_result" and module "share".
        trackData(PV, SHARE_RESULT, SHARE, ext);
    }
}
