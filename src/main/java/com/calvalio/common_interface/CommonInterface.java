/*
 * Implements the common service by forwarding each call to a static method of CommonPresenter,
 * after first asking PatchProxy whether the call is taken over. Each method packs its arguments
 * and their parameter types into arrays, along with the shared changeQuickRedirect field and its
 * own constant. If the returned result reports isSupported, the presenter call is skipped
 * entirely. init does nothing, so no setup call is needed before the others.
 */
package com.calvalio.common_interface;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.common_interface.interfaces.CommonPresenter;

@Route(path = "/gsc_common_interface_library/CommonInterface")
public class CommonInterface implements ICommonService {
    // 热修复补丁入口，每个方法先交给 PatchProxy 判断是否已被补丁接管
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty body, so the context is ignored. Unlike every other method here, it has no PatchProxy
     * check.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 激活
     */
    @Override
    public void activate() {
        // There are no parameters, so empty Object and Class arrays are passed, and void.class
        // matches the return type.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4404, new Class[0], void.class).isSupported) {
            CommonPresenter.startActivationRetry();
        }
    }

    /**
     * 创建角色
     *
     * @param game_server           server id[区服ID]
     * @param game_role_id          role id[角色ID]
     */
    @Override
    public void createRole(String game_server, String game_role_id) {
        // Argument values and their Class entries are listed in parameter order, which pairs each
        // value with its declared type.
        if (!PatchProxy.proxy(new Object[]{game_server, game_role_id}, this, changeQuickRedirect, false, 4405,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            CommonPresenter.startRoleReporting(game_server, game_role_id);
        }
    }

    @Override
    public void doAutoLogin(UserInfoModel userInfo, Context context, LoginCallback loginCallback) {
        // All three arguments go to the presenter unchanged. Because the method returns void, any
        // outcome reaches the caller only through loginCallback.
        if (!PatchProxy.proxy(new Object[]{userInfo, context, loginCallback}, this, changeQuickRedirect, false, 4408,
                new Class[]{UserInfoModel.class, Context.class, LoginCallback.class}, void.class).isSupported) {
            CommonPresenter.renewLoginIfNeeded(userInfo, context, loginCallback);
        }
    }

    // 获取公告列表接口
    @Override
    public void getNoticeList(ConfigCallback configCallback) {
        // Results can come back only through configCallback, since nothing is returned here.
        if (!PatchProxy.proxy(new Object[]{configCallback}, this, changeQuickRedirect, false, 4406, new Class[]{ConfigCallback.class},
                void.class).isSupported) {
            CommonPresenter.fetchConfig(configCallback);
        }
    }

    // 获取订单恢复配置
    @Override
    public void getOrderResume(UserInfoModel userInfoModel, String score, String startDate, ConfigCallback configCallback) {
        // score and startDate are passed on as raw strings, with no parsing or null check at this
        // level.
        if (!PatchProxy.proxy(new Object[]{userInfoModel, score, startDate, configCallback}, this, changeQuickRedirect, false, 4409,
                new Class[]{UserInfoModel.class, String.class, String.class, ConfigCallback.class}, void.class).isSupported) {
            CommonPresenter.queryRecords(userInfoModel, score, startDate, configCallback);
        }
    }

    // 获取区号列表
    @Override
    public void doCountryList() {
        // Takes no input and returns no result, so anything loaded stays with CommonPresenter.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4407, new Class[0], void.class).isSupported) {
            CommonPresenter.loadAreaList();
        }
    }

    /**
     * 区服通知
     *
     * @param zoneId        区服id。
     * @param zoneName      区服名称。
     * @param serverId
     * @param serverName
     * @param level
     */
    @Override
    public void notifyZone(String zoneId, String zoneName, String serverId, String serverName, String level) {
        // All five strings are forwarded in declaration order, without validation.
        if (!PatchProxy.proxy(new Object[]{zoneId, zoneName, serverId, serverName, level}, this, changeQuickRedirect, false, 4403,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            CommonPresenter.uploadRoleInfo(zoneId, zoneName, serverId, serverName, level);
        }
    }

}
