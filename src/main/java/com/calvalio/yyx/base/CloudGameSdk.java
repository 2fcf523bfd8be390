/*
 * Wraps the CloudGameMessage singleton so callers get plain callbacks. init2 registers a listener
 * whose report, sdkInit and messageInitLogin events are forwarded unchanged to a
 * CloudGameCallback. pay2 starts a payment whose init, start, finish and report events are
 * forwarded to a PayCallback. Each method and each listener event first passes through PatchProxy
 * and skips its body when the proxy reports the call as supported. One shared instance lives in
 * SdkHolder and getInstance hands it out; the wrapper keeps no state of its own beyond the
 * callbacks captured by its anonymous listeners.
 */
package com.calvalio.yyx.base;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CloudGameSdk {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static method, so PatchProxy gets null as the receiver and true as the static flag; without
     * a supported result, the SdkHolder instance is returned.
     */
    public static CloudGameSdk getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6153, new Class[0],
                CloudGameSdk.class);
        return result.isSupported ? (CloudGameSdk) result.result : SdkHolder.getInstance();
    }


    /**
     * callback must be non-null, since every forwarded event calls a method on it.
     */
    public void init2(Context context, final CloudGameCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 6154,
                new Class[]{Context.class, CloudGameCallback.class}, void.class).isSupported) {
            return;
        }
        CloudGameMessage.getInstance().init(context, new CloudGameMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void report(int result, String info) {
                // Primitive arguments are boxed into the Object array because PatchProxy takes
                // Object[].
                if (PatchProxy.proxy(new Object[]{new Integer(result), info}, this, changeQuickRedirect, false, 6158,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.report(result, info);
            }

            @Override
            public void sdkInit(int imType, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(imType), message}, this, changeQuickRedirect, false, 6156,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.sdkInit(imType, message);

            }

            @Override
            public void messageInitLogin(
                    int result, String accessKey, String channel, String voucher, boolean isFirst) {
                // The boolean goes to PatchProxy as a Byte of 1 or 0, while the Class array still
                // declares boolean.class.
                if (PatchProxy.proxy(
                        new Object[]{new Integer(result), accessKey, channel, voucher, new Byte(isFirst ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 6157,
                        new Class[]{int.class, String.class, String.class, String.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                // Arguments are forwarded by position. The presenter's callback names its
                // parameters result, info, token, channel and needUpdate, so accessKey arrives as
                // info, channel as token, voucher as channel and isFirst as needUpdate.
                callback.messageInitLogin(result, accessKey, channel, voucher, isFirst);
            }
        });
    }

    /**
     * amount and out_trade_no are passed to CloudGameMessage.pay unchanged as strings; this method
     * checks neither.
     */
    public void pay2(String amount, String out_trade_no, final PayCallback callback) {
        if (PatchProxy.proxy(new Object[]{amount, out_trade_no, callback}, this, changeQuickRedirect, false, 6155,
                new Class[]{String.class, String.class, PayCallback.class}, void.class).isSupported) {
            return;
        }
        // Each call builds a new listener, so each payment reports to the PayCallback given with
        // that call.
        CloudGameMessage.getInstance().pay(amount, out_trade_no, new CloudGamePayMessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void messageInit(int result, String accessKey, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), accessKey, errorMsg}, this, changeQuickRedirect,
                        false, 6159, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.messageInit(result, accessKey, errorMsg);
            }

            @Override
            public void messagePayStart(int result, String accessKey, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), accessKey, errorMsg}, this, changeQuickRedirect,
                        false, 6160, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.messagePayStart(result, accessKey, errorMsg);
            }

            @Override
            public void messagePayFinish(int result, String accessKey, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), accessKey, errorMsg}, this, changeQuickRedirect,
                        false, 6161, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.messagePayFinish(result, accessKey, errorMsg);
            }

            @Override
            public void report(int result, String info) {
                if (PatchProxy.proxy(new Object[]{new Integer(result), info}, this, changeQuickRedirect, false, 6162,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.report(result, info);
            }
        });
    }

    /**
     * Holds the shared instance, which is created when SdkHolder is initialized, at the latest on
     * the first getInstance call that reaches it.
     */
    public static class SdkHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static CloudGameSdk INSTANCE = new CloudGameSdk();

        public static CloudGameSdk getInstance() {
            return INSTANCE;
        }
    }
}
