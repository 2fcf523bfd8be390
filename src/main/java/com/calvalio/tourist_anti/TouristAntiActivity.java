/*
 * Shows the tourist anti-addiction prompt and reacts to its two buttons. Launch extras fill
 * antiType, antiMessage, userInfo and heartEvents. initData wires the buttons, registers a
 * broadcast receiver and calls refreshViews, which shows either the heartbeat event text (when
 * antiType is empty) or the passed message. New heart_event broadcasts replace the event list and
 * pick the shown event again. The active flag is cleared by finish, by a non-empty antiType and by
 * the offline exit path, and it decides whether onDestroy stores the current offline event through
 * MessageStore.
 */
package com.calvalio.tourist_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.SdkUtils;

import java.util.ArrayList;

/**
 * 游客防沉迷界面
 */
@Route(path = "/gsc_tourist_anti_library/TouristAntiActivity")
public class TouristAntiActivity extends BaseActivity {
    public TextView contentText, touristIdText, bindButton, changeAccountButton;

    public LinearLayout smallLogoLayout;
    public ImageView backButton, closeButton,  logoImage;
    public TextView smallTitleText;

    /**
     * Created and registered in registerTouristReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver;
    // 销毁时是否保存当前事件
    public boolean active = true;

    /**
     * The event whose view text is on screen, chosen by showEvent. An action of 2 marks an offline
     * event, which changes what the change-account button does and what onDestroy saves.
     */
    public EventModel currentEvent;

    @Autowired
    public String antiMessage;     // 游客防沉迷内容

    @Autowired
    public String antiType;        // 游客防沉迷类型

    /**
     * Replaced wholesale by each received broadcast. showEvent reads it and leaves the screen
     * unchanged when it is null or empty.
     */
    @Autowired
    public ArrayList<EventModel> heartEvents;

    /**
     * refreshViews overwrites this with the last logged-in user from UserDatabase when antiType is
     * empty, so the launch value only counts for typed prompts.
     */
    @Autowired
    public UserInfoModel userInfo;

    @Autowired
    public String fromKey;

    @Autowired
    public RouteProcessService upgradeService;

    @Autowired
    public RouteProcessService remindService;

