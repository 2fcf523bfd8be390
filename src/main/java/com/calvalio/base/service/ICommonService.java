package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.UserInfoModel;

/**
 * The SDK server's common calls: activation, role reports, automatic login, notices, order resume
 * and the country list.
 */
public interface ICommonService extends IProvider {
    void activate();

    void createRole(String role, String roleId);

    void doAutoLogin(UserInfoModel userInfo, Context context, LoginCallback loginCallback);

    void getNoticeList(ConfigCallback configCallback);

    void getOrderResume(UserInfoModel userInfoModel, String queryPeriod, String pageToken, ConfigCallback configCallback);

    void doCountryList();

    void notifyZone(String uid, String serverId, String serverName, String roleId, String roleName);
}
