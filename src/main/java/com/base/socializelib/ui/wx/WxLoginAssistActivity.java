/*
 * Runs a WeChat login round trip inside a short-lived activity and reports the outcome to a
 * caller-supplied listener. The static start method stores the listener and app id and then
 * launches the activity, so both are set before onCreate reads them. onCreate registers a receiver
 * for result broadcasts and starts the login through WxLoginHandler. The outcome arrives either as
 * a broadcast carrying a status code, or as a timed failure when the user resumes here without
 * one. Either path finishes the activity.
 */
package com.base.socializelib.ui.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.BaseWXLoginEntryActivity;
import com.base.socializelib.utils.ResourceUtil;

public class WxLoginAssistActivity extends Activity {


    public WxLoginHandler loginHandler;
    public boolean mIsFirstIntent;
    /**
     * Set once any result broadcast arrives, so that the delayed check scheduled in onResume
     * reports nothing afterwards.
     */
    public boolean mHasGetResult = false;
    /**
     * These static fields are shared with every instance and are assigned only by start.
     */
    public static ILoginListener loginListener;
    public static String appId;

    public static final String ACTION_RESULT = "com.base.login.wechat.result";
    public static final String BUNDLE_STATUS_CODE = "status_code";
    public static final String BUNDLE_STATUS_MSG = "status_msg";

    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The flag is set before the status is handled, so a delayed failure runnable that is
            // still pending returns early.
            mHasGetResult = true;
            finish();
            int statusCode = intent.getIntExtra(BUNDLE_STATUS_CODE, -1);
            String statusMsg = intent.getStringExtra(BUNDLE_STATUS_MSG);
            // Codes 200 and 201/202 are handled: success passes the message on, and both failure
            // codes report the same login_failed text. Any other code, including -1 when the extra
            // is absent, finishes with no callback.
            if (statusCode == 200) {
                loginListener.onWeChatLoginSuccess(statusMsg);
            } else if (statusCode == 202) {
                loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
            } else if (statusCode == 201) {
                loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
            }
        }
    };

    public static void start(Activity activity, String aid, ILoginListener listener) {
        loginListener = listener;
        appId = aid;
        BaseWXLoginEntryActivity.setmAppId(appId);
        Intent intent = new Intent(activity, WxLoginAssistActivity.class);
        activity.startActivity(intent);
        // Zero animation resources make the switch into this activity show no transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter(ACTION_RESULT);
            // On API 33 and later the receiver takes an explicit not-exported flag. Older versions
            // guard it with a package-scoped permission string instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mResultReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The handler is created even on re-creation, because onDestroy always releases it.
        loginHandler = new WxLoginHandler(this, appId);
        // A re-created activity waits for the pending result broadcast instead of asking again.
        if (savedInstanceState == null) {
            loginHandler.login("WEIXIN", loginListener);
            mIsFirstIntent = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        loginHandler.release();
        try {
            unregisterReceiver(mResultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume follows the login call in onCreate and is skipped. Later resumes mean
        // the user came back from the login screen.
        if (mIsFirstIntent) {
            mIsFirstIntent = false;
        } else {
            // Back from WeChat without a result broadcast: report failure after a short delay
            if (!mHasGetResult) {
                // If the broadcast lands within 1500 ms of resuming, mHasGetResult is already true
                // and the runnable exits.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHasGetResult) {
                            return;
                        }
                        loginListener.onFailure("WEIXIN", getString(ResourceUtil.getStringId(WxLoginAssistActivity.this, "login_failed")));
                        finish();
                    }
                }, 1500);
            }
        }
    }
}
