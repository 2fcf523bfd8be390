/*
 * Shows a server-issued image captcha, takes the typed code, and reports either the answer or a
 * cancel through the app-wide callback before finishing. onViewReady creates and attaches the
 * presenter, and initView binds the views by resource name. initData wires the clicks and calls
 * requestCaptcha, which builds requestParams from captchaType and captchaRes.ctoken and asks the
 * presenter to load the image. showCaptchaBitmap displays a non-null image. Submit, back, close
 * and the system back button all end in sendResult, which routes the result by captchaType and
 * finishes the activity.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.ImageCaptchaPresenter;
import com.calvalio.captcha.mvp.ImageCaptchaView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_captcha_library/ImageCaptchaActivity")
public class ImageCaptchaActivity extends BaseActivity<ImageCaptchaPresenter> implements ImageCaptchaView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView captchaImageView;
    public EditText captchaInput;
    public TextView submitView;
    public ImageView backView;
    public ImageView closeView;
    /**
     * Filled from the Intent by ImageCaptchaActivity$$Router$$Autowired. requestCaptcha and
     * buildResult dereference it, so it must be non-null before initData runs.
     */
    @Autowired
    public CaptchaResModel captchaRes;
    /**
     * Filled once in requestCaptcha and reused unchanged for each reload triggered by tapping the
     * image.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * Chooses both the captcha_category sent with the request and the callback key in sendResult.
     */
    @Autowired
    public String captchaType;

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], Integer.TYPE);
        // The layout is looked up by resource name through ResourceHelper. When the proxy reports
        // isSupported, its result is returned instead.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_image_captcha");
    }

    @Override // com.calvalio.base.BaseActivity
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.captchaImageView = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gsc_image_captcha"));
        this.submitView = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_image_submit"));
        this.backView = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
        this.closeView = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
        this.captchaInput = (EditText) findViewById(ResourceHelper.getViewId(this.context, "et_gsc_image_captcha"));
    }

    @Override // com.calvalio.base.BaseActivity
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The four views share one clickListener, and onCustomClicks tells them apart by id.
        this.captchaImageView.setOnClickListener(this.clickListener);
        this.submitView.setOnClickListener(this.clickListener);
        this.backView.setOnClickListener(this.clickListener);
        this.closeView.setOnClickListener(this.clickListener);
        // requestCaptcha calls the presenter, so onViewReady must have attached it before this
        // point.
        requestCaptcha();
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageCaptchaPresenter captchaPresenter2 = new ImageCaptchaPresenter();
        this.presenter = captchaPresenter2;
        captchaPresenter2.attachView(this);
    }

    @Override // com.calvalio.base.BaseActivity, android.app.Activity
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendResult(null);
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4180, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids are resolved by name on each click and compared in turn; a view matching none of
        // them does nothing.
        if (view.getId() == ResourceHelper.getViewId(this.context, "iv_gsc_image_captcha")) {
            ((ImageCaptchaPresenter) this.presenter).loadCaptcha(this.requestParams);
        } else if (view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_image_submit")) {
            // An empty field only shows a tip toast and keeps the screen open. Whitespace-only
            // input passes this check but is trimmed to "" in buildResult.
            if (TextUtils.isEmpty(this.captchaInput.getText())) {
                ToastUtils.showToast(getString(ResourceHelper.getStringResId(this.context, "gsc_string_tip_image_captcha")));
            } else {
                sendResult(buildResult());
            }
        } else if (view.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_back")) {
            // Back and close both report a null model, the same as the system back button.
            sendResult(null);
        } else if (view.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_close")) {
            sendResult(null);
        }
    }

    /**
     * Unlike CaptchaWebBridge, ctoken always comes from captchaRes.ctoken whatever captcha_type
     * is. code is the trimmed input, so "  ab12 " becomes "ab12".
     */
    public final CaptchaH5Model buildResult() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4184, new Class[0], CaptchaH5Model.class);
        if (proxy.isSupported) {
            return (CaptchaH5Model) proxy.result;
        }
        CaptchaH5Model captchaH5Model = new CaptchaH5Model();
        captchaH5Model.ctoken = this.captchaRes.ctoken;
        captchaH5Model.captcha_type = this.captchaRes.captcha_type;
        captchaH5Model.code = this.captchaInput.getText().toString().trim();
        return captchaH5Model;
    }

    public final void requestCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only "captcha_initiative" maps to "resetPwd"; every other value, including null, sends
        // "acctAntiFraud".
        this.requestParams.put("captcha_category", TextUtils.equals(this.captchaType, "captcha_initiative") ? "resetPwd" : "acctAntiFraud");
        this.requestParams.put("token", this.captchaRes.ctoken);
        ((ImageCaptchaPresenter) this.presenter).loadCaptcha(this.requestParams);
    }

    @Override
    public void showCaptchaBitmap(Bitmap bitmap) {
        // A null bitmap leaves the previous image in place.
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4183, new Class[]{Bitmap.class}, Void.TYPE).isSupported && bitmap != null) {
            this.captchaImageView.setImageBitmap(bitmap);
        }
    }

    public final void sendResult(CaptchaH5Model captchaH5Model) {
        if (PatchProxy.proxy(new Object[]{captchaH5Model}, this, changeQuickRedirect, false, 4182, new Class[]{CaptchaH5Model.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // On cancel the model is null and is still stored under this key.
        bundle.putParcelable("cb_captcha", captchaH5Model);
        // The callback key follows captchaType as in CaptchaWebBridge; any other type goes to
        // "cb_captcha".
        if (TextUtils.equals(this.captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", bundle);
        } else if (TextUtils.equals(this.captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", bundle);
        } else if (TextUtils.equals(this.captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", bundle);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", bundle);
        }
        // Every path through sendResult closes the screen after the callback.
        finish();
    }

    /**
     * Left empty because initData already sets up the click listeners.
     */
    @Override // com.calvalio.base.BaseActivity
    public void initListeners() {
    }
}
