/*
 * Provides a common base for the program's screens. onCreate sets window flags, injects routed
 * fields, pushes the activity onto a shared stack and then calls the subclass hooks in a fixed
 * order. Every result callback (login, pay, logout, protection) goes through sendCallback or
 * notifyPay, which first close every activity on the stack and then pass a Bundle to the callback
 * held by CallbackManager. On destroy, the activity reports cancelled login and pay unless finish
 * was called, the screen is being re-created, or an anti-addiction screen is on top. The logging
 * helpers merge the non-empty common parameters from an UpDataModel with event fields and hand
 * them to a log service found through the router.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DebouncedClickListener;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ProgressDialogManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivity<P extends BasePresenter> extends Activity implements BaseView {

    /**
     * Holds this activity itself. It is null until onCreate assigns it, and getContext returns it.
     */
    public Context context;
    /**
     * Set by subclasses, usually in initPresenter. onDestroy detaches its view only when it is
     * non-null.
     */
    public P presenter;
    /**
     * Fetched in onCreate before any hook runs. showLoading and dismissLoading do nothing while it
     * is null.
     */
    public LoadProgressDialog loadingDialog;
    /**
     * Starts true and decides whether onDestroy sends the cancel-login and cancel-pay callbacks.
     * finish clears it, and so does an anti-addiction screen on top of the stack.
     */
    public boolean notifyOnExit = true;
    /**
     * A static single-thread executor shared by every instance, so reportError jobs run one at a
     * time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void showLoading() {
        // Showing a dialog that is already visible is skipped, so repeated calls are harmless.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Subclasses return true to have onCreate call setTransparentStatusBar.
     */
    public boolean isTransparentStatusBar() {
        return false;
    }

    public void setFullScreen() {
            // The flags depend on the API level. Below 16 no system UI flags are set.
            if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(8);
            }else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(0
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a drag that starts inside the field
        // never hides the keyboard partway through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Compares the raw touch point with the field's bounds in window coordinates. The result is
     * false for any view that is not an EditText, or when an error is thrown. Example: a field at
     * (100,200) sized 300x50 gives left 100, right 400, top 200, bottom 250. A tap at (50,220)
     * lies outside, and so does one exactly on x 100, because the edges count as outside.
     */
    public final boolean isOutsideEditText(View view, MotionEvent event) {
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                
                return event.getX() <= left || event.getX() >= right
                        || event.getY() <= top ||
                        event.getY() >= bottom;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }
    
    /**
     * A null token or a missing input method service means nothing is done. Any error is
     * swallowed.
     */
    public final void hideKeyboard(IBinder token) {
        try {
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void setTransparentStatusBar() {
        Window window = getWindow();
        // The layout flags let the content draw under the status bar, and the status bar colour 0
        // makes it fully transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
        // On API 28 and up this replaces the NEVER cutout mode that onCreate set just before, so
        // the content can extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window attributes and system UI flags are applied before super.onCreate and
        // setContentView, so the first layout already uses them.
        if(Build.VERSION.SDK_INT >= 28){
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(attributes);
        }
        setFullScreen();
        if (isTransparentStatusBar()) {
            setTransparentStatusBar();
        }
        super.onCreate(savedInstanceState);
        // Injection runs before the hooks, so routed fields are already filled when initView reads
        // them.
        Router.getInstance().inject(this);
        this.context = this;
        // The dialog is fetched before the hooks below run, so initView and initData can already
        // call showLoading. The hooks always run in this order: initView, onViewReady, initPresenter,
        // initData, initListeners, initListener.
        loadingDialog       = ProgressDialogManager.getInstance().getDialog(context);
        // The push happens before the layout is inflated, so even a screen whose hooks fail is on
        // the stack that closeAllActivities clears.
        ActivityStack.getInstance().push(this);
        setFinishOnTouchOutside(false);
        // getLayoutId is abstract, so every subclass must supply a layout.
        setContentView(getLayoutId());
        initView();
        onViewReady();
        initPresenter();
        initData();
        initListeners();
        initListener();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, so later callbacks cannot reach a view that is being
        // torn down.
        if (null != presenter) {
            presenter.detachView();
        }
        
        // No cancel callbacks while an anti-addiction activity is on top
        try {
            // This activity is removed from the stack only further down. A call to finish removes
            // it earlier, but that call has also already cleared notifyOnExit.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                String activityName = activity.getClass().getName();
                if (activityName.contains("TouristAntiActivity") || activityName.contains("MinorAntiActivity")) {
                    notifyOnExit = false;
                }
            }
        } catch (Throwable ignore) {
        }
        
        // Both callbacks are sent in turn, and each one closes every activity on the stack first.
        // A screen re-created for a configuration change (the device turned) sends neither.
        if (notifyOnExit && !isChangingConfigurations()) {
            cancelLogin();
            cancelPay();
        }
        // Removing the activity again after finish has done so is expected here. The stack is only
        // passed this instance.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // A transition of 0,0 turns off the open animation for every launch from these screens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Cleared before super.finish so that the onDestroy which follows sends no cancel
        // callbacks for a screen that closed on purpose.
        notifyOnExit = false;
        super.finish();
        overridePendingTransition(0, 0);
        ActivityStack.getInstance().remove(this);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void cancelLogin() {
        sendCallback("key_login", new CallBackModel("6002", "用户取消登录", ""));
    }

    public void cancelPay() {
        sendCallback("key_pay", new CallBackModel("1000", "用户取消支付", ""));
    }

    /**
     * Unlike sendCallback, this passes a null Bundle with the exit key.
     */
    public void exitGame() {
        closeAllActivities();
        CallbackManager.getInstance().getCallback().callback("key_exit", null);
    }

    public void closeAllActivities() {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public Context getContext() {
        return this.context;
    }
    
    @Override
    public Resources getResources() {
        // Every call resets the resources' configuration to default values before returning it, so
        // user settings such as font scale are not applied to this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void notifyPayMessage(String msg) {
        this.sendCallback("key_pay", new CallBackModel("1000", msg, ""));
    }

    public void notifyLogoutExit(String msg) {
        this.sendCallback("key_loginout_exit", new CallBackModel(msg, "用户退出游戏", ""));
    }

    public void notifyProtect(String code, String message) {
        this.sendCallback("key_protect", new CallBackModel(code, message, ""));
    }

    public void notifyPayResult(String payResult, String extra) {
        this.sendCallback("key_pay", new CallBackModel(payResult, extra, ""));
    }

    /**
     * Every activity on the stack is finished before the callback fires. The Bundle carries the
     * whole model as JSON under "result", plus its data, code and msg fields under their own keys.
     */
    public void sendCallback(String type, CallBackModel callbackModel) {
        closeAllActivities();
        Bundle result = new Bundle();
        result.putString("result", new Gson().toJson(callbackModel));
        result.putString("data", callbackModel.data);
        result.putString("code", callbackModel.code);
        result.putString("message", callbackModel.msg);
        CallbackManager.getInstance().getCallback().callback(type, result);
    }


    /**
     * Builds the same Bundle as sendCallback but always uses the pay key.
     */
    public void notifyPay(CallBackModel model) {
        closeAllActivities();
        Bundle result = new Bundle();
        result.putString("result", new Gson().toJson(model));
        result.putString("data", model.data);
        result.putString("code", model.code);
        result.putString("message", model.msg);
        CallbackManager.getInstance().getCallback().callback("key_pay", result);
    }

    /**
     * When customClick is true, the event is sent as a click event. Otherwise it is sent as a page
     * view. If the log service cannot be found or throws, nothing is tracked and no error reaches
     * the caller.
     */
    public void trackEvent(String pageTitle, String pageKey, String categoryCode, boolean customClick, Map<String, String> map) {
        try {
            ILogService ser = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (customClick) {
                ser.trackDataClick(categoryCode, pageKey, pageTitle, map);
            } else {
                ser.trackDataPageView(categoryCode, pageKey, pageTitle, map);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Static, so it can be used without an activity. It catches Throwable, so a null orderReq or a
     * missing log service silently drops the whole event.
     */
    public static void logPayResult(String eventId, String result, UserInfoModel userInfoModel,
                                     String payCode, String payMessage, String originCode, String originMsg,
                                     String payMethod, String orderNo, String walletRechargeOrderNo,
                                     String gsTradeNo, OrderReqModel orderReq, String requestId) {
        try {
            Map<String, String> map = new HashMap<>();

            // Common parameters are copied first, skipping empty values. The event fields put
            // below overwrite any common key with the same name, such as "code" or "uid".
            Map<String, String> logParams = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> next : logParams.entrySet()) {
                if (!TextUtils.isEmpty(next.getValue())) {
                    map.put(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            map.put("pageName", "pay");
            map.put("result", result);
            // A missing user is logged as an empty uid instead of being left out.
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            
            map.put("code", payCode);
            map.put("message", payMessage);
            map.put("originCode", originCode);
            map.put("originMsg", originMsg);
            
            map.put("payMethod", payMethod);
            map.put("game_money", String.valueOf(orderReq.getGame_money()));
            map.put("money", String.valueOf(orderReq.getMoney()));
            // Falls back to the product id when the merchant trade number is null or empty.
            map.put("out_trade_no", !TextUtils.isEmpty(orderReq.getOut_trade_no()) ? orderReq.getOut_trade_no() : orderReq.getProduct_id());
            map.put("currency", orderReq.getCurrency());
            map.put("product_name", orderReq.getProduct_name());
            map.put("payment_id", orderNo);
            map.put("recharge_order_no", walletRechargeOrderNo);
            map.put("bs_trade_no", gsTradeNo);
            map.put("request_id", requestId);

            ILogService ser = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            ser.logData(eventId, map);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Unlike logPayResult, this catches only Exception, so an Error thrown while building or
     * sending the log still reaches the caller.
     */
    public void logPageEvent(String eventId, String pageParam, String result, UserInfoModel userInfoModel, String code, String message) {
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, String> logParams = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> next : logParams.entrySet()) {
                if (!TextUtils.isEmpty(next.getValue())) {
                    map.put(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            map.put("pageName", pageParam);
            map.put("result", result);
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("code", code);
            map.put("message", message);
            ILogService ser = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            ser.logData(eventId, map);
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills the same fields as logPageEvent and adds login type, the expiry values and the cache
     * flag.
     */
    public void logLoginEvent(String eventId, String pageParam, String result, UserInfoModel userInfoModel, String code, String message, String loginType, String expired, String expiredOri, String cache) {
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, String> logParams = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> next : logParams.entrySet()) {
                if (!TextUtils.isEmpty(next.getValue())) {
                    map.put(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            map.put("pageName", pageParam);
            map.put("result", result);
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("code", code);
            map.put("message", message);
            map.put("loginType", loginType);
            map.put("expired", expired);
            map.put("originExpired", expiredOri);
            map.put("cache", cache);
            ILogService ser = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            ser.logData(eventId, map);
        } catch (Exception ignore) {
        }
    }

    /**
     * The report is built on the shared executor, off the calling thread. The try here covers only
     * the submission of the job, not errors thrown inside it.
     */
    public void reportError(final String pageName, final Throwable throwable) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    StackTraceElement[] stackTrace = throwable.getStackTrace();
                    
                    StringBuilder errorLog = new StringBuilder();
                    // The log starts with the throwable's own text and then its direct cause, each
                    // followed by a semicolon. Deeper causes are not added.
                    errorLog.append(throwable.toString())
                            .append(';');
                    
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        errorLog.append(cause.toString())
                                .append(';');
                    }
                    
                    // Only frames from com.calvalio. classes are kept, and that prefix is removed. For
                    // example, a frame of com.calvalio.pay.PayActivity in method onClick becomes
                    // "pay.PayActivity.onClick;".
                    for (StackTraceElement stackTraceElement : stackTrace) {
                        String className = stackTraceElement.getClassName();
                        if (className.startsWith("com.calvalio.")) {
                            String methodName = stackTraceElement.getMethodName();
                            className = className.replace("com.calvalio.", "");
                            errorLog.append(className)
                                    .append('.')
                                    .append(methodName)
                                    .append(';');
                        }
                    }
                    
                    Map<String, String> map = new HashMap<>();
                    
                    Map<String, String> logParams = CommonTools.params2BodyMap(new UpDataModel());
                    for (Map.Entry<String, String> next : logParams.entrySet()) {
                        if (!TextUtils.isEmpty(next.getValue())) {
                            map.put(next.getKey(), String.valueOf(next.getValue()));
                        }
                    }
                    // The page name and the joined error text are added after the common
                    // parameters, so they win over any common key with the same name.
                    map.put("pageName", pageName);
                    map.put("errorLog", errorLog.toString());
                    ILogService ser = (ILogService)
                            Router.getInstance().build("/gsc_log_interface_library/LogInterface")
                                    .navigation();
                    ser.logData("logError", map);
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Supplies the layout resource that onCreate sets as the content view.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Runs right after initView and before initPresenter, so a presenter created there can rely on
     * the views.
     */
    public void onViewReady() { }

    public void initPresenter() { }

    public void initData() { }

    public void initListeners() { }

    public void initListener() { }

    /**
     * Receives clicks from clickListener. Subclasses set that listener on their views and override
     * this method to handle the clicks.
     */
    public void onCustomClicks(View v) { }

   /**
    * A single instance per activity, so every view that shares it goes through the same
    * DebouncedClickListener.
    */
   public DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            onCustomClicks(v);
        }
   };

}
