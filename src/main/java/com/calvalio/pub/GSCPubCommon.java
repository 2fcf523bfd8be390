/*
 * Routes a game's SDK calls (initialisation, login, payment, user and role data, lifecycle events,
 * agreement pages and cloud archives) to either the GscSdk path or the LegacySdk path, depending
 * on the shared static flag newSdkEnabled. Start-up is a chain: init prepares models, the HTTP
 * client and helpers, initConfig fetches a config, runInitFlow may first show consent pages, then
 * prepareInit fetches the hot config, and applyGrayConfig sets the flag before
 * AnnouncementLoginCallback gets the config. Archive calls first pass checkArchiveInit, which
 * registers the logged-in user with CloudStorageManager. Every method first asks PatchProxy and
 * skips its own body when the returned result is supported.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.bgcplugin.exception.InitializationException;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.toast.ToastUtils;
import com.base.commonlib.udid.Udids;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.bsgamesdk.android.LegacySdk;
import com.bsgamesdk.android.LoginStateChecker;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.bsgamesdk.android.model.TouristUserParceable;
import com.bsgamesdk.android.model.TouristUserStore;
import com.bsgamesdk.android.model.UserParcelable;
import com.bsgamesdk.android.model.UserStore;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.StatusObserver;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.interfaces.HttpRequests;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.calvalio.free.model.FreeResModel;
import com.calvalio.login_service.agreement.AgreementLauncher;
import com.calvalio.pub.deploy.PluginConfigProvider;
import com.calvalio.pub.deploy.PluginSettings;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerLauncher;
import com.jallevan.net.ConfigPresenter;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppBootstrap;
import unnamed.AppContextHolder;
import unnamed.CloudStorageManager;
import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.PluginManager;
import unnamed.PrivacyHelper;
import unnamed.ResultListener;

/**
 * Singleton facade; the static forward* helpers let anonymous callbacks reach the instance's final
 * methods through one entry point each, and the shared static fields carry the routing flag and
 * privacy state between them.
 */
public class GSCPubCommon {
    /**
     * Volatile so that getInstance's double-checked locking never hands another thread a reference
     * to a half-built object.
     */
    public static volatile GSCPubCommon instance;
    /**
     * Almost every public method reads this to choose between GscSdk and LegacySdk. It starts
     * true, and in this class only applyGrayConfig assigns it, so calls made before the hot config
     * is applied take the new path.
     */
    public static boolean newSdkEnabled = true;
    /**
     * Set only through setPrivacyAgreed, from the cb_web callback that runInitFlow registers;
     * login reads it, and while it is false login marks the privacy policy as agreed in DeviceUtil
     * before it starts.
     */
    public static boolean privacyAgreed;
    /**
     * Handed to every PatchProxy.proxy call in this class; each anonymous class declares its own
     * static field with the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static bridge used by fetchHotConfig's HTTP callback, so the gray-config decision is applied
     * before that callback hands the config on.
     */
    public static void forwardGrayConfig(GSCPubCommon common, Context context, String gameId, String config) {
        // PatchProxy is asked first, with the arguments, their types and a per-method number; when
        // isSupported is true the call has been handled there and the body below is skipped.
        if (!PatchProxy.proxy(new Object[]{common, context, gameId, config}, null, changeQuickRedirect, true, 5162,
                new Class[]{GSCPubCommon.class, Context.class, String.class, String.class}, void.class).isSupported) {
            common.applyGrayConfig(context, gameId, config);
        }
    }

