/*
 * Handles a jump event by treating the path argument as a router path and navigating to it from
 * the given context. A null or empty path is ignored.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;
import android.text.TextUtils;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;
import com.base.router.launcher.Router;

public class JumpEvent extends BaseEvent {

    @Override
    public void call(Context context, String path, TrackData trackData) {
        if (!TextUtils.isEmpty(path)) {
            Router.getInstance().build(path).navigation(context);
        }
    }
}
