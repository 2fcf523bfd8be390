/*
 * Picks the QQ handler for the media given at start, building it with SocializeAPI's shared
 * config. The base class runs the share and forwards QQ's activity results to it.
 */
package com.base.socializelib.ui.qq;

import android.app.Activity;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.qq.QQChatShareHandler;
import com.base.socializelib.handler.qq.QQZoneShareHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BaseAssistActivity;

/**
 * Shares to QQ ("QQ") or Qzone ("QZONE") and receives QQ's activity result.
 */
public class QQAssistActivity extends BaseAssistActivity {

    public static void start(Activity activity, BaseShareParam param, String media, int requestCode) {
        start(activity, QQAssistActivity.class, param, media, requestCode);
    }

    @Override
    public IShareHandler createHandler(String media) {
        if ("QZONE".equals(media)) {
            return new QQZoneShareHandler(this, SocializeAPI.msocializeconfig);
        }
        // Any other media gives null, which the base onCreate reports as a failure with code 202.
        return "QQ".equals(media) ? new QQChatShareHandler(this, SocializeAPI.msocializeconfig) : null;
    }
}
