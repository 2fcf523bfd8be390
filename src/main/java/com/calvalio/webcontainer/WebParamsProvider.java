/*
 * Builds three JSON strings (device, SDK and user info) by joining fixed key text with UpDataModel
 * values, each passed through esc. A supported PatchProxy result replaces the built string.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class WebParamsProvider extends WebInfoBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getDeviceInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5949, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "{\"os_name\":\"Android\",\"os_version\": \"" + esc(UpDataModel.osVer()) + "\",\"network_type\": \"" + esc(UpDataModel.net()) + "\",\"brand\": \"" + esc(UpDataModel.brand()) + "\",\"buvid\": \"" + esc(UpDataModel.curBuvid()) + "\"}";
    }

    public String getSdkInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], String.class);
        // channel_cpid, channel_appid and channel_serverid are always a single space, not values
        // from UpDataModel.
        return proxy.isSupported ? (String) proxy.result : "{\"sdk_type\":\"" + esc(UpDataModel.getSdk_type()) + "\",\"channelid\": \"" + esc(UpDataModel.getChannel_id()) + "\",\"cpid\": \"" + esc(UpDataModel.getMerchant_id()) + "\",\"appid\": \"" + esc(UpDataModel.getApp_id()) + "\",\"serverid\": \"" + esc(UpDataModel.getServer_id()) + "\",\"channel_cpid\":\" \",\"channel_appid\":\" \",\"channel_serverid\":\" \"}";
    }

    public String getUserInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5951, new Class[0], String.class);
        // role_level is always the empty string, and role is read as a field rather than through a
        // getter.
        return proxy.isSupported ? (String) proxy.result : "{\"token\":\"" + esc(UpDataModel.getAccess_key()) + "\",\"role_name\": \"" + esc(UpDataModel.role) + "\",\"role_level\": \"\",\"cp_id\": \"" + esc(UpDataModel.getCpServerId()) + "\",\"cp_name\": \"" + esc(UpDataModel.getCpServerName()) + "\",\"uid\": \"" + esc(UpDataModel.getRoleId()) + "\"}";
    }

    private static String esc(Object value) {
        // JSONObject.quote escapes the text and wraps it in quotes; the substring drops those
        // outer quotes because the templates add their own. For example, the value a"b quotes to
        // "a\"b" and comes back as a\"b. A null value becomes the text null.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }
}
