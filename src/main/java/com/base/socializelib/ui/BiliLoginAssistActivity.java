/*
 * Relays a bilibili single sign-on request and reports its outcome to a listener. start keeps the
 * sub id, app key and listener in static fields and launches this activity with no transition.
 * onCreate reads those fields to fire the SSO action for a result. onActivityResult finishes the
 * activity and passes either the returned code or a failure message to the listener. When the
 * share-support check fails, start reports failure at once and launches nothing.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.ResourceUtil;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.calvalio.cobbler.patch.PatchProxy;

public class BiliLoginAssistActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final int REQUEST_CODE = 1;
    public final String DYNAMIC_ACTION = "tv.danmaku.bili.action.sso.authorize";
    public final String SU_BID_KEY = "target_subid";
    public final String APP_KEY_KEY = "target_appkey";

    /**
     * These statics hand data from start to the new instance, since the launch intent carries no
     * extras. A later start call overwrites them.
     */
    public static String suBid;
    public static String appKey;
    public static ILoginListener loginListener;

    public static void start(Activity activity, String suBid, String appKey,ILoginListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, suBid, appKey, listener}, null, changeQuickRedirect, true, 2743,
                new Class[]{Activity.class, String.class, String.class, ILoginListener.class}, void.class).isSupported) {
            return;
        }
        if (BiliDynamicShare.isSupportShare(activity)) {
            BiliLoginAssistActivity.suBid = suBid;
            BiliLoginAssistActivity.appKey = appKey;
            loginListener = listener;
            Intent intent = new Intent(activity, BiliLoginAssistActivity.class);
            activity.startActivity(intent);
            // 去除动画，让界面没有动态的跳转过程
            activity.overridePendingTransition(0, 0);
        } else {
            // The "DYNAMIC" tag marks the not-installed case, while a failed or cancelled login
            // reports "BILI".
            listener.onFailure("DYNAMIC", activity.getString(ResourceUtil.getStringId(activity, "login_sdk_not_install")));
        }
    }

    /**
     * 唤起b站鉴权页面
     */
    private void dynamicLogin(String suBid, String appKey){
        if (PatchProxy.proxy(new Object[]{suBid, appKey}, this, changeQuickRedirect, false, 2744,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(DYNAMIC_ACTION);
        intent.putExtra(SU_BID_KEY, suBid);
        intent.putExtra(APP_KEY_KEY, appKey);
        // REQUEST_CODE lets onActivityResult match the reply to this request.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2742,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // This runs only on the first onCreate; a re-created activity receives the pending result.
        if (savedInstanceState == null) {
            dynamicLogin(suBid,appKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 2745, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The activity closes before the listener is told, whatever the outcome.
        finish();
        // Any non-OK result or other request code counts as failure. On success, the code extra is
        // null if the reply omits it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            String code = data.getStringExtra("code");
            loginListener.onBiliLoginSuccess(code);
        } else {
            // 取消授权
            loginListener.onFailure("BILI",getString(ResourceUtil.getStringId(this,"login_failed")));
        }
    }
}
