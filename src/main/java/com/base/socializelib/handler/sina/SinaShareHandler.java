/*
 * Shares text, images and web pages to Weibo through the Weibo SDK and reports each outcome to the
 * share listener. checkConfig reads the app key from the platform config, and init uses that key
 * to install the SDK and create the WbShareHandler, so init must run before any share, because
 * allInOneShare calls mShareHandler directly. Each share method validates its parameters,
 * reporting invalid input as code 202, then builds a WeiboMultiMessage, with image messages built
 * on a worker thread. allInOneShare then hands the message to the SDK on the main thread. The
 * result comes back through onActivityResult, which has the SDK call the WbShareCallback methods,
 * mapped to codes 200, 201 and 202.
 */
package com.base.socializelib.handler.sina;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.util.Map;

/**
 * Sina 分享处理器
 */
public class SinaShareHandler extends BaseShareHandler implements WbShareCallback {

    /**
     * Passed to AuthInfo in init as the redirect page.
     */
    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * 应用申请的 OAuth2.0 scope 权限，多个权限用逗号分隔。
     */
    public static final String DEFAULT_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";


    /**
     * 微博平台的分享工具类，实例化的时候需要传递 context。
     * 微博平台的 api 调用，除了 OAuth.authorize()，其余都需要放到 ui 线程中。
     */
    public WbShareHandler mShareHandler = null;

    /**
     * 微博 appKey
     */
    public String mAppKey;


    public SinaShareHandler(Activity activity, SocializeConfig config) {
        super(activity, config);
    }


    @Override
    public String getMedia() {
        return "SINA";
    }


    @Override
    public void checkConfig() {
        // Dev info is looked up under the "SINA" key; if it is missing, mAppKey keeps whatever
        // value it already had.
        Map<String, String> devInfo =
                socializeConfig.getPlatformConfig().getPlatformDevInfo("SINA");
        if (devInfo == null) {
            return;
        }
        this.mAppKey = devInfo.get("app_key");
        if (TextUtils.isEmpty(mAppKey)) {
            return;
        }
    }


    @Override
    public void init() {
        // Makes init a no-op once a handler exists, so the SDK is installed only once per handler;
        // release clears the field, so the next init installs it again.
        if (mShareHandler != null) {
            return;
        }

        // 参数说明：
        // authInfo - 应用申请的信息
        // REDIRECT_URL - 应用的回调页，第三方应用如果不使用回调页，可以使用 "https://api.weibo.com/oauth2/default.html"。
        // SCOPE - 应用申请的高级权限。目前 Scope 支持传入多个 Scope 权限，用逗号分隔。
        AuthInfo authInfo = new AuthInfo(getContext_2(), mAppKey, DEFAULT_REDIRECT_URL, DEFAULT_SCOPE);
        // mAppKey is set by checkConfig; if that has not run, the key passed here is null.
        WbSdk.install(getContext_2().getApplicationContext(), authInfo);

        // 微博平台的分享工具类，实例化的时候需要传递 context。
        // 微博平台的 api 调用，除了 OAuth.authorize()，其余都需要放到 ui 线程中。
        mShareHandler = new WbShareHandler(getContext_2());
        // The handler is registered right after it is built, before any shareMessage call can
        // reach it.
        mShareHandler.registerApp();
    }


    /**
     * True only when the SDK finds Weibo app info and reports it as legal; a missing app gives
     * null info and false.
     */
    public boolean isSinaClientInstalled() {
        WeiboAppManager tmp = WeiboAppManager.getInstance(getContext_2().getApplicationContext());
        WbAppInfo info = tmp.getWbAppInfo();
        return info != null && info.isLegal();
    }


    @Override
    public void shareText(final ShareParamText paramText) {
        // Empty content is reported as a 202 failure and nothing is sent.
        if (!checkContent(paramText)) {
            return;
        }

        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj(paramText);
        allInOneShare(weiboMessage);
    }


    @Override
    public void shareImage(final ShareParamImage paramImage) {
        // Content decides the path: with no content the image goes alone, otherwise text and image
        // are sent together, and that path also requires the image to be valid.
        if (TextUtils.isEmpty(paramImage.getContent())) {
            shareImageOnly(paramImage);
        } else {
            shareImageText(paramImage);
        }
    }

