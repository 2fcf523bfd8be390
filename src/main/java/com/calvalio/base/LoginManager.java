/*
 * Drives the login flow as a chain of routed steps and reports its outcome to the SDK. login and
 * relogin set or clear the chosen login type, then requestLogin hands the routes from getRoutes
 * and a Bundle of arguments to a RouteMapRunner named "login", with this manager as its callback.
 * getRoutes resolves the chain from a config service when the SdkConfig flag is on, or else from
 * the built-in JSON. It parses that JSON with GSRouteTypeAdapter and picks the group named
 * "login". The runner's onFinish and onFailure callbacks then report either success with the user
 * info, or cancellation.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.LoginListener;
import com.calvalio.base.service.RouteMapRunner;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class LoginManager implements LoginListener {
    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    public static LoginManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for getRoutes, set only when a "login" group is found. An empty list here is treated
     * as no cache.
     */
    public List<GSRoute> routes;
    /**
     * Optional login type, forwarded as the login_type argument. Null or empty means the argument
     * is left out.
     */
    public String loginType;

    // The built-in login chain: twelve steps, and only the last sets allow_failure=true.
    private static final String BUILT_IN_ROUTES = "[\n    {\n        \"name\": \"login\",\n        \"subRouters\":\n        [\n            \"biligame://portal/auth/notice?allow_failure=false\",\n            \"biligame://portal/auth/login?allow_failure=false\",\n            \"biligame://portal/auth/activate?allow_failure=false\",\n            \"biligame://portal/auth/triple_no?allow_failure=false\",\n            \"biligame://portal/auth/anti?allow_failure=false\",\n            \"biligame://portal/auth/welcome?allow_failure=false\",\n            \"biligame://portal/auth/tourist_upgrade?allow_failure=false\",\n            \"biligame://portal/auth/agreement?allow_failure=false\",\n            \"biligame://portal/auth/realname?allow_failure=false\",\n            \"biligame://portal/auth/anti_remind?allow_failure=false\",\n            \"biligame://portal/auth/login_result?allow_failure=false\",\n            \"biligame://portal/auth/announcement?allow_failure=true\"\n        ]\n    }\n]";

    public static LoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3589, new Class[0],
                LoginManager.class);
        if (result.isSupported) {
            return (LoginManager) result.result;
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3592, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        clearLoginType();
        loginType = type;
        requestLogin();
    }

    public final void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3593, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(loginType)) {
            args.putString("login_type", loginType);
        }
        // A new runner is built on every request from the routes getRoutes returns at that moment,
        // and this manager is passed as the callback target.
        RouteMapRunner runner = new RouteMapRunner("login", getRoutes(), args, 0, this);
        runner.navigateNext();
    }

    /**
     * 重新登录：仅清理登录方式后重新发起登录
     */
    public void relogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591, new Class[0], void.class).isSupported) {
            return;
        }
        clearLoginType();
        requestLogin();
    }

    public void clearLoginType() {
        loginType = null;
    }

    @SuppressWarnings("unchecked")
    public final List<GSRoute> getRoutes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3590, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<GSRoute>) result.result;
        }
        // Once a non-empty list is cached, config is not read again. A later change to the config
        // service or to the SdkConfig flag then has no effect on this instance.
        if (routes != null && !routes.isEmpty()) {
            return routes;
        }

        String routesConfig = "";
        if (!SdkConfig.getInstance().isLoginRouteConfigEnabled()) {
            routesConfig = BUILT_IN_ROUTES;
        } else {
            IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
            // An empty result from the service falls back to the built-in chain just below.
            routesConfig = configService.doGetRouteConfig(false);
        }

        if (TextUtils.isEmpty(routesConfig)) {
            routesConfig = BUILT_IN_ROUTES;
        }

        // Gson syntax errors land in the catch and yield the built-in chain. So does a JSON null,
        // which makes groups null and the loop throw.
        try {
            Type type = new TypeToken<List<RouteGroup>>() {
            }.getType();
            List<RouteGroup> groups = new Gson().newBuilder()
                    .registerTypeAdapter(GSRoute.class, new GSRouteTypeAdapter())
                    .create()
                    .fromJson(routesConfig, type);
            // Only the first group named "login" is used, and other groups in the config are
            // ignored.
            for (RouteGroup group : groups) {
                if ("login".equals(group.getName())) {
                    routes = group.getRoutes();
                    return routes;
                }
            }
        } catch (Exception e) {
            // 配置解析失败时使用内置路由
            return getBuiltInRoutes();
        }
        // A missing "login" group returns an immutable empty list, which is not cached. A parse
        // failure returns the built-in chain, which is not cached either.
        return Collections.emptyList();
    }

    /**
     * Parses the built-in constant on each call without caching it. It uses the same adapter and
     * the same first-"login"-group rule as getRoutes.
     */
    private List<GSRoute> getBuiltInRoutes() {
        Type type = new TypeToken<List<RouteGroup>>() {
        }.getType();
        List<RouteGroup> groups = new Gson().newBuilder()
                .registerTypeAdapter(GSRoute.class, new GSRouteTypeAdapter())
                .create()
                .fromJson(BUILT_IN_ROUTES, type);
        for (RouteGroup group : groups) {
            if ("login".equals(group.getName())) {
                return group.getRoutes();
            }
        }
        return Collections.emptyList();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3595, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoService infoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Login counts as successful only when the user info service holds user info at the end of
        // the chain. That info is serialized to JSON with Gson for the success notice.
        if (infoService.getUserInfo() != null) {
            SdkUtils.notifyLoginSuccess(new Gson().toJson(infoService.getUserInfo()));
        } else {
            SdkUtils.notifyLoginCancel();
        }
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3594, new Class[0], void.class).isSupported) {
            return;
        }
        // A failed chain is reported the same way as an onFinish without user info: as a cancel.
        SdkUtils.notifyLoginCancel();
    }
}
