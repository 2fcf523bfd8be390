/*
 * Holds the process-wide lists of CDN base hosts and the share config model, and chooses which
 * host list callers get. setConfig stores the server's configHttps flag and passes two
 * comma-separated host strings to updateCommonLists. That method splits them and, through
 * promoteToFront, moves each listed host to the front of the matching default list, leaving
 * unlisted hosts after them in their old order. currentCommonNetList then returns the HTTPS list
 * when configHttps is "1" and the HTTP list otherwise. The share model comes from setShareConfig
 * or, while none is set, from the JSON cached under "share_config_s".
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.dorrelix.util.SharedPreferencesProvider;

import com.google.gson.Gson;

import java.util.LinkedList;

public class ShareCDNConfig {

    public static String[] COMMON_LIST_DEFAULT_HTTP = new String[]{"http://p.share-cdn.example",
            "http://line-a.share-cdn.example",
            "http://line-b.share-cdn.example"};

    public static String[] COMMON_LIST_DEFAULT_HTTPS = new String[]{"https://p.share-cdn.example",
            "https://line-a.share-cdn.example",
            "https://line-b.share-cdn.example"};

    public static ShareCDNConfig INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the instance on the first call and returns that same one afterwards; when the proxy
     * call reports isSupported, its result is returned instead.
     */
    public static ShareCDNConfig shareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6301, new Class[0], ShareCDNConfig.class);
        if (result.isSupported) {
            return (ShareCDNConfig) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ShareCDNConfig();
        }
        return INSTANCE;
    }

    /**
     * "1" selects the HTTPS list in currentCommonNetList; setConfig overwrites this with whatever
     * the server model holds, and null or any other value selects the HTTP list.
     */
    public String configHttps = "1";
    /**
     * Nothing in this class assigns configInitTimeout or configInitSwitchTimes after construction,
     * so their getters return these initial values.
     */
    public int configInitTimeout = 5000;
    public int configInitSwitchTimes = -1;
    public ShareResModel mShareResModel;
    /**
     * Guards each single-host move in promoteToFront; currentCommonNetList hands out these same
     * list objects, not copies.
     */
    public final Object lock = new Object();
    /**
     * Copied from the static arrays when the instance is built, so promoteToFront reorders only
     * these instance lists and never the arrays.
     */
    public LinkedList<String> http_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTP);
    public LinkedList<String> https_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTPS);

    /**
     * Each argument is one comma-separated string; empty segments such as the middle of "a,,b" are
     * dropped, and a null or wholly empty string leaves that list unchanged.
     */
    public final void updateCommonLists(String http_list, String https_list) {
        if (PatchProxy.proxy(new Object[]{http_list, https_list}, this, changeQuickRedirect, false, 6303, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (http_list != null) {
            LinkedList<String> new_http = toNonEmptyList(http_list.split(","));
            if (new_http != null && new_http.size() > 0) {
                promoteToFront(new_http, this.http_list_default);
            }
        }
        if (https_list != null) {
            LinkedList<String> new_https = toNonEmptyList(https_list.split(","));
            if (new_https != null && new_https.size() > 0) {
                promoteToFront(new_https, this.https_list_default);
            }
        }
    }

    /**
     * Returns the live list that promoteToFront reorders, so its order reflects the latest applied
     * server config.
     */
    public LinkedList<String> currentCommonNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], LinkedList.class);
        return result.isSupported ? (LinkedList) result.result : TextUtils.equals(this.configHttps, "1") ? this.https_list_default : this.http_list_default;
    }

    public int getConfigInitSwitchTimes() {
        return this.configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return this.configInitTimeout;
    }

    /**
     * While no model has been set, this parses the cached JSON on every call without storing it in
     * mShareResModel; an empty cache makes Gson return null. If parsing throws, control falls
     * through to return mShareResModel, which is null on that path.
     */
    public ShareResModel getShareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6302, new Class[0], ShareResModel.class);
        if (result.isSupported) {
            return (ShareResModel) result.result;
        }
        try {
            if (this.mShareResModel == null) {
                String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                return (ShareResModel) new Gson().fromJson(config, ShareResModel.class);
            }
        } catch (Exception exp) {
            // unreadable cached config: fall back to the in-memory model
        }
        return this.mShareResModel;
    }

    /**
     * A null model is ignored. The model's http_list feeds the HTTP list and http_lists feeds the
     * HTTPS list.
     */
    public void setConfig(ConfigResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6305, new Class[]{ConfigResModel.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        this.configHttps = model.config_https;
        updateCommonLists(model.http_list, model.http_lists);
    }

    /**
     * Null is ignored, so a response that parses to nothing does not clear an earlier model.
     */
    public void setShareConfig(ShareResModel model) {
        if (model != null) {
            this.mShareResModel = model;
        }
    }

    /**
     * Walks from last to first, moving each host to index 0, so the promoted hosts end up at the
     * front in their given order. Example: with to=[p,a,b] and from=[x,a], a gives [a,p,b], then x
     * gives [x,a,p,b]. Removing before inserting keeps a host that was already present from being
     * listed twice.
     */
    public final void promoteToFront(LinkedList<String> from, LinkedList<String> to) {
        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 6304, new Class[]{LinkedList.class, LinkedList.class}, Void.TYPE).isSupported || from == null || from.size() <= 0) {
            return;
        }
        for (int index = from.size() - 1; index >= 0; index--) {
            String str = from.get(index);
            if (!TextUtils.isEmpty(str)) {
                synchronized (this.lock) {
                    to.remove(str);
                    to.add(0, str);
                }
            }
        }
    }

    /**
     * Skips null and empty entries, and returns an empty list rather than null for a null or empty
     * array.
     */
    public final LinkedList<String> toNonEmptyList(String[] hostArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostArray}, this, changeQuickRedirect, false, 6306, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        LinkedList<String> list = new LinkedList<>();
        if (hostArray != null && hostArray.length > 0) {
            for (String str : hostArray) {
                if (str != null && str.length() > 0) {
                    list.add(str);
                }
            }
        }
        return list;
    }
}
