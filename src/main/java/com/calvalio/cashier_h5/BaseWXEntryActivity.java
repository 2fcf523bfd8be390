/*
 * Receives the result WeChat hands back after a pay or share request and turns it into two
 * broadcasts. onCreate, or onNewIntent when the activity is reused, passes the incoming intent to
 * the WeChat API, which calls back onResp. onResp stores the code and message in the fields, sends
 * the "wei_pay" broadcast from them, maps the code to a status broadcast and finishes. With no
 * WeChat app id configured, both broadcasts go out at once with the defaults (-3, empty message,
 * status 201) and the activity closes without creating the API.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *  Description：启动微信页面。吊起微信支付及分享返回，都会回到这个页面
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Every method first offers its arguments to PatchProxy with this field and its own fixed
     * index; when the result reports isSupported, the method returns (that result, if any) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This default is what gets broadcast when onCreate exits early because no app id is set.
     */
    public int resultCode = -3; // 支付结果，即微信返回的 errCode，默认 -3
    public String resultMessage = "";

    public IWXAPI wxApi;

    /**
     * 支付结束后，发送广播
     */
    public final void sendPayResultBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0], void.class).isSupported) {
            return;
        }
        Intent weixinIntent = new Intent();
        weixinIntent.putExtra("wei_pay_result", resultCode);
        weixinIntent.putExtra("wei_pay_result_message", resultMessage);
        weixinIntent.setAction("wei_pay");
        String packageName = getPackageName();
        // The broadcast is limited to this app's package only when the name is non-empty;
        // otherwise it is sent without a package limit.
        if (!TextUtils.isEmpty(packageName)){
            weixinIntent.setPackage(packageName);
        }
        sendBroadcast(weixinIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4229,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "gsc_activity_pay_result"));
        // Without an app id the API is never created, so the default result and status 201 are
        // broadcast before closing; onNewIntent is then not expected, since it uses wxApi.
        if (TextUtils.isEmpty(UpDataModel.wxappid)) {// 未配置微信 appid
            sendPayResultBroadcast();
            sendStatusBroadcast(201, null);
            finish();
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(this, UpDataModel.wxappid);
        // handleIntent dispatches a recognised WeChat intent to onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4230,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery before it is handed to the
        // API.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 4231,
                new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        resultCode = baseResp.errCode;
        // The message joins errStr and transaction with six dashes, e.g. errStr "cancel" and
        // transaction "t1" give "cancel------t1"; a null part appears as the text "null".
        resultMessage = baseResp.errStr + "------" + baseResp.transaction;
        // Order: raw-code broadcast first, then the mapped status broadcast, then finish.
        sendPayResultBroadcast(); //支付结束发送广播
        handleWxResponse(baseResp);
        finish();
    }

    public final void handleWxResponse(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4233,
                new Class[]{BaseResp.class}, void.class).isSupported) {
            return;
        }
        try {
            // Mapping: 0 gives 200, -2 gives 201, -3 gives 202 with errStr as the message; any
            // other code sends no status broadcast.
            switch (resp.errCode) {
                case 0:
                    sendStatusBroadcast(200, null);
                    break;
                case -2:
                    sendStatusBroadcast(201, null);
                    break;
                case -3:
                    sendStatusBroadcast(202, resp.errStr);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike sendPayResultBroadcast, this always restricts the broadcast to this package; any
     * exception while sending is swallowed.
     */
    public final void sendStatusBroadcast(int statusCode, String statusMsg) {
        if (PatchProxy.proxy(new Object[]{statusCode, statusMsg}, this, changeQuickRedirect, false, 4234,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.base.share.wechat.result");
            intent.putExtra("status_code", statusCode);
            intent.putExtra("status_msg", statusMsg);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
