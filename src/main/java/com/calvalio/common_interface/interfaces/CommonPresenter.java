/*
 * Sends the SDK's account and game requests and routes each server reply either to a callback or
 * to shared static state. The requests cover role reporting, device activation, the area list, the
 * notice list, purchase record queries, and token renewal with auto-login. Every method first
 * hands its arguments to PatchProxy.proxy; when the returned result isSupported, the method
 * returns that result or does nothing instead of running its own body. submitRoleInfo and
 * doActivate block their caller on a CountDownLatch until the request's onComplete fires. In the
 * shown code both run on pool workers, which retry up to three times before handing off to
 * RoleCheckThread or PollingThread. Login renewal runs renewLoginIfNeeded, then an optional token
 * renewal, then requestAutoLogin, which saves or logs out the user in UserDatabase.
 */
package com.calvalio.common_interface.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.common_interface.model.RenewalResModel;
import com.calvalio.common_interface.thread.PollingThread;
import com.calvalio.common_interface.thread.RoleCheckThread;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpCallback;

/**
 * Every member is static, so the class holds no instance state.
 */
public class CommonPresenter {

    /**
     * Set true only by submitRoleInfo's callback when the reply has code "0", and reset to false
     * by startRoleReporting. It is volatile because the request callback writes it and the pool
     * worker loop reads it.
     */
    public static volatile boolean roleSubmitted;
    /**
     * Sleep before each role submission pass: 0 ms for the first pass, then 5000 ms once a
     * submission has been attempted.
     */
    public static volatile int roleRetryDelay;
    /**
     * Written by the activation loop from the persisted "activate" key and from doActivate's
     * result, and reset to false by startActivationRetry.
     */
    public static volatile boolean activated;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sleep before each activation pass: 0 ms for the first pass, then 5000 ms once an activation
     * has been attempted.
     */
    public static volatile int activateRetryDelay;

