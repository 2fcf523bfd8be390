/*
 * Signs in with QQ through the Tencent SDK and reports the outcome to the login listener kept by
 * the base login handler. The constructor stores the app id and creates one Tencent instance in
 * init. login then starts the SDK login on the main thread with mUiListener. Activity results
 * passed to onActivityResult go to the SDK together with the same listener. That listener turns
 * the outcome into onQQLoginSuccess with openid and access token, or onFailure with a message
 * string.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginHandler extends BaseLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init succeeds; it stays null if createInstance throws, and login then reports
     * login_failed.
     */
    public Tencent mTencent;
    public String mAppId;

    public QQLoginHandler(Activity context, String appId) {
        super(context, appId);
        // mAppId must be set before init, which passes it to Tencent.createInstance.
        mAppId = appId;
        init();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from createInstance is swallowed; the handler is still built and the
        // problem shows up later as login_failed.
        try {
            // The null check makes repeated init calls keep the first instance.
            if (mTencent == null) {
                Context applicationContext = getContext().getApplicationContext();

                mTencent = Tencent.createInstance(mAppId, applicationContext);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getMedia() {
        return "QQ";
    }

    @Override
    public void login(String sourceType, ILoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{sourceType, loginListener}, this, changeQuickRedirect, false, 2614, new Class[]{String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.login runs first, then login(getContext()) starts the SDK login with this
        // handler's context as the activity.
        super.login(sourceType, loginListener);
        login(getContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2615, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the share handlers, every request code is forwarded here with no filtering.
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }

    /**
     * A single listener per handler is passed both to mTencent.login and to
     * Tencent.onActivityResultData; each callback does nothing when no login listener is set.
     */
    public final IUiListener mUiListener = new IUiListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2627, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getLoginListener() != null) {
                try {
                    // A result that is not a JSONObject throws ClassCastException, and a null
                    // result throws NullPointerException at getString below; both are caught and
                    // reported as login_failed.
                    JSONObject jsonObject = (JSONObject) o;
                    // An empty JSON object is reported with the login_sdk_not_install string
                    // instead of login_failed.
                    if (jsonObject != null && jsonObject.length() == 0) {
                        getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_sdk_not_install")));
                    } else {
                        // A missing key throws JSONException, which the catch below reports as
                        // login_failed. An empty token or openid is also reported as login_failed.
                        String token = jsonObject.getString("access_token");
                        String openId = jsonObject.getString("openid");
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
                            getLoginListener().onQQLoginSuccess(openId, token);
                        } else {
                            getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
                        }
                    }
                } catch (Exception e) {
                    getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
                }
            }

        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 2628, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getLoginListener() != null) {
                // The SDK's error message is passed through as is, with no mapping to a local
                // string.
                String msg = uiError.errorMessage;
                getLoginListener().onFailure(getMedia(), msg);
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2626, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getLoginListener() != null) {
                // Cancelling is reported as a failure with the same login_failed string used for
                // bad results.
                getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
            }

        }

        // Warnings are ignored and never reach the login listener.
        @Override
        public void onWarning(int i) {

        }
    };

    public void login(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2616, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The SDK login runs inside a Runnable given to doOnMainThread, which captures activity.
        doOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2629, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mTencent != null) {
                    // The scope string "all" is passed to the SDK, and mUiListener receives the
                    // result.
                    mTencent.login(activity, "all", mUiListener);
                } else {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
                    }
                }
            }
        });
    }
}
