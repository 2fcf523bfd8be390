/*
 * Holds display settings for a share panel: the page title, cancel text, a button image string and
 * a title per platform, and a list of platform keys. Title getters for the six platforms fall back
 * to a string resource, looked up by name through SocializeAPI's context, when no title is set;
 * button getters, page-title getters and the platform list return stored values as they are.
 * withPageTitleText, withPageCancleText and setPlatform return this so calls can be chained.
 */
package com.base.socializelib.share;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

/**
 * 分享面板类，主要设置分享平台选择栏的显示顺序、分享按钮图片与文字、分享页面标题。
 */
public class SharePanel {
    /**
     * Passed to PatchProxy.proxy by the platform title getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string rather than null, and no resource fallback is applied to it.
     */
    public String pageTitle = "";
    public String pageCancleTitle = "";
    /**
     * Platform titles start null; their getters substitute a resource string while they are null
     * or empty.
     */
    public String wxTitle;
    public String wxcTitle;
    public String qqTitle;
    public String sinaTitle;
    public String qqZoneTitle;
    public String dtTitle;
    /**
     * Button image values are plain strings with no default, so their getters return null until
     * set.
     */
    public String wxBt;
    public String wxcBt;
    public String qqBt;
    public String qqZoneBt;
    public String sinaBt;
    public String dtBt;
    /**
     * Empty by default; a list passed to setPlatform replaces it.
     */
    public ArrayList<String> mPlatform = new ArrayList<>();

    public String getWxBt() {
        return wxBt;
    }

    public void setWxBt(String wxBt) {
        this.wxBt = wxBt;
    }

    public String getWxcBt() {
        return wxcBt;
    }

    public void setWxcBt(String wxcBt) {
        this.wxcBt = wxcBt;
    }

    public String getQqBt() {
        return qqBt;
    }

    public void setQqBt(String qqBt) {
        this.qqBt = qqBt;
    }

    public String getQqZoneBt() {
        return qqZoneBt;
    }

    public void setQqZoneBt(String qqZoneBt) {
        this.qqZoneBt = qqZoneBt;
    }

    public String getSinaBt() {
        return sinaBt;
    }

    public void setSinaBt(String sinaBt) {
        this.sinaBt = sinaBt;
    }

    /**
     * Set only through setDynamicImageAndTitle.
     */
    public String getDtBt() {
        return dtBt;
    }

    public String getWxTitle() {
        // A supported PatchProxy result is returned first. Otherwise a null or empty title falls
        // back to the resource named "share_text_weixin", which needs SocializeAPI's context to be
        // available.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2705, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(wxTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_weixin"));
        }
        return wxTitle;
    }

    public String getWxcTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(wxcTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_weixin_circle"));
        }
        return wxcTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public void setWxcTitle(String wxcTitle) {
        this.wxcTitle = wxcTitle;
    }

    public String getQqTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2707, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(qqTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_qq"));
        }
        return qqTitle;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public String getQqZoneTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2708, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(qqZoneTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_qq_zone"));
        }
        return qqZoneTitle;
    }

    public void setQqZoneTitle(String qqZoneTitle) {
        this.qqZoneTitle = qqZoneTitle;
    }

    public String getSinaTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2709, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(sinaTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_sina"));
        }
        return sinaTitle;
    }

    public void setSinaTitle(String sinaTitle) {
        this.sinaTitle = sinaTitle;
    }

    public String getDtTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2710, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(dtTitle)) {
            return SocializeAPI.getContext().getString(ResourceUtil.getStringId(SocializeAPI.getContext(), "share_text_dt"));
        }
        return dtTitle;
    }

    /**
     * A null or empty title here still lets getDtTitle fall back to its resource string.
     */
    public void setDynamicImageAndTitle(String dynamicImage, String dynamicTitle) {
        this.dtBt = dynamicImage;
        this.dtTitle = dynamicTitle;
    }

    public ArrayList<String> getmPlatform() {
        // Returns the stored list itself, so changes made by the caller change the panel's list.
        return mPlatform;
    }

    /**
     * 微信图片与标题的设置
     */
    public void setWeiXinImageAndTitle(String wechatImage, String wechatTitle) {
        // Sets both at once; an empty title later shows the default resource text.
        this.wxBt = wechatImage;
        this.wxTitle = wechatTitle;
    }

    /**
     * 微信朋友圈图片与标题的设置
     */
    public void setWeiXinCicleImageAndTitle(String weixinImage, String weixinTitle) {
        this.wxcBt = weixinImage;
        this.wxcTitle = weixinTitle;
    }

    public void setQQImageAndTitle(String qqBt, String qq) {
        this.qqBt = qqBt;
        this.qqTitle = qq;
    }

    public void setQQZoneImageAndTitle(String qqZoneBt, String qqZone) {
        this.qqZoneBt = qqZoneBt;
        this.qqZoneTitle = qqZone;
    }

    public void setSinaImageAndTitle(String sinaImage, String sina) {
        this.sinaBt = sinaImage;
        this.sinaTitle = sina;
    }

    /**
     * 设置分享区域栏标题
     *
     * @return SharePanel
     */
    public SharePanel withPageTitleText(String pageTitle) {
        // Returns this so settings can be chained.
        this.pageTitle = pageTitle;
        return this;
    }

    /**
     * 设置分享区域栏取消按钮文字
     *
     * @return SharePanel
     */
    public SharePanel withPageCancleText(String pageCancleTitle) {
        this.pageCancleTitle = pageCancleTitle;
        return this;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageCancleTitle() {
        return pageCancleTitle;
    }

    public void setPageCancleTitle(String pageCancleTitle) {
        this.pageCancleTitle = pageCancleTitle;
    }

    /**
     * 设置显示的平台及其顺序
     *
     * @return SharePanel
     */
    public SharePanel setPlatform(ArrayList<String> platform) {
        // Stores the given reference without copying. A null list makes getmPlatform return null.
        this.mPlatform = platform;
        return this;
    }

}
