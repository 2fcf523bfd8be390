/*
 * Picks the login screen for the login route and navigates to it. A cloud-game context goes
 * straight to its own login page. Otherwise a non-empty login_type from params decides the screen
 * through generatePostcardByType, then a valid stored user opens auto login, and last the saved
 * user list chooses among record, OAuth and phone login. When a type yields a user model, the
 * postcard carries it and the injected userInfoService receives it.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LoginStateUtils;
import com.calvalio.base.utils.SdkUtils;

import java.util.List;

/**
 * 登录流程
 */
@Route(path = "/auth/login")
public class LoginRouteService extends BaseRouteProcessService {

    /**
     * Set by LoginRouteService$$Router$$Autowired from the user info route; generatePostcardByType
     * uses it whenever userInfo is set.
     */
    @Autowired
    public UserInfoService userInfoService;

    /**
     * Read from params on each process call; when params is null it keeps any earlier value.
     */
    public String type;

    /**
     * Only the record and auto cases assign it, and nothing here resets it, so a value from an
     * earlier call still gets attached for any later type.
     */
    public UserInfoModel userInfo;

    @Override
    public void process() {
        if (CommonTools.isCloudGame(context)) {
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity").navigation();
            return;
        }
        if (params != null) {
            type = params.getString("login_type");
        }
        if (!TextUtils.isEmpty(type)) {
            generatePostcardByType(type).navigation(context);
            return;
        }
        UserInfoModel user = SdkUtils.getValidUser(context);
        if (user != null) {
            Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity").withParcelable("model",
                user).navigation();
            return;
        }
        List<UserInfoModel> list = UserDatabase.getInstance(context).getAllUsers();
        // With no saved users (a null or empty list), the login state check for the given package
        // chooses OAuth over phone login; otherwise the first saved user goes to the record page.
        if (null == list || list.size() <= 0) {
            if (LoginStateUtils.checkLoginState(context, "tv.danmaku.bili")) {
                Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation();
            } else {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            }
        }
        else {
            Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable(
                "model", list.get(0)).navigation();
        }
    }

    private Postcard generatePostcardByType(String type) {
        Postcard postcard;
        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }
        // Case order does not change matching: "again" reaches its own page though it is listed
        // after default, while an unknown type such as "email" falls to phone login.
        switch (type) {
            case "record":
                List<UserInfoModel> list = UserDatabase.getInstance(context).getAllUsers();
                if (null != list && list.size() > 0) {
                    userInfo = list.get(0);
                }
                postcard = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
                break;
            case "oauth":
                postcard = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
                break;
            case "account":
                postcard = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
                break;
            case "apple":
                postcard = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
                break;
            case "auto":
                UserInfoModel validUser = SdkUtils.getValidUser(context);
                if (validUser != null) {
                    userInfo = validUser;
                }
                postcard = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
                break;
            case "phone":
            default:
                postcard = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
                break;
            case "again":
                postcard = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
                break;
        }
        if (null != userInfo) {
            postcard.withParcelable("model", userInfo);
            //更新service持有的用户信息
            userInfoService.setUserInfo(userInfo);
        }
        return postcard;
    }

    @Override
    public String name() {
        return "/auth/login";
    }
}