    public void shareImageOnly(final ShareParamImage paramImage) {
        if (!checkImage(paramImage.getImage())) {
            return;
        }

        // The image object may read and encode a file, so it is built off the main thread;
        // allInOneShare then moves the SDK call back to the main thread.
        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                //创建图片消息对象
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
                weiboMessage.imageObject = getImageObj(paramImage.getImage());
                allInOneShare(weiboMessage);
            }
        });
    }


    public void shareImageText(final ShareParamImage paramImage) {
        // Because of short-circuit evaluation, a bad image reports one failure and content is not
        // checked, so the listener never gets two failures.
        if (!checkImage(paramImage.getImage()) || !checkContent(paramImage)) {
            return;
        }

        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = getTextObj(paramImage);
                weiboMessage.imageObject = getImageObj(paramImage.getImage());
                allInOneShare(weiboMessage);
            }
        });
    }

    @Override
    public void shareWebPage(final ShareParamWebPage paramWebPage) {
        if (!checkContent(paramWebPage)) {
            return;
        }
        // A web page also needs a target URL; a missing one is reported with the same 202 code and
        // string as empty content.
        if (TextUtils.isEmpty(paramWebPage.getTargetUrl())) {
            if (getShareListener() != null) {
                String invalidParam = getContext_2().getString(
                        ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, invalidParam);
            }
            return;
        }

        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
                weiboMessage.textObject = getTextObj(paramWebPage);
                // A missing thumb, or a failure while building it, leaves the page shared with
                // text only.
                try {
                    if (paramWebPage.getThumb() != null) {
                        weiboMessage.imageObject = getImageObj(paramWebPage.getThumb());
                    }
                } catch (Exception e) {
                    weiboMessage.textObject = getTextObj(paramWebPage);
                }
                allInOneShare(weiboMessage);
            }
        });
    }


    /**
     * 检查分享内容是否为空; false after reporting the failure, and the share then stops.
     */
    private boolean checkContent(BaseShareParam param) {
        // Covers both null and empty content.
        if (TextUtils.isEmpty(param.getContent())) {
            if (getShareListener() != null) {
                final String failString =
                        getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, failString);
            }
            return false;
        }
        return true;
    }


    /**
     * A null image fails, and a local image fails when its path is empty or no file exists there;
     * non-local images pass without any check.
     */
    private boolean checkImage(ShareImage image) {
        if (image == null) {
            if (getShareListener() != null) {
                final String failString =
                        getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, failString);
            }
            return false;
        } else if (image.isLocalImage()) {
            if (TextUtils.isEmpty(image.getLocalPath()) || !new File(image.getLocalPath()).exists()) {
                if (getShareListener() != null) {
                    final String failString =
                            getContext_2()
                                    .getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("SINA", 202, failString);
                }
                return false;
            }
        }
        return true;
    }

    private void allInOneShare(final WeiboMultiMessage weiboMessage) {
        // Per the comment on mShareHandler, SDK calls other than authorize must run on the UI
        // thread, so every share path ends here.
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                mShareHandler.shareMessage(weiboMessage, false);
            }
        });
    }


    private ImageObject getImageObj(ShareImage image) {
        // 初始化从本地读取的图片
        ImageObject imageObject = new ImageObject();
        if (image == null) {
            return imageObject;
        }
        if (image.isLocalImage()) {
            // Above Android Q the local file is read into bytes with BitmapUtil.uriToByteArray,
            // passing 1024 * 512 = 524288 and true; on Q and below only the path is handed to the
            // SDK.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                imageObject.imageData = BitmapUtil.uriToByteArray(
                        getContext_2(),
                        Uri.fromFile(image.getLocalFile()),
                        1024 * 512, true
                );
            } else {
                imageObject.imagePath = image.getLocalPath();
            }
        } else {
            // Non-local images get their bytes from mImageHelper.buildThumbData.
            imageObject.imageData = mImageHelper.buildThumbData(image);
        }
        return imageObject;
    }


    private TextObject getTextObj(BaseShareParam param) {
        TextObject textObject = new TextObject();
        // A null param yields an empty TextObject rather than failing.
        if (param == null) {
            return textObject;
        }
        textObject.title = param.getTitle();
        textObject.text = param.getContent();
        textObject.actionUrl = param.getTargetUrl();
        // A non-empty target URL is appended to the text after one space, so content "Hello" with
        // URL "u" gives the text "Hello u".
        if (!TextUtils.isEmpty(textObject.actionUrl)) {
            textObject.text = String.format("%s %s", textObject.text, textObject.actionUrl);
        }
        return textObject;
    }


    @Override
    public void onActivityResult(Activity activity,
                                 int requestCode,
                                 int resultCode,
                                 Intent data,
                                 ShareLisener callback) {
        // The base class handles the result first; then the SDK parses the intent and calls this
        // object's WbShareCallback methods. An exception is printed and swallowed, so in that case
        // the listener gets no result.
        super.onActivityResult(activity, requestCode, resultCode, data, callback);

        if (mShareHandler != null) {
            try {
                mShareHandler.doResultIntent(data, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发出请求到微博 ，当回调时触发此事件
     */
    @Override
    public void onWbShareSuccess() {
        ShareLisener mListener = getShareListener();
        if (mListener != null) {
            // 200 marks success, matching the 201 and 202 codes used below.
            mListener.onSuccess("SINA", 200);
        }
    }


    /**
     * 发出请求到微博 ，当回调时触发此事件
     */
    @Override
    public void onWbShareCancel() {
        ShareLisener mListener = getShareListener();
        if (mListener != null) {
            // A cancel in Weibo reaches the listener as code 201.
            mListener.onCancel("SINA", 201);
        }
    }


    /**
     * 发出请求到微博 ，当回调时触发此事件
     */
    @Override
    public void onWbShareFail() {
        ShareLisener mListener = getShareListener();
        if (mListener != null) {
            // SDK failures share code 202 with the validation failures, but carry this fixed
            // message instead of the resource string.
            mListener.onFailure("SINA", 202, "unknown reason");
        }
    }


    /**
     * 释放不用的对象
     */
    @Override
    public void release() {
        super.release();
        // After this, onActivityResult ignores results, and a share before the next init would
        // find a null handler.
        mShareHandler = null;
    }
}
