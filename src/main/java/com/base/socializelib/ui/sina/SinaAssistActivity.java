/*
 * Always builds the Weibo handler with SocializeAPI's shared config; start fixes the media to
 * "SINA", so createHandler does not consult it.
 */
package com.base.socializelib.ui.sina;

import android.app.Activity;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.sina.SinaShareHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BaseAssistActivity;

/**
 * Shares to Weibo ("SINA") and receives Weibo's activity result.
 */
public class SinaAssistActivity extends BaseAssistActivity {

    /**
     * The media is fixed here rather than passed by the caller.
     */
    public static void start(Activity activity, BaseShareParam param, int requestCode) {
        start(activity, SinaAssistActivity.class, param, "SINA", requestCode);
    }

    @Override
    public IShareHandler createHandler(String media) {
        return new SinaShareHandler(this, SocializeAPI.msocializeconfig);
    }
}
