/*
 * Reads and regenerates the shared track id kept in a static field on Track. When no id is set,
 * getTrackId returns a new random UUID without storing it, so consecutive calls then return
 * different values. buildTrackId stores a fresh id and resets both TrackActions counters to 0, so
 * numbering restarts with each new id.
 */
package com.base.track.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.dispather.TrackActions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class TrackidUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTrackId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3112, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(Track.track_id)) {
            return Track.track_id;
        }
        return UUID.randomUUID().toString();
    }

    public static void buildTrackId() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3113, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        TrackActions.SN_FIXED_ITEM = 0;
        TrackActions.SN_REAL_TIME = 0;
        Track.track_id = UUID.randomUUID().toString();
    }
}
