/*
 * Relays a share to ShareDelegateActivity. It prepares images, waits for any download the image
 * helper needs, then starts that activity with the given handler, params and type name. onSuccess,
 * onError and onCancel forward outcomes to the stored listener when one is set.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.ShareDelegateActivity;

public class ShareTransitHandler extends AbsHandler {
    @Override
    public String getMedia() {
        // Returns the type name given at construction, so failures reported from AbsHandler carry
        // it as the media.
        return mTypeName;
    }

    public String mTypeName;

    public ShareTransitHandler(Activity context, SocializeConfig socializeConfig, String typeName) {
        super(context, socializeConfig);
        this.mTypeName = typeName;
    }

    @Override
    public final void share(final IShareHandler shareHandler, final BaseShareParam params, ShareLisener lisener) {
        // Calls the two-argument AbsHandler share, which only stores the listener; shareHandler
        // goes to the delegate activity instead.
        super.share(params, lisener);
        // Captured now, so the download callback starts the delegate from this Activity even if a
        // later lifecycle call or release replaces mContext.
        final Context context = getActivityContext();
        mImageHelper.saveBitmapToExternalIfNeed(params);
        mImageHelper.copyImageToCacheFileDirIfNeed(params);
        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                ShareDelegateActivity.start(shareHandler,(Activity) context, params, mTypeName);
            }
        });
    }

    public void onSuccess(String platform, int requestCode) {
        ShareLisener lisener = getShareListener();
        if (lisener != null) {
            lisener.onSuccess(platform, requestCode);
        }
    }

    public void onError(String platform, int requestCode, String msg) {
        ShareLisener lisener = getShareListener();
        if (lisener != null) {
            lisener.onFailure(platform, requestCode, msg);
        }
    }

    public void onCancel(String platform) {
        ShareLisener lisener = getShareListener();
        if (lisener != null) {
            // Cancellation always reports request code 201.
            lisener.onCancel(platform, 201);
        }
    }
}
