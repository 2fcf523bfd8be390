package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WebParamsProvider extends WebInfoBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getDeviceInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5949, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "{\"os_name\":\"Android\",\"os_version\": \"" + UpDataModel.osVer() + "\",\"network_type\": \"" + UpDataModel.net() + "\",\"brand\": \"" + UpDataModel.brand() + "\",\"buvid\": \"" + UpDataModel.curBuvid() + "\"}";
    }

    public String getSdkInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "{\"sdk_type\":\"" + UpDataModel.getSdk_type() + "\",\"channelid\": \"" + UpDataModel.getChannel_id() + "\",\"cpid\": \"" + UpDataModel.getMerchant_id() + "\",\"appid\": \"" + UpDataModel.getApp_id() + "\",\"serverid\": \"" + UpDataModel.getServer_id() + "\",\"channel_cpid\":\" \",\"channel_appid\":\" \",\"channel_serverid\":\" \"}";
    }

    public String getUserInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5951, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "{\"token\":\"" + UpDataModel.getAccess_key() + "\",\"role_name\": \"" + UpDataModel.role + "\",\"role_level\": \"\",\"cp_id\": \"" + UpDataModel.getCpServerId() + "\",\"cp_name\": \"" + UpDataModel.getCpServerName() + "\",\"uid\": \"" + UpDataModel.getRoleId() + "\"}";
    }
}