    /**
     * Prepares the plugin layer from the Application; a null application skips it, and an
     * InitializationException is printed but not rethrown, so app start carries on without
     * plugins.
     */
    public static void applicationAttach(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 5111,
                new Class[]{Application.class}, void.class).isSupported && application != null) {
            try {
                // PluginSettings is initialised before PluginManager, because the
                // PluginConfigProvider given to the manager is built from the same application.
                PluginSettings.getInstance().init(application);
                PluginManager.init(application, new PluginConfigProvider(application));
            } catch (InitializationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge the cb_web callback calls once the user's answer from a consent page has been
     * handled, so the flow goes on into prepareInit.
     */
    public static void forwardPrepareInit(GSCPubCommon common, Activity activity, String merchantId, String gameId,
            String serverId, String appKey, InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{common, activity, merchantId, gameId, serverId, appKey, initListener,
                exitListener}, null, changeQuickRedirect, true, 5165,
                new Class[]{GSCPubCommon.class, Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            common.prepareInit(activity, merchantId, gameId, serverId, appKey, initListener, exitListener);
        }
    }

    /**
     * Returns the lazily created singleton, unless PatchProxy supplies a different object, in
     * which case that one is returned as is.
     */
    public static GSCPubCommon getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5114, new Class[0],
                GSCPubCommon.class);
        GSCPubCommon common;
        if (result.isSupported) {
            common = (GSCPubCommon) result.result;
        } else {
            // Double-checked locking: the unsynchronised check keeps later calls cheap, and the
            // second check inside the lock stops two threads that both saw null from each creating
            // an instance.
            if (instance == null) {
                synchronized (GSCPubCommon.class) {
                    if (instance == null) {
                        instance = new GSCPubCommon();
                    }
                }
            }
            common = instance;
        }
        return common;
    }

    /**
     * Account protection exists only on the new path; with the legacy path the listener gets
     * onFailed with code 6004 and a fixed message, and a null listener is just skipped.
     */
    public void accountProtect(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5149,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().showAccountProtect(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5212,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                // The failure response must be JSON whose code parses as an int:
                                // {"code":"-5","msg":"m"} gives onFailed(-5,"m"), while non-JSON,
                                // an empty body or a code such as "x" throws and ends in onError
                                // with 2001.
                                CallBackModel model = new Gson().fromJson(response, CallBackModel.class);
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf(model.code).intValue(),
                                        model.msg);
                                listener.onFailed(error);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5211,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                CallBackModel model = new Gson().fromJson(response, CallBackModel.class);
                                Bundle bundle = new Bundle();
                                // On success only the response's code is passed on, as a string
                                // under "result"; msg and the other fields are dropped.
                                bundle.putString("result", model.code);
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else if (listener != null) {
                // Uses Integer.valueOf on a literal, so the code is always 6004.
                listener.onFailed(new BSGameSdkError(Integer.valueOf("6004").intValue(),
                        "\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd"));
            }
        }
    }

    /**
     * Forwards the destroy event to whichever SDK the flag selects at the moment of the call.
     */
    public void appDestroy(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5119,
                new Class[]{Activity.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().onAppDestroy(activity);
            } else {
                LegacySdk.appDestroy(activity);
            }
        }
    }

    /**
     * The new path calls this event onAppBackground; the legacy path keeps the name appOffline.
     */
    public void appOffline(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5118,
                new Class[]{Activity.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().onAppBackground(activity);
            } else {
                LegacySdk.appOffline(activity);
            }
        }
    }

    /**
     * Before passing the online event on, shows any consent page stored in MessageStore, so a
     * pending agreement prompt appears when the app comes back to the foreground.
     */
    public void appOnline(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5117,
                new Class[]{Activity.class}, void.class).isSupported) {
            try {
                // Stored value to page type: "1" opens type 5, "2" opens type 1 and "3" opens type
                // 0; any other non-empty value is ignored, and init clears the store on each
                // start.
                String message = MessageStore.getAgreementMessage(activity);
                if (!TextUtils.isEmpty(message)) {
                    if (TextUtils.equals("1", message)) {
                        AgreementLauncher.openAgreement(activity, 5);
                    } else if (TextUtils.equals("2", message)) {
                        AgreementLauncher.openAgreement(activity, 1);
                    } else if (TextUtils.equals("3", message)) {
                        AgreementLauncher.openAgreement(activity, 0);
                    }
                }
            } catch (Throwable ignore) {}
            if (newSdkEnabled) {
                GscSdk.getInstance().onAppOnline(activity);
            } else {
                LegacySdk.appOnline(activity);
            }
        }
    }

    /**
     * Gate run before every archive operation. It finds the logged-in uid and access key on the
     * active SDK path, rejects guest accounts with -11001, registers them with CloudStorageManager
     * if it is not yet initialised, and reports success or failure to the callback.
     */
    public void checkArchiveInit(Activity activity, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 5137,
                new Class[]{Activity.class, CallbackListener.class}, void.class).isSupported) {
            String uid;
            String access_key;
            if (newSdkEnabled) {
                // A null model means no valid login; uid and access_key then stay null and the
                // final else reports failure.
                UserInfoModel model = SdkUtils.getValidUser(activity);
                if (model != null) {
                    // Guest (visitor) logins cannot use archives; the caller gets -11001 and
                    // nothing is registered.
                    if (!SdkUtils.isNotVisitor(model.login_type)) {
                        callback.onFailed(new BSGameSdkError(Integer.parseInt("-11001"),
                                "\u6e38\u5ba2\u72b6\u6001\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u6b64\u670d\u52a1\uff0c\u8bf7\u5347\u7ea7\u4e3a\u6b63\u5f0f\u8d26\u53f7"));
                        return;
                    }
                    uid = model.uid;
                    access_key = model.access_key;
                } else {
                    access_key = null;
                    uid = null;
                }
            } else {
                // The guest check comes before the login check, so a device with a stored guest
                // login is rejected even if a regular user is also stored.
                if (LoginStateChecker.instance.checkIsTouristLogined(activity)) {
                    callback.onFailed(new BSGameSdkError(Integer.parseInt("-11001"),
                            "\u6e38\u5ba2\u72b6\u6001\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u6b64\u670d\u52a1\uff0c\u8bf7\u5347\u7ea7\u4e3a\u6b63\u5f0f\u8d26\u53f7"));
                    return;
                }
                if (LoginStateChecker.instance.checkIsLogined(activity)) {
                    UserParcelable parcelable = new UserStore(activity).getUser();
                    // The legacy store keeps the uid as a long; it is turned into a string to
                    // match the new path's string uid.
                    uid = String.valueOf(parcelable.uid_long);
                    access_key = parcelable.access_token;
                } else {
                    access_key = null;
                    uid = null;
                }
            }
            // Both values must be non-empty: uid "123" with an empty access key falls to the else
            // branch and fails with -11001.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(access_key)) {
                // Registration happens only once; if the manager is already initialised, success
                // is reported straight away and the session already registered is reused without
                // checking who it belongs to.
                if (!CloudStorageManager.getInstance().isInitialized()) {
                    CloudStorageManager.getInstance().register(uid, access_key, null, new ResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Whatever bundle registration returns is dropped; the caller always gets
                        // a fresh empty Bundle.
                        public void handleSuccess(Bundle bundle) {
                            if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5177,
                                    new Class[]{Bundle.class}, void.class).isSupported) {
                                callback.onSuccess(new Bundle());
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5179,
                                    new Class[]{Object.class}, void.class).isSupported) {
                                // The manager reports success with an Object, which is cast to
                                // Bundle here; any other type would throw a ClassCastException.
                                handleSuccess((Bundle) data);
                            }
                        }

                        @Override
                        public void onFailed(String msg, String errorCode) {
                            if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 5178,
                                    new Class[]{String.class, String.class}, void.class).isSupported) {
                                // Starts from -11001 and uses errorCode only if it parses: "503"
                                // gives 503, while null or "E1" keeps -11001.
                                int code = Integer.parseInt("-11001");
                                try {
                                    code = Integer.parseInt(errorCode);
                                } catch (Exception ignore) {}
                                callback.onFailed(new BSGameSdkError(code, msg));
                            }
                        }

                        @Override
                        public void onComplete() {}
                    });
                } else {
                    callback.onSuccess(new Bundle());
                }
            } else {
                callback.onFailed(new BSGameSdkError(Integer.parseInt("-11001"),
                        "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55"));
            }
        }
    }

    /**
     * The new SDK's entry point for this is createRole2; the arguments are passed on unchanged.
     */
    public void createRole(String roleName, String roleId) {
        if (!PatchProxy.proxy(new Object[]{roleName, roleId}, this, changeQuickRedirect, false, 5121,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().createRole2(roleName, roleId);
            } else {
                LegacySdk.getInstance().createRole(roleName, roleId);
            }
        }
    }

    /**
     * Runs checkArchiveInit first and deletes only on its success; errors and failures from the
     * gate go to the caller unchanged.
     */
    public void deleteArchive(Activity activity, String archiveId, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, archiveId, callback}, this, changeQuickRedirect, false, 5141,
                new Class[]{Activity.class, String.class, CallbackListener.class}, void.class).isSupported) {
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5189,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        GSCPubCommon.this.internalDeleteArchiveInfo(archiveId, callback);
                    }
                }

                @Override
                public void onError(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5191,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5190,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onFailed(error);
                    }
                }
            });
        }
    }

    /**
     * Same gate as deleteArchive, then internalDownloadArchive with the archive id and target
     * path.
     */
    public void downloadArchive(Activity activity, String archiveId, String savePath, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, archiveId, savePath, callback}, this, changeQuickRedirect, false,
                5140, new Class[]{Activity.class, String.class, String.class, CallbackListener.class},
                void.class).isSupported) {
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5186,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        GSCPubCommon.this.internalDownloadArchive(archiveId, savePath, callback);
                    }
                }

                @Override
                public void onError(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5188,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5187,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onFailed(error);
                    }
                }
            });
        }
    }

    /**
     * On the new path nothing exits now: a listener is registered with GscSdk and the game's
     * onExit runs only when the SDK later fires it. The legacy path hands the listener to its own
     * exit.
     */
    public void exit(ExitCallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5147,
                new Class[]{ExitCallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().setLogoutExitListener(new ExitListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onExit() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0],
                                void.class).isSupported) {
                            // A null game listener is tolerated; the SDK's exit event is then
                            // simply dropped.
                            ExitCallbackListener exitListener = listener;
                            if (exitListener != null) {
                                exitListener.onExit();
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().exit(listener);
            }
        }
    }

    /**
     * After the gate succeeds, reads the cloud archive info through internalFetchArchiveInfo.
     */
    public void fetchArchiveInfo(Activity activity, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 5142,
                new Class[]{Activity.class, CallbackListener.class}, void.class).isSupported) {
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5197,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5196,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onFailed(error);
                    }
                }

                @Override
                public void onSuccess(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5195,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        GSCPubCommon.this.internalFetchArchiveInfo(callback);
                    }
                }
            });
        }
    }

    /**
     * Always goes to GscSdk, whatever newSdkEnabled says.
     */
    public String getAdChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5157,
                new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : GscSdk.getInstance().getAdChannelId(context);
    }

    /**
     * Prepared by prepareInit before the hot config changes the flag, so at that point the channel
     * comes from the path that was active then.
     */
    public String getChannelId(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5128,
                new Class[]{Activity.class}, String.class);
        return result.isSupported ? (String) result.result
                : newSdkEnabled ? GscSdk.getInstance().getDistributor(activity) : LegacySdk.getChannelId(activity);
    }

    /**
     * The legacy path has no fingerprint, so callers get an empty string instead of null.
     */
    public String getFingerprint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5129, new Class[0],
                String.class);
        return result.isSupported ? (String) result.result
                : newSdkEnabled ? GscSdk.getInstance().getEncodedFingerprint() : "";
    }

    /**
     * On the new path only sourceUrl is used, with the game id and app key that init stored in
     * UpDataModel; activity, freeType and extra reach only the legacy call.
     */
    public void getFreeUrl(Activity activity, String freeType, String sourceUrl, String extra,
            CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, freeType, sourceUrl, extra, callback}, this, changeQuickRedirect,
                false, 5123,
                new Class[]{Activity.class, String.class, String.class, String.class, CallbackListener.class},
                void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().getFreeInfo(sourceUrl, UpDataModel.getGame_id(), UpDataModel.appKey, new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        // The failure body is not parsed here; every failure becomes onError with
                        // code 2001.
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5231,
                                new Class[]{String.class}, void.class).isSupported && callback != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5230,
                                new Class[]{String.class}, void.class).isSupported && callback != null) {
                            try {
                                FreeResModel model = new Gson().fromJson(response, FreeResModel.class);
                                Bundle bundle = new Bundle();
                                // model.flag must be numeric: "1" puts 1 under "result", while a
                                // missing or non-numeric flag throws and the catch reports 2001.
                                bundle.putInt("result", Integer.valueOf(model.flag));
                                bundle.putString("target_url", model.target_url);
                                callback.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                callback.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getFreeUrl(activity, freeType, sourceUrl, extra, callback);
            }
        }
    }

    /**
     * Looks up an order's state for the given uid and order number on the active SDK.
     */
    public void getOrderResume(String uid, String orderNo, CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{uid, orderNo, listener}, this, changeQuickRedirect, false, 5135,
                new Class[]{String.class, String.class, CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().getOrderResume(uid, orderNo, new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5176,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                CallBackModel model = new Gson().fromJson(response, CallBackModel.class);
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf(model.code).intValue(),
                                        model.msg);
                                listener.onFailed(error);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5175,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                Bundle bundle = new Bundle();
                                // The raw success response is passed through as the "result"
                                // string without being parsed, so the caller must read its format.
                                bundle.putString("result", response);
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().getOrderResume(uid, orderNo, listener);
            }
        }
    }

    /**
     * Falls back to an empty string when either SDK throws, so callers get a non-null id even
     * before the SDK is ready.
     */
    public String getSdkDeviceId(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5148,
                new Class[]{Activity.class}, String.class);
        String deviceId;
        if (result.isSupported) {
            deviceId = (String) result.result;
        } else {
            deviceId = "";
            try {
                deviceId = newSdkEnabled ? GscSdk.getInstance().getBuvid(activity)
                        : LegacySdk.getSdkDeviceId(activity);
            } catch (Throwable ignore) {}
        }
        return deviceId;
    }

    /**
     * Reports which SDK implementation is active, taken from the SDK chosen by the flag.
     */
    public String getSdkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0],
                String.class);
        return result.isSupported ? (String) result.result
                : newSdkEnabled ? GscSdk.getInstance().getSdkType() : LegacySdk.getSdkType();
    }

    /**
     * On the new path the JSON user record is turned into the bundle keys the legacy listener
     * contract uses, with "result" set to 1.
     */
    public void getUserInfo(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5124,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().getLoginUser(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5233,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                CallBackModel model = new Gson().fromJson(response, CallBackModel.class);
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf(model.code).intValue(),
                                        model.msg);
                                listener.onFailed(error);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5232,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("result", 1);
                                bundle.putString("uid", model.uid);
                                bundle.putString("username", model.uname);
                                bundle.putString("access_token", model.access_key);
                                bundle.putString("expire_times", model.expires);
                                // There is no separate refresh token in the model; the access key
                                // is put under both "access_token" and "refresh_token".
                                bundle.putString("refresh_token", model.access_key);
                                bundle.putString("last_login_time", model.login_time);
                                bundle.putString("s_avatar", model.s_face);
                                bundle.putString("avatar", model.face);
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().getUserInfo(listener);
            }
        }
    }

    /**
     * Entry point of start-up. The steps run in this order because later ones use earlier state:
     * AttriConfigHelper reads the SDK version from UpDataModel, and initConfig's network work
     * needs the HTTP client and router set up first.
     */
    public void init(Activity activity, String merchantId, String gameId, String serverId, String appKey,
            InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{activity, merchantId, gameId, serverId, appKey, initListener, exitListener},
                this, changeQuickRedirect, false, 5112,
                new Class[]{Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            // Clears any stored agreement message so that appOnline does not act on one left over
            // from an earlier run.
            MessageStore.clearAgreementMessage(activity);

            // 1. 生成UpDataModel对象
            UpDataModel.init(activity, merchantId, gameId, serverId, appKey);

            // 2. 配置httpclient
            initHttpClient(activity.getApplication());

            // 3. deviceUtil初始化
            DeviceUtil.getInstance().init(activity.getApplication());

            // 4. AttriConfigHelper初始化
            AttriConfigHelper.getConfig("https://api.gamesdk.example", "1", gameId, UpDataModel.getSdk_ver(),
                    new AttriConfigHelper.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0],
                            void.class).isSupported) {
                        BaseSDKConnectManager.getInstance().update();
                    }
                }
            });

            // 5. router初始化
            Router.init(activity.getApplication());

            // Set up between the router and the toast helper; it takes the same Application as the
            // other helpers.
            AppBootstrap.getInstance().init(activity.getApplication());

            // 6. ToastUtils初始化
            ToastUtils.init(activity.getApplication());

            // 7. 拉取配置
            initConfig(activity, merchantId, gameId, serverId, appKey, initListener, exitListener);
        }
    }

    /**
     * Fetches the remote config, and only once it succeeds moves on to runInitFlow through
     * forwardInitFlow; this callback reacts to success alone.
     */
    public void initConfig(Activity activity, String merchantId, String gameId, String serverId, String appKey,
            InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{activity, merchantId, gameId, serverId, appKey, initListener, exitListener},
                this, changeQuickRedirect, false, 5154,
                new Class[]{Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            ConfigPresenter.getConfig(new ConfigCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5213,
                            new Class[]{String.class}, void.class).isSupported) {
                        GSCPubCommon.forwardInitFlow(GSCPubCommon.this, activity, merchantId, gameId, serverId, appKey,
                                initListener, exitListener);
                    }
                }
            });
        }
    }

    /**
     * Assumes checkArchiveInit has already passed; deletes the archive and passes the result
     * bundle through unchanged.
     */
    public void internalDeleteArchiveInfo(String archiveId, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{archiveId, callback}, this, changeQuickRedirect, false, 5145,
                new Class[]{String.class, CallbackListener.class}, void.class).isSupported) {
            CloudStorageManager.getInstance().deleteArchive(archiveId, new ResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5204,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        callback.onSuccess(bundle);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5206,
                            new Class[]{Object.class}, void.class).isSupported) {
                        handleSuccess((Bundle) data);
                    }
                }

                @Override
                public void onFailed(String msg, String errorCode) {
                    if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 5205,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        // Failure codes default to 2001 here, not the -11001 used by registration
                        // and upload; errorCode "404" gives 404, while null or "bad" gives 2001.
                        int code = 2001;
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignore) {}
                        callback.onFailed(new BSGameSdkError(code, msg));
                    }
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    /**
     * Downloads the archive to savePath; success and failure are mapped just as in
     * internalDeleteArchiveInfo.
     */
    public void internalDownloadArchive(String archiveId, String savePath, CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{archiveId, savePath, callback}, this, changeQuickRedirect, false, 5144,
                new Class[]{String.class, String.class, CallbackListener.class}, void.class).isSupported) {
            CloudStorageManager.getInstance().downloadArchive(archiveId, savePath, new ResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5201,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        callback.onSuccess(bundle);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5203,
                            new Class[]{Object.class}, void.class).isSupported) {
                        handleSuccess((Bundle) data);
                    }
                }

                @Override
                public void onFailed(String msg, String errorCode) {
                    if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 5202,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        int code = 2001;
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignore) {}
                        callback.onFailed(new BSGameSdkError(code, msg));
                    }
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    /**
     * Reads the cloud archive info; the manager's bundle goes to the caller unchanged.
     */
    public void internalFetchArchiveInfo(CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5146,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            CloudStorageManager.getInstance().fetchCloudInfo(new ResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5207,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        callback.onSuccess(bundle);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5209,
                            new Class[]{Object.class}, void.class).isSupported) {
                        handleSuccess((Bundle) data);
                    }
                }

                @Override
                public void onFailed(String msg, String errorCode) {
                    if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 5208,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        int code = 2001;
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignore) {}
                        callback.onFailed(new BSGameSdkError(code, msg));
                    }
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    /**
     * Uploads the archive with its file name and byte size once the gate has passed.
     */
    public void internalUploadArchive(String archiveId, String fileName, long size, CallbackListener callback) {
        // The long size is boxed with new Long so it can go in PatchProxy's Object array;
        // long.class in the type array keeps the primitive signature.
        if (!PatchProxy.proxy(new Object[]{archiveId, fileName, new Long(size), callback}, this, changeQuickRedirect,
                false, 5143, new Class[]{String.class, String.class, long.class, CallbackListener.class},
                void.class).isSupported) {
            CloudStorageManager.getInstance().uploadArchive(archiveId, fileName, size, new ResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5198,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        callback.onSuccess(bundle);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5200,
                            new Class[]{Object.class}, void.class).isSupported) {
                        handleSuccess((Bundle) data);
                    }
                }

                @Override
                public void onFailed(String msg, String errorCode) {
                    if (!PatchProxy.proxy(new Object[]{msg, errorCode}, this, changeQuickRedirect, false, 5199,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        // Unlike the other archive calls, a failed upload with an unparsable error
                        // code reports -11001 rather than 2001.
                        int code = Integer.parseInt("-11001");
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignore) {}
                        callback.onFailed(new BSGameSdkError(code, msg));
                    }
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    /**
     * New path: the SDK answers with a plain string, not JSON; failures carry no parsed code and
     * always become onError 2001.
     */
    public void isLogin(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5125,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().checkLogin(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5235,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5234,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("result", 1);
                                // Only the exact response "1" counts as logged in; "0", "true" or
                                // an empty string all give false.
                                bundle.putBoolean("logined", TextUtils.equals("1", response));
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().isLogin(listener);
            }
        }
    }

    /**
     * Same mapping as isLogin: the SDK's plain string result becomes a boolean.
     */
    public void isRealNameAuth(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5126,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().checkRealNameVerified(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5237,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5236,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putInt("result", 1);
                                // Realname status is true only for the exact response "1".
                                bundle.putBoolean("isRealNameAuth", TextUtils.equals("1", response));
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().isRealNameAuth(listener);
            }
        }
    }

    /**
     * Starts a login on the active SDK. On the new path the result arrives through a callback
     * registered with GscSdk; on the legacy path the cloud archive session is reset on every
     * outcome before the game is told.
     */
    public void login(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5115,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                try {
                    // If the consent flow has not marked privacy as agreed, the device helper is
                    // told the policy is accepted before login, because logging in needs it; any
                    // error here is ignored.
                    if (!privacyAgreed) {
                        DeviceUtil.getInstance().setAgreePrivacyPolicy();
                    }
                } catch (Exception ignore) {}
                GscSdk.getInstance().setLoginCallback(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5218,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                // Failure codes go through Integer.valueOf, so a non-numeric or
                                // missing code turns into onError 2001 instead of onFailed.
                                CallBackModel model = new Gson().fromJson(response, CallBackModel.class);
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf(model.code).intValue(),
                                        model.msg);
                                listener.onFailed(error);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5217,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            UserInfoModel model;
                            try {
                                model = new Gson().fromJson(response, UserInfoModel.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("result", 1);
                                bundle.putString("uid", model.uid);
                                bundle.putString("username", model.uname);
                                // The nickname repeats the user name, because the model has no
                                // separate nickname field.
                                bundle.putString("nickname", model.uname);
                                bundle.putString("access_token", model.access_key);
                                bundle.putString("expire_times", model.expires);
                                bundle.putString("refresh_token", model.access_key);
                                listener.onSuccess(bundle);
                                // Login tracking runs after the game has been told, so it is
                                // inside the same try; an error here would also send the listener
                                // onError.
                                BaseSDKConnectManager.getInstance().trackLogin(model.uid);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                                // The return stops the agreement record below from being written
                                // for a login whose response could not be read.
                                return;
                            }
                            try {
                                // Records the agreement version for this uid in its own try, so a
                                // storage failure cannot turn a successful login into an error for
                                // the game.
                                CommonTools.putUidsAgreementVersionV11(model.uid);
                            } catch (Throwable ignore) {}
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().login(new CallbackListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(BSGameSdkError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5229,
                                new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                            // The cloud session is cleared first, so a later checkArchiveInit does
                            // not reuse archive credentials from before this login attempt.
                            CloudStorageManager.getInstance().setSession((String) null, (String) null, (Map) null);
                            CallbackListener callback = listener;
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    }

                    @Override
                    public void onFailed(BSGameSdkError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5228,
                                new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                            CloudStorageManager.getInstance().setSession((String) null, (String) null, (Map) null);
                            CallbackListener callback = listener;
                            if (callback != null) {
                                callback.onFailed(error);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5227,
                                new Class[]{Bundle.class}, void.class).isSupported) {
                            CloudStorageManager.getInstance().setSession((String) null, (String) null, (Map) null);
                            CallbackListener callback = listener;
                            if (callback != null) {
                                callback.onSuccess(bundle);
                                try {
                                    // The legacy success bundle carries the uid under "uid"; that
                                    // value is the key for the agreement record.
                                    CommonTools.putUidsAgreementVersionV11(bundle.getString("uid"));
                                } catch (Throwable ignore) {}
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs out on the active SDK, removes the agreement record stored under the "init" key, and
     * clears the cloud archive session on either path.
     */
    public void logout(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5136,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            CommonTools.removeUidAgreementVersionV1("init");
            if (newSdkEnabled) {
                // The new SDK's logout returns nothing, so success is reported right away with
                // result 1 and a fixed tips message, and the tracked login uid is reset to "0".
                GscSdk.getInstance().logout();
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 1);
                    bundle.putString("tips", "\u6ce8\u9500\u6210\u529f");
                    listener.onSuccess(bundle);
                    BaseSDKConnectManager.getInstance().trackLogin("0");
                }
            } else {
                LegacySdk.getInstance().logout(listener);
            }
            // Runs after either path, so archive calls after a logout must register again through
            // checkArchiveInit.
            CloudStorageManager.getInstance().setSession((String) null, (String) null, (Map) null);
        }
    }

    /**
     * Reports a server or role change; the new SDK names this notifyRoleChanged and takes the same
     * four values in the same order.
     */
    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        if (!PatchProxy.proxy(new Object[]{serverId, serverName, roleId, roleName}, this, changeQuickRedirect, false,
                5122, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().notifyRoleChanged(serverId, serverName, roleId, roleName);
            } else {
                LegacySdk.getInstance().notifyZone(serverId, serverName, roleId, roleName);
            }
        }
    }

    /**
     * After the archive gate passes, the caller hears of success first, and only then is the
     * archive manager opened for the given archive, file name and size.
     */
    public void openArchiveManager(Activity activity, String archiveId, String fileName, long size,
            CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, archiveId, fileName, new Long(size), callback}, this,
                changeQuickRedirect, false, 5138,
                new Class[]{Activity.class, String.class, String.class, long.class, CallbackListener.class},
                void.class).isSupported) {
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5182,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5181,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onFailed(error);
                    }
                }

                @Override
                public void onSuccess(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5180,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        callback.onSuccess(data);
                        CloudStorageManager.getInstance().openArchiveManager(archiveId, fileName, size);
                    }
                }
            });
        }
    }

    public void openUri(String uriString, CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{uriString, listener}, this, changeQuickRedirect, false, 5155,
                new Class[]{String.class, CallbackListener.class}, void.class).isSupported) {
            try {
                // Anything else is rejected by throwing, so the one catch below answers the
                // listener for bad input and for routing failures alike.
                if (TextUtils.isEmpty(uriString) || !uriString.startsWith("gamesdk://portal")) {
                    throw new IllegalArgumentException("invalid uri");
                }
                Uri uri = Uri.parse(uriString);
                Bundle bundle = new Bundle();
                Map<String, String> map = com.base.router.utils.TextUtils.splitQueryParameters(uri);
                for (String key : map.keySet()) {
                    bundle.putString(key, map.get(key));
                }
                ((BaseRouteProcessService) Router.getInstance().build(uri).navigation()).withParams(bundle)
                        .subscribe(new StatusObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5215, new Class[0],
                                void.class).isSupported) {
                            CallbackListener callback = listener;
                            if (callback != null) {
                                callback.onSuccess(new Bundle());
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0],
                                void.class).isSupported) {
                            CallbackListener callback = listener;
                            if (callback != null) {
                                callback.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u8df3\u8f6c\u5931\u8d25\uff0curi\u65e0\u6548"));
                            }
                        }
                    }

                    @Override
                    public void onReset() {}
                });
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(),
                            "\u8df3\u8f6c\u5931\u8d25\uff0curi\u65e0\u6548"));
                }
            }
        }
    }

    /**
     * Opens a web container page. The close callback is registered before the launch so that a
     * close right after opening still reaches the listener, and the config answers orientation,
     * extra params and full-screen from the arguments.
     */
    public void openWebContainer(String url, boolean portrait, Map params, boolean fullScreen,
            WebContainerListener listener) throws Exception {
        // The booleans are boxed as Byte 1 or 0 for PatchProxy's Object array, while boolean.class
        // keeps the real signature in the type array.
        if (!PatchProxy.proxy(new Object[]{url, new Byte(portrait ? (byte) 1 : (byte) 0), params,
                new Byte(fullScreen ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 5156,
                new Class[]{String.class, boolean.class, Map.class, boolean.class, WebContainerListener.class},
                void.class).isSupported) {
            CallbackManager.getInstance()
                    .registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5216,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        WebContainerListener closeListener = listener;
                        if (closeListener != null) {
                            closeListener.onWebContainerCloseCallback();
                        }
                    }
                }
            });
            WebContainerLauncher.launch(url, new WebContainerConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getScreenOrientation() {
                    // portrait=true asks for orientation value 1, and false for value 5.
                    return portrait ? 1 : 5;
                }

                @Override
                public Map getExtraParams() {
                    return params;
                }

                @Override
                public boolean isFullScreen() {
                    return fullScreen;
                }

                @Override
                public Object newModelInstance() {
                    // Model creation follows the same PatchProxy check and otherwise keeps the
                    // base config's default.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5219,
                            new Class[0], Object.class);
                    return result.isSupported ? result.result : super.newModelInstance();
                }

                @Override
                public boolean isBackEnabled() {
                    // Back and close controls are always enabled; these are fixed, not taken from
                    // the arguments.
                    return true;
                }

                @Override
                public boolean isEnableClose() {
                    return true;
                }
            });
        }
    }

    /**
     * Starts a payment for an order the game has already signed. On the new path the device info
     * is uploaded first, the order is rejected when its uid differs from the SDK's logged-in user,
     * and otherwise the fields are copied into an OrderReqModel for startPay.
     */
    public void pay(long uid, String userName, String role, String serverId, int money, int gameMoney,
            String outTradeNo, String productName, String productDesc, String extensionInfo, String notifyUrl,
            String orderSign, OrderCallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{new Long(uid), userName, role, serverId, new Integer(money),
                new Integer(gameMoney), outTradeNo, productName, productDesc, extensionInfo, notifyUrl, orderSign,
                listener}, this, changeQuickRedirect, false, 5133,
                new Class[]{long.class, String.class, String.class, String.class, int.class, int.class, String.class,
                String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class},
                void.class).isSupported) {
            if (newSdkEnabled) {
                try {
                    // Device info upload is a side step; its errors are swallowed so the payment
                    // still goes ahead.
                    CommonPresenter.uploadDeviceInfo();
                } catch (Exception ignore) {}
                UserInfoModel model = GscSdk.getInstance().getUserInfo();
                // uid is compared as text: SDK user "42" and uid 43 gives "43" ≠ "42", so onError
                // 7201 is reported with the game's outTradeNo. With no SDK user at all the order
                // is still sent.
                if (model != null && !TextUtils.equals(model.uid, String.valueOf(uid))) {
                    // Unlike the result callbacks below, this path calls listener without a null
                    // check.
                    listener.onError(outTradeNo,
                            new BSGameSdkError(7201,
                            "uid\u4e0eSDK\u5f53\u524d\u767b\u5f55\u8d26\u53f7\u4e0d\u5339\u914d\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55"));
                } else {
                    // serverId is taken by pay but not set on the new-path order model; only the
                    // legacy call below receives it.
                    OrderReqModel orderModel = new OrderReqModel();
                    orderModel.setOrigin_uid(String.valueOf(uid));
                    orderModel.setRole(role);
                    orderModel.setMoney(money);
                    orderModel.setGame_money(gameMoney);
                    orderModel.setOut_trade_no(outTradeNo);
                    orderModel.setProduct_name(productName);
                    orderModel.setProduct_desc(productDesc);
                    orderModel.setExtension_info(extensionInfo);
                    orderModel.setNotify_url(notifyUrl);
                    orderModel.setOrder_sign(orderSign);
                    orderModel.setUsername(userName);
                    GscSdk.getInstance().startPay(orderModel, new Callback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailed(String response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5172,
                                    new Class[]{String.class}, void.class).isSupported && listener != null) {
                                try {
                                    CallBackModel result = new Gson().fromJson(response, CallBackModel.class);
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf(result.code).intValue(),
                                            !TextUtils.isEmpty(result.msg) ? result.msg : "\u652f\u4ed8\u5931\u8d25");
                                    listener.onFailed(outTradeNo, error);
                                } catch (Throwable e) {
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                    listener.onError(outTradeNo, error);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5171,
                                    new Class[]{String.class}, void.class).isSupported && listener != null) {
                                try {
                                    CallBackModel result = new Gson().fromJson(response, CallBackModel.class);
                                    // Success reports the trade numbers from the SDK's response,
                                    // not the outTradeNo the game passed in.
                                    listener.onSuccess(result.out_trade_no, result.bs_trade_no);
                                } catch (Throwable e) {
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                    listener.onError(outTradeNo, error);
                                }
                            }
                        }
                    });
                }
            } else {
                LegacySdk.getInstance().pay(uid, userName, role, serverId, money, gameMoney, outTradeNo, productName,
                        productDesc, extensionInfo, notifyUrl, orderSign, listener);
            }
        }
    }

    /**
     * Payment by product id: the same uid check as pay, but the order holds only uid, role and
     * product id, and every result callback uses productId where pay uses the trade number.
     */
    public void payV2(long uid, String userName, String role, String serverId, String productId,
            OrderCallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{new Long(uid), userName, role, serverId, productId, listener}, this,
                changeQuickRedirect, false, 5134,
                new Class[]{long.class, String.class, String.class, String.class, String.class,
                OrderCallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                UserInfoModel model = GscSdk.getInstance().getUserInfo();
                if (model != null && !TextUtils.equals(model.uid, String.valueOf(uid))) {
                    listener.onError(productId,
                            new BSGameSdkError(7201,
                            "uid\u4e0eSDK\u5f53\u524d\u767b\u5f55\u8d26\u53f7\u4e0d\u5339\u914d\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55"));
                } else {
                    OrderReqModel orderModel = new OrderReqModel();
                    orderModel.setOrigin_uid(String.valueOf(uid));
                    orderModel.setRole(role);
                    orderModel.setProduct_id(productId);
                    GscSdk.getInstance().startPayOrder(orderModel, new Callback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailed(String response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5174,
                                    new Class[]{String.class}, void.class).isSupported && listener != null) {
                                try {
                                    CallBackModel result = new Gson().fromJson(response, CallBackModel.class);
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf(result.code).intValue(),
                                            result.msg);
                                    listener.onFailed(productId, error);
                                } catch (Throwable e) {
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                    listener.onError(productId, error);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5173,
                                    new Class[]{String.class}, void.class).isSupported && listener != null) {
                                try {
                                    CallBackModel result = new Gson().fromJson(response, CallBackModel.class);
                                    // The game receives its productId paired with the SDK's trade
                                    // number from the response.
                                    listener.onSuccess(productId, result.bs_trade_no);
                                } catch (Throwable e) {
                                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                    listener.onError(productId, error);
                                }
                            }
                        }
                    });
                }
            } else {
                LegacySdk.getInstance().payV2(uid, userName, role, serverId, productId, listener);
            }
        }
    }

    /**
     * Only the legacy SDK takes an account listener; with the new path on, the listener is dropped
     * with no call and no error.
     */
    public void setAccountListener(AccountCallBackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5150,
                new Class[]{AccountCallBackListener.class}, void.class).isSupported && !newSdkEnabled) {
            LegacySdk.getInstance().setAccountListener(listener);
        }
    }

    /**
     * Always uses GscSdk, whatever newSdkEnabled says.
     */
    public void share(Activity activity, BaseShareParam param, ShareLisener lisener) {
        if (!PatchProxy.proxy(new Object[]{activity, param, lisener}, this, changeQuickRedirect, false, 5151,
                new Class[]{Activity.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            GscSdk.getInstance().share2(activity, param, lisener);
        }
    }

    /**
     * Shows the user agreement page; on the new path any success answer becomes result 1 without
     * reading the response.
     */
    public void showAgreementWithLicence(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5131,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().showUserAgreement(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5168,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5167,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("result", 1);
                            listener.onSuccess(bundle);
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().showAgreementWithLicence(listener);
            }
        }
    }

    /**
     * Shows the privacy page; same mapping as showAgreementWithLicence.
     */
    public void showAgreementWithPrivacy(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5130,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().showPrivacyAgreement(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5239,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5238,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("result", 1);
                            listener.onSuccess(bundle);
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().showAgreementWithPrivacy(listener);
            }
        }
    }

    /**
     * Shows the captcha page; on the new path the JSON answer is broken into separate bundle
     * strings through CommonTools.params2Str, and the raw JSON is also kept under "captcha_json"
     * for callers that need other fields.
     */
    public void showGeetestView(CallbackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5132,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().showCaptcha(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5170,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5169,
                                new Class[]{String.class}, void.class).isSupported && listener != null) {
                            try {
                                Bundle bundle = new Bundle();
                                CaptchaH5Model model = new Gson().fromJson(response, CaptchaH5Model.class);
                                bundle.putInt("result", 1);
                                bundle.putString("captcha_type", CommonTools.params2Str(model.captcha_type));
                                bundle.putString("image_token", CommonTools.params2Str(model.token));
                                bundle.putString("captcha_code", CommonTools.params2Str(model.captcha));
                                bundle.putString("challenge", CommonTools.params2Str(model.challenge));
                                bundle.putString("validate", CommonTools.params2Str(model.validate));
                                bundle.putString("seccode", CommonTools.params2Str(model.seccode));
                                bundle.putString("gt_user_id", CommonTools.params2Str(model.userid));
                                bundle.putString("captcha_json", response);
                                listener.onSuccess(bundle);
                            } catch (Throwable e) {
                                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                                        "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
                                listener.onError(error);
                            }
                        }
                    }
                });
            } else {
                LegacySdk.getInstance().showGeetestView(listener);
            }
        }
    }

    /**
     * The new SDK has no heartbeat call; it is told that the activity is attached instead.
     */
    public void startHeart(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5116,
                new Class[]{Activity.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().notifyActivityAttached(activity);
            } else {
                LegacySdk.getInstance().startHeart(activity);
            }
        }
    }

    /**
     * The matching stop: the new path reports onAppStop for the activity.
     */
    public void stopHeart(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5120,
                new Class[]{Activity.class}, void.class).isSupported) {
            if (newSdkEnabled) {
                GscSdk.getInstance().onAppStop(activity);
            } else {
                LegacySdk.getInstance().stopHeart(activity);
            }
        }
    }

    /**
     * After the archive gate passes, uploads with internalUploadArchive; the gate's errors go to
     * the caller unchanged.
     */
    public void uploadArchive(Activity activity, String archiveId, String fileName, long size,
            CallbackListener callback) {
        if (!PatchProxy.proxy(new Object[]{activity, archiveId, fileName, new Long(size), callback}, this,
                changeQuickRedirect, false, 5139,
                new Class[]{Activity.class, String.class, String.class, long.class, CallbackListener.class},
                void.class).isSupported) {
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5183,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        GSCPubCommon.this.internalUploadArchive(archiveId, fileName, size, callback);
                    }
                }

                @Override
                public void onError(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5185,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onFailed(BSGameSdkError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5184,
                            new Class[]{BSGameSdkError.class}, void.class).isSupported) {
                        callback.onFailed(error);
                    }
                }
            });
        }
    }

    /**
     * Static bridge initConfig's callback uses to enter runInitFlow on the instance.
     */
    public static void forwardInitFlow(GSCPubCommon common, Activity activity, String merchantId, String gameId,
            String serverId, String appKey, InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{common, activity, merchantId, gameId, serverId, appKey, initListener,
                exitListener}, null, changeQuickRedirect, true, 5163,
                new Class[]{GSCPubCommon.class, Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            common.runInitFlow(activity, merchantId, gameId, serverId, appKey, initListener, exitListener);
        }
    }

    /**
     * Last start-up step: it prepares the device id store and the cloud archive manager, then
     * fetches the hot config, which is handed to an AnnouncementLoginCallback built with all the
     * init arguments.
     */
    public final void prepareInit(Activity activity, String merchantId, String gameId, String serverId,
            String appKey, InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{activity, merchantId, gameId, serverId, appKey, initListener, exitListener},
                this, changeQuickRedirect, false, 5159,
                new Class[]{Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            try {
                Udids.initialize(activity.getApplicationContext());
                // The archive manager gets the game id, the app's versionName and the channel id,
                // which is read before the hot config can change the flag.
                CloudStorageManager.getInstance().init(activity, gameId,
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                        getChannelId(activity));
            } catch (Throwable ignore) {}
            fetchHotConfig(activity, gameId, new AnnouncementLoginCallback(this, activity, merchantId, gameId,
                    serverId, appKey, exitListener, initListener));
        }
    }

    /**
     * Overload that shares to one given platform; like the plain share it always goes to GscSdk.
     */
    public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener lisener) {
        if (!PatchProxy.proxy(new Object[]{activity, platform, param, lisener}, this, changeQuickRedirect, false, 5152,
                new Class[]{Activity.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class},
                void.class).isSupported) {
            GscSdk.getInstance().shareToPlatform(activity, platform, param, lisener);
        }
    }

    /**
     * Static bridge used by the cb_web callback to read the stored login's uid.
     */
    public static String forwardResolveUid(GSCPubCommon common, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{common, activity}, null, changeQuickRedirect, true,
                5164, new Class[]{GSCPubCommon.class, Activity.class}, String.class);
        return result.isSupported ? (String) result.result : common.resolveLoggedUid(activity);
    }

    /**
     * Returns its argument, so callers can set and test in one expression.
     */
    public static boolean setPrivacyAgreed(boolean agreed) {
        GSCPubCommon.privacyAgreed = agreed;
        return agreed;
    }

    public static boolean isNewSdkEnabled() {
        return newSdkEnabled;
    }

    /**
     * Fetches the hot config JSON once. On success the gray config is applied before the callback
     * runs, so the callback sees the final flag; on an HTTP error the callback gets an empty
     * string and the flag is left unchanged.
     */
    public final synchronized void fetchHotConfig(Activity activity, String gameId, ConfigCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, gameId, callback}, this, changeQuickRedirect, false, 5113,
                new Class[]{Activity.class, String.class, ConfigCallback.class}, void.class).isSupported) {
            HttpRequests.get("https://static.gamesdk.example", "/gamesdk/sdkHotConfig_v2.json", new HttpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Request request, Object data) {
                    if (!PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 5194,
                            new Class[]{Request.class, Object.class}, void.class).isSupported) {
                        // The client calls the Object overload; this casts the body to String and
                        // hands it to the typed overload below.
                        onSuccess(request, (String) data);
                    }
                }

                public void onSuccess(Request request, String config) {
                    if (!PatchProxy.proxy(new Object[]{request, config}, this, changeQuickRedirect, false, 5192,
                            new Class[]{Request.class, String.class}, void.class).isSupported) {
                        GSCPubCommon.forwardGrayConfig(GSCPubCommon.this, activity, gameId, config);
                        callback.onSuccess(config);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 5193,
                            new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                        // Errors are reported as success with an empty config, so start-up still
                        // goes on to the announcement and login step.
                        callback.onSuccess("");
                    }
                }
            });
        }
    }

    // Decides from the hot config whether the new SDK path is used for this game and device.
    public final void applyGrayConfig(Context context, String gameId, String config) {
        // Whenever sdk_gray or android_gray is missing, or the JSON cannot be parsed, the flag
        // keeps its current value, which at start is true.
        if (!PatchProxy.proxy(new Object[]{context, gameId, config}, this, changeQuickRedirect, false, 5153,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            try {
                JSONObject sdkGray = new JSONObject(config).optJSONObject("sdk_gray");
                if (sdkGray != null) {
                    JSONObject androidGray = sdkGray.optJSONObject("android_gray");
                    if (androidGray != null) {
                        // Global switch: sdk_new_switch "1" turns the new path on for every game
                        // and device, and nothing below is checked.
                        if (TextUtils.equals("1", androidGray.optString("sdk_new_switch"))) {
                            newSdkEnabled = true;
                        } else {
                            // Per-game force list: if gameId is listed in games_switch, the new
                            // path is used.
                            JSONArray gamesSwitch = androidGray.optJSONArray("games_switch");
                            if (gamesSwitch != null && gamesSwitch.length() > 0) {
                                for (int i = 0; i < gamesSwitch.length(); i++) {
                                    if (TextUtils.equals(gameId, gamesSwitch.optString(i))) {
                                        newSdkEnabled = true;
                                        return;
                                    }
                                }
                            }
                            // With no global main switch the new path is off for every game not
                            // forced above.
                            if (!TextUtils.equals("1", androidGray.optString("main_new_switch"))) {
                                newSdkEnabled = false;
                            } else {
                                // A non-empty gray list limits the rollout to the listed games: a
                                // gameId that is absent turns the flag off. A missing or empty
                                // list lets every game go on to the blacklist checks.
                                JSONArray grayGames = androidGray.optJSONArray("gray_games_switch");
                                if (grayGames != null && grayGames.length() > 0) {
                                    boolean inGrayList = false;
                                    for (int i = 0; i < grayGames.length(); i++) {
                                        if (TextUtils.equals(gameId, grayGames.optString(i))) {
                                            inGrayList = true;
                                        }
                                    }
                                    if (!inGrayList) {
                                        newSdkEnabled = false;
                                        return;
                                    }
                                }
                                // Each blacklist category is compared by exact string match, and
                                // the first hit turns the new path off for this device.
                                JSONObject blackList = androidGray.optJSONObject("black_list");
                                // Read once here, because it is used for the udid blacklist and
                                // again for the whitelist checks below.
                                String udid = DeviceUtil.getInstance().getUdid();
                                if (blackList != null) {
                                    JSONArray udids = blackList.optJSONArray("udid");
                                    if (udids != null && udids.length() > 0) {
                                        for (int i = 0; i < udids.length(); i++) {
                                            if (TextUtils.equals(udid, udids.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                    JSONArray brands = blackList.optJSONArray("brand");
                                    if (brands != null && brands.length() > 0) {
                                        // Brand, model and OS version are read with
                                        // ValueType.CACHE, the cached device values.
                                        String brand = DeviceUtil.getInstance().getBrand(ValueType.CACHE);
                                        for (int i = 0; i < brands.length(); i++) {
                                            if (TextUtils.equals(brand, brands.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                    JSONArray models = blackList.optJSONArray("model");
                                    if (models != null && models.length() > 0) {
                                        String model = DeviceUtil.getInstance().getModel(ValueType.CACHE);
                                        for (int i = 0; i < models.length(); i++) {
                                            if (TextUtils.equals(model, models.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                    JSONArray osVersions = blackList.optJSONArray("pf_ver");
                                    if (osVersions != null && osVersions.length() > 0) {
                                        String osVer = DeviceUtil.getInstance().getOsVer(ValueType.CACHE);
                                        for (int i = 0; i < osVersions.length(); i++) {
                                            if (TextUtils.equals(osVer, osVersions.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                    JSONArray sdkVersions = blackList.optJSONArray("sdk_ver");
                                    if (sdkVersions != null && sdkVersions.length() > 0) {
                                        String sdk_ver = UpDataModel.getSdk_ver();
                                        for (int i = 0; i < sdkVersions.length(); i++) {
                                            if (TextUtils.equals(sdk_ver, sdkVersions.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                    JSONArray gameIds = blackList.optJSONArray("game_id");
                                    if (gameIds != null && gameIds.length() > 0) {
                                        for (int i = 0; i < gameIds.length(); i++) {
                                            if (TextUtils.equals(gameId, gameIds.optString(i))) {
                                                newSdkEnabled = false;
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Whitelist stage, reached only when no blacklist entry matched;
                                // without a udid it is skipped and the flag stays as it was.
                                if (!TextUtils.isEmpty(udid)) {
                                    JSONArray udidSuffixes = androidGray.optJSONArray("udids");
                                    if (udidSuffixes != null && udidSuffixes.length() > 0) {
                                        for (int i = 0; i < udidSuffixes.length(); i++) {
                                            // Suffix match: udid "abc123" matches entry "123", so
                                            // a share of devices can be chosen by the end of their
                                            // ids.
                                            if (udid.endsWith(udidSuffixes.optString(i))) {
                                                newSdkEnabled = true;
                                                return;
                                            }
                                        }
                                    }
                                    // An exact udid whitelist; a non-empty list with no match
                                    // returns with the flag unchanged, which at start is true.
                                    JSONArray whiteList = androidGray.optJSONArray("white_list");
                                    if (whiteList != null && whiteList.length() > 0) {
                                        for (int i = 0; i < whiteList.length(); i++) {
                                            if (TextUtils.equals(udid, whiteList.optString(i))) {
                                                newSdkEnabled = true;
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignore) {}
        }
    }

    /**
     * Registers the cb_web callback that answers consent pages, then checks wiki-game mode and
     * agreement mode. If a consent page is needed it opens it and returns, and the callback later
     * resumes start-up; if not, prepareInit runs directly.
     */
    public final void runInitFlow(Activity activity, String merchantId, String gameId, String serverId,
            String appKey, InitCallbackListener initListener, ExitListener exitListener) {
        if (!PatchProxy.proxy(new Object[]{activity, merchantId, gameId, serverId, appKey, initListener, exitListener},
                this, changeQuickRedirect, false, 5158,
                new Class[]{Activity.class, String.class, String.class, String.class, String.class,
                InitCallbackListener.class, ExitListener.class}, void.class).isSupported) {
            CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Bundle bundle) {
                    if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5220,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        if (bundle != null) {
                            try {
                                // The callback may carry a JSON answer under "bundle_web_value", a
                                // plain "1" or "0" under "bundle_value", or both; each is handled
                                // in turn.
                                String value = bundle.getString("bundle_web_value");
                                String oldvalue = bundle.getString("bundle_value");
                                if (!TextUtils.isEmpty(value)) {
                                    JSResModel model = new Gson().fromJson(value, JSResModel.class);
                                    // Status "0" means the user declined: the offline event is
                                    // tracked, the cloud game message is destroyed, the game's
                                    // exit listener runs and start-up stops.
                                    if (TextUtils.equals(model.status, "0")) {
                                        SdkUtils.trackPageView("sdk_offline");
                                        CloudGameMessage.getInstance().appDestroy();
                                        exitListener.onExit();
                                        return;
                                    }
                                    // Status "1" means accepted: the consent is saved and the
                                    // device helper is told. For types "0" and "2" an agreement
                                    // version is recorded for the logged-in uid and for the "init"
                                    // key, or only for "init" when no uid is stored; other types
                                    // record nothing.
                                    if (TextUtils.equals(model.status, "1")) {
                                        PrivacyHelper.saveAgreed(activity);
                                        DeviceUtil.getInstance().setAgreePrivacyPolicy();
                                        String uid = GSCPubCommon.forwardResolveUid(GSCPubCommon.this, activity);
                                        if (TextUtils.equals(model.type, "0")) {
                                            if (!TextUtils.isEmpty(uid)) {
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1(uid);
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1("init");
                                            } else {
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1("init");
                                            }
                                        } else if (TextUtils.equals(model.type, "2")) {
                                            if (!TextUtils.isEmpty(uid)) {
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1(uid);
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1("init");
                                            } else {
                                                GSCBaseConfig.getInstance().saveAgreementVersionV1("init");
                                            }
                                        }
                                    }
                                } else {
                                    // No JSON answer counts as consent in memory, which lets login
                                    // skip its own setAgreePrivacyPolicy call.
                                    GSCPubCommon.setPrivacyAgreed(true);
                                }
                                if (!TextUtils.isEmpty(oldvalue)) {
                                    // A plain "1" saves consent and also the wiki-game agreement
                                    // that runInitFlow checks; "0" tracks the offline event and
                                    // exits, like a declined JSON answer.
                                    if (TextUtils.equals(oldvalue, "1")) {
                                        DeviceUtil.getInstance().setAgreePrivacyPolicy();
                                        PrivacyHelper.saveAgreed(activity);
                                        GSCBaseConfig.getInstance().saveWikiGameAgreement();
                                    } else if (TextUtils.equals(oldvalue, "0")) {
                                        SdkUtils.trackPageView("sdk_offline");
                                        exitListener.onExit();
                                        return;
                                    }
                                } else {
                                    GSCPubCommon.setPrivacyAgreed(true);
                                }
                            } catch (Throwable ignore) {}
                        }
                        // Reached after accepting, after a null bundle, or after an exception
                        // swallowed above, so start-up goes on in all these cases; only the two
                        // decline paths stop it.
                        GSCPubCommon.forwardPrepareInit(GSCPubCommon.this, activity, merchantId, gameId, serverId,
                                appKey, initListener, exitListener);
                    }
                }
            });
            // Wiki-game mode with its tip enabled: a device without saved privacy consent sees the
            // tip page, one without the wiki agreement sees agreement page 5, and either way
            // start-up waits for the cb_web answer.
            if (GSCBaseConfig.getInstance().isWikiGameMode() && GSCBaseConfig.getInstance().isWikiGameTipEnabled()) {
                if (!PrivacyHelper.hasAgreed(activity)) {
                    Router.getInstance().build("/gsc_wiki_game_tip_library/WikiGameTipActivity").navigation();
                    return;
                }
                if (!GSCBaseConfig.getInstance().hasWikiGameAgreement()) {
                    AgreementLauncher.openAgreement(activity, 5);
                    return;
                }
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
            // Agreement mode: a device without saved consent first gets the new-user agreement web
            // page, with the SDK's agreement URL and the default query string.
            if (GSCBaseConfig.getInstance().isAgreementSigned()
                    && GSCBaseConfig.getInstance().isAgreementMode()) {
                if (!PrivacyHelper.hasAgreed(activity)) {
                    Router.getInstance().build("/gsc_agreement_library/AgreementWebActivity")
                            .withString("url",
                            SdkConfig.getInstance().getSdkYhxyUrl() + "?newUser=yes&type=1&"
                            + UpDataModel.defaultQueryString())
                            .navigation();
                    return;
                }
                // With a stored login the check is per uid: e.g. uid "100" with no version record
                // that CommonTools does not know yet gets page type 1; a record that is out of
                // date gets type 0.
                String uid = resolveLoggedUid(activity);
                if (!TextUtils.isEmpty(uid)) {
                    if (!GSCBaseConfig.getInstance().hasAgreementVersionV1(uid) && CommonTools.isNoHaveThisUid(uid)) {
                        AgreementLauncher.openAgreement(activity, 1);
                        return;
                    }
                    if (GSCBaseConfig.getInstance().hasAgreementVersionV1(uid)
                            && GSCBaseConfig.getInstance().isEffectiveAgreementOutdated(uid)) {
                        AgreementLauncher.openAgreement(activity, 0);
                        return;
                    }
                    // A uid with no record while an earlier saved version exists gets a record
                    // now, and sees page 1 only if CommonTools says it needs to be shown again; a
                    // uid with a record, or with nothing saved yet, falls back to the "init"
                    // record.
                    if (!GSCBaseConfig.getInstance().hasAgreementVersionV1(uid) && CommonTools.isHaveSave()) {
                        GSCBaseConfig.getInstance().saveAgreementVersionV1(uid);
                        if (CommonTools.isNeedPop(uid)) {
                            AgreementLauncher.openAgreement(activity, 1);
                            return;
                        }
                    } else if (!GSCBaseConfig.getInstance().hasAgreementVersionV1("init")) {
                        AgreementLauncher.openAgreement(activity, 1);
                        return;
                    }
                } else {
                    // Without a stored login the "init" key stands for the device: no record gives
                    // page 1, an outdated record gives page 0.
                    if (!GSCBaseConfig.getInstance().hasAgreementVersionV1("init")) {
                        AgreementLauncher.openAgreement(activity, 1);
                        return;
                    }
                    if (GSCBaseConfig.getInstance().isEffectiveAgreementOutdated("init")) {
                        AgreementLauncher.openAgreement(activity, 0);
                        return;
                    }
                }
                // Every check passed, so consent is marked without a page.
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
            // Called directly rather than through forwardPrepareInit; both lead to the same
            // method.
            prepareInit(activity, merchantId, gameId, serverId, appKey, initListener, exitListener);
        }
    }

    // Returns the uid of the stored login, checking the new SDK user, then the tourist, then the legacy user.
    public final String resolveLoggedUid(Activity activity) {
        // Each store is tried in turn; each needs a non-empty access token, and the guest store
        // also needs is_login set. An exception in any read is swallowed and the result is "",
        // never null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5160,
                new Class[]{Activity.class}, String.class);
        String uid;
        if (result.isSupported) {
            uid = (String) result.result;
        } else {
            try {
                UserInfoModel localInfoModel = UserDatabase.getInstance(activity).getLastLoggedInUser();
                if (localInfoModel != null && !TextUtils.isEmpty(localInfoModel.uid)
                        && !TextUtils.isEmpty(localInfoModel.access_key)) {
                    return localInfoModel.uid;
                }
                TouristUserParceable touristUserParceable = new TouristUserStore(activity).getUser();
                // The long guest uid is turned into text by concatenating it with an empty string.
                if (touristUserParceable != null && !TextUtils.isEmpty(touristUserParceable.access_token)
                        && !TextUtils.isEmpty("" + touristUserParceable.uid_long) && touristUserParceable.is_login) {
                    return "" + touristUserParceable.uid_long;
                }
                UserParcelable userParcelable = new UserStore(activity).getUser();
                if (userParcelable != null && !TextUtils.isEmpty(userParcelable.access_token)
                        && !TextUtils.isEmpty("" + userParcelable.uid_long)) {
                    return "" + userParcelable.uid_long;
                }
            } catch (Throwable ignore) {}
            uid = "";
        }
        return uid;
    }

    /**
     * Builds the shared HTTP client. SdkConfig's timeouts are divided by 1000 with integer
     * division, so 15000 becomes 15 and anything below 1000 becomes 0.
     */
    public final void initHttpClient(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 5161,
                new Class[]{Application.class}, void.class).isSupported) {
            AppContextHolder.getInstance()
                    .init(application)
                    .configure()
                    .setRequest(new HttpRequest.Builder(application)
                            .verifyPath("/api/client/verify_channel")
                            .connectTimeout(SdkConfig.getInstance().getConnectTimeout() / 1000)
                            .readTimeout(SdkConfig.getInstance().getReadTimeout() / 1000)
                            .writeTimeout(SdkConfig.getInstance().getReadTimeout() / 1000)
                            .callTimeout(SdkConfig.getInstance().getCallTimeout() / 1000)
                            .debug(false)
                            .retryOnFailure(true)
                            .dns((Dns) null)
                            .interceptors(new Interceptor[]{
                                    new WaterInterceptors(),
                                    new CaptchaInterceptor(),
                                    new Retry403Interceptor(),
                                    new RetryInterceptor(),
                                    new PreInterceptor(),
                                    new ParamsSignInterceptors()})
                            .build());
        }
    }
}