    /**
     * Sends params through CreateRoleApi, waits for onComplete, then returns roleSubmitted. The
     * flag is never cleared here, so a true left from an earlier success is returned again until
     * startRoleReporting resets it.
     */
    public static boolean submitRoleInfo(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4425, new Class[]{Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Holds a single count, released only in onComplete, so the await below returns only after
        // onComplete has run.
        final CountDownLatch cdl = new CountDownLatch(1);
        new CreateRoleApi().createRole(params, new RequestCallback() {

            @Override
            public void onFailure(String message, int code) {
            }

            @Override
            public void onSuccess(Object o) {
                if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4455, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    parseResponse((String) o);
                }
            }

            public void parseResponse(String res) {
                if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4453, new Class[]{String.class}, Void.TYPE).isSupported) {
                    BaseResModel resModel = new Gson().fromJson(res, BaseResModel.class);
                    // A null parse result (Gson returns null for empty input) or any code other
                    // than "0" leaves the flag unchanged.
                    if (resModel != null && TextUtils.equals("0", resModel.code)) {
                        CommonPresenter.roleSubmitted = true;
                    }
                }
            }

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], Void.TYPE).isSupported) {
                    cdl.countDown();
                }
            }
        });
        try {
            // Blocks the calling thread. An interrupt or any other throwable is swallowed and the
            // current flag is returned.
            cdl.await();
        } catch (Throwable th) {
        }
        return roleSubmitted;
    }

    /**
     * Posts the URL-encoded UpDataModel.bdInfo() as bd_info to the device update path. The reply
     * callback is empty, and any exception, including an encoding failure, is swallowed.
     */
    public static void uploadDeviceInfo() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4424, new Class[0], Void.TYPE).isSupported) {
            try {
                String bdInfo = UpDataModel.bdInfo();
                // Nothing is sent when there is no device info.
                if (!TextUtils.isEmpty(bdInfo)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                    HttpRequests.postToHost2(map, "https://sdk-api.example", "/api/device/update", new HttpCallback() {
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports a role in the background: up to three blocking submitRoleInfo calls on a pool
     * worker, then RoleCheckThread if none succeeded.
     */
    public static void startRoleReporting(String role, String roleId) {
        if (!PatchProxy.proxy(new Object[]{role, roleId}, null, changeQuickRedirect, true, 4423, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Resetting both shared fields makes the first pass run immediately and discards any
            // success recorded for an earlier role.
            roleRetryDelay = 0;
            roleSubmitted = false;
            final Map<String, Object> params = new HashMap<>();
            params.put("role", CommonTools.params2Str(role));
            params.put("role_id", CommonTools.params2Str(roleId));
            ThreadPoolManager.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported) {
                        // Example: pass 0 sleeps 0 ms, finds no success, sets the delay to 5000
                        // and submits. Passes 1 and 2 each sleep 5 s, return early if the previous
                        // submission succeeded, and otherwise submit again. That gives at most
                        // three submissions and about 10 s of sleep, and the third result is
                        // judged only by the check after the loop.
                        for (int t = 0; t < 3; t++) {
                            try {
                                Thread.sleep((long) CommonPresenter.roleRetryDelay);
                            } catch (Throwable th) {
                            }
                            if (CommonPresenter.roleSubmitted) {
                                return;
                            }
                            CommonPresenter.roleRetryDelay = 5000;
                            CommonPresenter.submitRoleInfo(params);
                        }
                        // After three failed submissions, RoleCheckThread takes over with the same
                        // role and roleId.
                        if (!CommonPresenter.roleSubmitted) {
                            new RoleCheckThread(role, roleId).start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Activates the device in the background: up to three blocking doActivate calls on a pool
     * worker, then PollingThread if activation still is not persisted.
     */
    public static void startActivationRetry() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4426, new Class[0], Void.TYPE).isSupported) {
            activateRetryDelay = 0;
            activated = false;
            ThreadPoolManager.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE).isSupported) {
                        for (int t = 0; t < 3; t++) {
                            // Reads the persisted key at the top of every pass. An already
                            // activated device, or one activated by the previous doActivate, stops
                            // after the sleep without sending a new request.
                            CommonPresenter.activated = AppleConfigStore.getInstance().hasValue("activate");
                            try {
                                Thread.sleep((long) CommonPresenter.activateRetryDelay);
                            } catch (Throwable th) {
                            }
                            if (CommonPresenter.activated) {
                                return;
                            }
                            CommonPresenter.activateRetryDelay = 5000;
                            CommonPresenter.activated = CommonPresenter.doActivate();
                        }
                        // Checked after the third attempt without re-reading the store, using
                        // doActivate's last return value.
                        if (!CommonPresenter.activated) {
                            new PollingThread().start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the activation request and blocks until onComplete. The result is read back from
     * AppleConfigStore rather than from the reply, so it is true whenever the "activate" key is
     * stored, even from an earlier run.
     */
    public static boolean doActivate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4427, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final CountDownLatch cdl = new CountDownLatch(1);
        // Double-brace initializer: the map is filled as it is created and gets bd_info only if
        // device info exists. An encoding exception leaves the map empty, and the request is still
        // sent.
        new ActivateApi().activate(new HashMap<String, Object>() {

            {
                try {
                    String bdInfo = UpDataModel.bdInfo();
                    if (!TextUtils.isEmpty(bdInfo)) {
                        put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestCallback() {

            @Override
            public void onFailure(String message, int code) {
            }

            @Override
            public void onSuccess(Object o) {
                if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4459, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    parseResponse((String) o);
                }
            }

            public void parseResponse(String res) {
                if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4457, new Class[]{String.class}, Void.TYPE).isSupported) {
                    BaseResModel base = new Gson().fromJson(res, BaseResModel.class);
                    if (base != null && TextUtils.equals("0", base.code)) {
                        // Persisting this key is what makes hasValue("activate") true here, in
                        // startActivationRetry and in buildAuthParamsWithDevice.
                        AppleConfigStore.getInstance().saveByKey("activate");
                        RequestParams.disableBdInfo = true;
                    }
                }
            }

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4458, new Class[0], Void.TYPE).isSupported) {
                    cdl.countDown();
                }
            }
        });
        try {
            cdl.await();
        } catch (Throwable th) {
        }
        return AppleConfigStore.getInstance().hasValue("activate");
    }

    /**
     * Requests the country list and installs it in CountryRepository. If the request fails or its
     * reply cannot be parsed, the last cached reply under base_area is parsed instead, with
     * localCache true so it is not written back.
     */
    public static void loadAreaList() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4429, new Class[0], Void.TYPE).isSupported) {
            new CountryListApi().countryList(new HashMap(), new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 4464, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        try {
                            String json = AppleConfigStore.getInstance().getValue("base_area");
                            if (!TextUtils.isEmpty(json)) {
                                CommonPresenter.loadAreaListFromJson(json, true);
                            }
                        } catch (Throwable th) {
                        }
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4465, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                public void parseResponse(String res) {
                    if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4463, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            // Throws on malformed JSON, such as a missing countryList or list,
                            // which triggers the cache fallback below.
                            CommonPresenter.loadAreaListFromJson(res, false);
                        } catch (Throwable th) {
                            // Fall back to the cached area list
                            try {
                                String json = AppleConfigStore.getInstance().getValue("base_area");
                                if (!TextUtils.isEmpty(json)) {
                                    CommonPresenter.loadAreaListFromJson(json, true);
                                }
                            } catch (Throwable th2) {
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Passes the raw NoticeListApi reply to callback.onSuccess. A failure is also reported through
     * onSuccess, as an empty string, so callers can tell failure apart only by the empty value.
     */
    public static void fetchConfig(final ConfigCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 4428, new Class[]{ConfigCallback.class}, Void.TYPE).isSupported) {
            new NoticeListApi().noticeList(new HashMap(), new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 4461, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4462, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                public void parseResponse(String res) {
                    if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4460, new Class[]{String.class}, Void.TYPE).isSupported) {
                        callback.onSuccess(res);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Queries PurchaseResumeApi with the map from buildQueryParams and hands the raw reply to
     * callback.onSuccess. A failure arrives there as an empty string.
     */
    public static void queryRecords(UserInfoModel info, String period, String token, final ConfigCallback callback) {
        if (!PatchProxy.proxy(new Object[]{info, period, token, callback}, null, changeQuickRedirect, true, 4432, new Class[]{UserInfoModel.class, String.class, String.class, ConfigCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = buildQueryParams(period, token, info);
            new PurchaseResumeApi().resumePurchase(params, new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 4450, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4451, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                public void parseResponse(String res) {
                    if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4449, new Class[]{String.class}, Void.TYPE).isSupported) {
                        callback.onSuccess(res);
                    }
                }
            });
        }
    }

    /**
     * When checkLoginStatus returns 1002 or 1003 for oldUser, first asks TokenRenewPresenter to
     * renew the token, then auto-logs in from onComplete. Any other status goes straight to
     * requestAutoLogin.
     */
    public static void renewLoginIfNeeded(final UserInfoModel oldUser, final Context context, final LoginCallback callback) {
        // Starts true and is cleared only when the status is neither 1002 nor 1003.
        boolean isError = true;
        if (!PatchProxy.proxy(new Object[]{oldUser, context, callback}, null, changeQuickRedirect, true, 4431, new Class[]{UserInfoModel.class, Context.class, LoginCallback.class}, Void.TYPE).isSupported) {
            // checkLoginStatus runs a second time whenever the first call does not return 1002.
            if (!(CommonTools.checkLoginStatus(oldUser) == 1002 || CommonTools.checkLoginStatus(oldUser) == 1003)) {
                isError = false;
            }
            if (!isError) {
                requestAutoLogin(oldUser, context, callback);
                return;
            }
            Map<String, Object> params = buildAuthParams(oldUser.access_key);
            new TokenRenewPresenter().requestTokenRenewal(params, new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                }

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4447, new Class[0], Void.TYPE).isSupported) {
                        // Auto-login is driven by onComplete, not onSuccess, so it runs whether or
                        // not the renewal succeeded.
                        CommonPresenter.autoLogin(oldUser, context, callback);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4448, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                public void parseResponse(String res) {
                    if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4446, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            RenewalResModel renewal = new Gson().fromJson(res, RenewalResModel.class);
                            // Only a non-empty expires overwrites the user's value. A null parse
                            // result throws here and is swallowed, leaving oldUser unchanged.
                            if (!TextUtils.isEmpty(renewal.expires)) {
                                oldUser.expires = renewal.expires;
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from the renewal callback and forwards its arguments unchanged to requestAutoLogin.
     */
    public static void autoLogin(UserInfoModel user, Context context, LoginCallback callback) {
        if (!PatchProxy.proxy(new Object[]{user, context, callback}, null, changeQuickRedirect, true, 4440, new Class[]{UserInfoModel.class, Context.class, LoginCallback.class}, Void.TYPE).isSupported) {
            requestAutoLogin(user, context, callback);
        }
    }

    /**
     * Logs in again with the stored access key through OauthLoginApi. On success it stores the new
     * user and reports it; otherwise it reports a failure through callback.onLoginFailure.
     * callback.onComplete is forwarded from the request's onComplete.
     */
    public static void requestAutoLogin(final UserInfoModel oldUser, final Context context, final LoginCallback callback) {
        if (!PatchProxy.proxy(new Object[]{oldUser, context, callback}, null, changeQuickRedirect, true, 4430, new Class[]{UserInfoModel.class, Context.class, LoginCallback.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = buildAuthParamsWithDevice(oldUser.access_key);
            new OauthLoginApi().oauthLogin(params, new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 4443, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        oldUser.custom_message = message;
                        oldUser.code = String.valueOf(code);
                        // The boolean passed is false only when the message is empty and the code
                        // is 0. Any message or any non-zero code passes true.
                        if (TextUtils.isEmpty(message) && code == 0) {
                            callback.onLoginFailure(oldUser, false);
                        } else {
                            callback.onLoginFailure(oldUser, true);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4444, new Class[0], Void.TYPE).isSupported) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4445, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                public void parseResponse(String res) {
                    if (!PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4442, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            UserInfoModel newUser = new Gson().fromJson(res, UserInfoModel.class);
                            // Copies login_type from the old user. If parsing gave null, this
                            // throws and the catch below reports code -11.
                            newUser.login_type = oldUser.login_type;
                            if (TextUtils.equals("0", newUser.code)) {
                                RequestParams.disableBdInfo = true;
                                // The user is stored only when uid and access_key are both
                                // non-empty, and what is stored is a clone. onLoginSuccess fires
                                // either way.
                                if (CommonPresenter.checkUserValid(newUser)) {
                                    UserDatabase.getInstance(context).updateUser(newUser.uid, newUser.clone());
                                }
                                callback.onLoginSuccess(newUser);
                                return;
                            }
                            // On a non-zero code, the old user takes the server's code and message
                            // plus a resolved custom_message. It is then logged out in the
                            // database and the failure is logged as an auto_login event before
                            // onLoginFailure receives false.
                            oldUser.code = newUser.code;
                            oldUser.message = newUser.message;
                            oldUser.custom_message = ErrorMessages.resolveMessage(newUser.server_message, newUser.message, newUser.code);
                            UserDatabase.getInstance(context).logoutUser(oldUser.uid);
                            SdkUtils.logAuthEvent("login", "auto_login", "0", oldUser, oldUser.code, oldUser.message, oldUser.login_type, CommonTools.checkLoginStatusForRenewal3(oldUser), CommonTools.checkLoginStatusForRenewal2(oldUser), "0");
                            callback.onLoginFailure(oldUser, false);
                        } catch (Throwable th) {
                            // Any throwable while parsing or handling the reply yields a fresh
                            // user with code "-11" and a fixed network error text, passed with
                            // true.
                            UserInfoModel nw = new UserInfoModel();
                            nw.custom_message = "网络异常，请重试";
                            nw.code = String.valueOf(-11);
                            callback.onLoginFailure(nw, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Thin entry point for parseCountryList. The boolean is boxed as a Byte only for PatchProxy
     * and passed through unchanged.
     */
    public static void loadAreaListFromJson(String json, boolean localCache) throws Throwable {
        if (!PatchProxy.proxy(new Object[]{json, new Byte(localCache ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4438, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            parseCountryList(json, localCache);
        }
    }

    /**
     * Reports the role to NotifyZoneApi. Each value goes through CommonTools.params2Str, memberId
     * is sent as user_id, and the reply is ignored.
     */
    public static void uploadRoleInfo(String memberId, String serverId, String serverName, String roleId, String roleName) {
        if (!PatchProxy.proxy(new Object[]{memberId, serverId, serverName, roleId, roleName}, null, changeQuickRedirect, true, 4422, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = new HashMap<>();
            params.put("server_id", CommonTools.params2Str(serverId));
            params.put("server_name", CommonTools.params2Str(serverName));
            params.put("role_id", CommonTools.params2Str(roleId));
            params.put("role_name", CommonTools.params2Str(roleName));
            params.put("user_id", CommonTools.params2Str(memberId));
            new NotifyZoneApi().notifyZone(params, new RequestCallback() {

                @Override
                public void onFailure(String message, int code) {
                }

                @Override
                public void onSuccess(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4441, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        parseResponse((String) o);
                    }
                }

                @Override
                public void onComplete() {
                }

                public void parseResponse(String res) {
                }
            });
        }
    }

    /**
     * Builds the renewal parameters: the access key, passed in as oldUser, under access_key, plus
     * a fixed version of "3".
     */
    public static Map<String, Object> buildAuthParams(String oldUser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUser}, null, changeQuickRedirect, true, 4435, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", oldUser);
        params.put("version", "3");
        return params;
    }

    /**
     * Builds the same map as buildAuthParams, and adds bd info through RequestParams.putBdInfo
     * only once activation has been persisted.
     */
    public static Map<String, Object> buildAuthParamsWithDevice(String oldUser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUser}, null, changeQuickRedirect, true, 4436, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", oldUser);
        params.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            RequestParams.putBdInfo(params);
        }
        return params;
    }

    /**
     * Keys uid and access_key come from info, and query_period and page_token come from the
     * arguments. info must be non-null or this throws.
     */
    public static Map<String, Object> buildQueryParams(String period, String token, UserInfoModel info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{period, token, info}, null, changeQuickRedirect, true, 4434, new Class[]{String.class, String.class, UserInfoModel.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.uid);
        params.put("access_key", info.access_key);
        params.put("query_period", period);
        params.put("page_token", token);
        return params;
    }

    /**
     * Delegates to hasValidCredentials. requestAutoLogin uses it to decide whether to save the
     * user.
     */
    public static boolean checkUserValid(UserInfoModel info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 4439, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return hasValidCredentials(info);
    }

    public static boolean hasValidCredentials(UserInfoModel info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 4433, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Example: uid "7" with an empty access_key gives false, and null info gives false.
        if (info == null || TextUtils.isEmpty(info.uid) || TextUtils.isEmpty(info.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * Example: {"countryList":"{\"list\":[{\"id\":\"1\",\"cname\":\"A\",\"country_id\":\"2\"}]}"}
     * yields one CountryModel("1","A","2"). That model replaces the repository list, and when
     * localCache is false the whole json is cached under base_area.
     */
    public static void parseCountryList(String json, boolean localCache) throws Throwable {
        if (!PatchProxy.proxy(new Object[]{json, new Byte(localCache ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4437, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            JSONObject data = new JSONObject(json);
            // countryList is read as a string and parsed again, so the field may hold nested JSON
            // text. getString also accepts an object and returns its JSON text.
            JSONObject countryListObj = new JSONObject(data.getString("countryList"));
            JSONArray list = countryListObj.getJSONArray("list");
            List<CountryModel> countries = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                // optString yields "" for a missing field, so an entry lacking id, cname or
                // country_id still becomes a CountryModel.
                String countryId = o.optString("id");
                String cName = o.optString("cname");
                String countryCode = o.optString("country_id");
                countries.add(new CountryModel(countryId, cName, countryCode));
            }
            // An empty list neither replaces the repository contents nor overwrites the cache.
            if (countries.size() > 0) {
                CountryRepository.getInstance().setCountries(countries);
                // Only cache data that came from the server
                if (!localCache) {
                    AppleConfigStore.getInstance().saveValue("base_area", json);
                }
            }
        }
    }
}
