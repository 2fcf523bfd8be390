/*
 * Shares text, optionally with one local image, to the dynamic feed through the BiliDynamicShare
 * SDK and reports the outcome to a ShareLisener under the media tag "DYNAMIC". When the SDK
 * reports no share support, it fails at once and shows a Toast. Otherwise it builds a MediaRequest
 * and relays the SDK's cancel, failure or success callbacks, using 201, 202 and 200 as the result
 * codes.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.utils.ResourceUtil;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;

/**
 * Desc:动态分享API
 */
public class DynamicAPI {
    public static void shareDynamic(final Activity activity, final String content, final String
            imagePath, String mFrom, Long mShareBizId, int mShareBizType, final ShareLisener
                                            shareLisener) {
        // The listener gets code 202 with the same not-installed text that the Toast then shows.
        if (!BiliDynamicShare.isSupportShare(activity)) {
            shareLisener.onFailure("DYNAMIC", 202, activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")));
            Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")), Toast
                    .LENGTH_SHORT).show();
        } else {

            MediaRequest.Builder builder = new MediaRequest.Builder();
            // A null or empty imagePath builds a text-only request; otherwise the path is sent as
            // a one-element local image array, with the same from, biz id and biz type in both
            // cases.
            MediaRequest mediaRequest =
                    TextUtils.isEmpty(imagePath) ?
                            builder.setInputContent(content).setFrom(mFrom).setSharebizId(mShareBizId).setSharebizType(mShareBizType).build()
                            :
                            builder.setInputContent(content).setLocalImages(new String[]{imagePath})
                                    .setFrom(mFrom).setSharebizId(mShareBizId).setSharebizType(mShareBizType).build();
            BiliDynamicShare.shareMedia(activity,
                    mediaRequest,
                    new DynamicShareListener() {
                        // Each callback first records the outcome with trackMediaData ("3" cancel,
                        // "2" failure, "1" success) and then forwards it with code 201, 202 or
                        // 200.
                        @Override
                        public void onShareCancel() {
                            SocializeData.trackMediaData("DYNAMIC","3");
                            shareLisener.onCancel("DYNAMIC", 201);
                        }

                        @Override
                        public void onShareFailed(int i, String s) {
                            SocializeData.trackMediaData("DYNAMIC","2");
                            shareLisener.onFailure("DYNAMIC", 202, s);
                        }

                        @Override
                        public void onShareSuccess() {
                            SocializeData.trackMediaData("DYNAMIC","1");
                            shareLisener.onSuccess("DYNAMIC", 200);
                        }
                    });
        }

    }
}
