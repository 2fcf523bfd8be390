/*
 * Shows a short welcome card with the user's name and avatar, then continues the login route on
 * its own after three seconds unless the user taps the switch control first. initView finds the
 * views and sets the card's visibility. initData wires the click and calls showUserInfo, which
 * uses those views and schedules a JumpTask on the main-thread handler. The timed task and a tap
 * exclude each other through switchEnabled and the handler. The task turns switching off and
 * reports finish to routeService, while a tap cancels the pending task, reports cancel and starts
 * another login. Each greet event carries a type code mapped from the user's login type.
 */
package com.calvalio.welcome;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DpUtils;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

@Route(path = "/gsc_welcome_library/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the pending timed continuation, so that a tap or onDestroy can remove it from the
     * handler.
     */
    public Runnable jumpTask;

    @Autowired
    public UserInfoModel userInfo;

    /**
     * Filled by the injector from the "/auth/welcome" route. It receives notifyFinish after the
     * timed continuation or notifyCancel after a tap.
     */
    @Autowired
    public RouteProcessService routeService;

    public RelativeLayout rootLayout;
    public TextView tvChange;
    public TextView tvName;
    public ImageView ivHead;
    /**
     * Bound to the main looper, so JumpTask runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * JumpTask clears this flag when the timed continuation starts; after that, taps on the switch
     * control are ignored.
     */
    public boolean switchEnabled = true;

    /**
     * The back key is swallowed, so the screen ends only through the switch tap or the timed
     * continuation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6114, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            // Replaces the closing transition with no enter animation and the "gsc_no" exit
            // animation, which is looked up by name.
            overridePendingTransition(0, ResourceHelper.getAnimResId(this.context, "gsc_no"));
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6108, new Class[0], Void.TYPE).isSupported) {
            tvChange.setOnClickListener(this.clickListener);
            // showUserInfo uses tvName, ivHead and rootLayout, so initView must have run before
            // this.
            showUserInfo();
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_welcome");
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6107, new Class[0], Void.TYPE).isSupported) {
            // The display event is reported before any view lookup, with z false.
            reportGreetEvent("greet", false);
            applyWindowAnimation();
            switchEnabled = true;
            this.rootLayout = findViewById(ResourceHelper.getViewId(this.context, "rl_gsc_welcome_root"));
            this.tvChange = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_wel_change"));
            this.tvName = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_wel_name"));
            this.ivHead = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gsc_wel_head"));
            // In cloud-game mode the card is hidden, but showUserInfo still schedules the timed
            // continuation, so the route still finishes.
            if (CommonTools.isCloudGame(this.context)) {
                this.rootLayout.setVisibility(8);
            } else {
                this.rootLayout.setVisibility(0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 6105, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            // Passing true makes adjustRootWidth use the new configuration's orientation instead
            // of reading it again from resources.
            adjustRootWidth(configuration.orientation, true);
        }
    }

    @Override
    public void onCustomClicks(View view) {
        // A tap that arrives after JumpTask has run does nothing, because the task set
        // switchEnabled to false.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6112, new Class[]{View.class}, Void.TYPE).isSupported && switchEnabled) {
            reportGreetEvent("switch", true);
            // The pending continuation is removed before cancel is reported, so notifyFinish
            // cannot follow a notifyCancel.
            if (!(this.handler == null || this.jumpTask == null)) {
                this.handler.removeCallbacks(this.jumpTask);
            }
            closeAllActivities();
            this.routeService.notifyCancel();
            List<UserInfoModel> allUsers = UserDatabase.getInstance(this.context).getAllUsers();
            // With no saved users in UserDatabase, login is started with "phone"; otherwise it is
            // started with "record".
            if (allUsers == null || allUsers.size() <= 0) {
                LoginManager.getInstance().login("phone");
            } else {
                LoginManager.getInstance().login("record");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6115, new Class[0], Void.TYPE).isSupported) {
            // Removing the task here stops it from running against a destroyed activity.
            if (this.handler != null && this.jumpTask != null) {
                this.handler.removeCallbacks(this.jumpTask);
            }
            super.onDestroy();
        }
    }

    public final void notifyRouteFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6111, new Class[0], Void.TYPE).isSupported) {
            // Reached only through JumpTask on the main thread, after switching has been disabled.
            closeAllActivities();
            this.routeService.notifyFinish();
        }
    }

    // Maps the login type to the code reported with greet events
    public final String getLoginTypeCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6117, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // reportGreetEvent calls this from initView, where userInfo is null if the Intent lacked
        // the extra; the result is then "".
        if (this.userInfo == null) {
            return "";
        }
        String str = this.userInfo.login_type;
        if (str == null) {
            return "";
        }
        // The case is picked by the string's hash and then confirmed with equals. "5" maps to "1",
        // and "1" through "4" map to "2" through "5"; any other value, including "", maps to "".
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != 49) {
            if (hashCode != 50) {
                if (hashCode != 51) {
                    if (hashCode != 52) {
                        if (hashCode == 53 && str.equals("5")) {
                            c = 0;
                        }
                    } else if (str.equals("4")) {
                        c = 4;
                    }
                } else if (str.equals("3")) {
                    c = 3;
                }
            } else if (str.equals("2")) {
                c = 2;
            }
        } else if (str.equals("1")) {
            c = 1;
        }
        switch (c) {
            case 0:
                return "1";
            case 1:
                return "2";
            case 2:
                return "3";
            case 3:
                return "4";
            case 4:
                return "5";
            default:
                return "";
        }
    }

    /**
     * Sets a fixed gravity on the window attributes, then reads two rounds of attributes from the
     * current theme. The first lookup's resource id is used as the style for the second. Each
     * TypedArray is recycled after use.
     */
    public final void applyWindowAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6113, new Class[0], Void.TYPE).isSupported) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = 48;
            getWindow().setAttributes(params);
            TypedArray windowStyle = getTheme().obtainStyledAttributes(new int[]{16842926});
            int windowAnimationStyle = windowStyle.getResourceId(0, 0);
            windowStyle.recycle();
            TypedArray animationStyle = getTheme().obtainStyledAttributes(windowAnimationStyle, new int[]{16842938, 16842939});
            animationStyle.getResourceId(0, 0);
            animationStyle.getResourceId(1, 0);
            animationStyle.recycle();
        }
    }

    public final void showUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6110, new Class[0], Void.TYPE).isSupported) {
            // Caps the name's width at the screen width minus 220dp, as converted by DpUtils.
            this.tvName.setMaxWidth(getScreenWidth() - DpUtils.dpToPx(this.context, 220.0f));
            adjustRootWidth(-1, false);
            this.jumpTask = new JumpTask(this);
            // The 3000 ms delay is the window in which a tap can still switch users.
            this.handler.postDelayed(this.jumpTask, 3000);
            String usernameText;
            // The display name falls back from uname to username to uid. userInfo must be non-null
            // here, or this line throws NullPointerException.
            if (!TextUtils.isEmpty(this.userInfo.uname)) {
                usernameText = this.userInfo.uname;
            } else if (!TextUtils.isEmpty(this.userInfo.username)) {
                usernameText = this.userInfo.username;
            } else {
                usernameText = this.userInfo.uid;
            }
            this.tvName.setText(usernameText);
            SdkUtils.setAvatar(this.ivHead, this.userInfo, this.context);
        }
    }

    /**
     * Runs once after the delay. It disables switching, stores userInfo in UpDataModel, then
     * reports the route as finished.
     */
    private static final class JumpTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WelcomeActivity activity;

        JumpTask(WelcomeActivity welcomeActivity) {
            this.activity = welcomeActivity;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6120, new Class[0], Void.TYPE).isSupported) {
                // Disabling comes first, so a tap handled after this point is ignored by
                // onCustomClicks.
                WelcomeActivity.setSwitchEnabled(this.activity, false);
                UpDataModel.setInfo(this.activity.userInfo);
                WelcomeActivity.proceedToNext(this.activity);
            }
        }
    }

    public static void proceedToNext(WelcomeActivity welcomeActivity) {
        if (!PatchProxy.proxy(new Object[]{welcomeActivity}, null, changeQuickRedirect, true, 6118, new Class[]{WelcomeActivity.class}, Void.TYPE).isSupported) {
            welcomeActivity.notifyRouteFinish();
        }
    }

    /**
     * Returns the same value it stores.
     */
    public static boolean setSwitchEnabled(WelcomeActivity welcomeActivity, boolean z) {
        welcomeActivity.switchEnabled = z;
        return z;
    }

    /**
     * i is an orientation value and z says whether to use it. When z is false, the current
     * configuration's orientation replaces i. Orientation 2 uses a 70dp margin on each side and 1
     * uses 14dp, so the width becomes the screen width minus twice the margin. Any other value
     * leaves the width unchanged. Any Throwable is swallowed, including a ClassCastException when
     * the root's params are not FrameLayout params.
     */
    public final void adjustRootWidth(int i, boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6106, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                if (!z) {
                    i = getResources().getConfiguration().orientation;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.rootLayout.getLayoutParams();
                int margin;
                if (i == 2) {
                    margin = DpUtils.dpToPx(this.context, 70.0f);
                    params.width = getScreenWidth() - (margin * 2);
                    this.rootLayout.setLayoutParams(params);
                } else if (i == 1) {
                    margin = DpUtils.dpToPx(this.context, 14.0f);
                    params.width = getScreenWidth() - (margin * 2);
                    this.rootLayout.setLayoutParams(params);
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Each greet event carries one key, "type", holding the login-type code. action is "greet"
     * when the card is shown and "switch" on a tap. z is passed to trackEvent: false for the
     * display event and true for the tap.
     */
    public final void reportGreetEvent(String action, boolean z) {
        if (!PatchProxy.proxy(new Object[]{action, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6116, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            HashMap<String, String> kvs = new HashMap<>();
            kvs.put("type", getLoginTypeCode());
            trackEvent("gsc_welcome_library", "greet", action, z, kvs);
        }
    }
}
