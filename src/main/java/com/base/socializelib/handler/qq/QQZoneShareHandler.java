/*
 * Shares text, web pages and images to Qzone through the Tencent SDK by building Bundles of SDK
 * keys from share parameters. Text, web page and titled image shares go through shareImageText.
 * That method needs a title and a target URL, always puts images as a list under imageUrl, then
 * calls doShareToQQ. An image without a title or target URL goes through shareImage, which runs
 * from a Runnable given to mImageHelper.downloadImageIfNeed and calls doPushToQQ instead. onShare
 * and onPushShare hand bundles to Tencent's shareToQzone and publishToQzone, and onActivityResult
 * forwards request code 10104 to the SDK with mUiListener.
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
import java.util.ArrayList;

public class QQZoneShareHandler extends BaseQQShareHandler {
    /**
     * Read by every PatchProxy.proxy call in this class; the Runnable in shareImage declares its
     * own field that shadows this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QQZoneShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public String getMedia() {
        // Failure callbacks below pass the literal "QZONE" rather than calling this method, so a
        // change here does not reach them.
        return "QZONE";
    }

    @Override
    public void shareImage(ShareParamImage shareParam) {
        // If PatchProxy reports the call as supported, the method returns at once and none of the
        // body below runs.
        if (PatchProxy.proxy(new Object[]{shareParam}, this, changeQuickRedirect, false, 2632, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareParam.getImage() != null) {
            // Both a title and a target URL send a card; if either is empty the image is sent
            // alone. Example: a title with no target URL takes shareImage and then doPushToQQ.
            if (TextUtils.isEmpty(shareParam.getTargetUrl()) || TextUtils.isEmpty(shareParam.getTitle())) {
                shareImage(shareParam, shareParam.getImage());
            } else {
                shareImageText(shareParam, shareParam.getImage());
            }
        } else {
            // A null image is reported as failure code 202 with share_sdk_invalidParam; without a
            // listener nothing at all happens.
            if(getShareListener()!=null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QZONE", 202, msg);
            }
        }
    }

    @Override
    public void shareText(ShareParamText shareParam) {
        if (PatchProxy.proxy(new Object[]{shareParam}, this, changeQuickRedirect, false, 2631, new Class[]{ShareParamText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text has no image, so null is passed; it still fails with code 202 unless both title and
        // target URL are set.
        shareImageText(shareParam, null);
    }

    @Override
    public void shareWebPage(ShareParamWebPage shareWebPage) {
        if (PatchProxy.proxy(new Object[]{shareWebPage}, this, changeQuickRedirect, false, 2634, new Class[]{ShareParamWebPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The thumb, which may be null, becomes the card image under the same title and target URL
        // rule.
        shareImageText(shareWebPage, shareWebPage.getThumb());
    }

    /**
     * Builds and sends a Qzone card bundle, or reports failure code 202 when the title or target
     * URL is empty; image may be null.
     */
    private void shareImageText(BaseShareParam shareParamText, ShareImage image) {
        if (PatchProxy.proxy(new Object[]{shareParamText, image}, this, changeQuickRedirect, false, 2635, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inside this branch the title and target URL are non-empty, so their keys are always set;
        // summary and image stay optional.
        if (!TextUtils.isEmpty(shareParamText.getTitle()) && !TextUtils.isEmpty(shareParamText.getTargetUrl())) {
            Bundle params = new Bundle();
            // Request type 1 is used for every card bundle here; the image-only path below uses 3.
            params.putInt("req_type", 1);
            if (!TextUtils.isEmpty(shareParamText.getTitle())) {
                params.putString("title", shareParamText.getTitle());
            }
            if (!TextUtils.isEmpty(shareParamText.getContent())) {
                params.putString("summary", shareParamText.getContent());
            }
            if (!TextUtils.isEmpty(shareParamText.getTargetUrl())) {
                params.putString("targetUrl", shareParamText.getTargetUrl());    // 标题的连接，不能为空。
            }
            // Qzone takes images as a list, holding zero or one URL or path; the list is put under
            // imageUrl even when empty, for example when image is null.
            ArrayList<String> imgList = new ArrayList<String>();
            if (image != null) {
                if (image.isNetImage()) {
                    imgList.add(image.getNetImageUrl());
                } else if (image.isLocalImage()) {
                    // compressFile gets the source path and 5 * 1024 * 1024 = 5,242,880;
                    // setLocalFile runs before getLocalPath is read, so the list gets the path the
                    // image reports after that.
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5 * 1024 * 1024);
                    image.setLocalFile(file);
                    imgList.add(image.getLocalPath());
                }
            }
            params.putStringArrayList("imageUrl", imgList);

            doShareToQQ(getContext(), params);
        } else {
            if (getShareListener() != null) {
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QZONE", 202, msg);
            }
        }
    }


    private void shareImage(BaseShareParam shareParam, final ShareImage image) {
        if (PatchProxy.proxy(new Object[]{shareParam, image}, this, changeQuickRedirect, false, 2633, new Class[]{BaseShareParam.class, ShareImage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle is built in a Runnable given to mImageHelper.downloadImageIfNeed, so nothing
        // is sent until that helper runs it; image is final so the Runnable can capture it.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 3);
                // Only an image reported as local adds the imageUrl list; otherwise the bundle
                // holds just req_type 3.
                if (image.isLocalImage()) {
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5 * 1024 * 1024);
                    image.setLocalFile(file);
                    ArrayList<String> imgList = new ArrayList<String>();
                    imgList.add(image.getLocalPath());
                    bundle.putStringArrayList("imageUrl", imgList);
                }
                // Unlike the card path, this bundle goes through doPushToQQ rather than
                // doShareToQQ.
                doPushToQQ(getContext(), bundle);

            }
        });
    }

    @Override
    public void onPushShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener) {
        if (PatchProxy.proxy(new Object[]{activity, mTencent, params, uiListener}, this, changeQuickRedirect, false, 2637, new Class[]{Activity.class, Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the SDK's Qzone publish call, while onShare below uses shareToQzone.
        mTencent.publishToQzone(activity, params, uiListener);
    }

    @Override
    public void onShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener) {
        if (PatchProxy.proxy(new Object[]{activity, mTencent, params, uiListener}, this, changeQuickRedirect, false, 2636, new Class[]{Activity.class, Tencent.class, Bundle.class, IUiListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Card bundles sent to Qzone end here in the SDK's shareToQzone call.
        mTencent.shareToQzone(activity, params, uiListener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener lisener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data, lisener}, this, changeQuickRedirect, false, 2630, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, ShareLisener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first; only request code 10104 is then also forwarded
        // to the Tencent SDK with mUiListener.
        super.onActivityResult(activity, requestCode, resultCode, data, lisener);
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }
}
