/*
 * Runs the phone-number login screen: the user picks a country code from a popup, types a number
 * and asks the presenter to send an SMS code, and on success the screen forwards to the SMS code
 * screen. Apple, account and visitor login entries are inflated as detached layouts and attached
 * according to the server's login options. Visitor login first tries an automatic login with a
 * locally stored user through the common service, and falls back to the presenter's visitor login
 * when none is stored. Both paths end in onVisitorLoginSuccess or onAccountLoginResult, which hand
 * the user to the user-info service and tell the route process to finish. Each step reports
 * analytics through trackLoginEvent and logPageEvent.
 */
package com.calvalio.phone_login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.area.CountryRepository;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LoginStateUtils;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.HashMap;
import java.util.List;

/**
 * 手机登录Activity
 *
 */
@Route(path = "/gsc_phone_login_library/PhoneLoginActivity")
public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    /**
     * The three option layouts are inflated with no parent and only appear once
     * populateLoginOptions adds them to loginOptionsLayout.
     */
    public View appleLoginContainer, accountLoginContainer, visitorLoginContainer;//动态加载的登录选项页面
    public LinearLayout loginOptionsLayout;//登陆选项布局
    public TextView nextButton;

    public ImageView backView, closeView, appleLoginView, accountLoginView, visitorLoginView;//标题部分
    public RelativeLayout areaLayout;//区域
    public EditText phoneEditText;//手机号输入框
    public GSCheckTextView termsCheckView;//注册协议
    public TextView areaTextView;//区号

    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoService userInfoService;

    /**
     * The index into CountryRepository's country list, used both for the SMS request and for the
     * extras passed to the SMS screen. It starts at 0 to match the entry refreshHeader shows by
     * default.
     */
    public int countryIndex = 0;//当前国家索引
    /**
     * Holds the user read from the local database when the visitor entry is clicked; the
     * auto-login callbacks read it again for logging and for clearing that user's state.
     */
    public UserInfoModel cachedUserInfo;//自动登录的数据

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_phone_login");
    }

    @Override
    public void initView() {

        // Passing null as the root returns each inflated layout unattached, which lets
        // populateLoginOptions choose whether and where to add it.
        appleLoginContainer = View.inflate(context, ResourceHelper.getLayoutResId(context, "gsc_layout_apple"), null);
        accountLoginContainer = View.inflate(context, ResourceHelper.getLayoutResId(context, "gsc_layout_account"), null);
        visitorLoginContainer = View.inflate(context, ResourceHelper.getLayoutResId(context, "gsc_layout_visitor"), null);

        loginOptionsLayout = findViewById(ResourceHelper.getViewId(context, "ll_gsc_login"));

        nextButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_next"));

        //标题部分
        backView = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeView = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        // The option icons are found inside their own inflated layouts, not through findViewById
        // on the activity, because those layouts are not part of the activity's view tree yet.
        appleLoginView = appleLoginContainer.findViewById(ResourceHelper.getViewId(context, "iv_gsc_apple_login"));
        accountLoginView = accountLoginContainer.findViewById(ResourceHelper.getViewId(context, "iv_gsc_account_login"));
        visitorLoginView = visitorLoginContainer.findViewById(ResourceHelper.getViewId(context, "iv_gsc_visitor_login"));
        TextView appleName = appleLoginContainer.findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_name"));
        TextView accountName = accountLoginContainer.findViewById(ResourceHelper.getViewId(context, "tv_gsc_account_name"));
        TextView visitorName = visitorLoginContainer.findViewById(ResourceHelper.getViewId(context, "tv_gsc_visitor_name"));

        areaLayout = findViewById(ResourceHelper.getViewId(context, "rl_gsc_area"));
        phoneEditText = findViewById(ResourceHelper.getViewId(context, "et_gsc_phone_num"));
        termsCheckView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_terms"));
        areaTextView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_phone_area"));
    }

    @Override
    public void initData() {
        //登录事件打点, 埋点
        trackLoginEvent("login", false, "", "");
        nextButton.setOnClickListener(clickListener);//下一步去login
        backView.setOnClickListener(clickListener);//返回到上一级页面
        closeView.setOnClickListener(clickListener);//此页面点击叉
        appleLoginView.setOnClickListener(clickListener);//Apple授权登录
        accountLoginView.setOnClickListener(clickListener);//账户登录
        visitorLoginView.setOnClickListener(clickListener);//访客登录
        areaLayout.setOnClickListener(clickListener);//选择区域点击

        // The login options are built only here, after the click listeners are registered on the
        // option icons.
        refreshHeader();
    }

    /**
     * The presenter is created and given this view here; sendSmsCode and visitorLogin in
     * onCustomClicks use it.
     */
    @Override
    public void onViewReady() {
        //初始化Presenter
        presenter = new PhoneLoginPresenter();
        ((PhoneLoginPresenter) presenter).attachView((PhoneLoginView) this);
    }

    @Override
    public void onBackPressed() {
        // When the login-state check fails, the method returns at once, so the back key has no
        // effect.
        if (!LoginStateUtils.checkLoginState(context, "tv.danmaku.bili")) return;
        trackLoginEvent("return", true, "", "");//埋点
        // The other screens are closed before opening the OAuth login screen, so that screen
        // becomes the one left on screen.
        closeAllActivities();
        Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_phone_next")) {
            trackLoginEvent("choose_account_type", true, "3", "");//next
            // The phone text, the country code at countryIndex and the terms checkbox state are
            // passed to the presenter as they are; results come back through onSmsCodeSent or
            // onSmsCodeFailed.
            presenter.sendSmsCode("login", phoneEditText.getText().toString(),
                    CountryRepository.getInstance().getCountries().get(countryIndex).code, termsCheckView.isChecked());
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();//返回上一级页面
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            trackLoginEvent("close", true, "", "");//close
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_apple_login")) {
            trackLoginEvent("choose_account_type", true, "4", "");//apple
            Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity").navigation(this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_account_login")) {
            trackLoginEvent("choose_account_type", true, "2", "");//account
            Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity").navigation(this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_visitor_login")) {
            trackLoginEvent("choose_account_type", true, "1", "");//visitor
            //自动登录缓存取本地用户对象
            cachedUserInfo = UserDatabase.getInstance(context).getSpecialUser();
            // With a stored user the common service tries an automatic login. Without one,
            // presenter.visitorLogin runs a fresh visitor login.
            if (cachedUserInfo != null) {
                // The loading shown here is hidden only in onComplete, not in onLoginSuccess or
                // onLoginFailure.
                showLoading();
                commonService.doAutoLogin(cachedUserInfo, context, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserInfoModel userInfo) {//成功
                        onVisitorLoginSuccess(userInfo);
                    }

                    @Override
                    public void onLoginFailure(UserInfoModel userInfo, boolean isNetworkError) {//失败
                        // Codes are compared as strings. For "-101" the stored user is logged out
                        // and its record state reset, and onAccountLoginResult is not called. For
                        // "60005", "60006", "-11" or a network error, a cached copy of the user is
                        // tried first. Any other code goes straight to onAccountLoginResult.
                        if (TextUtils.equals(String.valueOf(-101), userInfo.code)) {
                            logLoginEvent("login", "auto_login", "0", cachedUserInfo,
                                    userInfo.code, userInfo.message, cachedUserInfo.login_type,
                                    CommonTools.checkLoginStatusForRenewal3(cachedUserInfo),
                                    CommonTools.checkLoginStatusForRenewal2(cachedUserInfo), "0");
                            ToastUtils.showToast(userInfo.custom_message);//消息提示 异常弹框
                            //清除该用户数据 清除数据库用户登录状态
                            UserDatabase.getInstance(context).logoutUser(cachedUserInfo.uid);
                            // Both database calls use the uid of the user that was sent for auto
                            // login, not of the user returned in the callback.
                            UserDatabase.getInstance(context).resetRecodeState(cachedUserInfo.uid);
                        } else if (
                                TextUtils.equals(String.valueOf(60005), userInfo.code) ||
                                        TextUtils.equals(String.valueOf(60006), userInfo.code) ||
                                        TextUtils.equals(String.valueOf(-11), userInfo.code) || isNetworkError
                        ) {
                            //自动登录是否使用缓存
                            if (SdkConfig.getInstance().isAutoLoginUseCache()) {
                                //缓存取登录用户对象
                                UserInfoModel user = SdkUtils.getUserByUid(context, cachedUserInfo.uid);
                                // If the cache setting is on and a user with the same uid is
                                // cached, the login counts as a success with that cached user; the
                                // return skips onAccountLoginResult.
                                if (user != null) {
                                    logLoginEvent("login", "auto_login", "1", user,
                                            user.code, user.message, user.login_type,
                                            CommonTools.checkLoginStatusForRenewal3(user),
                                            CommonTools.checkLoginStatusForRenewal2(user), "1");
                                    onVisitorLoginSuccess(user);
                                    return;
                                }
                            }
                            // This line is reached when cache use is off or no cached user exists
                            // for that uid.
                            onAccountLoginResult(userInfo);
                        } else {
                            onAccountLoginResult(userInfo);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();//隐藏加载
                    }

                });
            } else {//无缓存
                // No stored user exists, so no loading is shown here; the presenter's result comes
                // back through onVisitorLoginSuccess or onAccountLoginResult.
                presenter.visitorLogin();
            }
        } else if (v.getId() == ResourceHelper.getViewId(context, "rl_gsc_area")) {
            //显示区域列表
            PopupSelector.getInstance()
                    .showAreaList(context, CountryRepository.getInstance().getCountries())
                    .showPopupAt(context, areaLayout, -17, -58, ResourceHelper.getStyleResId(context, "gsc_pop_anim"))
                    .setClickListener(new PopupSelector.ItemClickListener() {
                        //选择区域后更新区号
                        @Override
                        public void onItemClick(int currentPosition) {//单击区域列表事件回调
                            // countryIndex must be updated together with the label, because the
                            // next-button click and onSmsCodeSent both read the code at this
                            // index.
                            countryIndex = currentPosition;
                            // The label is the "gsc_string_add" string resource followed by the
                            // chosen country's code.
                            String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + CountryRepository.getInstance().getCountries().get(currentPosition).code;
                            areaTextView.setText(area);
                        }
                    });
        }
    }

    /**
     * Builds the login options and, when the login-state check passes, shows the back arrow. The
     * area label is reset to the first country, so the country list must not be empty.
     */
    public final void refreshHeader() {
        //根据后台配置，动态展示登录选项
        populateLoginOptions();
        //判断标题back按钮是否显示
        if (LoginStateUtils.checkLoginState(context, "tv.danmaku.bili")) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }

        //默认展示第一条区号地址
        String area = getString(ResourceHelper.getStringResId(context, "gsc_string_add")) + CountryRepository.getInstance().getCountries().get(0).code;
        areaTextView.setText(area);
    }

    /**
     * @description：根据后台login type 动态展示登录选项
     */
    public final void populateLoginOptions() {

        // Each added option layout gets a layout weight of 1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        List<ConfigLoginOptionResModel> loginOptionLists = GSCBaseConfig.getInstance().getLoginOptions();
        // A null or empty option list shows only the account entry.
        if (loginOptionLists == null || loginOptionLists.size() < 1) {//默认展示
            loginOptionsLayout.addView(accountLoginContainer, layoutParams);
        } else {//最多限制三个，忽略超出部分
            // Only the first three entries are read, and an unknown loginType still uses one of
            // those places. For example, [VISITOR, FOO, ACCT, APPLE] shows visitor and account,
            // and APPLE at index 3 is never read.
            for (int i = 0; i < loginOptionLists.size(); i++) {
                if (i < 3) {
                    ConfigLoginOptionResModel item = loginOptionLists.get(i);
                    if (TextUtils.equals("APPLE", item.loginType)) {//Apple
                        // A remote icon is loaded only when the option gives a non-empty URL, with
                        // the bundled drawable as placeholder; otherwise the layout's own image
                        // stays.
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(context).load(item.icon).placeholder(ResourceHelper.getDrawableResId(context, "gsc_ic_apple")).into(appleLoginView);
                        }
                        loginOptionsLayout.addView(appleLoginContainer, layoutParams);
                    } else if (TextUtils.equals("ACCT", item.loginType)) {//Account
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(context).load(item.icon).placeholder(ResourceHelper.getDrawableResId(context, "gsc_ic_account")).into(accountLoginView);
                        }
                        loginOptionsLayout.addView(accountLoginContainer, layoutParams);
                    } else if (TextUtils.equals("VISITOR", item.loginType)) {//Visitor
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(context).load(item.icon).placeholder(ResourceHelper.getDrawableResId(context, "gsc_ic_visitor")).into(visitorLoginView);
                        }
                        loginOptionsLayout.addView(visitorLoginContainer, layoutParams);
                    }
                }
            }
        }

        // For a paid game the visitor layout is hidden after it is added, so the visitor entry
        // never shows even when the server lists it.
        if (UpDataModel.isPaidGame) {//付费游戏隐藏访客登陆
            visitorLoginContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSmsCodeSent(SmsResModel res) {//sms发送成功回调
        // Logs the SMS request as successful with the response's code and message before showing a
        // toast and leaving the screen.
        logPageEvent("sms", "phone_login", "1", null, res.code, res.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
        // The number and country code are read again from the edit text and countryIndex when this
        // callback runs, and the captcha key from the response goes with them to the SMS screen.
        Router.getInstance().build("/gsc_phone_login_library/SmsCodeActivity")
                .withString("mobile", phoneEditText.getText().toString())
                .withString("country_code", CountryRepository.getInstance().getCountries().get(countryIndex).code)
                .withString("captcha_key", res.captcha_key)
                .navigation(this);
    }

    @Override
    public void onSmsCodeFailed(SmsResModel res) {//sms发送失败回调
        // The failure log and the toast both use custom_message, not message.
        logPageEvent("sms", "phone_login", "0", null, res.code, res.custom_message);
        ToastUtils.showToast(res.custom_message);//错误弹框提示
    }

    @Override
    public void onAccountLoginResult(UserInfoModel res) {//visitor 登录失败回调
        // The visitor result is always tracked as failed ("2"), even when one of the codes below
        // still lets the login finish.
        trackLoginEvent("login_result", false, "1", "2");
        logPageEvent("login", "tourist_login", "0", res, res.code, res.custom_message);
        // Code "500001" on its own, or code "500051" with a non-empty message, still stores the
        // returned user and finishes the route process. Any other response only shows
        // custom_message in a toast.
        if (TextUtils.equals(String.valueOf(500001), res.code)) {
            userInfoService.setUserInfo(res);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), res.code) && !TextUtils.isEmpty(res.message)) {
            userInfoService.setUserInfo(res);
            routeProcessService.notifyFinish();
        } else {
            ToastUtils.showToast(res.custom_message);
        }
    }

    @Override
    public void onVisitorLoginSuccess(UserInfoModel res) {//visitor 登录成功回调
        trackLoginEvent("login_result", false, "1", "1");
        logPageEvent("login", "tourist_login", "1", res, res.code, res.message);
        // The other screens are closed before the user is stored and the route process is told to
        // finish.
        closeAllActivities();
        userInfoService.setUserInfo(res);
        routeProcessService.notifyFinish();
    }

    /**
     * Builds the analytics parameters for one login step: "type" is added only for
     * "choose_account_type" and "login_result", and "result" only for "login_result". For example,
     * ("choose_account_type", true, "3", "") sends {type=3}, while ("login", false, "", "") sends
     * an empty map.
     */
    public final void trackLoginEvent(String stepName, boolean isStrict, String type, String result) {
        HashMap<String, String> bundle = new HashMap<>();
        if (TextUtils.equals(stepName, "choose_account_type") || TextUtils.equals(stepName, "login_result"))
            bundle.put("type", type);//1、visitor_login 2、account_login 3、点击 next 4、appleid_login
        if (TextUtils.equals(stepName, "login_result"))
            bundle.put("result", result);//1、success;2、failed
        // The event is always sent under "gsc_phone_login_library" and the "login" category, with
        // stepName and isStrict passed through unchanged.
        trackEvent("gsc_phone_login_library", "login", stepName, isStrict, bundle);
    }

    /**
     * This screen gives no behaviour to the view's general login callbacks; visitor results go
     * through onVisitorLoginSuccess and onAccountLoginResult.
     */
    @Override
    public void onLoginFailed(UserInfoModel res) {
    }

    @Override
    public void onLoginSuccess(UserInfoModel res) {
    }
}
