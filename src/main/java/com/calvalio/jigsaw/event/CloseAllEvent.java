package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

/**
 * "closeAllEvent": the container closes every SDK page and cancels the login when told of this
 * event (JigsawContainerActivity.callBack).
 */
public class CloseAllEvent extends BaseEvent {

    @Override
    public void call(Context context, String parameters, TrackData trackData) {
    }
}
