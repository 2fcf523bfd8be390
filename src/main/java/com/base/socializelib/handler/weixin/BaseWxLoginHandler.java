/*
 * Drives WeChat login through the WeChat open SDK. Each constructor resolves the app id, either
 * from the config's WEIXIN dev info or as passed in, and then calls init. init creates the IWXAPI
 * once and registers the app id only when WeChat is installed. login lets the base class see the
 * call, checks that WeChat is installed, and then posts a SendAuth request to the main thread.
 * Failures go to the login listener under WEIXIN, and release detaches the API after the base
 * release.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class BaseWxLoginHandler extends BaseLoginHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by init and then reused. It stays null if createWXAPI threw, and isSupportWeCha
     * reports that case as not installed.
     */
    public IWXAPI mIWXAPI;
    public String mAppId;

    public BaseWxLoginHandler(Activity activity, SocializeConfig config)  {
        super(activity, config);
        // The app id comes from the config's WEIXIN dev info, as the share handlers read it.
        Map<String, String> params = config.getPlatformConfig().getPlatformDevInfo("WEIXIN");
        // A config without WEIXIN dev info leaves mAppId null, and init still runs with that null
        // id.
        if (params != null) {
            this.mAppId = params.get("app_id");
        }
        init();
    }

    public BaseWxLoginHandler(Activity activity, String mAppId) {
        super(activity, mAppId);
        this.mAppId = mAppId;
        init();
    }

    @Override
    public void init() {
        // When the proxy reports isSupported, the method returns without doing its own work. The
        // same pattern opens the other proxied methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check keeps the existing API on a second call instead of creating another one.
        if (mIWXAPI == null) {
            try {
                mIWXAPI = WXAPIFactory.createWXAPI(getContext_2(), mAppId, true);
                // registerApp is skipped when WeChat is missing, and login later detects that case
                // through isSupportWeCha.
                if (mIWXAPI.isWXAppInstalled()) {
                    mIWXAPI.registerApp(mAppId);
                }
            } catch (Exception e) {
                if (getLoginListener() != null) {
                    String msg = getContext_2().getString(ResourceUtil.getStringId(getContext_2(),
                            "share_sdk_invalidParam"));
                    getLoginListener().onFailure("WEIXIN", msg);
                }
            }
        }
    }

    /**
     * Any exception, including a NullPointerException when mIWXAPI was never created, gives the
     * same false result as WeChat not being installed.
     */
    public boolean isSupportWeCha() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (mIWXAPI.isWXAppInstalled()) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    public void login(String type, ILoginListener loginListener) {
        String errMsg;
        if (PatchProxy.proxy(new Object[]{type, loginListener}, this, changeQuickRedirect, false, 2667,
                new Class[]{String.class, ILoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.login runs before the install check, so the base class sees every call, including
        // ones that fail below.
        super.login(type, loginListener);
        // A missing WeChat is reported with the login_sdk_not_install string, and no request is
        // sent.
        if (!isSupportWeCha()) {
            errMsg = getContext_2().getString(ResourceUtil.getStringId(getContext_2(),
                    "login_sdk_not_install"));
            if (getLoginListener() != null) {
                getLoginListener().onFailure("WEIXIN", errMsg);
            }
            return;
        }
        // Only the auth request goes to the main thread through doOnMainThread. The install check
        // above runs on the caller's thread.
        doOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2671, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks WeChat for user-info access, and the fixed state string travels
                // with the request.
                req.scope = "snsapi_userinfo";
                req.state = "socialize_wx_login";
                // If sendReq returns false, the failure carries an empty message. A successful
                // send tracks the pageView event.
                if (!mIWXAPI.sendReq(req)) {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(), "");
                    }
                } else {
                    Map<String, String> tempMap = new HashMap<>();
                    tempMap.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", tempMap);
                }
            }
        });
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }
    }
}
