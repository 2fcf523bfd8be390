/*
 * Base screen for the SDK's activities. onCreate prepares the window, builds the page from the
 * subclass's getLayoutId and initViews, and registers the screen in ActivityStack. onDestroy
 * unregisters it and, unless told not to, reports a cancelled login and a cancelled payment
 * through CallbackManager. The needCallback flag links these paths: finish clears it, and so does
 * onDestroy when the top of ActivityStack is one of two named screens. Screen starts and finishes
 * pass no transition animation, and a touch outside the focused EditText closes the soft keyboard.
 * Many methods first call PatchProxy.proxy; when its result reports isSupported, they return that
 * result and skip their own body.
 */
package com.calvalio.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.jigsaw.ui.JigsawActivity;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ProgressDialogManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public abstract class GSCActivity extends JigsawActivity {

    /**
     * Static and shared by all instances; each PatchProxy.proxy call in this class passes it along
     * with a fixed numeric id for its method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onCreate fetches it from ProgressDialogManager, which is why showLoadingDialog
     * and dismissLoadingDialog check for null.
     */
    public LoadProgressDialog loadingDialog;
    /**
     * Starts true; once false, onDestroy sends no cancel callbacks. finish and onDestroy's
     * top-activity check set it to false, and it is public, so other code can set it too.
     */
    public boolean needCallback = true;

    // True when the focused view is an EditText and the touch lies outside its bounds in the window.
    public final boolean isTouchOutsideEditText(View view, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 3512, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Any exception while measuring is swallowed and the method falls back to false, as it
        // does for a view that is not an EditText.
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = view.getHeight() + top;
                int right = view.getWidth() + left;
                // The bounds are exclusive, so a touch exactly on an edge counts as outside.
                // Example: an EditText at window position (100, 200) sized 300 by 50 keeps the
                // keyboard for x in (100, 400) and y in (200, 250); a touch at x = 100 returns
                // true.
                return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Only asks ActivityStack to finishAll. sendCallback runs this before it delivers anything, so
     * every callback sent from this class is preceded by a finishAll request.
     */
    public void clearCallbackState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3504, new Class[0], Void.TYPE).isSupported) {
            ActivityStack.getInstance().finishAll();
        }
    }

    public void dismissLoadingDialog() {
        Dialog dialog;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3506, new Class[0], Void.TYPE).isSupported && (dialog = this.loadingDialog) != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3509, new Class[0], Void.TYPE).isSupported) {
            // Cleared before super.finish so that this screen's later onDestroy sends no cancel
            // callbacks. A destroy that does not come through this method leaves the flag as it
            // was.
            this.needCallback = false;
            super.finish();
            // Zero for both animations means the platform plays no transition.
            overridePendingTransition(0, 0);
            // onDestroy also calls remove for this screen, so on a normal finish remove runs
            // twice.
            ActivityStack.getInstance().remove(this);
        }
    }

    // Resets the configuration to defaults so system font scaling does not affect the layouts.
    @Override
    public Resources getResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3507, new Class[0], Resources.class);
        if (proxyResult.isSupported) {
            return (Resources) proxyResult.result;
        }
        Resources resources = super.getResources();
        // A new Configuration is set to defaults and applied on every call. This resets all of its
        // fields, not only the font scale, on the Resources that super returns, each time any code
        // asks for resources.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    public void hideSystemUi() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3521, new Class[0], Void.TYPE).isSupported) {
            // There are three ranges: below SDK 16 nothing is set, 16 to 18 get flag 8, and 19 and
            // above get 2050. For SDK 17 the outer test fails and control reaches the last line;
            // for SDK 14 it enters the block, fails the inner test and returns without a change.
            int i = Build.VERSION.SDK_INT;
            if (i < 16 || i >= 19) {
                int i2 = Build.VERSION.SDK_INT;
                if (i2 >= 19) {
                    getWindow().getDecorView().setSystemUiVisibility(2050);
                    return;
                }
                return;
            }
            getWindow().getDecorView().setSystemUiVisibility(8);
        }
    }

    /**
     * Called from onCreate after setContentView, so views from getLayoutId can be looked up here.
     * It runs inside the subclass's super.onCreate call, before any code the subclass places after
     * that call.
     */
    public abstract void initViews();

    public void setTransparentStatusBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3508, new Class[0], Void.TYPE).isSupported) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(1280);
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
            }
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Replaces cutout mode 2, which onCreate sets just before it calls this method.
                lp.layoutInDisplayCutoutMode = 1;
                getWindow().setAttributes(lp);
            }
        }
    }

    public void showLoadingDialog() {
        Dialog dialog;
        // Skips the show when the dialog is already visible, so repeated calls show it once.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3505, new Class[0], Void.TYPE).isSupported && (dialog = this.loadingDialog) != null && !dialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Subclasses return true to get setTransparentStatusBar during onCreate. It is read before
     * super.onCreate, so it must not rely on state the subclass sets in its own onCreate.
     */
    public boolean shouldSetTransparentStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3502, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Cutout mode, system UI flags and the optional status bar are all applied before
            // super.onCreate and setContentView.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = 2;
                getWindow().setAttributes(lp);
            }
            hideSystemUi();
            if (shouldSetTransparentStatusBar()) {
                setTransparentStatusBar();
            }
            super.onCreate(savedInstanceState);
            this.loadingDialog = ProgressDialogManager.getInstance().getDialog(this);
            // Router injection runs before setContentView and initViews, so anything it sets on
            // this object is ready when initViews reads it.
            Router.getInstance().inject(this);
            setContentView(getLayoutId());
            initViews();
            // The screen joins ActivityStack only after initViews returns, so an exception in
            // initViews leaves it out of the stack.
            ActivityStack.getInstance().push(this);
        }
    }

    /**
     * Layout resource passed to setContentView; onCreate asks for it once per creation.
     */
    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3510, new Class[0], Void.TYPE).isSupported) {
            try {
                // The top is read before this screen is removed below, so the top may be this
                // screen itself. Any error in the lookup is ignored and needCallback keeps its
                // value.
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                // Matches by substring of the class name, so any class whose name contains either
                // text, in any package, stops the callbacks.
                if (topActivity != null && (topActivity.getClass().getName().contains("TouristAntiActivity") || topActivity.getClass().getName().contains("MinorAntiActivity"))) {
                    this.needCallback = false;
                }
            } catch (Throwable th) {
            }
            if (this.needCallback && !isChangingConfigurations()) {
                // Both cancels are sent whichever flow was open, and each one goes through
                // sendCallback. A screen re-created for a configuration change sends neither.
                callbackLoginCancel();
                callbackPayCancel();
            }
            ActivityStack.getInstance().remove(this);
            super.onDestroy();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3520, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3503, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.startActivity(intent);
            // Both startActivity overloads cancel the transition after starting, so either call
            // path opens the next screen without animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (!PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 3519, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
            super.startActivity(intent, options);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3511, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only action code 0 is checked. Every event, whether or not the keyboard was hidden,
        // still goes on to super below, so this never consumes a touch.
        if (ev.getAction() == 0) {
            View view = getCurrentFocus();
            if (view != null && isTouchOutsideEditText(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void hideSoftInput(IBinder token) {
        // A null token, as from a view not attached to a window, ends the call before the system
        // service is fetched.
        if (!PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 3513, new Class[]{IBinder.class}, Void.TYPE).isSupported && token != null) {
            // Any failure in getting or using the input method service is swallowed.
            try {
                InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
                if (manager != null) {
                    manager.hideSoftInputFromWindow(token, 2);
                }
            } catch (Throwable th) {
            }
        }
    }

    public void callbackLoginCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3516, new Class[0], Void.TYPE).isSupported) {
            // A login cancel goes under key_login with code 6002 and empty data; callbackPayCancel
            // does the same with key_pay and code 1000.
            sendCallback("key_login", new CallBackModel("6002", "用户取消登录", ""));
        }
    }

    public void callbackPayCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0], Void.TYPE).isSupported) {
            sendCallback("key_pay", new CallBackModel("1000", "用户取消支付", ""));
        }
    }

    public void sendCallback(String key, CallBackModel callbackModel) {
        if (!PatchProxy.proxy(new Object[]{key, callbackModel}, this, changeQuickRedirect, false, 3518, new Class[]{String.class, CallBackModel.class}, Void.TYPE).isSupported) {
            // finishAll is requested before the bundle is built and delivered, so each of
            // onDestroy's two cancels triggers it.
            clearCallbackState();
            Bundle bundle = new Bundle();
            // The bundle carries the model twice: as JSON under result, and as separate data, code
            // and message strings. The model's msg field maps to the key message.
            bundle.putString("result", new Gson().toJson(callbackModel));
            bundle.putString("data", callbackModel.data);
            bundle.putString("code", callbackModel.code);
            bundle.putString("message", callbackModel.msg);
            CallbackManager.getInstance().getCallback().callback(key, bundle);
        }
    }
}
