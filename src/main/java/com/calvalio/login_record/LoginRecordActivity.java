/*
 * Shows the most recently used stored account and lets the user log in with it, pick or delete
 * another stored account, switch to phone login, or cancel. The currentUser field is the shared
 * state: it starts from the injected intent extra, is replaced by the newest UserDatabase record,
 * and changes when a popup item is chosen. The login button passes it to
 * commonService.doAutoLogin, whose callbacks send the result to onAutoLoginSuccess or
 * onAutoLoginResult. Both store the user through userInfoService and end the flow with
 * routeProcessService.notifyFinish, or else route to another login screen or show a toast.
 * initData relies on the views that initView has already found.
 */
package com.calvalio.login_record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.TimeAgoFormatter;
import com.calvalio.base.utils.SdkUtils;

import java.util.HashMap;
import java.util.List;

// 账号记录界面
@Route(path = "/gsc_login_record_library/LoginRecordActivity")
public class LoginRecordActivity extends BaseActivity {
    // 最新登录账号布局
    public RelativeLayout recordLoginLayout;
    // 登陆按钮
    public TextView loginButton;
    // 切换账号按钮
    public TextView switchAccountButton;
    // 切换用户布局
    public ImageView headImage;
    public TextView nameText;
    public TextView timeText;
    // 顶部布局
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    //最新登录账号信息
    @Autowired
    public UserInfoModel currentUser;
    //SDK接口
    @Autowired
    public UserInfoService userInfoService;
    //通用Service
    @Autowired
    public ICommonService commonService;
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int getLayoutId() {
        // The layout, like every view, string and style here, is looked up by resource name at
        // runtime, so a renamed resource only fails when it is used.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_login_record");
    }

