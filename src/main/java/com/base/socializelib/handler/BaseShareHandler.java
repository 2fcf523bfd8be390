/*
 * Turns a share request into a call for one content type. Both share overloads record the
 * listener, run the subclass's checkConfig and init, then run the image helper's two preparation
 * steps. They then dispatch on the runtime type of the params. Subclasses supply the checks, the
 * setup and the three per-type share methods.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

public abstract class BaseShareHandler extends AbsHandler {

    public BaseShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        super.share(params, lisener);

        // checkConfig and init run before image preparation and dispatch, in this order, in both
        // overloads.
        checkConfig();
        init();

        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        // Text is tested first. Params of any other type fall through: no share method is called
        // and this code sends no listener callback.
        if (params instanceof ShareParamText) {
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage) params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage) params);
        }
    }

    @Override
    public void share(IShareHandler shareHandler, BaseShareParam params, ShareLisener lisener) {
        // Same sequence as the two-argument overload. shareHandler is only passed up to
        // AbsHandler, which just stores the listener.
        super.share(shareHandler,params, lisener);

        checkConfig();
        init();

        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        if (params instanceof ShareParamText) {
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage) params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage) params);
        }
    }


    public abstract void shareText(ShareParamText params);

    public abstract void shareImage(ShareParamImage params);

    public abstract void shareWebPage(ShareParamWebPage params);

    // 分享参数检查
    public abstract void checkConfig();

    // 初始化
    public abstract void init();

}
