/*
 * Wraps the GSCPubCommon singleton for Unity. init stores the credentials in a fresh shared
 * instance and starts the SDK on the main thread. Each later call with a listener turns the SDK's
 * Bundle or error into exactly one GSCSdkCallBack event, packing multi-field results into a JSON
 * string and sending failures as the SDK's own code and message. Synchronous getters report their
 * value at once through the same callback. Calling init again replaces the shared instance, so the
 * other calls are held back until that new init succeeds.
 */
package com.lorrobex.crosscore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.pub.ExitListener;
import com.calvalio.pub.GSCPubCommon;
import com.lorrobex.crosscore.bilibili.GSCSdkCallBack;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Static bridge between Unity and the game SDK. Results go back through GSCSdkCallBack.callback as
 * an event name, a code and a payload, and 10010 is the code on every success path here. Every
 * method except init and showToast does nothing until the init success callback has set isInit.
 */
public class GSCSdkCenter {
    /**
     * These credentials are kept on the instance so that the runnable posted from a non-main
     * thread in init can read them later.
     */
    private String merchant_id;//商户ID
    private String app_id;//游戏ID
    private String server_id;
    private String app_key;//游戏秘钥
    /**
     * Written only by the init callbacks. A new instance starts as false.
     */
    private boolean isInit = false;

    /**
     * Every init call replaces this rather than reusing it. It is null before the first call,
     * which is why each method also checks for null.
     */
    private static GSCSdkCenter sharedInstance = null;

