/*
 * Stand-in for the former SDK that GSCPubCommon falls back to when the gray config turns the new
 * path off. It has no screens of its own and nothing stored: init succeeds, nobody is logged in,
 * login and payment end unpaid or cancelled, pages it would show answer "not supported".
 */
package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LegacySdk {
    private static final LegacySdk instance = new LegacySdk();
    private static final BSGameSdkError NOT_LOGGED_IN = new BSGameSdkError(3002, "not logged in");
    private static final BSGameSdkError CANCELLED = new BSGameSdkError(6001, "cancelled");
    private static final BSGameSdkError NOT_SUPPORTED = new BSGameSdkError(6004, "not supported");
    private AccountCallBackListener accountListener;

    public static LegacySdk getInstance() {
        return instance;
    }

    public static void init(boolean debug, Activity activity, String merchantId, String appId, String serverId,
            String appKey, InitCallbackListener initListener, ExitCallbackListener exitListener) {
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    public static void appDestroy(Activity activity) {
    }

    public static void appOffline(Activity activity) {
    }

    public static void appOnline(Activity activity) {
    }

    /** The channel the build names in its distributor.txt asset, "1" without one. */
    public static String getChannelId(Activity activity) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("distributor.txt")))) {
            String line = reader.readLine();
            return line == null || line.trim().isEmpty() ? "1" : line.trim();
        } catch (Exception e) {
            return "1";
        }
    }

    public static String getSdkDeviceId(Activity activity) {
        return "";
    }

    public static String getSdkType() {
        return "1";
    }

    /** Without free flow the source URL is the one to use. */
    public static void getFreeUrl(Activity activity, String freeType, String sourceUrl, String extra,
            CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putString("target_url", sourceUrl);
        listener.onSuccess(bundle);
    }

    public void createRole(String roleName, String roleId) {
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    public void exit(ExitCallbackListener listener) {
        if (listener != null) {
            listener.onExit();
        }
    }

    public void getOrderResume(String uid, String orderNo, CallbackListener listener) {
        listener.onFailed(NOT_LOGGED_IN);
    }

    public void getUserInfo(CallbackListener listener) {
        listener.onFailed(NOT_LOGGED_IN);
    }

    public void isLogin(CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putBoolean("logined", false);
        listener.onSuccess(bundle);
    }

    public void isRealNameAuth(CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putBoolean("isRealNameAuth", false);
        listener.onSuccess(bundle);
    }

    public void login(CallbackListener listener) {
        listener.onFailed(CANCELLED);
    }

    public void logout(CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        listener.onSuccess(bundle);
    }

    public void pay(long uid, String userName, String role, String serverId, int money, int gameMoney,
            String outTradeNo, String productName, String productDesc, String extensionInfo, String notifyUrl,
            String orderSign, OrderCallbackListener listener) {
        listener.onFailed(outTradeNo, CANCELLED);
    }

    public void payV2(long uid, String userName, String role, String serverId, String productId,
            OrderCallbackListener listener) {
        listener.onFailed(productId, CANCELLED);
    }

    public void setAccountListener(AccountCallBackListener listener) {
        accountListener = listener;
    }

    public void showAgreementWithLicence(CallbackListener listener) {
        listener.onError(NOT_SUPPORTED);
    }

    public void showAgreementWithPrivacy(CallbackListener listener) {
        listener.onError(NOT_SUPPORTED);
    }

    public void showGeetestView(CallbackListener listener) {
        listener.onError(NOT_SUPPORTED);
    }

    public void startHeart(Activity activity) {
    }

    public void stopHeart(Activity activity) {
    }
}
