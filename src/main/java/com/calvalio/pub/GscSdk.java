/*
 * Gives a game one singleton entry point for setup, login, payment, sharing, agreements, captcha
 * and lifecycle reporting, mostly delegating to services looked up by path through Router. initSdk
 * runs first and stores the context and activity that later methods read. Screen-based flows
 * register a DataCallback under a fixed CallbackManager key, open a route, and turn the returned
 * Bundle's code and result into the caller's onSuccess or onFailed. Login state comes from
 * UserDatabase's last logged-in user, while identity, role and server fields in UpDataModel feed
 * tracking, payment checks and the per-user data SDK.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.buvid.BiliIds;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.toast.ToastUtils;
import com.base.commonlib.udid.Udids;
import com.base.gsc_data.interfaces.ExitCallbackListener;
import com.base.gsc_data.model.DataParamsModel;
import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.config.ViewConfig;
import com.base.router.launcher.Router;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.ISocializeData;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.IFreeService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CipherUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ProgressDialogManager;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.cashier_h5.PaypalHelper;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.login_service.agreement.AgreementLauncher;
import com.calvalio.phone_login.utils.CookieUtils;
import com.calvalio.pub.accoutmove.AccountMove;
import com.calvalio.pub.deploy.CobblerConfigProvider;
import com.calvalio.pub.deploy.PluginSettings;
import com.calvalio.pub.deploy.QueryParamInterceptor;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.SharePresenter;
import com.dorrelix.net.ShareResModel;
import com.dorrelix.util.SharedPreferencesProvider;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBootstrap;
import unnamed.DataSdkManager;
import unnamed.AppContextHolder;
import unnamed.HttpRequest;
import unnamed.CloudStorageManager;
import unnamed.PluginManager;

public class GscSdk {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads once they see a non-null reference.
     */
    public static volatile GscSdk instance;
    /**
     * Application context set by initSdk or initSdkCore; the UserDatabase, SdkUtils and cookie
     * calls below all pass it, so calling them before either init hands them null.
     */
    public Context appContext;
    /**
     * Set only by initSdk; initCobbler and both agreement screens use it, so they need initSdk to
     * have run first.
     */
    public Activity activity;

    /**
     * Guards only the one-time setup block in initSdk; the dialog, exit-callback and Jigsaw steps
     * after that block run on every call.
     */
    public volatile boolean initialized = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GscSdk getInstance() {
        if (instance == null) {
            synchronized (GscSdk.class) {
                if (instance == null) {
                    instance = new GscSdk();
                }
            }
        }
        return instance;
    }
    /**
     * Lighter setup for callers that skip initSdk: device ids, game identity in UpDataModel,
     * preferences storage and share configuration, then share analytics routed into
     * BaseSDKConnectManager. testBid goes only to SharePresenter.getCDNConfig. Any exception ends
     * the setup silently, so the remaining steps are skipped without notice.
     */
    public void initSdkCore(boolean testBid, Context context, String gameId, String channelId, String clientAppId, String clientAppVer) {
        try {
            // The legacy init path comes here without initSdk, which sets it otherwise.
            this.appContext = context.getApplicationContext();
            // BiliIds and Udids both initialize from appContext, so the assignment above must come
            // first.
            initBiliIds();
            initUdids();
            UpDataModel.init(context, gameId, channelId, clientAppId, clientAppVer);
            SharedPreferencesProvider.init(context);
            SharePresenter.getCDNConfig(testBid);
            SharePresenter.getShareConfig();
            // Share UI events arrive with an action name; only "click" and "pageView" are
            // reported, both under the "share" category with "1" as the fourth argument, and any
            // other action or any reporting error is dropped.
            SocializeData.setISocialize(new ISocializeData() {
                @Override
                public void trackData(String action, String page, String btn, Map<String, String> map) {
                    try {
                        switch (action) {
                            case "click":
                                BaseSDKConnectManager.getInstance().reportClickEvent(true, "share", page, btn, "1", map);
                                break;
                            case "pageView":
                                BaseSDKConnectManager.getInstance().reportPageViewEvent(true, "share", page, btn, "1", map);
                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Starts Cobbler only when initSdk has stored an activity and SdkConfig enables it; the
     * provider is built from the activity's Application. Any Throwable is printed and ignored, so
     * a failure here does not abort initSdk.
     */
    public final void initCobbler() {
        if (activity != null && SdkConfig.getInstance().isCobblerEnabled()) {
            try {
                Application application = activity.getApplication();
                CobblerConfigProvider provider = new CobblerConfigProvider(application);
                Cobbler.getInstance().init(provider);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Registers two HTTP clients with the shared client manager: the default API client and one
     * built under the name "HotDeployClient". Timeouts from SdkConfig are divided by 1000 before
     * being passed, so a configured 15000 becomes 15. Interceptors are handed over in array order:
     * water, captcha, 403 retry, retry, pre, then signing.
     */
    public final void initNetWork(Application application) {
        // init(application) is called again for each client; the main client turns retry on and
        // logging off and passes a null Dns, and its writeTimeout reads getReadTimeout rather than
        // a separate setting.
        AppContextHolder.getInstance().init(application).getClientManager().addClient(new HttpRequest.Builder(application)
                .verifyPath("/api/client/verify_channel")
                .connectTimeout(SdkConfig.getInstance().getConnectTimeout() / 1000).readTimeout(SdkConfig.getInstance().getReadTimeout() / 1000)
                .writeTimeout(SdkConfig.getInstance().getReadTimeout() / 1000).callTimeout(SdkConfig.getInstance().getCallTimeout() / 1000)
                .enableLog(false).enableRetry(true).dns((Dns) null)
                .interceptors(
                        new Interceptor[]{
                                new WaterInterceptors(),
                                new CaptchaInterceptor(),
                                new Retry403Interceptor(),
                                new RetryInterceptor(),
                                new PreInterceptor(),
                                new ParamsSignInterceptors()})
                .build());
        // separate client used by the hot deploy module
        AppContextHolder.getInstance().init(application).getClientManager().addClient(new HttpRequest.Builder(application)
                .interceptors(new Interceptor[]{new QueryParamInterceptor()})
                .build("HotDeployClient"));
    }

    /**
     * Activation runs after the OAID lookup reports back on a pool thread when the switch is on,
     * directly when it is off, and as a fallback when scheduling or the lookup throws. The OAID
     * value itself is not used here; the lookup only delays activation until it answers.
     */
    public final void initOaidAndActivate() {
        try {
            if (SdkConfig.getInstance().isOaidSwitch()) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                                @Override
                                public void onResult(String oaid) {
                                    activateCommonService();
                                }
                            });
                        } catch (Throwable e) {
                            activateCommonService();
                        }
                    }
                });
            } else {
                activateCommonService();
            }
        } catch (Throwable e) {
            activateCommonService();
        }
    }

    public final void activateCommonService() {
        // Reached from initCdnConfig's success path, which initSdk starts only after initRouter,
        // so the route lookup has a router to use.
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.activate();
    }

    /**
     * Main entry point. The first call runs the setup in dependency order: ids, Router, HTTP
     * clients and analytics come before anything that routes to a service, and UpDataModel is
     * filled before tracking reads buvid, udid and channel fields from it. Every call, repeats
     * included, fetches the progress dialog for the given activity, registers the "key_exit"
     * callback that forwards to a non-null exitListener, and re-runs initJigsaw.
     */
    public void initSdk(Activity activity, final String gameId, final String channelId, final String clientAppId, final String clientAppVer, final ExitListener exitListener) {
        if (!initialized) {
            // Set before the setup steps run, so a nested call made during setup skips them.
            initialized = true;
            this.appContext = activity.getApplicationContext();
            this.activity = activity;
            initBiliIds();
            initUdids();
            // Router must be ready before initCdnConfig, initConfig and loadCountryList, which all
            // look up services through it.
            initRouter(activity.getApplication());
            initNetWork(activity.getApplication());
            initAnalytics(activity.getApplication());
            ToastUtils.init(appContext);
            // Stores the game, channel and client identity that initTrack, initJigsaw and
            // initSdkWithUid read back from UpDataModel later.
            initUpData(activity, gameId, channelId, clientAppId, clientAppVer);
            // Starts the CDN config request; plugin enabling and OAID lookup with activation
            // happen from its success callback, not inline here.
            initCdnConfig();
            // Both initTrack calls below receive this empty domain.
            String domain = "";
            initTrack(activity.getApplication(), domain, UpDataModel.curBuvid(), channelId, UpDataModel.udid(), clientAppId, UpDataModel.getChannel_id(), gameId, UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());
            initCobbler();
            // Starts an already existing PluginManager if it reports itself initialized; see
            // flushPending.
            flushPending();
            initConfig();
            loadCountryList();
            MessageStore.clearAntiMessage(appContext);
            // Runs the AccountMove sync on appContext before the second tracking init.
            new AccountMove().synchronousLoginNew(appContext);
            // Repeats the tracking init with buvid, udid and channel read afresh from UpDataModel,
            // so values changed by the steps in between are the ones passed.
            initTrack(activity.getApplication(), domain, UpDataModel.curBuvid(), channelId, UpDataModel.udid(), clientAppId, UpDataModel.getChannel_id(), gameId, UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());

            try {
                // Cloud storage gets the channel, this app's versionName from the package manager
                // and the distributor from assets; a missing package or any other exception skips
                // it silently.
                CloudStorageManager.getInstance().init(activity, channelId,
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                        getDistributor(activity));
            } catch (Exception e) {
            }
        }
        // Runs on every initSdk call, so the dialog manager gets whichever activity was passed
        // last.
        ProgressDialogManager.getInstance().getDialog(activity);
        // initSdkWithUid's exit listener also fires "key_exit", with null data, which this
        // callback never reads.
        CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (null != exitListener) {
                    exitListener.onExit();
                }
            }
        });
        // Reads buvid, game, channel and SDK version from UpDataModel, so it relies on initUpData
        // having run on an earlier or the current call.
        initJigsaw(appContext);
    }


    /**
     * Registers the login-result handler under "key_login" before asking LoginManager to relogin,
     * so the handler is in place when the result arrives. callback must not be null: both branches
     * call it unguarded.
     */
    public void setLoginCallback(final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_login", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // The cloud storage session is reset on every login result, success or failure,
                // before the outcome is examined.
                CloudStorageManager.getInstance().setSession(null, null, null);
                String code = data.getString("code");
                String result = data.getString("result");
                String loginData = data.getString("data");
                // Only code "0" counts as success; a null or any other code goes to the failure
                // branch with the bundle's "result" string.
                if (TextUtils.equals(code, "0")) {
                    // The "data" JSON becomes a UserInfoModel whose uid starts the per-user data
                    // SDK before the caller is told; the route-config refresh and cookie sync run
                    // only after onSuccess returns.
                    UserInfoModel userInfoModel = new Gson().fromJson(loginData, UserInfoModel.class);
                    initSdkWithUid(userInfoModel.uid);
                    SdkUtils.trackPageView("sdk_online");
                    callback.onSuccess(loginData);
                    try {
                        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
                        // A failed route-config refresh is ignored so it does not stop the cookie
                        // sync below.
                        configService.doGetRouteConfig(true);
                    } catch (Exception e) {

                    }
                    CookieUtils.loginAndSyncCookies(appContext, userInfoModel);
                } else {
                    // login failed: clear the stored user info
                    try {
                        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
                        userInfoService.setUserInfo(null);
                    } catch (Exception e) {

                    }
                    callback.onFailed(result);
                }
            }
        });
        LoginManager.getInstance().relogin();

    }

    /**
     * Requests remote config; only the success path acts, initializing the order manager with
     * appContext.
     */
    public final void initConfig() {
        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
        configService.doGetConfig(new ConfigCallback() {
            @Override
            public void onSuccess(String res) {
                PaypalHelper.initOrderManager(appContext);
            }
        });
    }

    /**
     * Boots the analytics singleton with the Application; initSdk calls it after both HTTP clients
     * are registered.
     */
    public final void initAnalytics(Application application) {
        AppBootstrap.getInstance().init(application);
    }


    /**
     * When peekInstance gives null nothing happens; otherwise startIfInitialized is called on it.
     * The instance is looked up twice, once for the check and once for the call, and exceptions
     * are printed, not rethrown.
     */
    public final void flushPending() {
        try {
            if (PluginManager.peekInstance() != null) {
                PluginManager.peekInstance().startIfInitialized();
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fetches CDN config with a success and a failure callback; the failure one is empty, so on
     * failure setPluginEnabled and the OAID activation are not reached from here.
     * doGetRouteConfig(true) is requested right away, without waiting for the CDN result.
     */
    public final void initCdnConfig() {
        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
        configService.doGetCDN(new ConfigCallback() {
            @Override
            public void onSuccess(String res) {
                // Plugin state is copied from SdkConfig's flag before activation starts.
                PluginSettings.getInstance().setPluginEnabled(SdkConfig.getInstance().isBgcPluginEnabled());
                initOaidAndActivate();
            }
        }, new ConfigCallback() {
            @Override
            public void onSuccess(String res) {
            }
        });
        configService.doGetRouteConfig(true);
    }

    public final void initRouter(Application application) {
        Router.init(application);
    }

    /**
     * Uses appContext, as does initUdids, so initSdk or initSdkCore must have set it first.
     */
    public final void initBiliIds() {
        BiliIds.initialize(appContext);
    }

    public final void initUdids() {
        Udids.initialize(appContext);
    }

    /**
     * Starts Jigsaw with a default ViewConfig and the buvid, game, channel and SDK version from
     * UpDataModel; an exception here is swallowed and does not stop initSdk.
     */
    public final void initJigsaw(Context context) {
        try {
            Jigsaw.init(context, new ViewConfig.Builder().Build(), UpDataModel.curBuvid(), UpDataModel.getGame_id(), UpDataModel.getChannel_id(), UpDataModel.getSdk_ver());
        } catch (Exception e) {
        }
    }

    public final void initUpData(Activity activity, String gameId, String channelId, String clientAppId, String clientAppVer) {
        UpDataModel.init(activity, gameId, channelId, clientAppId, clientAppVer);
    }

    /**
     * Only triggers the common service's country-list load; no result is returned or awaited here.
     */
    public final void loadCountryList() {
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.doCountryList();
    }

    /**
     * Reads the user through SdkUtils, while the login checks below use UserDatabase's last
     * logged-in user.
     */
    public UserInfoModel getUserInfo() {
        return SdkUtils.getUser(appContext);
    }

    /**
     * Success hands back the last logged-in user as JSON; with none stored, onFailed gets a
     * CallBackModel JSON with code "3002".
     */
    public void getLoginUser(Callback callback) {
        UserInfoModel lastLoggedInUser = UserDatabase.getInstance(appContext).getLastLoggedInUser();
        if (lastLoggedInUser != null) {
            callback.onSuccess(new Gson().toJson(lastLoggedInUser));
        } else {
            CallBackModel callBackModel = new CallBackModel("3002", "\u672a\u767b\u5f55\u6216\u8005\u767b\u5f55\u5df2\u8fc7\u671f");
            callback.onFailed(new Gson().toJson(callBackModel));
        }
    }

    /**
     * Answers only through onSuccess: "1" when a last logged-in user is stored, "0" otherwise;
     * onFailed is never called.
     */
    public void checkLogin(Callback callback) {
        if (UserDatabase.getInstance(appContext).getLastLoggedInUser() != null) {
            callback.onSuccess("1");
        } else {
            callback.onSuccess("0");
        }
    }

    /**
     * Reports "1" only when a stored user exists and its realname_verified equals "1"; a null,
     * empty or any other value gives "0", again via onSuccess.
     */
    public void checkRealNameVerified(Callback callback) {
        UserInfoModel lastLoggedInUser = UserDatabase.getInstance(appContext).getLastLoggedInUser();
        if (lastLoggedInUser != null && TextUtils.equals("1", lastLoggedInUser.realname_verified)) {
            callback.onSuccess("1");
        } else {
            callback.onSuccess("0");
        }
    }

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    /**
     * Reads distributor.txt from assets; a null or empty result becomes "1", so the method never
     * returns empty.
     */
    public String getDistributor(Activity activity) {
        String assestsOldWay = CommonTools.getAssetsOldWay(activity, "distributor.txt");
        if (TextUtils.isEmpty(assestsOldWay)) {
            assestsOldWay = "1";
        }
        return assestsOldWay;
    }

    /**
     * Registers a "cb_web" handler and opens agreement type 4. Success needs a non-empty
     * "bundle_web_value" JSON whose event is "1"; null data, empty or unparseable JSON, or any
     * other event ends in onFailed(""). showPrivacyAgreement registers under the same key.
     */
    public void showUserAgreement(final Callback callback) {
        /* 用户协议事件回调 */
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (data != null) {
                    try {
                        String json = data.getString("bundle_web_value");
                        if (!TextUtils.isEmpty(json)) {
                            JSResModel jsResModel = new Gson().fromJson(json, JSResModel.class);
                            if (TextUtils.equals(jsResModel.event, "1")) {
                                callback.onSuccess("");
                                return;
                            }
                        }
                    } catch (Throwable t) {
                    }
                }
                callback.onFailed("");
            }
        });
        AgreementLauncher.openAgreement(activity, 4);
    }

    /**
     * Same flow as showUserAgreement, but it opens agreement type 3.
     */
    public void showPrivacyAgreement(final Callback callback) {
        /* 隐私协议事件回调 */
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (data != null) {
                    try {
                        String json = data.getString("bundle_web_value");
                        if (!TextUtils.isEmpty(json)) {
                            JSResModel jsResModel = new Gson().fromJson(json, JSResModel.class);
                            if (TextUtils.equals(jsResModel.event, "1")) {
                                callback.onSuccess("");
                                return;
                            }
                        }
                    } catch (Throwable t) {
                    }
                }
                callback.onFailed("");
            }
        });
        AgreementLauncher.openAgreement(activity, 3);
    }

    /**
     * Any Throwable while reading either source leaves the empty string as the result.
     */
    public String getBuvid(Activity activity) {
        String buvid = "";
        try {
            // fall back to the locally generated buvid when the stored one is missing or blank
            if (!TextUtils.isEmpty(com.bsgamesdk.android.model.b.o_2) && !TextUtils.equals(com.bsgamesdk.android.model.b.o_2, "|||")) {
                buvid = com.bsgamesdk.android.model.b.o_2;
            } else {
                buvid = UpDataModel.curBuvid();
            }
        } catch (Throwable throwable) {

        }
        return buvid;
    }

    /**
     * Takes the fingerprint from CommonTools, encrypts it with CipherUtils, turns the result into
     * a parameter string and URL-encodes it as UTF-8; a failure anywhere in that chain returns "".
     */
    public String getEncodedFingerprint() {
        String fp = "";
        try {
            fp = URLEncoder.encode(CommonTools.params2Str(CipherUtils.encrypt(CommonTools.getFingerprint(), "")), "UTF-8");
        } catch (Throwable throwable) {

        }
        return fp;
    }

    /**
     * Reads "track_ad_channel_id" from UpDataModel's ad info when present, otherwise from ext.txt
     * in assets. A parse error or a missing key throws JSONException, which is printed and leaves
     * "" as the result.
     */
    public String getAdChannelId(Context context) {
        String channelId = "";
        if (!TextUtils.isEmpty(UpDataModel.getAd_info())) {
            try {
                JSONObject jsonObject = new JSONObject(UpDataModel.getAd_info());
                channelId = jsonObject.getString("track_ad_channel_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //再走assets流程
            String assets = CommonTools.getAssetsOldWay(context, "ext.txt");
            try {
                JSONObject jsonObject = new JSONObject(assets);
                channelId = jsonObject.getString("track_ad_channel_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }

    /**
     * Registers under "cb_captcha_initiative_pub", then opens the captcha screen with type
     * "captcha_initiative_pub". Success sends the returned CaptchaH5Model as JSON; a null
     * parcelable, null data or any exception leads to onFailed("").
     */
    public void showCaptcha(final Callback callback) {
        //验证码h5回调
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_pub", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                try {
                    CaptchaH5Model captcha = data.getParcelable("cb_captcha");
                    if (captcha != null) {
                        callback.onSuccess(new Gson().toJson(captcha));
                        return;
                    }
                } catch (Exception e) {

                }
                callback.onFailed("");
            }
        });
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", "captcha_initiative_pub").navigation();
    }

    /**
     * Role, server id, role id and server name are stored in UpDataModel only when a user is
     * logged in; the zone is reported to the common service in every case, with an empty uid when
     * no user is stored. startPay and startPayOrder refuse to run while UpDataModel.role is empty,
     * so a call made with no stored user does not unblock them.
     */
    public void notifyRoleChanged(String cpServerId, String cpServerName, String roleId, String role) {
        UserInfoModel userInfoModel = UserDatabase.getInstance(appContext).getLastLoggedInUser();
        if (userInfoModel != null) {
            UpDataModel.role = role;
            UpDataModel.setCpServerId(cpServerId);
            UpDataModel.setRoleId(roleId);
            UpDataModel.setCpServerName(cpServerName);
        }
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.notifyZone(userInfoModel != null ? userInfoModel.uid : "", cpServerId, cpServerName, roleId, role);
    }

    /**
     * Logs a start event, then requires a role: with UpDataModel.role empty it logs code 8001 and
     * fails with a CallBackModel JSON of code "8001" without opening a screen. Otherwise it
     * registers "key_pay" and opens the minor anti-pay screen with the request and the stored
     * user, which may be null; code "0" goes to onSuccess with the result string, anything else to
     * onFailed.
     */
    public void startPay(OrderReqModel reqModel, final Callback callback) {
        UserInfoModel userInfoModel = UserDatabase.getInstance(appContext).getLastLoggedInUser();
        SdkUtils.logPayResult("start", "1", userInfoModel, "9001", "start", "0", "", "", "", "", "", reqModel);
        if (TextUtils.isEmpty(UpDataModel.role)) {
            SdkUtils.logPayResult("start", "0", userInfoModel, "8001", "", "0", "", "", "", "", "", reqModel);
            CallBackModel callBackModel = new CallBackModel("8001", "", "");
            callback.onFailed(new Gson().toJson(callBackModel));
        } else {
            CallbackManager.getInstance().registerCallback("key_pay", new CallbackManager.DataCallback() {
                @Override
                public void callback(Bundle data) {
                    String code = data.getString("code");
                    String result = data.getString("result");
                    if (TextUtils.equals(code, "0")) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(result);
                    }
                }
            });
            Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").withParcelable("key_req", reqModel).withParcelable("model", userInfoModel).navigation();
        }
    }

    /**
     * Runs the same steps as startPay, with the same log codes, callback key and route.
     */
    public void startPayOrder(OrderReqModel reqModel, final Callback callback) {
        UserInfoModel userInfoModel = UserDatabase.getInstance(appContext).getLastLoggedInUser();
        SdkUtils.logPayResult("start", "1", userInfoModel, "9001", "start", "0", "", "", "", "", "", reqModel);
        if (TextUtils.isEmpty(UpDataModel.role)) {
            SdkUtils.logPayResult("start", "0", userInfoModel, "8001", "", "0", "", "", "", "", "", reqModel);
            CallBackModel callBackModel = new CallBackModel("8001", "", "");
            callback.onFailed(new Gson().toJson(callBackModel));
        } else {
            CallbackManager.getInstance().registerCallback("key_pay", new CallbackManager.DataCallback() {
                @Override
                public void callback(Bundle data) {
                    String code = data.getString("code");
                    String result = data.getString("result");
                    if (TextUtils.equals(code, "0")) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(result);
                    }
                }
            });
            Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").withParcelable("key_req", reqModel).withParcelable("model", userInfoModel).navigation();
        }
    }

    /** The orders of the user of this uid; orderNo is the order after which the list goes on. */
    public void getOrderResume(String uid, String orderNo, final Callback callback) {
        // The service is resolved before the uid lookup, even when no user matches.
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        UserInfoModel user = SdkUtils.getUserByUid(appContext, uid);
        // An unknown uid fails with an empty string and sends no request.
        if (user != null) {
            commonService.getOrderResume(user, "", orderNo, new ConfigCallback() {
                @Override
                public void onSuccess(String res) {
                    try {
                        // Code "0" passes the "data" string on unchanged; any other code,
                        // including a missing one read as "", fails with a CallBackModel of that
                        // code and data.
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("data");
                        if (TextUtils.equals(code, "0")) {
                            callback.onSuccess(msg);
                        } else {
                            CallBackModel callBackModel = new CallBackModel(code, msg);
                            callback.onFailed(new Gson().toJson(callBackModel));
                        }
                    } catch (JSONException e) {
                        // 解析错误
                        callback.onFailed("");
                    }
                }
            });
        } else {
            callback.onFailed("");
        }
    }

    /**
     * Forwards role creation to the common service; nothing is reported back to the caller.
     */
    public void createRole2(String role, String cpServerId) {
        ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.createRole(role, cpServerId);
    }

    /**
     * Only the service's success result is forwarded; if the free service never calls back, the
     * caller's callback is never called either.
     */
    public void getFreeInfo(String sourceUrl, String gameId, String appKey, final Callback callback) {
        IFreeService freeService = (IFreeService) Router.getInstance().build("/gsc_free_library/FreeInterface").navigation();
        freeService.getFree(sourceUrl, gameId, appKey, new ConfigCallback() {
            @Override
            public void onSuccess(String res) {
                callback.onSuccess(res);
            }
        });
    }

    /**
     * Registers "key_loginout_exit" before opening the logout screen; exitListener runs only on
     * result code "0", and any other code does nothing.
     */
    public void setLogoutExitListener(final ExitListener exitListener) {
        CallbackManager.getInstance().registerCallback("key_loginout_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                String code = data.getString("code");
                if (TextUtils.equals(code, "0")) {
                    if (null != exitListener) {
                        exitListener.onExit();
                    }
                }
            }
        });
        Router.getInstance().build("/gsc_login_out_library/LoginOutActivity").navigation();
    }

    /**
     * Registers "key_protect" before checking login, so the handler stays registered even when no
     * user is stored and the screen is not opened. Result code "6003" is success and every other
     * code is failure; each result also clears the cloud storage session. A null callback is
     * tolerated on every path.
     */
    public void showAccountProtect(final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_protect", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                CloudStorageManager.getInstance().setSession(null, null, null);
                String code = data.getString("code");
                String result = data.getString("result");
                if (TextUtils.equals(code, "6003")) {
                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailed(result);
                    }
                }
            }
        });
        UserInfoModel userInfoModel = SdkUtils.getUser(appContext);
        if (userInfoModel != null) {
            Router.getInstance().build("/gsc_account_protect_library/AccountProtectActivity").navigation();
        } else {
            if (null != callback) {
                CallBackModel callBackModel = new CallBackModel("3002", "\u672a\u767b\u5f55\u6216\u8005\u767b\u5f55\u5df2\u8fc7\u671f");
                callback.onFailed(new Gson().toJson(callBackModel));
            }
        }
    }

    /**
     * Tracks the offline page view first, then clears the stored current user, the cloud session
     * and the cookies.
     */
    public void logout() {
        SdkUtils.trackPageView("sdk_offline");
        UserDatabase.getInstance(appContext).clearCurrentUser();
        // 清除登录态
        CloudStorageManager.getInstance().setSession(null, null, null);
        CookieUtils.clearCookies(appContext);//清理cookie
    }

    /**
     * These lifecycle hooks forward to DataSdkManager; online, background and stop also record a
     * page view, attach and destroy do not.
     */
    public void notifyActivityAttached(Activity activity) {
        DataSdkManager.getInstance().appCreate(activity);
    }

    public void onAppOnline(Activity activity) {
        SdkUtils.trackPageView("sdk_become_active");
        DataSdkManager.getInstance().appOnline(activity);
    }

    public void onAppBackground(Activity activity) {
        SdkUtils.trackPageView("sdk_enter_background");
        DataSdkManager.getInstance().appOffline(activity);
    }

    public void onAppStop(Activity activity) {
        SdkUtils.trackPageView("sdk_offline");
        DataSdkManager.getInstance().stop(activity);
    }

    public void onAppDestroy(Activity activity) {
        DataSdkManager.getInstance().appDestroy(activity);
        RequestParams.disableBdInfo = false;
    }

    /**
     * Called from the login handler with the user's uid, combined with server, app and merchant
     * ids from UpDataModel. When the data SDK reports an exit, the "key_exit" callback registered
     * by initSdk fires with null data.
     */
    public final void initSdkWithUid(String uid) {
        DataParamsModel paramsModel = new DataParamsModel();
        paramsModel.setUid(uid);
        paramsModel.setServer_id(UpDataModel.getServer_id());
        paramsModel.setApp_id(UpDataModel.getApp_id());
        paramsModel.setMerchant_id(UpDataModel.getMerchant_id());
        DataSdkManager.getInstance().initWithCallback(appContext, paramsModel, UpDataModel.appKey, new ExitCallbackListener() {
            @Override
            public void onExit() {
                CallbackManager.getInstance().getCallback().callback("key_exit", null);
            }
        });
    }

    /**
     * Calls SharePresenter.getShareConfig, builds a panel from ShareCDNConfig's share config and
     * shares through the panel flow. A null panel ends silently here; buildSharePanel has already
     * told the listener only in the null-model and closed-code cases. Any exception is swallowed.
     */
    public void share2(Activity activity, BaseShareParam baseShareParam, ShareLisener iShareListener) {
        try {
            SharePresenter.getShareConfig();
            SharePanel sharePanel = this.buildSharePanel(activity, ShareCDNConfig.shareConfig().getShareConfig(), iShareListener);
            if (sharePanel != null) {
                SocializeAPI.getInstance().share(activity, sharePanel, baseShareParam, iShareListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as share2 but aimed at one platform; a null platform also ends without sharing and
     * without notifying the listener.
     */
    public void shareToPlatform(Activity activity, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener iShareListener) {
        try {
            SharePresenter.getShareConfig();
            SharePanel sharePanel = this.buildSharePanel(activity, ShareCDNConfig.shareConfig().getShareConfig(), iShareListener);
            if (sharePanel != null && sharePlatform != null) {
                SocializeAPI.getInstance().share(activity, sharePanel, sharePlatform, baseShareParam, iShareListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null with no callback when the listener or context is null. A null model reports 202
     * with the invalid-parameter string, and codes 500068, 500069 and 500070 report 202 with the
     * closed string. Otherwise the share API is re-initialized with the qq, wechat and weibo app
     * ids from the model, and a panel is filled with titles, per-channel icons and the platform
     * order.
     */
    public final SharePanel buildSharePanel(Context context, ShareResModel model, ShareLisener iShareListener) {
        if (iShareListener != null && context != null) {
            if (model == null) {
                iShareListener.onFailure("", 202, context.getString(ResourceHelper.getStringResId(context, "share_sdk_invalidParam")));
                return null;
            } else if (model.getCode() != 500070 && model.getCode() != 500069 && model.getCode() != 500068) {
                SharePanel sharePanel = null;
                try {
                    // If the qq, wechat or weibo content is missing, the exception from these
                    // reads is caught before the panel exists, so the method returns null and the
                    // listener hears nothing.
                    String qqAppId = model.getQq_content().getChannel_app_id();
                    String wechatAppId = model.getWechat_content().getChannel_app_id();
                    String sinaAppId = model.getWeibo_content().getChannel_app_id();
                    // A non-empty wechat app id is also stored in UpDataModel.wxappid; an empty
                    // one leaves the stored value unchanged.
                    if (!TextUtils.isEmpty(wechatAppId)) {
                        UpDataModel.wxappid = wechatAppId;
                    }

                    //每次分享的时候需要初始化，重置一下
                    SocializeAPI.init(context, new SocializeConfig.Builder(context).qq(qqAppId).weixin(wechatAppId).sina(sinaAppId).build());
                    sharePanel = new SharePanel();
                    sharePanel.withPageCancleText(model.getShare_cancel_content());
                    sharePanel.withPageTitleText(model.getShare_title());
                    if (model.getBili_content() != null) {
                        sharePanel.setDynamicImageAndTitle(model.getBili_content().getChannel_icon(), model.getBili_content().getChannel_name());
                    }

                    if (model.getQq_content() != null) {
                        sharePanel.setQQImageAndTitle(model.getQq_content().getChannel_icon(), model.getQq_content().getChannel_name());
                    }

                    if (model.getQqzone_content() != null) {
                        sharePanel.setQQZoneImageAndTitle(model.getQqzone_content().getChannel_icon(), model.getQqzone_content().getChannel_name());
                    }

                    if (model.getWechat_content() != null) {
                        sharePanel.setWeiXinImageAndTitle(model.getWechat_content().getChannel_icon(), model.getWechat_content().getChannel_name());
                    }

                    if (model.getFriendcircle_content() != null) {
                        sharePanel.setWeiXinCicleImageAndTitle(model.getFriendcircle_content().getChannel_icon(), model.getFriendcircle_content().getChannel_name());
                    }

                    if (model.getWeibo_content() != null) {
                        sharePanel.setSinaImageAndTitle(model.getWeibo_content().getChannel_icon(), model.getWeibo_content().getChannel_name());
                    }
                    String channel_seq = model.getChannel_seq();
                    // An empty channel order returns null even though the panel was built, again
                    // without calling the listener.
                    if (TextUtils.isEmpty(channel_seq)) {
                        return null;
                    }
                    ArrayList<String> channel_platform = new ArrayList<>();
                    // Maps each comma-separated name to a platform constant in the given order;
                    // unknown names are dropped, duplicates are kept, and spaces are not trimmed.
                    // For "wechat,qq,foo" the list is [WEIXIN, QQ]; for "wechat, qq" it is only
                    // [WEIXIN], because " qq" does not match.
                    String[] platformLength = channel_seq.split(",");

                    for (int i = 0; i < platformLength.length; ++i) {
                        if (platformLength[i].equals("bili")) {
                            channel_platform.add("DYNAMIC");
                        }

                        if (platformLength[i].equals("wechat")) {
                            channel_platform.add("WEIXIN");
                        }

                        if (platformLength[i].equals("qq")) {
                            channel_platform.add("QQ");
                        }

                        if (platformLength[i].equals("qqzone")) {
                            channel_platform.add("QZONE");
                        }

                        if (platformLength[i].equals("weibo")) {
                            channel_platform.add("SINA");
                        }

                        if (platformLength[i].equals("friendcircle")) {
                            channel_platform.add("WEIXIN_CIRCL");
                        }
                    }

                    sharePanel.setPlatform(channel_platform);
                } catch (Exception e) {
                }

                // An exception after the panel was created returns the panel as filled so far.
                return sharePanel;
            } else {
                iShareListener.onFailure("", 202, context.getString(ResourceHelper.getStringResId(context, "share_sdk_close")));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Passes every identity field straight to BaseSDKConnectManager.initTrack; initSdk supplies an
     * empty domain and values read from UpDataModel.
     */
    public void initTrack(Application application, String domain, String buvid, String channelId, String udid, String clientAppId,
            String sdkChannelId, String gameId, String sdkType, String sdkVer) {
        BaseSDKConnectManager.getInstance().initTrack(application, domain, buvid, channelId, udid, clientAppId, sdkChannelId, gameId, sdkType, sdkVer);
    }
}
