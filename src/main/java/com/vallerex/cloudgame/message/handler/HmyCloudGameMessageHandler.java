/*
 * Connects the cloud-game message channel, carried over MessageSDK, to the app's login and payment
 * listeners. init gets the SDK instance and sends an init command. It then starts a background
 * loop that sends initLogin every second, and finally installs mMessageHandler, whose callback
 * parses each JSON payload and dispatches on its type field in doYYXResponse. Every outgoing
 * command goes through doYYXSendCommand, which arms delayed messages on the delay handler, and the
 * matching reply types cancel them. The rsa_key reply stores a decrypted key in rsa_key, which pay
 * commands then use to AES-encrypt their data, so pay data is only sent after that reply has
 * arrived.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.cloudplay.messagesdk.MessageHandler;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.SendListener;
import com.cloudplay.messagesdk.entity.MessageInfo;

import org.json.JSONObject;

/**
 * Sends through MessageSDK, while isLoop, rsa_key, both listeners and the delay handler are used
 * here but declared in BaseCloudGameMessageHandler.
 */
public class HmyCloudGameMessageHandler extends BaseCloudGameMessageHandler {

    public String TAG = "HmyCloudGameMessageHandler";

    public HmyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * Replaced on every init, with any previous instance disconnected first, and disconnected
     * again in appDestroy.
     */
    public MessageSDK mMessageSDK;
    /**
     * Static, so setAccessKeyId on any instance changes the key used by every later init and by
     * isRunningHmyCloud.
     */
    public static String mAccessKeyId = "YOUR_ACCESS_KEY_ID";
    /**
     * Installed on the SDK at the end of init; null messages and empty payloads are ignored, and a
     * payload that is not valid JSON is logged at level -1 rather than thrown.
     */
    public MessageHandler mMessageHandler = new MessageHandler() {
        @Override
        public void onReceiveMessage(MessageInfo mlInfo) {
            if (mlInfo == null) {
                return;
            }
            // the payload may carry an access key, so only the message id is reported
            report(0, TAG + " : onReceiveMessage " + mlInfo.getMid());
            try {
                if (!TextUtils.isEmpty(mlInfo.getPayload())) {
                    JSONObject jsonObject = new JSONObject(mlInfo.getPayload());
                    doYYXResponse(jsonObject);
                }
            } catch (Throwable e) {
                report(-1, TAG + " : onReceiveMessage catch : " + e.getMessage());
            }
        }
    };