    /**
     * Both listeners are built once here and shared by the direct path and the posted path. The
     * outcome arrives later as an "init" event: 10010 on success or 10012 on failure.
     */
    public static void init(String merchantId,String appId,String serverId,String appKey){
        sharedInstance = new GSCSdkCenter();//init sdk的方法一定要先调用

        sharedInstance.merchant_id = merchantId;
        sharedInstance.app_id = appId;
        sharedInstance.server_id = serverId;
        sharedInstance.app_key = appKey;

        //账号失效
        final AccountCallBackListener accountListener = new AccountCallBackListener() {
            // This listener is registered only in the init success callback, so invalid accounts
            // are reported only after a successful init.
            @Override
            public void onAccountInvalid() {
                GSCSdkCallBack.callback("AccountInvalid", 10010, "account is invalid");
            }
        };

        //退出游戏监听
        final ExitListener exitListener = new ExitListener() {
            // Passed into the SDK's init and reported as "quit", a separate event name from the
            // "exit" sent by exit().
            @Override
            public void onExit() {
                GSCSdkCallBack.callback("quit", 10010, "will quit");
            }
        };

        // Looper.myLooper() is null on threads without a looper, and the null check keeps equals
        // from running on it. The SDK init runs directly only when the caller is already on the
        // main thread.
        if(Looper.myLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
            GSCPubCommon.getInstance().init(UnityPlayer.currentActivity,
                    merchantId,
                    appId,
                    serverId,
                    appKey,
                    new InitCallbackListener() {
                        @Override
                        public void onSuccess() {
                            // Sets the flag on whatever instance sharedInstance holds when the
                            // callback fires. If init was called again in the meantime, that is
                            // the newest instance.
                            sharedInstance.isInit = true;
                            GSCPubCommon.getInstance().setAccountListener(accountListener);
                            GSCSdkCallBack.callback("init", 10010, "init gamesdk success");
                        }

                        @Override
                        public void onFailed() {
                            sharedInstance.isInit = false;
                            GSCSdkCallBack.callback("init", 10012, "init gamesdk failed");
                        }
                    },
                    exitListener);
        }
        else {
            // Any other thread posts the same init to the main looper. At run time it reads the
            // credentials from sharedInstance, not from the arguments.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GSCPubCommon.getInstance().init(UnityPlayer.currentActivity,
                            sharedInstance.merchant_id,
                            sharedInstance.app_id,
                            sharedInstance.server_id,
                            sharedInstance.app_key,
                            new InitCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    sharedInstance.isInit = true;
                                    GSCPubCommon.getInstance().setAccountListener(accountListener);
                                    GSCSdkCallBack.callback("init", 10010, "init gamesdk success");
                                }

                                @Override
                                public void onFailed() {
                                    sharedInstance.isInit = false;
                                    GSCSdkCallBack.callback("init", 10012, "init gamesdk failed");
                                }
                            },
                            exitListener);
                }
            });
        }
    }

    /**
     * Sends one "login" event. On success it carries a JSON string of six account fields; on
     * failure or error it carries the SDK error code and its message as plain text.
     */
    public static void login(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().login(new CallbackListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    String uid = bundle.getString("uid"); // 标准uid
                    String user_name = bundle.getString("username"); // 用户名称
                    String access_token = bundle.getString("access_token"); // access_token
                    String expires_in = bundle.getString("expire_times"); // 过期时间
                    String refresh_token = bundle.getString("refresh_token"); // refresh_token
                    String account_name = bundle.getString("nickname"); // 昵称

                    // Android's JSONObject.put removes the key when the value is null, so a field
                    // missing from the bundle is absent from the JSON rather than set to null.
                    JSONObject callbackParams = new JSONObject();

                    // The catch is empty, so the event still goes out with whatever was added
                    // before a failed put.
                    try {
                        callbackParams.put("uid",uid);
                        callbackParams.put("username",user_name);
                        callbackParams.put("access_token",access_token);
                        callbackParams.put("expire_times",expires_in);
                        callbackParams.put("refresh_token",refresh_token);
                        callbackParams.put("nickname",account_name);

                    }catch (org.json.JSONException e){
                    }

                     GSCSdkCallBack.callback("login", 10010, callbackParams.toString());
                }

                // Both failure paths forward the SDK's own error code, so Unity tells success
                // apart by comparing against 10010.
                @Override
                public void onFailed(BSGameSdkError error) {
                    // 登录失败，可在此处处理登录失败的结果
                    GSCSdkCallBack.callback("login", error.getErrorCode(), error.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError error) {
                    // 登录错误，可在此处处理登录错误的结果
                    GSCSdkCallBack.callback("login", error.getErrorCode(), error.getErrorMessage());
                }
            });
        }

    }

    /**
     * The arguments reach the SDK unchanged and in the same order. The "pay" payload is JSON in
     * every branch: bs_trade_no and out_trade_no on success, message and out_trade_no otherwise.
     */
    public static void pay(long cp_role_id,
                           String cp_role_name,
                           String app_role_id,
                           String app_server_id,
                           int game_order_amount,
                           int game_currency_amount,
                           String app_order_id,
                           String product_id,
                           String product_name,
                           String game_param,
                           String notify_url,
                           String sign_value){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().pay(
                    cp_role_id,
                    cp_role_name,
                    app_role_id,
                    app_server_id,
                    game_order_amount,
                    game_currency_amount,
                    app_order_id,
                    product_id,
                    product_name,
                    game_param,
                    notify_url,
                    sign_value,
                    new OrderCallbackListener() {

                        @Override
                        public void onSuccess(String outTradeNo, String tradeNo) {

                            JSONObject callbackParams = new JSONObject();
                            try {
                                callbackParams.put("bs_trade_no",tradeNo);
                                callbackParams.put("out_trade_no",outTradeNo);

                                // The callback sits inside the try, so it is sent only after both
                                // fields have been put.
                                GSCSdkCallBack.callback("pay",10010, callbackParams.toString());
                            }catch (org.json.JSONException e){
                            }

                            // 充值成功
                            // outTradeNo 外部订单号
                            // tradeNo bsdk订单号
                        }

                        @Override
                        public void onFailed(String outTradeNo, BSGameSdkError error) {
                            JSONObject callbackParams = new JSONObject();
                            try {

                                // Failures keep out_trade_no beside the message so Unity can match
                                // the failed order; the SDK error code becomes the event code.
                                callbackParams.put("message",error.getErrorMessage());
                                callbackParams.put("out_trade_no",outTradeNo);

                                GSCSdkCallBack.callback("pay",error.getErrorCode(), callbackParams.toString());
                            }catch (org.json.JSONException e){
                            }
                            // 充值失败
                            // outTradeNo 外部订单号
                        }

                        @Override
                        public void onError(String outTradeNo, BSGameSdkError error) {
                            JSONObject callbackParams = new JSONObject();
                            try {
                                callbackParams.put("message",error.getErrorMessage());
                                callbackParams.put("out_trade_no",outTradeNo);

                                GSCSdkCallBack.callback("pay",error.getErrorCode(), callbackParams.toString());
                            }catch (org.json.JSONException e){
                            }
                            // 充值异常
                            // outTradeNo 外部订单号
                        }
                    }
            );
        }
    }

    /**
     * No listener and no event; calls made before a successful init are dropped without notice.
     */
    public static void notifyZone(String zoneId,//区服ID
                                  String zoneName,//区服
                                  String roleId,//游戏角色ID
                                  String roleName//角色名称
    ){
        if(sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().notifyZone(zoneId, zoneName, roleId, roleName);
        }
    }

    /**
     * The argument order is name then id, the reverse of the role pair in notifyZone.
     */
    public static void createRole(String roleName,String roleId){
        if(sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().createRole(roleName, roleId);
        }
    }

    /**
     * stop and start drive the SDK heartbeat with the current Unity activity and report nothing
     * back; pairing them is up to the caller.
     */
    public static void stop(){
        if(sharedInstance != null && sharedInstance.isInit) {
            // 停止上报心跳
            GSCPubCommon.getInstance().stopHeart(UnityPlayer.currentActivity);
        }
    }

    public static void start(){
        if(sharedInstance != null && sharedInstance.isInit) {
            // 开始上报心跳
            GSCPubCommon.getInstance().startHeart(UnityPlayer.currentActivity);
        }
    }

    /**
     * The getters here return synchronously, so the event is sent on the caller's thread before
     * the method returns, with the returned value as payload unchanged.
     */
    public static void getSdkType(){
        if(sharedInstance != null && sharedInstance.isInit) {
            // 获取bsdk类型
            String sdkType = GSCPubCommon.getInstance().getSdkType();
            GSCSdkCallBack.callback("sdkType", 10010, sdkType);
        }
    }

    public static void getChannelId(){
        if(sharedInstance != null && sharedInstance.isInit) {
            // 获取渠道id
            String channelID = GSCPubCommon.getInstance().getChannelId(UnityPlayer.currentActivity);
            GSCSdkCallBack.callback("channelId", 10010, channelID);
        }
    }

    public static void getFingerprint(){
        if(sharedInstance != null && sharedInstance.isInit) {
            // 获取fp码
            String fp = GSCPubCommon.getInstance().getFingerprint();
            GSCSdkCallBack.callback("fingerprint", 10010, fp);
        }
    }

    /**
     * With no failure listener, the only event this can produce is "exit" with 10010.
     */
    public static void exit(){
        if(sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
                @Override
                public void onExit() {
                    // 游戏退出的时候
                    GSCSdkCallBack.callback("exit", 10010, "user exit game");
                }
            });
        }
    }

    /**
     * The success payload is a boolean rather than a string: the bundle's "logined" flag, which is
     * false when the key is missing.
     */
    public static void checkLogin (){
        if(sharedInstance != null && sharedInstance.isInit) {
            GSCPubCommon.getInstance().isLogin(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    boolean isLogined = bundle.getBoolean("logined", false);
                    GSCSdkCallBack.callback("isLogin", 10010, isLogined);
                }


                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("isLogin", error.getErrorCode(), error.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("isLogin", error.getErrorCode(), error.getErrorMessage());
                }
            });
        }
    }

    /**
     * Same shape as checkLogin, reading the "isRealNameAuth" flag with false as the default.
     */
    public static void isRealNameAuth(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().isRealNameAuth(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    boolean isRealNameAuth = bundle.getBoolean("isRealNameAuth", false);
                    GSCSdkCallBack.callback("isRealNameAuth", 10010, isRealNameAuth);
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("isRealNameAuth", error.getErrorCode(), error.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("isRealNameAuth", error.getErrorCode(), error.getErrorMessage());
                }
            });
        }
    }

    /**
     * On success the payload is the bundle's "tips" string, or null if the bundle has no such key.
     */
    public static void logout(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().logout(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String tips = bundle.getString("tips");
                    GSCSdkCallBack.callback("logout", 10010, tips);

                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("logout", error.getErrorCode(), error.getErrorMessage());
                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("logout", error.getErrorCode(), error.getErrorMessage());
                }
            });
        }
    }

    /**
     * Builds JSON from eight bundle fields. Keys match the bundle keys except last_login_time,
     * which is sent as lastLoginTime; as in login, null values drop their key.
     */
    public static void getUserInfo(){

        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().getUserInfo(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String uid = bundle.getString("uid"); // 标准uid
                    String user_name = bundle.getString("username"); //用户名称
                    String access_token = bundle.getString("access_token"); //access_token
                    String expires_in = bundle.getString("expire_times"); //过期时间
                    String refresh_token = bundle.getString("refresh_token"); //refresh_token
                    String lastLoginTime = bundle.getString("last_login_time");// 上次登陆时间
                    // playing_time receives avatar and isActivation receives s_avatar; Unity sees
                    // only the JSON keys.
                    String playing_time = bundle.getString("avatar");// 头像url
                    String isActivation = bundle.getString("s_avatar");// 小头像url
                    JSONObject callbackParams = new JSONObject();
                    try {
                        callbackParams.put("uid",uid);
                        callbackParams.put("username",user_name);
                        callbackParams.put("access_token",access_token);
                        callbackParams.put("expire_times",expires_in);
                        callbackParams.put("refresh_token",refresh_token);
                        callbackParams.put("lastLoginTime",lastLoginTime);
                        callbackParams.put("avatar",playing_time);
                        callbackParams.put("s_avatar",isActivation);

                    }catch (org.json.JSONException e){
                    }
                    GSCSdkCallBack.callback("getUserInfo", 10010, callbackParams.toString());

                }
                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("getUserInfo", error.getErrorCode(), error.getErrorMessage());
                }
                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("getUserInfo", error.getErrorCode(), error.getErrorMessage());
                }
            });
        }

    }

    /**
     * Forwards the bundle's "result" string as the success payload.
     */
    public static void accountProtect(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().accountProtect(new CallbackListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    String result = bundle.getString("result");
                    GSCSdkCallBack.callback("accountProtect", 10010, result);

                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("accountProtect", error.getErrorCode(), error.getErrorMessage());

                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("accountProtect", error.getErrorCode(), error.getErrorMessage());

                }
            });
        }
    }

    /**
     * The success payload is the fixed text "success"; the bundle is not read.
     */
    public static void showAgreementWithLicence(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().showAgreementWithLicence(new CallbackListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    GSCSdkCallBack.callback("agreementWithLicence", 10010, "success");

                }

                @Override
                public void onFailed(BSGameSdkError error) {

                    GSCSdkCallBack.callback("agreementWithLicence", error.getErrorCode(), error.getErrorMessage());

                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("agreementWithLicence", error.getErrorCode(), error.getErrorMessage());

                }
            });
        }
    }

    /**
     * Same as showAgreementWithLicence, but under the event name agreementWithPrivacy.
     */
    public static void showAgreementWithPrivacy(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().showAgreementWithPrivacy(new CallbackListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    GSCSdkCallBack.callback("agreementWithPrivacy", 10010, "success");

                }

                @Override
                public void onFailed(BSGameSdkError error) {

                    GSCSdkCallBack.callback("agreementWithPrivacy", error.getErrorCode(), error.getErrorMessage());

                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("agreementWithPrivacy", error.getErrorCode(), error.getErrorMessage());

                }
            });
        }
    }

    /**
     * Sends all eight captcha keys every time, with null or empty values as "". The JSON therefore
     * always has the same key set, unlike login, where missing values drop their key.
     */
    public static void showGeetestView(){
        if(sharedInstance != null && sharedInstance.isInit){
            GSCPubCommon.getInstance().showGeetestView(new CallbackListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String captcha_type = bundle.getString("captcha_type"); // 接入类型
                    String image_token = bundle.getString("image_token"); // 图片验证码
                    String captcha_code = bundle.getString("captcha_code"); // 文本验证码
                    String challenge = bundle.getString("challenge"); // 极验的challenge
                    String validate = bundle.getString("validate"); // 极验的validate
                    String seccode = bundle.getString("seccode"); // 极验的seccode
                    String gt_user_id = bundle.getString("gt_user_id"); // 极验的gt_user_id
                    String captcha_json = bundle.getString("captcha_json"); // 极验的captcha_json
                    JSONObject callbackParams = new JSONObject();
                    try {

                        // TextUtils.isEmpty is true for both null and "", so no value passed to
                        // put below is null.
                        if (TextUtils.isEmpty(gt_user_id)) {
                            gt_user_id = "";
                        }
                        callbackParams.put("gt_user_id", gt_user_id);

                        if (TextUtils.isEmpty(captcha_type)) {
                            captcha_type = "";
                        }
                        callbackParams.put("captcha_type", captcha_type);

                        if (TextUtils.isEmpty(image_token)) {
                            image_token = "";
                        }
                        callbackParams.put("image_token", image_token);


                        if (TextUtils.isEmpty(captcha_code)) {
                            captcha_code = "";
                        }
                        callbackParams.put("captcha_code", captcha_code);


                        if (TextUtils.isEmpty(challenge)) {
                            challenge = "";
                        }
                        callbackParams.put("challenge", challenge);


                        if (TextUtils.isEmpty(validate)) {
                            validate = "";
                        }
                        callbackParams.put("validate", validate);

                        if (TextUtils.isEmpty(seccode)) {
                            seccode = "";
                        }
                        callbackParams.put("seccode", seccode);

                        if (TextUtils.isEmpty(captcha_json)) {
                            captcha_json = "";
                        }
                        callbackParams.put("captcha_json", captcha_json);

                    } catch (org.json.JSONException e) {
                    }
                    GSCSdkCallBack.callback("geetestView", 10010, callbackParams.toString());
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    GSCSdkCallBack.callback("geetestView", error.getErrorCode(), error.getErrorMessage());

                }

                @Override
                public void onError(BSGameSdkError error) {
                    GSCSdkCallBack.callback("geetestView", error.getErrorCode(), error.getErrorMessage());

                }
            });

        }

    }

    /**
     * Needs no init. Toast.makeText throws on a thread without a Looper, and catching Throwable
     * swallows that and any other failure, so no toast appears and nothing is reported.
     */
    public static void showToast(String message){
        try {
            Toast.makeText(UnityPlayer.currentActivity,  message, Toast.LENGTH_SHORT).show();
        } catch (Throwable t){}
    }
}
