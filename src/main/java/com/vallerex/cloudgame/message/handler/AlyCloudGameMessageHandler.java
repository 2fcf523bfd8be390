/*
 * Connects the game to the cloud-game host over a RemoteData byte channel, exchanging UTF-8 JSON
 * messages keyed by a "type" field. init creates the channel, registers the receive callback,
 * sends "init" and starts a background loop that resends "initLogin" each second until a "login"
 * reply stops it. Outgoing commands go through doYYXSendCommand, which queues delayed timeout
 * messages on getDelayHandler(). Incoming replies in doYYXResponse remove the matching message and
 * pass results to the general or pay listener. The key from an "rsa_key" reply is kept in rsa_key
 * and later used to AES-encrypt pay order data.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.cloudgame.RemoteData;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.base.commonlib.utils.RealTimeThreadPool;

import org.json.JSONObject;

public class AlyCloudGameMessageHandler extends BaseCloudGameMessageHandler {

    public static final String TAG = "AlyCloudGameMessageHand";

    /**
     * Channel to the host; replaced on each init and set to null by appDestroy.
     */
    public RemoteData mRemoteData;

    public AlyCloudGameMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);

        report(0, TAG + " : init start");

        // A repeated init detaches the old channel's listener first, so replies arriving on the
        // old channel are no longer dispatched.
        if (mRemoteData != null) {
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        }

        // 通信的SDK
        mRemoteData = new RemoteData(mContext);

        // Registered before any command is sent, so the reply to "init" has a listener when it
        // arrives.
        mRemoteData.setRemoteDataListener(new RemoteData.RemoteDataListener() {
            @Override
            public void onRemoteData(byte[] bytes) {
                report(0, TAG + " : onRemoteData " + bytes);

                if (bytes != null) {
                    try {
                        // Bytes are decoded as UTF-8 and empty text is dropped; malformed JSON is
                        // only reported with code -1.
                        String remoteDataStr = new String(bytes, "UTF-8");
                        if (!TextUtils.isEmpty(remoteDataStr)) {
                            JSONObject messageObject = new JSONObject(remoteDataStr);
                            doYYXResponse(messageObject);
                        }
                    } catch (Throwable e) {
                        report(-1, TAG + " : onRemoteData catch : " + e.getMessage());
                    }
                }
            }
        });

        report(0, TAG + " : message server start success");

        // Starts the handshake; sdkInit below reports success once the commands are issued, not
        // when the host answers.
        doYYXInitLogic();

        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.sdkInit(0, "message server start success");
        }

        report(0, TAG + " : init end");
    }


    @Override
    public void pay(String orderInfo, String payChannel, CloudGamePayMessageListener cloudGamePayMessageListener) {
        super.pay(orderInfo, payChannel, cloudGamePayMessageListener);

        report(0, TAG + " : pay start");

        // doYYXSendCommand has no "pay" case, so this goes through its default branch, which
        // encrypts orderInfo and arms both pay timeouts.
        doYYXSendCommand("pay", orderInfo, payChannel);

        report(0, TAG + " : pay end");

    }

    @Override
    public void appDestroy() {
        super.appDestroy();

        // Sent before the channel is released; if mRemoteData is already null, the send throws
        // inside doYYXSendCommand and is only reported there.
        doYYXSendCommand("Destroy", null, null);

        report(0, TAG + " : appDestroy start");

        try {

            if (mRemoteData == null) {
                report(0, TAG + " : mMessageSDK = null");
                return;
            }

            // Detaching the listener stops further replies from reaching doYYXResponse after
            // destroy.
            mRemoteData.setRemoteDataListener(null);
            mRemoteData = null;
        } catch (Throwable e) {
            report(-1, TAG + " : appDestroy catch : " + e.getMessage());
        }

        report(0, TAG + " : appDestroy end");
    }


    /**
     * 执行业务逻辑
     */
    @Override
    public void doYYXInitLogic() {
        report(0, TAG + " : doYYXInitLogic start");

        doYYXSendCommand("init", null, null);

        // The loop runs on a pool thread until a "login" reply clears isLoop. Each pass sends
        // "initLogin", which also queues a 20 s message 2111, so several can be pending at once.
        // Example: a reply after 3.5 s follows sends at 0, 1, 2 and 3 s, leaving four pending, all
        // removed by the login case.
        isLoop = true;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 这里代表 一直在执行
                while (isLoop) {
                    // 拉起
                    doYYXSendCommand("initLogin", null, null);
                    // If the login reply cleared isLoop while this pass was sending, the 2111 just
                    // queued may have been added after the login case removed the others, so it is
                    // removed here.
                    if (!isLoop) {
                        getDelayHandler().removeMessages(2111);
                    }
                    try {
                        // Paces resends at one per second; an interrupt only shortens the wait.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });

        report(0, TAG + " : doYYXInitLogic end");
    }

    /**
     * 执行业务响应
     */
    private void doYYXResponse(JSONObject msgData) {

        report(0, TAG + " : doYYXResponse start");
        String type;
        try {
            report(0, TAG + " : doYYXResponse get type");
            // A missing or non-string "type" becomes "", which matches no case and is ignored
            // apart from the -1 report.
            type = msgData.getString("type");
        } catch (Throwable e) {
            type = "";
            report(-1, TAG + " : doYYXResponse get type catch : " + e.getMessage());
        }

        try {

            switch (type) {
                case "login": {
                    report(0, TAG + " : doYYXResponse type : " + type);

                    // Each optional field falls back on its own: missing key strings stay "", and
                    // payment is enabled only when the enable-pay field is exactly "1".
                    String bilibiliLoginForwardId = "";
                    try {
                        bilibiliLoginForwardId = msgData.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable e) {
                    }
                    String buvid;
                    try {
                        buvid = msgData.getString("buvid");
                    } catch (Throwable e) {
                        buvid = "";
                    }

                    boolean isOpenPay = false;
                    try {
                        String isOpenPayStr = msgData.getString("bilibili_gamecenter_yyx_enable_pay");
                        isOpenPay = TextUtils.equals("1", isOpenPayStr);
                    } catch (Throwable e) {
                    }


                    // Stops the initLogin loop and drops every pending 2111 before confirming,
                    // then acknowledges with a "login" command.
                    isLoop = false;
                    if (getDelayHandler().hasMessages(2111)) {
                        getDelayHandler().removeMessages(2111);
                    }

                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", bilibiliLoginForwardId, buvid, isOpenPay);
                    }
                    doYYXSendCommand("login", null, null);
                    break;
                }
                case "pay": {
                    report(0, TAG + " : doYYXResponse type : " + type);

                    // Removes the 5 s pay-start timeout; a missing "data" throws and is reported
                    // as messagePayStart with -1 in the catch below.
                    getDelayHandler().removeMessages(1111);
                    String orderInfo = msgData.getString("data");


                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", orderInfo);
                    }
                    break;
                }
                case "pay_finish": {
                    report(0, TAG + " : doYYXResponse type : " + type);

                    // Removes the pay-finish timeout armed with YYX_PAY_DELAY_MILLIS; the host's
                    // "pay_type" value is passed on as the result.
                    getDelayHandler().removeMessages(1112);
                    String tips = "Pay Finish";
                    String payResult = msgData.getString("pay_type");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(0, tips, payResult);
                    }
                    break;
                }
                case "rsa_key": {
                    report(0, TAG + " : doYYXResponse type : " + type);

                    // Removes the 5 s init timeout. The decrypted key is stored in rsa_key for
                    // encrypting later pay data; an empty "data" leaves rsa_key as it was, and
                    // that value is still sent to messageInit.
                    getDelayHandler().removeMessages(2110);
                    String data = msgData.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                    }
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable e) {

            // A failure inside any case lands here, and the same type selects which listener gets
            // code -1 with null payloads; unknown types only get the report.
            report(-1, TAG + " : doYYXResponse catch : type " + type + e.getMessage());

            switch (type) {
                case "login": {
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                    }
                    break;
                }
                case "pay": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                    }
                    break;
                }
                case "pay_finish": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(-1, type + "message failure", null);
                    }
                    break;
                }
                case "rsa_key": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        report(0, TAG + " : doYYXResponse end");
    }

    /**
     * 发送消息
     *
     * @param type 命令类型，如 init/initLogin/login/Destroy/pay
     */
    private void doYYXSendCommand(String type, String orderInfo, String payChannel) {
        report(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + orderInfo + " payType:" + payChannel);
        // Every command is a JSON object with at least "type", sent as bytes from getBytes() in
        // the platform default charset.
        try {
            JSONObject jsonObject = new JSONObject();
            switch (type) {
                case "initLogin": {
                    report(0, TAG + " : doYYXSendCommand type : " + type);
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    // Arms a 20 s message 2111 for each initLogin send; a login reply removes it.
                    getDelayHandler().sendEmptyMessageDelayed(2111, 20000L);
                    break;
                }
                case "login": {
                    report(0, TAG + " : doYYXSendCommand type : " + type);
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    break;
                }
                case "init": {
                    report(0, TAG + " : doYYXSendCommand type : " + type);
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    // Arms a 5 s message 2110, which the "rsa_key" reply removes.
                    getDelayHandler().sendEmptyMessageDelayed(2110, 5000L);
                    break;
                }
                case "Destroy": {
                    report(0, TAG + " : doYYXSendCommand type : " + type);
                    jsonObject.put("type", type);
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    break;
                }
                default: {
                    report(0, TAG + " : doYYXSendCommand type : default " + type);
                    jsonObject.put("type", type);
                    // Order data is added only when a key is already held; before an rsa_key
                    // reply, the command still goes out without "data".
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(rsa_key)) {
                            jsonObject.put("data", AESYUtil.encryptAES(rsa_key, orderInfo));
                        }
                    }
                    if (payChannel != null) {
                        jsonObject.put("pay_type", payChannel);
                    }
                    mRemoteData.sendRemoteData(jsonObject.toString().getBytes());
                    // 超时消息，收到对应响应时移除
                    getDelayHandler().sendEmptyMessageDelayed(1111, 5000L);
                    // 1111 is cleared by the "pay" reply and 1112 by "pay_finish".
                    getDelayHandler().sendEmptyMessageDelayed(1112, YYX_PAY_DELAY_MILLIS);
                    break;
                }
            }
        } catch (Throwable e) {

            // Send failures produce -1 callbacks only for initLogin, pay and init; "init" is
            // reported through the pay listener's messageInit, the same callback that carries the
            // rsa_key result.
            switch (type) {
                case "initLogin": {
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                    }
                    break;
                }
                case "pay": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                    }
                    break;
                }
                case "init": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                    }
                    break;
                }
                default:
                    break;
            }

            report(-1, TAG + " : doYYXSendCommand catch : type " + type + " " + e.getMessage());
        }
        report(0, TAG + " : doYYXSendCommand end");
    }


    /**
     * Builds a new RemoteData only to ask whether the process runs inside the cloud-game
     * environment.
     */
    public static boolean isRunningAlCloud(Context context) {
        return new RemoteData(context).isAliCloudGameEnv();
    }
}