    /**
     * Routes a parsed reply by its type field to the matching listener and cancels the timeout
     * that the matching command armed. If type is missing, it stays "" and falls to default, so
     * nothing is dispatched. A failure inside one of the four known branches is caught below and
     * becomes a -1 callback for that same type, with null values.
     */
    private void doYYXResponse(JSONObject jsonObject) {
        report(0, TAG + " : doYYXResponse start");
        String type = "";
        try {
            report(0, TAG + " : doYYXResponse get type");
            type = jsonObject.getString("type");
        } catch (Throwable e) {
            report(-1, TAG + " : doYYXResponse get type catch : " + e.getMessage());
        }

        try {
            switch (type) {
                case "login": {
                    report(0, TAG + " : doYYXResponse type : login");
                    // stops the initLogin polling loop and its timeout check
                    isLoop = false;
                    if (getDelayHandler().hasMessages(2111)) {
                        getDelayHandler().removeMessages(2111);
                    }
                    // Each login field is read in its own try, so a missing key only leaves that
                    // field at its default ("" or false) instead of failing the whole login.
                    String accessKey = "";
                    String buvid = "";
                    boolean enablePay = false;
                    try {
                        accessKey = jsonObject.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable e) {
                    }
                    try {
                        buvid = jsonObject.getString("buvid");
                    } catch (Throwable e) {
                    }
                    try {
                        // Pay is enabled only when the field is exactly the string "1": "1" gives
                        // true, while "0" or "true" gives false.
                        enablePay = TextUtils.equals("1", jsonObject.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable e) {
                    }
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", accessKey, buvid, enablePay);
                    }
                    // Answers the login reply by sending a login command back; this send arms no
                    // timeout.
                    doYYXSendCommand("login", null, null);
                    break;
                }
                case "rsa_key": {
                    report(0, TAG + " : doYYXResponse type : rsa_key");
                    // Cancels the timeout armed when init was sent.
                    getDelayHandler().removeMessages(2110);
                    // getString throws if data is absent, which leads to the -1 messageInit
                    // callback in the catch below.
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        String privatekey = "YOUR_RSA_PRIVATE_KEY";
                        // The decrypted text becomes rsa_key, the AES key for pay data; if data is
                        // empty, rsa_key keeps its earlier value and that value is still passed to
                        // the listener.
                        String decryptByPrivateKey = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey(privatekey));
                        rsa_key = decryptByPrivateKey;
                    }
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
                    }
                    break;
                }
                case "pay": {
                    report(0, TAG + " : doYYXResponse type : pay");
                    // Cancels the 5-second timeout armed when pay was sent; the data string is
                    // forwarded as received, without decryption.
                    getDelayHandler().removeMessages(1111);
                    String pay = jsonObject.getString("data");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", pay);
                    }
                    break;
                }
                case "pay_finish": {
                    report(0, TAG + " : doYYXResponse type : pay_finish");
                    // Cancels the longer timeout that was armed together with the 1111 one.
                    getDelayHandler().removeMessages(1112);
                    String pay_type = jsonObject.getString("pay_type");
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", pay_type);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Throwable e) {
            // Mirrors the dispatch above, so each failure reports -1 to the listener that would
            // have received the success call.
            switch (type) {
                case "login": {
                    report(-1, TAG + " : doYYXResponse catch : type login" + e.getMessage());
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, "loginmessage failure", null, null, false);
                    }
                    break;
                }
                case "rsa_key": {
                    report(-1, TAG + " : doYYXResponse catch : type rsa_key" + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "rsa_keymessage failure", null);
                    }
                    break;
                }
                case "pay": {
                    report(-1, TAG + " : doYYXResponse catch : type pay" + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                    }
                    break;
                }
                case "pay_finish": {
                    report(-1, TAG + " : doYYXResponse catch : type pay_finish" + e.getMessage());
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finishmessage failure", null);
                    }
                    break;
                }
            }
        }
        report(0, TAG + " : doYYXResponse end");
    }

    /**
     * Builds a JSON object holding type, sends it and arms timeouts by type: init 5 s (2110),
     * initLogin 20 s (2111), and any other type, such as pay, 5 s (1111) plus YYX_PAY_DELAY_MILLIS
     * (1112). login and Destroy arm nothing. Send results are only logged, and exceptions,
     * including a call on a null mMessageSDK, are caught below.
     */
    private void doYYXSendCommand(String type, String data, String payType) {
        report(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + data + " payType:" + payType);
        try {
            JSONObject jsonObject = new JSONObject();
            switch (type) {
                case "init": {
                    report(0, TAG + " : doYYXSendCommand type : init");
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + mid);
                        }
                    });
                    // timeout check for the rsa_key answer
                    getDelayHandler().sendEmptyMessageDelayed(2110, 5000L);
                    break;
                }
                case "login": {
                    report(0, TAG + " : doYYXSendCommand type : login");
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + mid);
                        }
                    });
                    break;
                }
                case "initLogin": {
                    report(0, TAG + " : doYYXSendCommand type : initLogin");
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + mid);
                        }
                    });
                    // timeout check for the login answer
                    getDelayHandler().sendEmptyMessageDelayed(2111, 20000L);
                    break;
                }
                case "Destroy": {
                    report(0, TAG + " : doYYXSendCommand type : Destroy");
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + mid);
                        }
                    });
                    break;
                }
                default: {
                    // Reached by pay and by any type not named above.
                    report(0, TAG + " : doYYXSendCommand type : default " + type);
                    jsonObject.put("type", type);
                    // Data is AES-encrypted with rsa_key only when both are present; before the
                    // rsa_key reply arrives, data is left out of the message entirely.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        jsonObject.put("data", AESYUtil.encryptAES(rsa_key, data));
                    }
                    if (payType != null) {
                        // For pay, this carries the uniquename argument.
                        jsonObject.put("pay_type", payType);
                    }
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {
                        @Override
                        public void sendResult(boolean isSuccess, String mid) {
                            report(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + isSuccess + " mid=" + mid);
                        }
                    });
                    // timeout checks for the pay start and pay finish answers
                    getDelayHandler().sendEmptyMessageDelayed(1111, 5000L);
                    getDelayHandler().sendEmptyMessageDelayed(1112, BaseCloudGameMessageHandler.YYX_PAY_DELAY_MILLIS);
                    break;
                }
            }
        } catch (Throwable e) {
            // Only init, initLogin and pay have failure callbacks; failures of login, Destroy or
            // other types are only logged.
            switch (type) {
                case "init": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messageInit(-1, "initmessage failure", null);
                    }
                    break;
                }
                case "initLogin": {
                    if (mCloudGameMessageListener != null) {
                        mCloudGameMessageListener.messageInitLogin(-1, "initLoginmessage failure", null, null, false);
                    }
                    break;
                }
                case "pay": {
                    if (mCloudGamePayMessageListener != null) {
                        mCloudGamePayMessageListener.messagePayStart(-1, "paymessage failure", null);
                    }
                    break;
                }
            }
            report(-1, TAG + " : doYYXSendCommand catch : type " + type + " " + e.getMessage());
        }
        report(0, TAG + " : doYYXSendCommand end");
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);
        report(0, TAG + " : init start");
        // Disconnecting the previous instance lets init be called again without leaving the old
        // connection open.
        if (mMessageSDK != null) {
            mMessageSDK.disConnect();
            mMessageSDK = null;
        }
        mMessageSDK = MessageSDK.getInstance(mContext.getPackageName(), mAccessKeyId);
        // A null instance reports sdkInit -1 and skips doYYXInitLogic, so no polling starts and no
        // handler is set.
        if (mMessageSDK == null) {
            report(-1, TAG + " : MessageSDK = null");
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
        } else {
            report(0, TAG + " : message server start success");
            doYYXInitLogic();
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(0, "message server start success");
            }
        }
        if (mMessageSDK != null) {
            mMessageSDK.setMessageHandler(mMessageHandler);
        }
        report(0, TAG + " : init end");
    }

    @Override
    public void doYYXInitLogic() {
        // Sends init, then starts a pool task that keeps sending initLogin until the login reply
        // clears isLoop.
        report(0, TAG + " : doYYXInitLogic start");
        doYYXSendCommand("init", null, null);
        // Set after init is sent but before the task is queued, so the loop's first check sees
        // true.
        isLoop = true;
        // polls initLogin every second until the login answer arrives
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (isLoop) {
                    doYYXSendCommand("initLogin", null, null);
                    // If the login reply arrived during that send, the 2111 timeout just armed by
                    // the send is removed here.
                    if (!isLoop) {
                        getDelayHandler().removeMessages(2111);
                    }
                    try {
                        // With 1-second polling and a 20-second login timeout, about 20 initLogin
                        // messages may go out before the first timeout fires.
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        report(0, TAG + " : doYYXInitLogic end");
    }


    @Override
    public void appDestroy() {
        super.appDestroy();
        // Destroy is sent before the disconnect below; if mMessageSDK is null, the send fails
        // inside doYYXSendCommand's catch and is only logged.
        doYYXSendCommand("Destroy", null, null);
        report(0, TAG + " : appDestroy start");
        try {
            if (mMessageSDK == null) {
                report(0, TAG + " : mMessageSDK = null");
                return;
            }
            report(0, TAG + " : mMessageSDK disConnect");
            mMessageSDK.disConnect();
        } catch (Throwable e) {
            report(-1, TAG + " : appDestroy catch : " + e.getMessage());
        }
        report(0, TAG + " : appDestroy end");
    }

    @Override
    public void pay(String ext, String uniquename, CloudGamePayMessageListener cloudGamePayMessageListener) {
        super.pay(ext, uniquename, cloudGamePayMessageListener);
        report(0, TAG + " : pay start");
        doYYXSendCommand("pay", ext, uniquename);
        report(0, TAG + " : pay end");
    }


    @Override
    public void setAccessKeyId(String accessKeyId) {
        super.setAccessKeyId(accessKeyId);
        // Writes the static key, so the change reaches every instance and isRunningHmyCloud.
        mAccessKeyId = accessKeyId;
    }

    /**
     * Gets an SDK instance with the current static key on each call and asks it whether the app is
     * running in the cloud; mMessageSDK is not touched.
     */
    public static boolean isRunningHmyCloud(Context context) {
        return MessageSDK.getInstance(context.getPackageName(), mAccessKeyId).isRunningCloud();
    }

}
