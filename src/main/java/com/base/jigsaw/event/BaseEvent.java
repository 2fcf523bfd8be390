package com.base.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.parser.TrackData;

/**
 * An event a page's component runs, registered by name in the EventPool.
 */
public abstract class BaseEvent {

    public abstract void call(Context context, String parameters, TrackData trackData);
}