    @Override
    public void initView() {
        contentText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_tourist_anti_content"));
        touristIdText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_tourist_id"));
        bindButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_health_immediately_binding"));
        changeAccountButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_health_change_account"));

        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initListeners() {
        // Switches the title bar to the small-logo style and hides back and close, so the two
        // content buttons are the only visible controls.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_prompt"));
    }

    @Override
    public void initData() {
        bindButton.setOnClickListener(clickListener);
        changeAccountButton.setOnClickListener(clickListener);

        registerTouristReceiver();
        refreshViews();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_tourist_anti");
    }

    /**
     * Left empty so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCustomClicks(View v) {
        // Bind button: for anti_remind it closes all activities and tells the remind service to
        // finish. For any other type, including none, it opens the account upgrade screen with the
        // current user and origin key.
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_health_immediately_binding")) {
            if (TextUtils.equals(antiType, "anti_remind")) {
                closeAllActivities();
                remindService.notifyFinish();
            } else {
                // 立即绑定正常游客防沉迷，跳转到 游客帐号升级界面
                Router.getInstance()
                        .build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                        .withParcelable("model", userInfo)
                        .withString("key_from", fromKey)
                        .navigation();
            }
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_health_change_account")) {
            // Change-account button: a non-empty antiType only acts for anti_ban, and other typed
            // values do nothing. With no type, an offline event (action 2) leaves the app, and any
            // other event just closes all activities.
            if (!TextUtils.isEmpty(antiType)) {

                // 帐号被封禁
                if (TextUtils.equals(antiType, "anti_ban")) {
                    // Closes every activity, reports the upgrade flow as cancelled, then starts a
                    // fresh phone login.
                    closeAllActivities();
                    upgradeService.notifyCancel();
                    LoginManager.getInstance().login("phone");
                }

            } else if (currentEvent != null && currentEvent.action == 2) {
                // 说明为下线弹窗 清除所有的记录过的该提示
                MessageStore.clearAntiMessage(context);
                // active is cleared so that onDestroy does not store this offline event again
                // right after the stored messages were cleared.
                active = false;
                SdkUtils.trackPageView("sdk_offline");

                // When the app id matches, the whole process ends through System.exit(0);
                // otherwise exitGame handles leaving.
                if (SdkConfig.getInstance().isAppIdMatched()) {
                    closeAllActivities();
                    // 主动退出App
                    System.exit(0);
                } else exitGame();
            } else closeAllActivities();
        }
    }

    /**
     * 注册游客防沉迷事件广播
     */
    public final void registerTouristReceiver() {
        // Each broadcast replaces heartEvents with the intent's heart_event extra and then selects
        // the event to show again.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heartEvents = (ArrayList<EventModel>) intent.getSerializableExtra("heart_event");
                showEvent(1);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvalio.tourist_anti.TouristAntiActivity");
        // The receiver listens both on the activity's action string and on the package name used
        // as an action.
        filter.addAction(context.getPackageName());
        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it; below, a permission that only this app holds does the same (manifest).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 刷新视图
     */
    public final void refreshViews() {
        // With no antiType the screen is a heartbeat prompt: active stays true and the shown user
        // comes from the database. Any type sets active to false, so onDestroy saves nothing, and
        // anti_ban also clears the current user.
        if (TextUtils.isEmpty(antiType)) {
            active = true;
            userInfo = UserDatabase.getInstance(context).getLastLoggedInUser();
        } else {
            active = false;
            if (TextUtils.equals(antiType, "anti_ban")) {
                // 帐号被封禁
                UserDatabase.getInstance(context).clearCurrentUser();
            }
        }

        // The display id falls back from uname to username to uid, taking the first non-empty one.
        // For example, an empty uname and a username of guest1 show guest1 after the tourist
        // prefix.
        String uid = "";
        if (!TextUtils.isEmpty(userInfo.uname)) uid = userInfo.uname;
        else if (!TextUtils.isEmpty(userInfo.username)) uid = userInfo.username;
        else uid = userInfo.uid;
        touristIdText.setText(String.format("%s%s", getString(ResourceHelper.getStringResId(context, "gsc_string_tourist")), uid));

        // Heartbeat prompts take their text from the event list through showEvent. Typed prompts
        // render antiMessage as HTML and label the second button as change account.
        if (TextUtils.isEmpty(antiType)) {
            changeAccountButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_iknow")));
            showEvent(0);
        } else {
            contentText.setText(Html.fromHtml(CommonTools.str2Html(antiMessage)));
            changeAccountButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_change_account")));
        }

        // 设置立即绑定按钮样式
        if (TextUtils.equals(antiType, "anti_remind")) {
            // anti_remind turns the bind button into an acknowledgement and hides the
            // change-account button, also detaching its listener. Every other case restores the
            // bind label, the visibility and the listener.
            bindButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_iknow")));
            changeAccountButton.setVisibility(View.INVISIBLE);
            changeAccountButton.setOnClickListener(null);
        } else {
            bindButton.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_immediately_binding")));
            changeAccountButton.setVisibility(View.VISIBLE);
            changeAccountButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示事件，优先显示下线事件
     */
    public final void showEvent(int type) {
        // An offline event (action 2) anywhere in the list wins; otherwise the first event is
        // shown. For example, actions [1, 2, 1] pick the second element and [1, 1] pick the first.
        // A null or empty list leaves both currentEvent and the text unchanged.
        if (heartEvents != null && heartEvents.size() > 0) {
            for (EventModel eventModel : heartEvents) {
                if (eventModel.action == 2) {
                    currentEvent = eventModel;
                    showContent();
                    return;
                }
            }
            currentEvent = heartEvents.get(0);
            showContent();
        }
    }

    /**
     * 展示内容
     */
    public final void showContent() {
        // If rendering the event's view text as HTML throws anything, the activity closes instead
        // of staying open without its text.
        try {
            contentText.setText(Html.fromHtml(CommonTools.str2Html(currentEvent.view)));
        } catch (Throwable t) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        // The event is only saved when it is an offline event with text and active is still true,
        // which rules out typed prompts and anything closed through finish(). It is marked with
        // touristMark = 1 before being stored.
        if (active && currentEvent != null
                && !TextUtils.isEmpty(currentEvent.view)
                && 2 == currentEvent.action) {
            currentEvent.touristMark = 1;
            MessageStore.saveAntiMessage(currentEvent, context);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing active after super.finish() keeps onDestroy from storing the event for a prompt
        // the user closed.
        active = false;
    }
}
