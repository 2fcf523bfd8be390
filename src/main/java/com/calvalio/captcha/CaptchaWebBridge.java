/*
 * Receives the outcome of a web-page captcha through two JavaScript-callable methods, hands it to
 * the app-wide callback, and closes the hosting activity. finishWithResult parses the page's JSON
 * into a CaptchaH5Model, then sets captcha_type, and for three known types ctoken, from the
 * CaptchaResModel given at construction. goBackWithResult reports no result. Both end in
 * sendCallback, which picks a callback key from captchaType and then finishes the activity.
 */
package com.calvalio.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

public class CaptchaWebBridge {

    /**
     * Each method first calls PatchProxy.proxy with this field; when the result reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public CaptchaResModel captchaRes;
    /**
     * Selects the callback key in sendCallback; any value other than the three captcha_initiative
     * variants, including null, falls to "cb_captcha".
     */
    public String captchaType;

    public CaptchaWebBridge(Activity activity, CaptchaResModel captchaResModel, String str) {
        this.activity = activity;
        this.captchaRes = captchaResModel;
        this.captchaType = str;
    }

    @JavascriptInterface
    public void finishWithResult(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4172, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string or an empty JSON object "{}" counts as no result and reaches the null
        // callback at the end.
        if (!TextUtils.isEmpty(str) && !TextUtils.equals("{}", str)) {
            try {
                CaptchaH5Model captchaH5Model = (CaptchaH5Model) new Gson().fromJson(str, CaptchaH5Model.class);
                // ctoken depends on the server type: "geetest" uses ctoken, "1" uses gt_user_id
                // and "2" uses image_token; any other type leaves ctoken as parsed from the page.
                captchaH5Model.captcha_type = this.captchaRes.captcha_type;
                if (TextUtils.equals(this.captchaRes.captcha_type, "geetest")) {
                    captchaH5Model.ctoken = this.captchaRes.ctoken;
                } else if (TextUtils.equals(this.captchaRes.captcha_type, "1")) {
                    captchaH5Model.ctoken = this.captchaRes.gt_user_id;
                } else if (TextUtils.equals(this.captchaRes.captcha_type, "2")) {
                    captchaH5Model.ctoken = this.captchaRes.image_token;
                }
                sendCallback(this.activity, captchaH5Model);
                return;
            } catch (Throwable th) {
                SdkUtils.logError("web", th);
                sendCallback(this.activity, null);
                return;
            }
        }
        sendCallback(this.activity, null);
    }

    @JavascriptInterface
    public void goBackWithResult(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4173, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page's argument is ignored; going back reports a null model.
        sendCallback(this.activity, null);
    }

    public final void sendCallback(Activity activity, CaptchaH5Model captchaH5Model) {
        if (PatchProxy.proxy(new Object[]{activity, captchaH5Model}, this, changeQuickRedirect, false, 4174, new Class[]{Activity.class, CaptchaH5Model.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // A null model is also stored under "cb_captcha", so receivers must handle a null value.
        bundle.putParcelable("cb_captcha", captchaH5Model);
        if (TextUtils.equals(this.captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", bundle);
        } else if (TextUtils.equals(this.captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", bundle);
        } else if (TextUtils.equals(this.captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", bundle);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", bundle);
        }
        // The activity is finished after every report, whether or not a model was produced.
        activity.finish();
    }
}
