/*
 * Besides choosing the chat or Moments handler, it listens for WxLoginAssistActivity.ACTION_RESULT
 * while alive and maps the broadcast's status code onto the shared listener. The first status
 * therefore ends the activity through finishWithResult.
 */
package com.base.socializelib.ui.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.weixin.WxChatShareHandler;
import com.base.socializelib.handler.weixin.WxMomentShareHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BaseAssistActivity;

/**
 * Shares to a WeChat chat ("WEIXIN") or Moments ("WEIXIN_CIRCL"). WeChat's answer comes back
 * through the host's wxapi.WXEntryActivity as the broadcast com.base.login.wechat.result.
 */
public class WxAssistActivity extends BaseAssistActivity {

    public static void start(Activity activity, BaseShareParam param, String media, int requestCode) {
        start(activity, WxAssistActivity.class, param, media, requestCode);
    }

    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code reads as -1, which matches no branch and is ignored, as is any code
            // other than 200, 201 or 202.
            int statusCode = intent.getIntExtra(WxLoginAssistActivity.BUNDLE_STATUS_CODE, -1);
            String statusMsg = intent.getStringExtra(WxLoginAssistActivity.BUNDLE_STATUS_MSG);
            if (statusCode == 200) {
                mListener.onSuccess(mMedia, 200);
            } else if (statusCode == 201) {
                mListener.onCancel(mMedia, 201);
            } else if (statusCode == 202) {
                mListener.onFailure(mMedia, 202, statusMsg);
            }
        }
    };

    @Override
    public IShareHandler createHandler(String media) {
        if ("WEIXIN_CIRCL".equals(media)) {
            return new WxMomentShareHandler(this, SocializeAPI.msocializeconfig);
        }
        // Unknown media yields null and a 202 failure from the base onCreate.
        return "WEIXIN".equals(media) ? new WxChatShareHandler(this, SocializeAPI.msocializeconfig) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base runs first, so the share has already started before the receiver is registered.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(WxLoginAssistActivity.ACTION_RESULT);
        // From API 33, the flag form marks the receiver as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Earlier versions instead require senders to hold the package-scoped permission named
            // here.
            registerReceiver(mResultReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the unconditional registration in onCreate; unregistering a receiver that
        // was never registered would throw.
        unregisterReceiver(mResultReceiver);
        super.onDestroy();
    }
}
