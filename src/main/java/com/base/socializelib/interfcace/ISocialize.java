/*
 * Declares the share and login entry points callers use: sharing through a SharePanel, optionally
 * with a preselected SharePlatform, and login from a BaseLoginParam.
 */
package com.base.socializelib.interfcace;

import android.app.Activity;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

public interface ISocialize {
    void share(Activity activity, SharePanel panel, BaseShareParam param, ShareLisener shareLisener);

    void share(Activity activity, SharePanel panel, SharePlatform platform, BaseShareParam param, ShareLisener shareLisener);

    void login(Activity activity, BaseLoginParam params, ILoginListener loginListener);
}
