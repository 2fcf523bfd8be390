package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

/**
 * "closeEvent": the container closes its page when told of this event (JigsawContainerActivity.callBack).
 */
public class CloseEvent extends BaseEvent {

    @Override
    public void call(Context context, String parameters, TrackData trackData) {
    }
}
