/*
 * Shared SDK helpers that read the current user from UserDatabase, set avatars, send results to
 * the host through CallbackManager, and send analytics to the ILogService reached by Router. Each
 * log method builds a map from the non-empty common fields of a fresh UpDataModel, adds its own
 * keys, and calls logData. logError does this work on the single-thread executor. Both callback
 * paths finish every activity in ActivityStack before notifying the host. Every method first
 * consults PatchProxy via changeQuickRedirect and returns its result when isSupported is true.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread runs logError tasks one at a time, in the order they were submitted, off
     * the caller's thread. Nothing here shuts it down.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UserInfoModel getUser(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4056, new Class[]{Context.class}, UserInfoModel.class);
        // Without a patch, this delegates entirely to getValidUser, so the same validity rules
        // apply.
        return proxy.isSupported ? (UserInfoModel) proxy.result : getValidUser(context);
    }

    public static UserInfoModel getValidUser(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4057, new Class[]{Context.class}, UserInfoModel.class);
        if (proxy.isSupported) {
            return (UserInfoModel) proxy.result;
        }
        UserInfoModel lastLoggedInUser = UserDatabase.getInstance(context).getLastLoggedInUser();
        // A stored user counts only when both access_key and uid are non-empty; a half-filled
        // record is treated as no user at all.
        if (lastLoggedInUser == null || TextUtils.isEmpty(lastLoggedInUser.access_key) || TextUtils.isEmpty(lastLoggedInUser.uid)) {
            return null;
        }
        return lastLoggedInUser;
    }

    public static UserInfoModel getUserByUid(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 4061, new Class[]{Context.class, String.class}, UserInfoModel.class);
        if (proxy.isSupported) {
            return (UserInfoModel) proxy.result;
        }
        try {
            // Unlike getValidUser, this returns the row as stored, with no access_key or uid
            // check. Any database failure becomes null.
            return UserDatabase.getInstance(context).getUserInfo(str);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static boolean isVisitor(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4059, new Class[]{String.class}, Boolean.TYPE);
        // A plain string compare with "5". TextUtils.equals(null, "5") is false, so a null login
        // type is not a visitor.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : TextUtils.equals(str, "5");
    }

    public static boolean isNotVisitor(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4058, new Class[]{String.class}, Boolean.TYPE);
        // The exact inverse of isVisitor, so a null login type counts as not a visitor.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.equals(str, "5");
    }

    public static void setAvatar(ImageView imageView, UserInfoModel userInfoModel, Context context) {
        if (!PatchProxy.proxy(new Object[]{imageView, userInfoModel, context}, null, changeQuickRedirect, true, 4060, new Class[]{ImageView.class, UserInfoModel.class, Context.class}, Void.TYPE).isSupported) {
            try {
                // A missing view or user returns without touching the view. Any failure while
                // resolving resources or loading the image is swallowed.
                if (imageView == null || userInfoModel == null) {
                    return;
                }
                // Login type "5" shows gsc_ic_visitor, and "3" shows its own fixed drawable. Every
                // other type loads the face URL, with gsc_default_head as the placeholder.
                if (TextUtils.equals(userInfoModel.login_type, "5")) {
                    imageView.setImageResource(ResourceHelper.getDrawableResId(context, "gsc_ic_visitor"));
                } else if (TextUtils.equals(userInfoModel.login_type, "3")) {
                    imageView.setImageResource(ResourceHelper.getDrawableResId(context, "gsc_ic_apple"));
                } else {
                    ImageLoader.with(context).load(userInfoModel.face).placeholder(ResourceHelper.getDrawableResId(context, "gsc_default_head")).into(imageView);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static boolean showPurchaseTipIfNeeded(UserInfoModel userInfoModel, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel, context}, null, changeQuickRedirect, true, 4062, new Class[]{UserInfoModel.class, Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Works on a clone so the parse cannot change the caller's model. A null userInfoModel
            // throws here and ends in the catch, which returns false.
            UserInfoModel parseH5PaidDownloadSameSign = CommonTools.parseH5PaidDownloadSameSign(userInfoModel.clone());
            if (CommonTools.needShowPurchaseTip(parseH5PaidDownloadSameSign.h5_paid_download, parseH5PaidDownloadSameSign.h5_paid_download_sameSign)) {
                // When the tip is needed, the paid route is opened and the current user is
                // cleared. Returning true tells the caller the tip has taken over.
                Router.getInstance().build("/gsc_paid_library/PaidActivity").navigation();
                UserDatabase.getInstance(context).clearCurrentUser();
                return true;
            }
        } catch (Throwable th) {
            // Errors are reported under the page name "paid" through the asynchronous logError,
            // and the method then returns false.
            logError("paid", th);
        }
        return false;
    }

    public static void notifyExit() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4063, new Class[0], Void.TYPE).isSupported) {
            ActivityStack.getInstance().finishAll();
            // Exit is the one callback sent with a null bundle.
            CallbackManager.getInstance().getCallback().callback("key_exit", null);
        }
    }

    public static void notifyLoginSuccess(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4064, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Success uses code "0", a fixed message, and the caller's string as data.
            sendCallback("key_login", new CallBackModel("0", "用户登录成功", str));
        }
    }

    public static void notifyLoginResult(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 4065, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            sendCallback("key_login", new CallBackModel(str, str2, ""));
        }
    }

    public static void notifyLoginCancel() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4066, new Class[0], Void.TYPE).isSupported) {
            // Cancellation uses the fixed code "6002" with empty data.
            sendCallback("key_login", new CallBackModel("6002", "用户取消登录", ""));
        }
    }

    public static void sendCallback(String str, CallBackModel callBackModel) {
        if (!PatchProxy.proxy(new Object[]{str, callBackModel}, null, changeQuickRedirect, true, 4067, new Class[]{String.class, CallBackModel.class}, Void.TYPE).isSupported) {
            // Activities are finished before the host is notified, so the SDK screens are closed
            // when the callback runs.
            ActivityStack.getInstance().finishAll();
            Bundle bundle = new Bundle();
            // The bundle carries the whole model as JSON under "result", and also its data, code
            // and msg fields separately. The msg field is stored under the key "message".
            bundle.putString("result", new Gson().toJson(callBackModel));
            bundle.putString("data", callBackModel.data);
            bundle.putString("code", callBackModel.code);
            bundle.putString("message", callBackModel.msg);
            CallbackManager.getInstance().getCallback().callback(str, bundle);
        }
    }

    /**
     * Sends one record with pageName "pay" under the event name str. userInfoModel may be null,
     * giving an empty uid. orderReqModel must not be null: otherwise the NullPointerException is
     * swallowed and nothing is logged.
     */
    public static void logPayResult(String str, String str2, UserInfoModel userInfoModel, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, OrderReqModel orderReqModel) {
        if (!PatchProxy.proxy(new Object[]{str, str2, userInfoModel, str3, str4, str5, str6, str7, str8, str9, str10, orderReqModel}, null, changeQuickRedirect, true, 4068, new Class[]{String.class, String.class, UserInfoModel.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, OrderReqModel.class}, Void.TYPE).isSupported) {
            try {
                HashMap hashMap = new HashMap();
                // Only common fields with non-empty values are copied. Keys put afterwards
                // overwrite any common field that has the same name.
                for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                hashMap.put("pageName", "pay");
                hashMap.put("result", str2);
                hashMap.put("uid", userInfoModel != null ? userInfoModel.uid : "");
                hashMap.put("code", str3);
                hashMap.put("message", str4);
                hashMap.put("originCode", str5);
                hashMap.put("originMsg", str6);
                hashMap.put("payMethod", str7);
                hashMap.put("game_money", String.valueOf(orderReqModel.getGame_money()));
                hashMap.put("money", String.valueOf(orderReqModel.getMoney()));
                // Falls back to the product id when the trade number is empty. Example:
                // out_trade_no "" with product id "p1" logs "p1".
                hashMap.put("out_trade_no", !TextUtils.isEmpty(orderReqModel.getOut_trade_no()) ? orderReqModel.getOut_trade_no() : orderReqModel.getProduct_id());
                hashMap.put("currency", orderReqModel.getCurrency());
                hashMap.put("product_name", orderReqModel.getProduct_name());
                hashMap.put("payment_id", str8);
                hashMap.put("recharge_order_no", str9);
                hashMap.put("bs_trade_no", str10);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(str, hashMap);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Same structure as logPayResult, with the page name passed in and login details added. Only
     * Exception is caught here, so an Error escapes, whereas logPayResult catches Throwable.
     */
    public static void logAuthEvent(String str, String str2, String str3, UserInfoModel userInfoModel, String str4, String str5, String str6, String str7, String str8, String str9) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3, userInfoModel, str4, str5, str6, str7, str8, str9}, null, changeQuickRedirect, true, 4069, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                hashMap.put("pageName", str2);
                hashMap.put("result", str3);
                hashMap.put("uid", userInfoModel != null ? userInfoModel.uid : "");
                hashMap.put("code", str4);
                hashMap.put("message", str5);
                hashMap.put("loginType", str6);
                hashMap.put("expired", str7);
                hashMap.put("originExpired", str8);
                hashMap.put("cache", str9);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(str, hashMap);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The smallest page record: common fields plus page name, result, uid, code and message.
     */
    public static void logPageEvent(String str, String str2, String str3, UserInfoModel userInfoModel, String str4, String str5) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3, userInfoModel, str4, str5}, null, changeQuickRedirect, true, 4070, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                hashMap.put("pageName", str2);
                hashMap.put("result", str3);
                hashMap.put("uid", userInfoModel != null ? userInfoModel.uid : "");
                hashMap.put("code", str4);
                hashMap.put("message", str5);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(str, hashMap);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Uses the fixed event name "net_error" and adds only code and message, with no pageName or
     * uid.
     */
    public static void logNetError(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 4071, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                hashMap.put("code", str);
                hashMap.put("message", str2);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("net_error", hashMap);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Uses the fixed event name "OrderVerifyManager", with only the message added to the common
     * fields.
     */
    public static void logOrderVerify(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4072, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                HashMap hashMap = new HashMap();
                for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                hashMap.put("message", str);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("OrderVerifyManager", hashMap);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns as soon as the task is queued. The throwable is captured by the Runnable and
     * formatted later on the worker thread. A rejected submission is swallowed.
     */
    public static void logError(String str, Throwable th) {
        if (!PatchProxy.proxy(new Object[]{str, th}, null, changeQuickRedirect, true, 4073, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            try {
                executor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Void.TYPE).isSupported) {
                            StackTraceElement[] stackTrace = th.getStackTrace();
                            StringBuilder sb = new StringBuilder();
                            // The log text starts with the throwable and its direct cause, each
                            // followed by ';', for example "java.lang.IllegalStateException: x;".
                            // Deeper causes are not followed.
                            sb.append(th.toString());
                            sb.append(';');
                            if (th.getCause() != null) {
                                sb.append(th.getCause().toString());
                                sb.append(';');
                            }
                            // Only frames from the SDK's own packages are kept
                            for (StackTraceElement stackTraceElement : stackTrace) {
                                String className = stackTraceElement.getClassName();
                                if (className.startsWith("com.calvalio.")) {
                                    // The package prefix is stripped to shorten the log. Example:
                                    // com.calvalio.pay.PayActivity in onCreate becomes
                                    // "pay.PayActivity.onCreate;".
                                    sb.append(className.replace("com.calvalio.", ""));
                                    sb.append('.');
                                    sb.append(stackTraceElement.getMethodName());
                                    sb.append(';');
                                }
                            }
                            HashMap hashMap = new HashMap();
                            for (Map.Entry<String, String> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
                                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                                    hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                                }
                            }
                            // The record is sent under the fixed event name "logError", with the
                            // caller's label as pageName and the built text as errorLog.
                            hashMap.put("pageName", str);
                            hashMap.put("errorLog", sb.toString());
                            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("logError", hashMap);
                        }
                    }
                });
            } catch (Exception unused) {
            }
        }
    }

    public static void trackEvent(String str, String str2, String str3, boolean z, Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3, new Byte(z ? (byte) 1 : 0), map}, null, changeQuickRedirect, true, 4074, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            try {
                ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                // z selects click tracking when true and page-view tracking when false. str3 is
                // passed first and str last, the reverse of this method's parameter order.
                if (z) {
                    iLogService.trackDataClick(str3, str2, str, map);
                } else {
                    iLogService.trackDataPageView(str3, str2, str, map);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public static void trackPageView(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4075, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A page view with empty first two arguments, the page name in the str3 position, and
            // an empty mutable map.
            trackEvent("", "", str, false, new HashMap());
        }
    }
}
