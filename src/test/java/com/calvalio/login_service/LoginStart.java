package com.calvalio.login_service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.apple.AppleLoginWebActivity;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.lorrobex.crosscore.GSCSdkCenter;
import com.lorrobex.crosscore.UnityGame;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.LocalServer;
import sdkserver.LoginEndpoints;

/**
 * Test rule: the SDK server stand-in, the game's activity, and the SDK started as the game starts
 * it (GSCSdkCenter.init, then login). It plays the system's part for the screens: an activity
 * the SDK starts is created, one that finishes is destroyed. Drives the screens as a user does.
 */
public class LoginStart extends LocalServer {
    public LoginEndpoints login;
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Every screen the SDK opened, in order. */
    public final List<Class<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        super.before();
        // A new install: the users store opens in this test's data folder, and no screen of an
        // earlier test is on the SDK's stack.
        UserDatabase.instance = null;
        ActivityStack.getInstance().activities = null;
        login = server.login;
        pointSdkHere();
        UnityPlayer.currentActivity = Robolectric.buildActivity(PhoneUtilActivity.class).setup().get();
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        until(() -> event("init") != null);
    }

    @Override
    protected void after() {
        UnityGame.forgetTracking();
        super.after();
    }

    /** The game's login call; the chain opens its first screen. */
    public void startLogin() {
        GSCSdkCenter.login();
        settle();
    }

    /** Runs the main looper, starts the screens the SDK started and ends those that finished. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    opened.add(type);
                    screens.add(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                changed = true;
            }
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                    changed = true;
                }
            }
        }
    }

    /** Settles until the condition holds, while requests are answered; fails after 30 s. */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        for (settle(); !condition.getAsBoolean(); settle()) {
            if (System.currentTimeMillis() > end) {
                List<String> paths = new ArrayList<>();
                for (sdkserver.SdkServer.Call call : server.calls) {
                    paths.add(call.path);
                }
                fail("timed out on " + ActivityStack.getInstance().getTopActivity() + ", toast " + toast() + ", opened " + opened + ", requests " + paths);
            }
            // The screens' timers (the welcome screen's 3 s) run on the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in a phone user from the phone login screen; returns the Unity "login" message. */
    public JSONObject phoneLogin(String phone) {
        int before = events("login").size();
        enterPhoneAndCode(phone);
        until(() -> events("login").size() > before);
        return event("login");
    }

    /** From the phone login screen to the account screen: the account, its password, login. */
    public void enterAccountAndPassword(String account, String password) {
        click(screen(PhoneLoginActivity.class), "iv_gsc_account_login");
        AccountLoginActivity screen = screen(AccountLoginActivity.class);
        type(screen, "et_gsc_account", account);
        type(screen, "et_gsc_account_pwd", password);
        click(screen, "tv_gsc_account_login");
    }

    /** From the phone login screen, signs in on the stand-in's Apple page; its redirect goes back to the SDK. */
    public void signInWithApple(String appleId) throws IOException {
        click(screen(PhoneLoginActivity.class), "iv_gsc_apple_login");
        WebView page = screen(AppleLoginWebActivity.class).webView;
        until(() -> shadowOf(page).getLastLoadedUrl() != null);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, appleSignIn(shadowOf(page).getLastLoadedUrl(), appleId));
    }

    /** On the phone login screen: the phone, the terms, the code the server sent, submit. */
    public void enterPhoneAndCode(String phone) {
        PhoneLoginActivity screen = screen(PhoneLoginActivity.class);
        type(screen, "et_gsc_phone_num", phone);
        ((GSCheckTextView) view(screen, "tv_gsc_phone_terms")).setChecked(true);
        click(screen, "tv_gsc_phone_next");
        SmsCodeActivity code = screen(SmsCodeActivity.class);
        type(code, "et_gsc_sms_code", login.outbox.get("+86 " + phone));
        click(code, "tv_gsc_sms_submit");
    }

    /** The messages Unity got for this event, as {event, code, data}. */
    public static List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            try {
                JSONObject message = new JSONObject(item.msg.substring(item.msg.indexOf(": ") + 2));
                if (name.equals(message.optString("event"))) {
                    found.add(message);
                }
            } catch (Exception e) {
                throw new AssertionError(item.msg, e);
            }
        }
        return found;
    }

    /** The last message Unity got for this event, as {event, code, data}; null if none. */
    public static JSONObject event(String name) {
        List<JSONObject> found = events(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The text of the last toast, or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Waits for a screen of this class on top of the SDK's screens. */
    public <T extends Activity> T screen(Class<T> type) {
        until(() -> type.isInstance(ActivityStack.getInstance().getTopActivity()));
        return type.cast(ActivityStack.getInstance().getTopActivity());
    }

    public static View view(Activity screen, String id) {
        View view = screen.findViewById(ResourceHelper.getViewId(screen, id));
        assertNotNull(id, view);
        return view;
    }

    public static void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    /** A user's click, more than the second after the last one that the screens' clicks ask for. */
    public void click(Activity screen, String id) {
        if (screen instanceof BaseActivity) {
            ((BaseActivity<?>) screen).clickListener.lastClickTime = 0;
        }
        view(screen, id).performClick();
        settle();
    }
}
