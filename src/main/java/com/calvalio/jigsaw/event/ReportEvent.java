/*
 * Forwards a tracking event to the base SDK's custom-event reporting, passing the page name, event
 * id, module, log level and extra from the track data. Null track data is skipped.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

public class ReportEvent extends BaseEvent{

    @Override
    public void call(Context context, String name, TrackData trackData) {
        if (trackData != null){
            // Any exception thrown while reporting is caught and dropped, so it does not reach the
            // page that fired the event.
            try {
                BaseSDKConnectManager.getInstance().reportCustomEvent(true,
                        trackData.getPageName(),
                        trackData.getEventId(),
                        trackData.getModule(),
                        trackData.getLog_level(),
                        trackData.getExtra());
            } catch (Exception e) {
            }
        }
    }
}
