/*
 * Runs a QQ login from a helper activity and passes the result back to the caller's listener.
 * start() stores the listener and appId in static fields and checks that the QQ app is installed
 * at version 4.1 or later, using isMobileQQSupportLogin and compareVersion. It then launches this
 * activity for a result. onCreate builds a QQLoginHandler from the stored appId and starts the
 * login. onActivityResult passes the result to that handler, clears the static listener and
 * finishes. Each method first offers its call to PatchProxy and returns early with the patch's
 * result when isSupported is true.
 */
package com.base.socializelib.ui.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.handler.qq.QQLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 
 * QQ登录的辅助Activity<br><br>
 * 
 * 类描述：用于接收QQ登录的onActivityResult回调<br>
 */
public class QQLoginAssistActivity extends Activity {
    /**
     * Tencent接受OnActivityResult的Request code
     */
    public static int REQCODE = 2;
    /**
     * 接收登录回调接口
     */
    public static ILoginListener loginListener;
    /**
     * QQ登录控制类
     */
    public QQLoginHandler qqLoginHandler;
    /**
     * QQ appId
     */
    public static String appId;
    /**
     * 热修复重定向入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 启动QQLoginAssistActivity<br> 
     * @param activity
     * @param appId
     * @param loginListener
     */
    public static void start(Activity activity, String appId, ILoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{activity, appId, loginListener}, null, changeQuickRedirect, true, 2813,
                new Class[]{Activity.class, String.class, ILoginListener.class}, void.class).isSupported) {
            return;
        }
        // These statics must be set before the activity is created, because onCreate reads them to
        // build the handler.
        QQLoginAssistActivity.loginListener = loginListener;
        QQLoginAssistActivity.appId = appId;
        // 检测手机是否安装了QQ或QQ版本是否支持登录
        if (activity != null && !isMobileQQSupportLogin(activity.getApplicationContext())) {
            final String message = activity.getString(ResourceUtil.getStringId(activity, "login_sdk_not_install"));
            // The static field is cleared before onFailure is called, so no listener is left
            // stored. When loginListener is null this branch does not return, and the activity is
            // launched anyway.
            if (QQLoginAssistActivity.loginListener != null) {
                QQLoginAssistActivity.loginListener = null;
                loginListener.onFailure("QQ", message);
                return;
            }
        }

        Intent intent = new Intent(activity, QQLoginAssistActivity.class);
        activity.startActivityForResult(intent, REQCODE);
        // Passing 0 for both animations removes the transition, so the helper activity opens
        // without a visible change.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2814,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        qqLoginHandler = new QQLoginHandler(this, appId);
        // A re-created activity receives the pending result instead of asking again.
        if (savedInstanceState == null) {
            qqLoginHandler.login("QQ", loginListener);
        } else {
            // The new handler has not called login, so the stored listener is attached directly.
            // The pending result then still reaches it in onActivityResult.
            qqLoginHandler.loginListener = loginListener;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2815,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The handler delivers the outcome to the listener. Only after that is the static
        // reference dropped, and the activity finished to return to the caller.
        qqLoginHandler.onActivityResult(requestCode, resultCode, data);
        loginListener = null;
        finish();
    }

    /**
     * 检测手机QQ是否安装或是否支持登录<br>
     * @param context
     * @return
     */
    public static boolean isMobileQQSupportLogin(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2816,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An installed QQ app passes only if its versionName compares at least equal to "4.1". For
        // example, "4.0.2" gives -1 and returns false, while "8.9" returns true. A missing package
        // throws NameNotFoundException and also gives false.
        PackageManager localPackageManager = context.getPackageManager();
        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo("com.tencent.mobileqq", 0);
            String str = localPackageInfo.versionName;
            if (compareVersion(str, "4.1") >= 0)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
    
    /**
     * 比较版本号<br>
     * @param v1
     * @param v2
     * @return
     */
    public static int compareVersion(String v1, String v2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v1, v2}, null, changeQuickRedirect, true, 2817,
                new Class[]{String.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null version sorts below any non-null one, and two nulls are equal.
        if (v1 == null && v2 == null) {
            return 0;
        } else if (v1 != null && v2 == null) {
            return 1;
        } else if (v1 == null && v2 != null) {
            return -1;
        }

        // The dot is escaped because split takes a regex, so "4.1" becomes ["4", "1"].
        String[] arr1 = v1.split("\\.");
        String[] arr2 = v2.split("\\.");
        try {
            // Segments are compared as integers, so "4.10" against "4.9" gives 10 > 9 and returns
            // 1.
            for (int i = 0; i < arr1.length && i < arr2.length; i++) {
                int version1 = Integer.parseInt(arr1[i]);
                int version2 = Integer.parseInt(arr2[i]);

                if (version1 < version2) {
                    return -1;
                } else if (version1 > version2) {
                    return 1;
                }
            }

            // When every shared segment is equal, the longer version wins: "4.1.0" against "4.1"
            // returns 1.
            if (arr1.length > arr2.length) {
                return 1;
            } else if (arr1.length < arr2.length) {
                return -1;
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            // A non-numeric segment such as "4.1beta" falls back to String.compareTo. Then only
            // the sign of the result is meaningful, not its size.
            return v1.compareTo(v2);
        }
    }
}
