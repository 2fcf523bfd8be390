package com.vallerex.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * What both cloud-game message handlers share: the listeners, the state of the init-login poll,
 * the AES key the platform sends, and the timeouts each request arms on the main looper (2110 the
 * rsa_key answer, 2111 the login answer, 1111 the pay start, 1112 the pay finish).
 */
public abstract class BaseCloudGameMessageHandler {

    /** How long a pay may take before its finish is reported as failed. */
    public static final long YYX_PAY_DELAY_MILLIS = 5 * 60 * 1000L;

    public Context mContext;
    public CloudGameMessageListener mCloudGameMessageListener;
    public CloudGamePayMessageListener mCloudGamePayMessageListener;
    /** True while the initLogin poll runs. */
    public volatile boolean isLoop;
    /** The AES key of the pay data, as the platform's rsa_key answer gives it. */
    public String rsa_key = "";
    public Handler mDelayHandler;

    public BaseCloudGameMessageHandler(Context context) {
        mContext = context;
    }

    public Handler getDelayHandler() {
        if (mDelayHandler == null) {
            mDelayHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onTimeout(msg.what);
                }
            };
        }
        return mDelayHandler;
    }

    public void onTimeout(int what) {
        report(-1, "timeout " + what);
        switch (what) {
            case 2110:
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messageInit(-1, "rsa_key timeout", null);
                }
                break;
            case 2111:
                // the first login timeout ends the poll and stands for all the polls' timeouts
                isLoop = false;
                getDelayHandler().removeMessages(2111);
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInitLogin(-1, "login timeout", null, null, false);
                }
                break;
            case 1111:
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayStart(-1, "pay timeout", null);
                }
                break;
            case 1112:
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayFinish(-1, "pay_finish timeout", null);
                }
                break;
            default:
                break;
        }
    }

    public void init(CloudGameMessageListener cloudGameMessageListener) {
        mCloudGameMessageListener = cloudGameMessageListener;
    }

    public void pay(String data, String payType, CloudGamePayMessageListener cloudGamePayMessageListener) {
        mCloudGamePayMessageListener = cloudGamePayMessageListener;
    }

    public void appDestroy() {
        isLoop = false;
        getDelayHandler().removeCallbacksAndMessages(null);
    }

    public void setAccessKeyId(String accessKeyId) {
    }

    public void report(int code, String message) {
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.report(code, message);
        }
        if (mCloudGamePayMessageListener != null) {
            mCloudGamePayMessageListener.report(code, message);
        }
    }

    /** Sends init, then polls initLogin until the platform answers login. */
    public abstract void doYYXInitLogic();
}
