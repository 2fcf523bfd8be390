/*
 * Shares text, images and web pages to WeChat through the open SDK, and subclasses pick the target
 * scene through getShareType. checkConfig fills mAppId from the WEIXIN dev info when it is empty,
 * and init builds the IWXAPI from that id, reporting a failure or a missing WeChat with code 202.
 * Each share method stops unless canShare holds, checks its parameters, builds a
 * SendMessageToWX.Req with a timestamped transaction and hands it to shareOnMainThread. Image and
 * web page shares first pass a Runnable to mImageHelper.downloadImageIfNeed, and that Runnable
 * builds the message.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWxShareHandler extends BaseShareHandler {
    public static final int IMAGE_HEIGHT = 800;
    public static final int IMAGE_MAX = 32768;
    public static final int IMAGE_WIDTH = 600;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only checkConfig assigns it in this class, and init uses it both to create and to register
     * the API. checkConfig therefore has to run before init, or the API gets whatever value mAppId
     * holds then.
     */
    public String mAppId;
    public IWXAPI mIWXAPI;

    /**
     * The value is written into every request as req.scene.
     */
    public abstract int getShareType();

    public BaseWxShareHandler(Activity activity, SocializeConfig config) {
        super(activity, config);
    }

    /**
     * checkConfig accepts a null result here and then leaves mAppId unchanged.
     */
    private Map<String, String> getAppConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("WEIXIN");
    }

    @Override
    public void checkConfig() {
        Map<String, String> params;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An id set earlier is kept. The config is read only while mAppId is null or empty.
        if (TextUtils.isEmpty(this.mAppId) && (params = getAppConfig()) != null) {
            this.mAppId = params.get("app_id");
        }
    }

    @Override
    public void init() {
        String msg;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure inside the try returns right away, so the install check below is never reached
        // with a null API.
        if (this.mIWXAPI == null) {
            try {
                this.mIWXAPI = WXAPIFactory.createWXAPI(getContext_2(), this.mAppId, true);
                if (this.mIWXAPI.isWXAppInstalled()) {
                    this.mIWXAPI.registerApp(this.mAppId);
                }
            } catch (Exception e) {
                if (getShareListener() != null) {
                    msg = getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("WEIXIN", 202, msg);
                }
                return;
            }
        }
        // A missing WeChat install shows a Toast whether or not a listener exists. The listener
        // gets code 202, and canShare() then keeps the share from being sent.
        if (!this.mIWXAPI.isWXAppInstalled()) {
            msg = getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_not_install"));
            Toast.makeText(getContext_2(), msg, 0).show();
            if (getShareListener() != null) {
                getShareListener().onFailure("WEIXIN", 202, msg);
            }
        }
    }

    /**
     * False when init() has already reported the failure: no API, or WeChat not installed.
     */
    public boolean canShare() {
        return this.mIWXAPI != null && this.mIWXAPI.isWXAppInstalled();
    }

    @Override
    public void shareText(ShareParamText paramText) {
        if (PatchProxy.proxy(new Object[]{paramText}, this, changeQuickRedirect, false, 2675,
                new Class[]{ShareParamText.class}, Void.TYPE).isSupported || !canShare()) {
            return;
        }
        String text = paramText.getContent();
        // Null or empty content fails with code 202. Without a listener, the call just returns.
        if (TextUtils.isEmpty(text)) {
            if (getShareListener() != null) {
                String msg = getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, msg);
                return;
            }
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg2 = new WXMediaMessage();
        msg2.mediaObject = textObj;
        // The same text also becomes the message description.
        msg2.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg2;
        req.scene = getShareType();
        shareOnMainThread(req);
    }

    @Override
    public void shareImage(ShareParamImage paramImage) {
        if (PatchProxy.proxy(new Object[]{paramImage}, this, changeQuickRedirect, false, 2676,
                new Class[]{ShareParamImage.class}, Void.TYPE).isSupported || !canShare()) {
            return;
        }
        // The anonymous Runnable below reads the parameter through this final copy.
        final ShareParamImage shareParamImage = paramImage;
        final Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage();
                WXImageObject imgObj = new WXImageObject();
                File f = new File(shareParamImage.getImage().getLocalPath());
                File temp = null;
                // Images over 10 MB are re-encoded into a temp file next to the original
                if (f.exists() && f.length() > 10485760) {
                    // The re-encoding uses the same 10485760 limit. The bytes are written as
                    // temp.png in the original's folder, and the image param is then pointed at
                    // that file.
                    byte[] bytes = BitmapUtil.uriToByteArray(getContext_2(), Uri.fromFile(f), 10485760, true);
                    temp = new File(f.getParent(), "temp.png");
                    FileUtil.byteArray2File(bytes, temp.getParent(), temp.getName());
                    shareParamImage.getImage().setLocalFile(temp);
                }
                // The FileProvider route is used only when WeChat's reported API level passes
                // checkVersionValid and the device runs API 24 (Android 7.0) or later. Otherwise
                // buildWXImageObject sets a local path or inline image data.
                if (!checkVersionValid() || !checkAndroidNotBelowN()) {
                    msg.mediaObject = buildWXImageObject(shareParamImage.getImage());
                } else {
                    // The temp file is used when the image was re-encoded above, otherwise the
                    // original file. getFileUri returns null if the chosen file does not exist.
                    imgObj.imagePath = getFileUri(getContext_2(), temp == null ? f : temp);
                    msg.mediaObject = imgObj;
                }
                // In both branches the thumbnail is built from the image param.
                msg.thumbData = mImageHelper.buildThumbData(shareParamImage.getImage());
                msg.title = shareParamImage.getTitle();
                msg.description = shareParamImage.getContent();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imgshareappdata");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        };
        // The Runnable that builds and sends the message goes to downloadImageIfNeed, so nothing
        // is sent directly from this call.
        this.mImageHelper.downloadImageIfNeed(paramImage, runnable);
    }

    public boolean checkVersionValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the API level that WeChat reports with a fixed threshold. Below it, image
        // shares fall back to buildWXImageObject.
        if (this.mIWXAPI.getWXAppSupportAPI() < 654314752) {
            return false;
        }
        return true;
    }

    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public String getFileUri(Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, this, changeQuickRedirect, false, 2677,
                new Class[]{Context.class, File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (file == null || !file.exists()) {
            return null;
        } else {
            // The authority is the app's package name plus .fileprovider. It has to match a
            // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, getContext_2().getPackageName() + ".fileprovider", file);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the WeChat package read
            // the content URI it receives as imagePath.
            context.grantUriPermission("com.tencent.mm", uri, 1);
            return uri.toString();
        }
    }

    public WXImageObject buildWXImageObject(ShareImage shareImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareImage}, this, changeQuickRedirect, false, 2679,
                new Class[]{ShareImage.class}, WXImageObject.class);
        if (result.isSupported) {
            return (WXImageObject) result.result;
        }
        WXImageObject imgObj = new WXImageObject();
        // A null image, or one flagged as unknown, gives an empty WXImageObject.
        if (shareImage != null) {
            if (shareImage.isLocalImage()) {
                imgObj.setImagePath(shareImage.getLocalPath());
            } else if (!shareImage.isUnknowImage()) {
                // Known images that are not local are passed as byte data. The literals equal
                // IMAGE_MAX, IMAGE_WIDTH and IMAGE_HEIGHT.
                imgObj.imageData = this.mImageHelper.buildThumbData(shareImage, 32768, 600, 800, false);
            }
        }
        return imgObj;
    }

    @Override
    public void shareWebPage(final ShareParamWebPage shareParamWebPage) {
        if (PatchProxy.proxy(new Object[]{shareParamWebPage}, this, changeQuickRedirect, false, 2682,
                new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported || !canShare()) {
            return;
        }
        // An empty target URL is reported to the listener with code 202, and nothing is sent.
        if (TextUtils.isEmpty(shareParamWebPage.getTargetUrl())) {
            if (getShareListener() != null) {
                String errorStr = getContext_2().getString(ResourceUtil.getStringId(getContext_2(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, errorStr);
            }
            return;
        }
        // The URL was checked before the download, so only the thumbnail depends on what
        // mImageHelper provides.
        final Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareParamWebPage.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareParamWebPage.getTitle();
                msg.description = shareParamWebPage.getContent();
                // The thumbnail comes from the page's thumb image.
                msg.thumbData = mImageHelper.buildThumbData(shareParamWebPage.getThumb());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        };
        this.mImageHelper.downloadImageIfNeed(shareParamWebPage, runnable);
    }

    /**
     * Appends the current milliseconds to the type, so type webpage at time 12345 gives
     * webpage12345, and a null type gives just the digits. Two calls in the same millisecond with
     * the same type return the same string.
     */
    private String buildTransaction(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2680,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (type == null) {
            return System.currentTimeMillis() + "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(type);
            sb.append(System.currentTimeMillis());
            return sb.toString();
        }
    }

    /**
     * This is the shared send step for text, image and web page shares. The request is fully built
     * on the caller's side and only sendReq runs on the main thread.
     */
    private void shareOnMainThread(final SendMessageToWX.Req req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 2681,
                new Class[]{SendMessageToWX.Req.class}, Void.TYPE).isSupported) {
            return;
        }
        doOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2689, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A false sendReq is reported with code 202 and an empty message when a listener
                // exists. A successful send tracks the pageView event.
                if (!mIWXAPI.sendReq(req)) {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "");
                    }
                } else {
                    Map<String, String> temp = new HashMap<>();
                    temp.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", temp);
                }
            }
        });
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The API is detached only after the base class has released its own state. A null API,
        // left by a failed init, is skipped.
        super.release();
        if (this.mIWXAPI != null) {
            this.mIWXAPI.detach();
        }
    }
}
