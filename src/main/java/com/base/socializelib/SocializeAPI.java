/*
 * Routes share and login requests from an Activity to platform-specific handlers and assist
 * activities, using one lazily created instance and configuration kept in static fields. init
 * stores the SocializeConfig that later share and WeChat-support calls read. A panel share checks
 * its inputs, turns the panel's platform list into ShareItem entries, hands them and the config to
 * ShareWindow, and starts that activity. A direct share skips the window and calls DynamicHandler
 * or ShareTransitHandler. Each patchable method first asks PatchProxy whether a replacement result
 * applies; if it does, the method returns that result instead of running its own body.
 */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ISocialize;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取实例与初始化
 */

public class SocializeAPI implements ISocialize{
    /**
     * Passed to every PatchProxy.proxy call, along with a fixed index that differs for each
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isInit;
    public static SocializeAPI socializeAPI;
    /**
     * Both share methods set this to the Activity they receive, and getContext reads it back. It
     * stays null until a share call runs, and afterwards holds the Activity of the latest share.
     */
    public static Context mContext;
    /**
     * Null until init is called. isSupportWeCha then returns false, and the handlers receive a
     * null config.
     */
    public static SocializeConfig msocializeconfig;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static SocializeAPI getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2516, new Class[0], SocializeAPI.class);
        if (result.isSupported) {
            return (SocializeAPI) result.result;
        } else {
            if (socializeAPI == null) {
                synchronized(SocializeAPI.class) {
                    if (socializeAPI == null) {
                        socializeAPI = new SocializeAPI();
                    }
                }
            }

            return socializeAPI;
        }
    }

    /**
     * Each call replaces the config, so the app ids of the latest share config apply. The context
     * argument is not stored; mContext is set by the share calls instead.
     */
    public static void init(Context context,SocializeConfig shareConfig){
        isInit = true;
        msocializeconfig=shareConfig;
    }
    /**
     * Rebuilt by setSharePlatform on every panel share and then handed to ShareWindow.
     */
    public List<ShareItem> shareItemList;

    private void setSharePlatform(SharePanel panel){
        if(PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 2518, new Class[]{SharePanel.class}, void.class).isSupported) {
            return;
        }
        if(panel==null){
            return;
        }
        // A fresh list on each call, so items from an earlier panel never carry over. An empty
        // platform list returns here and leaves the list empty.
        shareItemList=new ArrayList<>();
        if(panel.getmPlatform().isEmpty()){
            return;
        }
        for (int i=0;i<panel.getmPlatform().size();i++){
            // Each known name adds one item built from that platform's bitmap and title, in the
            // panel's order. Unknown names are skipped, and duplicates add duplicate items. For
            // example, ["WEIXIN", "QQ", "FOO"] gives two items: WEIXIN, then QQ.
            switch ((String) panel.getmPlatform().get(i)){
                case "QQ":
                    ShareItem shareItem=new ShareItem();
                    shareItem.setBitmap(panel.getQqBt());
                    shareItem.setTextContent(panel.getQqTitle());
                    shareItem.setType("QQ");
                    shareItemList.add(shareItem);
                    break;
                case "QZONE":
                    ShareItem shareItem1=new ShareItem();
                    shareItem1.setBitmap(panel.getQqZoneBt());
                    shareItem1.setTextContent(panel.getQqZoneTitle());
                    shareItem1.setType("QZONE");
                    shareItemList.add(shareItem1);
                    break;
                case "SINA":
                    ShareItem shareItem2=new ShareItem();
                    shareItem2.setBitmap(panel.getSinaBt());
                    shareItem2.setTextContent(panel.getSinaTitle());
                    shareItem2.setType("SINA");
                    shareItemList.add(shareItem2);
                    break;
                case "WEIXIN":
                    ShareItem shareItem3=new ShareItem();
                    shareItem3.setBitmap(panel.getWxBt());
                    shareItem3.setTextContent(panel.getWxTitle());
                    shareItem3.setType("WEIXIN");
                    shareItemList.add(shareItem3);
                    break;
                case "WEIXIN_CIRCL":
                    ShareItem shareItem4=new ShareItem();
                    shareItem4.setBitmap(panel.getWxcBt());
                    shareItem4.setTextContent(panel.getWxcTitle());
                    shareItem4.setType("WEIXIN_CIRCL");
                    shareItemList.add(shareItem4);
                    break;
                case "DYNAMIC":
                    ShareItem shareItem5=new ShareItem();
                    shareItem5.setBitmap(panel.getDtBt());
                    shareItem5.setTextContent(panel.getDtTitle());
                    shareItem5.setType("DYNAMIC");
                    shareItemList.add(shareItem5);
                    break;
            }

        }
    }
    private void showShareWindow(Activity mContext,SharePanel panel,BaseShareParam param,ShareLisener shareLisener){
        if(PatchProxy.proxy(new Object[]{mContext, panel, param, shareLisener}, this, changeQuickRedirect, false, 2517, new Class[]{Activity.class, SharePanel.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            return;
        }
        // Invalid input returns quietly: no window opens and the listener is not called.
        if (!checkParam(mContext,panel,param,shareLisener)) {
            return;
        }
        // Stored before the handlers and the window run, so getContext returns this Activity.
        SocializeAPI.mContext = mContext;
        setSharePlatform(panel);
        // The Intent below carries no extras, so the config, items, panel, param and listener
        // reach ShareWindow only through this static setter. It must therefore run before
        // startActivity.
        ShareWindow.setShareWindow(msocializeconfig, shareItemList, panel, param, shareLisener);
        Intent intent=new Intent(mContext, ShareWindow.class);
        mContext.startActivity(intent);
    }

    @Override
    public void share(Activity mContext, SharePanel panel, BaseShareParam param, ShareLisener shareLisener) {
        if(PatchProxy.proxy(new Object[]{mContext, panel, param, shareLisener}, this, changeQuickRedirect, false, 2519, new Class[]{Activity.class, SharePanel.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            return;
        }
        showShareWindow(mContext,panel,param,shareLisener);
    }


    @Override
    public void share(Activity mContext,SharePanel panel,SharePlatform platform, BaseShareParam param, ShareLisener shareLisener) {
        if(PatchProxy.proxy(new Object[]{mContext, panel, platform, param, shareLisener}, this, changeQuickRedirect, false, 2520, new Class[]{Activity.class, SharePanel.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            return;
        }
        // This variant checks a single platform name rather than a non-empty panel list; see the
        // second checkParam.
        if (!checkParam(mContext,panel,platform.getPlatform(),param,shareLisener)) {
            return;
        }
        SocializeAPI.mContext = mContext;
        ShareTransitHandler handler;
        // "DYNAMIC" goes to DynamicHandler. Every other name is passed as a string to
        // ShareTransitHandler.
        if(platform.getPlatform().equals("DYNAMIC")){
            // getContext returns the mContext assigned just above, so this is the same Activity as
            // the argument.
            DynamicHandler dynamicHandler = new DynamicHandler((Activity) getContext(),msocializeconfig);
            dynamicHandler.shareDynamic(mContext,param,shareLisener);
        }else {
            handler = new ShareTransitHandler((Activity) getContext(),msocializeconfig,platform.getPlatform());
            if (param != null) {
                // An exception thrown by handler.share is reported to the listener as a failure.
                try {
                    handler.share(handler,param,shareLisener);
                }catch (Exception ex){
                    // The listener is non-null here because checkParam returned true, so it can
                    // safely receive the failure with code 202.
                    shareLisener.onFailure(platform.getPlatform(), 202, "\u5206\u4eab\u5931\u8d25");
                }
            }
        }
    }

    private boolean checkParam(Context context, SharePanel panel, BaseShareParam param, ShareLisener shareLisener) {
        // Passes only when context, param, panel and listener are non-null and the panel's
        // platform list is non-null and non-empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, panel, param, shareLisener}, this, changeQuickRedirect, false, 2522, new Class[]{Context.class, SharePanel.class, BaseShareParam.class, ShareLisener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context != null && param != null && panel != null && panel.getmPlatform() != null && !panel.getmPlatform().isEmpty() && shareLisener != null) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkParam(Context context, SharePanel panel, String mPlatform,BaseShareParam param, ShareLisener shareLisener) {
        // Unlike the panel check, a null platform list on the panel passes, but an empty list
        // fails. The platform name must also be non-empty. For example, a list of null with name
        // "QQ" passes, while an empty list with "QQ" fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, panel,mPlatform, param, shareLisener}, this, changeQuickRedirect, false, 2521, new Class[]{Context.class, SharePanel.class, String.class,BaseShareParam.class, ShareLisener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context != null && param != null && panel != null && !TextUtils.isEmpty(mPlatform) && (panel.getmPlatform() == null || !panel.getmPlatform().isEmpty()) && shareLisener != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns null until one of the share methods has run.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Passes when context, params and listener are non-null and params.getType() is non-empty. The
     * type is not matched against known platforms here.
     */
    private boolean checkLoginParam(Context context, BaseLoginParam params,  ILoginListener loginListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, params, loginListener}, this, changeQuickRedirect, false, 2525, new Class[]{Context.class, BaseLoginParam.class, ILoginListener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context != null && params != null && !TextUtils.isEmpty(params.getType()) && loginListener != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void login(Activity context, BaseLoginParam params, ILoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{context, params, loginListener}, this, changeQuickRedirect, false, 2523, new Class[]{Activity.class, BaseLoginParam.class, ILoginListener.class}, void.class).isSupported) {
            return;
        } else if (this.checkLoginParam(context, params, loginListener)) {
            String type = params.getType();
            byte loginType = -1;
            // A switch on the string's hashCode, with each case confirmed by equals. A type that
            // merely shares a hash with a known name, or any unknown or differently cased type
            // such as "qq", leaves loginType at -1.
            switch(type.hashCode()) {
                case 2038788:
                    if (type.equals("BILI")) {
                        loginType = 3;
                    }
                    break;
                case 2592:
                    if (type.equals("QQ")) {
                        loginType = 2;
                    }
                    break;
                case 93029210:
                    if (type.equals("apple")) {
                        loginType = 1;
                    }
                    break;
                case -1738246558:
                    if (type.equals("WEIXIN")) {
                        loginType = 0;
                    }

            }

            // Each case casts params to the subclass that goes with the type: WeChatLoginParam for
            // "WEIXIN", AppLoginParam for "apple", QQLoginParam for "QQ" and BiliLoginParam for
            // "BILI". With loginType -1 nothing starts and the listener is never called.
            switch(loginType) {
                case 0:
                    WxLoginAssistActivity.start(context, ((WeChatLoginParam)params).getAppId(), loginListener);
                    break;
                case 1:
                    AppLoginParam appLoginParam = (AppLoginParam)params;
                    AppleLoginWebActivity.start(context, appLoginParam.getClient_id(), appLoginParam.getRedirect_uri(), loginListener);
                    break;
                case 2:
                    QQLoginAssistActivity.start(context, ((QQLoginParam)params).getAppId(), loginListener);
                    break;
                case 3:
                    BiliLoginParam biliLoginParam = (BiliLoginParam)params;
                    BiliLoginAssistActivity.start(context, biliLoginParam.getSuBid(), biliLoginParam.getAppKey(), loginListener);
                default:
            }

        }
    }
    /**
     * Returns false when init has not supplied a config. Otherwise a new WxLoginHandler built from
     * this Activity and the config gives the answer.
     */
    public boolean isSupportWeCha(Activity mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 2524, new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return msocializeconfig != null ? (new WxLoginHandler(mContext, msocializeconfig)).isSupportWeCha(): false;
        }
    }


}
