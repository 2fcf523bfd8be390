/*
 * Shares text, web pages and images to QQ chat through the Tencent SDK by turning share parameters
 * into a Bundle of SDK keys. The public share methods lead into two private builders.
 * shareImageText needs a title and a target URL and sends a card with an optional summary and
 * image. shareImage sends an image-only bundle from a Runnable handed to
 * mImageHelper.downloadImageIfNeed. Both builders end in the base class's doShareToQQ, while
 * onShare and onPushShare hand bundles to Tencent's shareToQQ and publishToQzone. onActivityResult
 * forwards request code 10103 to the SDK with mUiListener.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;

public class QQChatShareHandler extends BaseQQShareHandler {
    /**
     * Read by every PatchProxy.proxy call in this class; the anonymous Runnable in shareImage
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQChatShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public String getMedia() {
        // Failure callbacks in this class pass the literal "QQ" rather than calling this method,
        // so a change here does not reach them.
        return "QQ";
    }

    @Override
    public void shareImage(ShareParamImage shareParam) {
        // If PatchProxy reports the call as supported, the method returns at once and none of the
        // body below runs.
        if (PatchProxy.proxy(new Object[]{shareParam}, this, changeQuickRedirect, false, 2606, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareParam.getImage() != null) {
            // An image with both a title and a target URL goes out as a card through
            // shareImageText; if either is empty the image goes alone. Example: title "News" with
            // an empty target URL takes the image-only path.
            if (TextUtils.isEmpty(shareParam.getTargetUrl()) || TextUtils.isEmpty(shareParam.getTitle())) {
                shareImage(shareParam, shareParam.getImage());
            } else {
                shareImageText(shareParam, shareParam.getImage());
            }
        } else if (getShareListener() != null) {
            String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
            getShareListener().onFailure("QQ", 202, msg);
        }
    }

    @Override
    public void shareText(ShareParamText shareParam) {
        if (PatchProxy.proxy(new Object[]{shareParam}, this, changeQuickRedirect, false, 2605, new Class[]{ShareParamText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text carries no image, so null is passed; the text still needs both a title and a target
        // URL or it fails with code 202.
        shareImageText(shareParam, null);
    }

    @Override
    public void shareWebPage(ShareParamWebPage shareWebPage) {
        if (PatchProxy.proxy(new Object[]{shareWebPage}, this, changeQuickRedirect, false, 2607, new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The thumb, which may be null, becomes the card image; the same title and target URL rule
        // applies.
        shareImageText(shareWebPage, shareWebPage.getThumb());
    }

    /**
     * Builds and sends a card bundle, or reports failure code 202 when the title or target URL is
     * empty; image may be null.
     */
    private void shareImageText(BaseShareParam shareParamText, ShareImage image) {
        if (PatchProxy.proxy(new Object[]{shareParamText, image}, this, changeQuickRedirect, false, 2609, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title and target URL are already known to be non-empty inside this branch, so the title
        // and targetUrl keys are always set, and only summary and image are optional.
        if (!TextUtils.isEmpty(shareParamText.getTitle()) && !TextUtils.isEmpty(shareParamText.getTargetUrl())) {
            Bundle params = new Bundle();

            // Request type 1 is used for every card bundle here; the image-only path below uses 5.
            params.putInt("req_type", 1);
            if (!TextUtils.isEmpty(shareParamText.getTitle())) {
                params.putString("title", shareParamText.getTitle());
            }
            if (!TextUtils.isEmpty(shareParamText.getContent())) {
                params.putString("summary", shareParamText.getContent());
            }
            if (!TextUtils.isEmpty(shareParamText.getTargetUrl())) {
                params.putString("targetUrl", shareParamText.getTargetUrl()); // 标题的连接，不能为空。
            }
            // A net image adds its URL and a local image is compressed first; an image that is
            // neither adds no image key, and the card is sent without one.
            if (image != null) {
                if (image.isNetImage()) {
                    params.putString("imageUrl", image.getNetImageUrl()); // 网络图片 URL
                } else if (image.isLocalImage()) {
                    // compressFile gets the context, the source path and 5 * 1024 * 1024 =
                    // 5,242,880; the result is attached with setLocalFile before getLocalPath is
                    // read, so the bundle gets the path the image reports after that.
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5 * 1024 * 1024);
                    image.setLocalFile(file);
                    params.putString("imageLocalUrl", image.getLocalPath()); // 本地图片
                }
            }

            doShareToQQ(getContext(), params);
        } else {
            if (getShareListener() != null) {
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, msg);
            }
        }
    }

    private void shareImage(BaseShareParam shareParam, final ShareImage image) {
        if (PatchProxy.proxy(new Object[]{shareParam, image}, this, changeQuickRedirect, false, 2608, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle is built inside a Runnable given to mImageHelper.downloadImageIfNeed, so
        // nothing is sent until that helper runs it; image is final so the Runnable can capture
        // it.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2612, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);
                // Only a local image adds imageLocalUrl; otherwise the bundle holds just req_type
                // 5.
                if (image.isLocalImage()) {
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5 * 1024 * 1024);
                    image.setLocalFile(file);
                    bundle.putString("imageLocalUrl", image.getLocalPath());
                }
                doShareToQQ(getContext(), bundle);
            }
        });
    }


    @Override
    public void onPushShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener) {
        if (PatchProxy.proxy(new Object[]{activity, mTencent, params, uiListener}, this, changeQuickRedirect, false, 2611, new Class[]{Activity.class, Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the SDK's Qzone publish call, not the chat share call that onShare makes.
        mTencent.publishToQzone(activity, params, uiListener);
    }

    @Override
    public void onShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener) {
        if (PatchProxy.proxy(new Object[]{activity, mTencent, params, uiListener}, this, changeQuickRedirect, false, 2610, new Class[]{Activity.class, Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mTencent.shareToQQ(activity, params, uiListener);
    }

    /**
     * Left empty: this class holds no instance state of its own to release.
     */
    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener lisener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data, lisener}, this, changeQuickRedirect, false, 2604, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first; only request code 10103 is then also forwarded
        // to the Tencent SDK with mUiListener, so other codes reach just the base class.
        super.onActivityResult(activity, requestCode, resultCode, data, lisener);
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }
}