    /**
     * Reports the "record" page view as a non-click event before any view is looked up; any id
     * that fails to resolve leaves its field null and causes a crash later in initListeners or
     * initData.
     */
    @Override
    public void initView() {
        // 记录界面事件上报
        trackRecordEvent("record", false);
        // 最新登录布局
        recordLoginLayout = findViewById(ResourceHelper.getViewId(context, "rl_gsc_recode_login"));
        // 登录按钮
        loginButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_record_login"));
        // 切换账号按钮
        switchAccountButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_record_login_change"));
        // 切换列表布局
        headImage = findViewById(ResourceHelper.getViewId(context, "iv_gsc_recode_head"));
        nameText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_record_name"));
        timeText = findViewById(ResourceHelper.getViewId(context, "tv_gsc_record_time"));
        // 顶部布局
        backImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initListeners() {
        // 隐藏大logo
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar while hiding
        // it.
        backImage.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_login_recode"));
    }

    @Override
    public void initData() {
        // 设置事件监听
        recordLoginLayout.setOnClickListener(clickListener);
        // The four views share one listener; onCustomClicks separates them by comparing v.getId()
        // with the ids resolved by name.
        switchAccountButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        // 设置最后登录信息
        loadLastLoginRecord();

    }

    /**
     * 点击事件处理
     *
     * @param v View
     */
    @Override
    public void onCustomClicks(View v) {
        // 点击切换账号布局
        if (v.getId() == ResourceHelper.getViewId(context, "rl_gsc_recode_login")) {
            // 显示历史账号列表
            PopupSelector.getInstance()
                .showUserList(context, UserDatabase.getInstance(context).getAllUsers())
                .showPopupAt(
                    context,
                    recordLoginLayout,
                    -17,
                    -65,
                    ResourceHelper.getStyleResId(context, "gsc_pop_anim"))
                .setClickListener(
                    new PopupSelector.ItemClickListener() {
                        // The position indexes a fresh getAllUsers() result, not the list passed
                        // to showUserList, so it assumes the stored order has not changed while
                        // the popup is open.
                        @Override
                        public void onItemClick(int position) {
                            // 获取最新登录数据
                            currentUser = UserDatabase.getInstance(context)
                                .getAllUsers()
                                .get(position);
                            // 设置登录界面
                            bindUserInfo(currentUser);
                        }
                    })
                .setSelectListener(
                    new PopupSelector.SelectListener() {
                        // Selecting an entry only reports an event; the actual removal happens in
                        // onDelete.
                        @Override
                        public void onSelect(UserInfoModel userInfo, int position) {
                            // 上报事件
                            trackRecordEvent("record_delete", true);
                        }
                    })
                .setDeleteListener(
                    new PopupSelector.DeleteListener() {
                        // Logs the chosen account out and resets its record state; a result of
                        // zero or less is read as no stored accounts left, which opens phone
                        // login, otherwise the newest remaining record is shown again.
                        @Override
                        public void onDelete(UserInfoModel userInfo, int position) {
                            // 上报事件
                            trackRecordEvent("record_delete_complete", true);
                            // 退出账号>>处理信息
                            UserDatabase.getInstance(context).logoutUser(userInfo.uid);
                            // 更新登录状态
                            int ret =
                                UserDatabase.getInstance(context).resetRecodeState(userInfo.uid);
                            // 没有历史账号了 弹出登录注册界面
                            if (ret <= 0) {
                                Router.getInstance()
                                    .build("/gsc_phone_login_library/PhoneLoginActivity")
                                    .navigation(LoginRecordActivity.this);
                            } else {
                                // This reloads index 0, so currentUser becomes the newest
                                // remaining account even if the deleted one was not the one on
                                // display.
                                loadLastLoginRecord();
                            }
                        }
                    });
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_record_login")) {
            // The loading view is dismissed only in onComplete, so the spinner stays up if
            // doAutoLogin never calls it.
            trackRecordEvent("next", true);
            // 显示等待视图
            showLoading();
            // 调用最后登录账号登录
            commonService.doAutoLogin(
                currentUser,
                context,
                new LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserInfoModel user) {
                        onAutoLoginSuccess(user);
                    }

                    // The autoLogin flag is ignored; each failure goes through onAutoLoginResult.
                    @Override
                    public void onLoginFailure(UserInfoModel user, boolean autoLogin) {
                        onAutoLoginResult(user);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
        }
        // 切换账号布局事件
        else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_record_login_change")) {
            // 事件上报
            trackRecordEvent("switch", true);
            // 显示登录注册界面
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            // Reports the click before cancelLogin runs.
            trackRecordEvent("close", true);
            // 取消注册/登录
            cancelLogin();
        }
    }

    /**
     * 账号登录结果：成功、失败
     *
     * @param userInfo 登陆信息
     */
    public void onAutoLoginResult(UserInfoModel userInfo) {
        // 统计自动登录事件
        logLoginEvent("login","auto_login",
                "0",
                currentUser,
                userInfo.code,
                userInfo.custom_message,
                currentUser.login_type,
                CommonTools.checkLoginStatusForRenewal3(currentUser),
                CommonTools.checkLoginStatusForRenewal2(currentUser),
                "0");
        // 设置用户信息并结束流程
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            // 设置用户信息
            userInfoService.setUserInfo(userInfo);
            // Codes 500001 and 500031 store the returned user and end the flow just like a
            // success, but without closing the other activities. Code 500051 does the same only
            // when message is non-empty.
            routeProcessService.notifyFinish();
        }
        else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        }
        // 有提示信息时才结束流程，否则提示异常信息
        else if (TextUtils.equals(String.valueOf(500051), userInfo.code)
                && !TextUtils.isEmpty(userInfo.message)) {
            // A 500051 result with an empty message falls to the final else and only shows
            // custom_message.
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        }
        else if (TextUtils.equals(String.valueOf(-101), userInfo.code)) {
            // 退出用户
            UserDatabase.getInstance(context).logoutUser(currentUser.uid);
            // 更新登录状态
            UserDatabase.getInstance(context).resetRecodeState(currentUser.uid);
            // 重新登录界面
            if (!TextUtils.equals(currentUser.login_type, "3")
                    && !TextUtils.equals(currentUser.login_type, "4")
                    && !TextUtils.equals(currentUser.login_type, "5")) {
                // For -101 the account is removed locally before navigating, and currentUser is
                // still sent as "model". Login types "3", "4" and "5" go to phone login instead of
                // AgainLoginActivity. For example, with login_type "2", AgainLoginActivity opens
                // with that user.
                Router.getInstance()
                        .build("/gsc_login_failure_library/AgainLoginActivity")
                        .withParcelable("model", currentUser)
                        .navigation();
            }
            // 跳到手机登录界面
            else {
                // Unlike the other phone-login jumps in onCustomClicks, this one calls
                // navigation() without passing the activity.
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            }
            // 提示异常信息
            ToastUtils.showToast(userInfo.custom_message);
        }
        // 除了上述的异常，其他都提示下异常信息
        else ToastUtils.showToast(userInfo.custom_message);
    }

    /**
     * 账号登录成功时，调用的统一方法
     */
    public void onAutoLoginSuccess(UserInfoModel userInfo) {
        // 统计自动登录事件
        logLoginEvent("login","auto_login",
                "1",
                userInfo,
                userInfo.code,
                userInfo.message,
                userInfo.login_type,
                CommonTools.checkLoginStatusForRenewal3(userInfo),
                CommonTools.checkLoginStatusForRenewal2(userInfo),
                "0");
        // 关闭所有界面
        closeAllActivities();
        // 设置用户信息
        userInfoService.setUserInfo(userInfo);
        // Other activities are closed before the user is stored and the flow is ended. The logged
        // user here is the returned one, while the failure path logs currentUser.
        routeProcessService.notifyFinish();
    }

    /**
     * 加载最后登录的账号记录
     */
    public final void loadLastLoginRecord() {
        // The record at index 0 is taken as the most recent login. When the list is null or empty,
        // phone login opens, but this screen stays, currentUser keeps its previous value and the
        // views stay unbound.
        List<UserInfoModel> userInfoList = UserDatabase.getInstance(context).getAllUsers();
        // 设置界面账号信息
        if (userInfoList != null && userInfoList.size() >= 1) {
            // 获取最新的登录信息
            currentUser = userInfoList.get(0);
            // 绑定数据
            bindUserInfo(currentUser);
        } else {
            // 跳转到登录注册界面
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
        }
    }

    /**
     * 绑定数据
     *
     * @param userInfo 用户信息
     */
    public final void bindUserInfo(final UserInfoModel userInfo) {
        // 头像
        SdkUtils.setAvatar(headImage, userInfo, context);
        // 昵称
        nameText.setText(
                !TextUtils.isEmpty(userInfo.uname) ? userInfo.uname : userInfo.uid);
        // 记录更新时间
        timeText.setText(TimeAgoFormatter.formatTimeAgo(userInfo.login_time));
    }

    /**
     * 记录界面上报
     *
     * @param action 事件名
     * @param click  是否是点击事件
     */
    public final void trackRecordEvent(String action, boolean click) {
        // Every record event is sent with module "gsc_login_record_library", page "record" and an
        // empty extra map, so only action and click vary.
        trackEvent("gsc_login_record_library", "record", action,
                click, new HashMap<>());
    }

    /**
     * Back presses are swallowed, so the screen can only be left by logging in, switching, picking
     * phone login or the close button.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }
}
