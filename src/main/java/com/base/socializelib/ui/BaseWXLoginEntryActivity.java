/*
 * Receives WeChat Open SDK callbacks for login and share, turns each result into a numeric status,
 * and broadcasts it only to this app's own package. onCreate builds the IWXAPI from the static app
 * id, which setmAppId must supply before the activity starts. The launch intent, and any later one
 * through onNewIntent, goes to handleIntent, which calls back onReq or onResp. Every method first
 * asks PatchProxy whether a replacement handles the call and returns early if so. Each callback
 * finishes the activity.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseWXLoginEntryActivity extends Activity implements IWXAPIEventHandler {

    public final static String TAG = "BSocialize.wx.entryAct";
    public static ChangeQuickRedirect changeQuickRedirect;
    public IWXAPI mIWXAPI;
    /**
     * Static and shared by every subclass instance; initWXApi reads it both to create and to
     * register the API.
     */
    public static String mAppId;

    public static void setmAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2734,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (mIWXAPI == null) {
            initWXApi();
            Log.d(TAG, "wxApi init");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2736,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // launch intent.
        setIntent(intent);
        // The API may still be null when the patched onCreate skipped initWXApi, so the intent is
        // dropped in that case.
        if (mIWXAPI != null) {
            mIWXAPI.handleIntent(intent, this);
        }
    }

    private void initWXApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2735,
                new Class[0], void.class).isSupported) {
            return;
        }
        mIWXAPI = WXAPIFactory.createWXAPI(this, mAppId, true);
        // Registration only happens when WeChat is installed, but handleIntent below runs either
        // way.
        if (mIWXAPI.isWXAppInstalled()) {
            mIWXAPI.registerApp(mAppId);
        }
        // A failure while parsing the launch intent is logged and swallowed so that onCreate still
        // completes.
        try {
            mIWXAPI.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "handle intent fail：" + e.getMessage());
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 2737,
                new Class[]{BaseReq.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onReq");
        // Requests coming from WeChat get no handling; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2738,
                new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, "onResp");
        // Type 1 is the SDK's send-auth command and type 2 is send-message. Any other type sends
        // no broadcast but still reaches finish.
        if (baseResp.getType() == 1) {    // login
            parseLoginResult(baseResp);
        } else if (baseResp.getType() == 2) {   // share
            parseShareResult(baseResp);
        }
        finish();
    }

    private void parseShareResult(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2739,
                new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        // Share results map to 200 for success, 201 for cancel and 202 for failure with errStr as
        // the message. Any other error code sends nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                Log.d(TAG, "parse resp: success");
                sendResult(200, null);
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //分享取消
                Log.d(TAG, "parse resp: cancel");
                sendResult(201, null);
                break;

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                //分享失败
                Log.d(TAG, "parse resp: fail");
                sendResult(202, baseResp.errStr);
                break;
            default:
                break;
        }

    }

    private void parseLoginResult(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2740,
                new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        // Unlike share, login maps both cancel and denial to 202 with a null message, so a
        // receiver cannot tell them apart. Other codes send nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //授权成功
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                String code = resp.code;
                sendResult(200, code);
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //授权取消
                sendResult(202, null);
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //授权拒绝
                sendResult(202,null);
                break;
            default:
                break;
        }

    }

    /**
     * Shared by both flows: the first argument is the status (200, 201 or 202) and the second is
     * the auth code, the share error text, or null.
     */
    private void sendResult(int loginStatusSuccess, String code) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginStatusSuccess), code}, this, changeQuickRedirect, false,
                2741, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent("com.base.login.wechat.result");
        // Restricting the package keeps the result from reaching receivers in other apps listening
        // for the same action.
        intent.setPackage(getPackageName());
        intent.putExtra("status_code", loginStatusSuccess);
        intent.putExtra("status_msg", code);
        sendBroadcast(intent);
    }
}
