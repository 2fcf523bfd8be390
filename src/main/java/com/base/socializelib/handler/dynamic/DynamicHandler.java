/*
 * Turns a share parameter into a dynamic-feed post and hands it to DynamicAPI.shareDynamic.
 * shareDynamic first runs the inherited mImageHelper steps on the parameter. Then, in the Runnable
 * given to downloadImageIfNeed, it joins the content and target URL into one text and picks the
 * image path by parameter type: none for text, the image's local path for image shares, and the
 * thumbnail's local path for web pages. Results reach the caller's ShareLisener through
 * DynamicAPI.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.AbsHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

/**
 * Desc:动态分享
 */
public class DynamicHandler extends AbsHandler {
    public static DynamicHandler dynamicHandler;

    public DynamicHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public String getMedia() {
        // Same media tag that DynamicAPI uses in its listener callbacks.
        return "DYNAMIC";
    }

    public void shareDynamic(final Activity activity, final BaseShareParam baseShareParam, final ShareLisener shareLisener) {
        // Any null argument returns silently, so the listener gets no callback at all.
        if (baseShareParam == null || activity == null || shareLisener == null) {
            return;
        }

        mImageHelper.saveBitmapToExternalIfNeed(baseShareParam);
        mImageHelper.copyImageToCacheFileDirIfNeed(baseShareParam);
        // The post is built only when downloadImageIfNeed runs this Runnable, and the local paths
        // it sends are read at that point.
        mImageHelper.downloadImageIfNeed(baseShareParam, new Runnable() {
            @Override
            public void run() {
                // Content and target URL are joined with no separator, and either one is skipped
                // when empty: content "Look " and URL "a/b" give "Look a/b", while an empty
                // content leaves just "a/b".
                StringBuffer contentBuf = new StringBuffer();
                if (!TextUtils.isEmpty(baseShareParam.getContent())) {
                    contentBuf.append(baseShareParam.getContent());
                }
                if (!TextUtils.isEmpty(baseShareParam.getTargetUrl())) {
                    contentBuf.append(baseShareParam.getTargetUrl());
                }

                // The types are tested in this order and each match returns, so at most one share
                // is sent per call; a parameter of any other type sends nothing and the listener
                // is never called.
                if (baseShareParam instanceof ShareParamText) {
                    // A null image path makes DynamicAPI build a text-only request.
                    DynamicAPI.shareDynamic(activity,
                            contentBuf.toString(),
                            null,
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),
                            shareLisener
                    );
                    return;
                }

                if (baseShareParam instanceof ShareParamImage) {
                    ShareParamImage shareParamImage = (ShareParamImage)  baseShareParam;
                    DynamicAPI.shareDynamic(activity,
                            contentBuf.toString(),
                            shareParamImage.getImage().getLocalPath(),
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),
                            shareLisener
                    );
                    return;
                }

                if (baseShareParam instanceof ShareParamWebPage) {
                    ShareParamWebPage shareParamWebPage = (ShareParamWebPage)  baseShareParam;
                    DynamicAPI.shareDynamic(activity,
                            contentBuf.toString(),
                            shareParamWebPage.getThumb().getLocalPath(),
                            baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(),
                            baseShareParam.getmShareBizType(),
                            shareLisener
                    );
                    return;
                }
            }
        });
    }
}
