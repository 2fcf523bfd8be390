/*
 * Runs the identity check screen. The user types a name and an ID number, and RealNamePresenter
 * submits them with the user's uid and the injected security service. The outcome is handled in
 * the RealNameAuthView callbacks onAuthSuccess and onAuthFailure. A pass logs the result and
 * routes to the success screen, carrying the user, result, order and source forward. A failure
 * either opens MinorAntiActivity or shows a toast. fromSource decides whether the change link is
 * offered.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.real.model.RealNameResModel;
import com.calvalio.real.mvp.RealNameAuthView;
import com.calvalio.real.mvp.RealNamePresenter;

import java.util.HashMap;

@Route(path = "/gsc_realname_auth_library/RealNameAuthenticationActivity")
public class RealNameAuthenticationActivity extends BaseActivity<RealNamePresenter> implements RealNameAuthView {

    @Autowired
    public ISecurityService securityService;

    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public String fromSource;
    public TextView topText;
    public TextView confirmButton;
    public ImageView backButton, closeButton;
    public EditText idNameInput;
    public EditText idNumberInput;
    public TextView changeButton;

    @Override
    public void initData() {
        // This relies on initView having already bound these views; if the fields were still null,
        // these calls would throw.
        confirmButton.setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
        showTopText();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_authentication");
    }

    @Override
    public void initListeners() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        // When the screen is opened from the anti flow or the pay flow, the change link is hidden
        // and its listener removed. Its click then cannot reach onCustomClicks.
        if (TextUtils.equals(fromSource, "key_from_anti")) {
            changeButton.setVisibility(View.INVISIBLE);
            changeButton.setOnClickListener(null);
        }
        if (TextUtils.equals(fromSource, "key_from_pay")) {
            changeButton.setVisibility(View.INVISIBLE);
            changeButton.setOnClickListener(null);
        }
    }

    @Override
    public void initView() {
        // Sends a non-click identity event with an empty map, because trackEvent adds a result
        // only for identity_result.
        trackEvent("identity", false, "", "");

        topText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_real_name_top"));
        confirmButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_auth_confirm"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        idNameInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_real_name"));
        idNumberInput = (EditText) findViewById(ResourceHelper.getViewId(context, "et_gsc_real_name_card"));
        changeButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_real_name_change"));
    }

    @Override
    public void onViewReady() {
        // onCustomClicks uses presenter directly, so it depends on this having run first.
        presenter = new RealNamePresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_auth_confirm")) {
            // Both inputs are trimmed, so spaces typed around the name or number are not sent.
            // userInfo must be non-null here because its uid is read directly.
            presenter.submitVerification(userInfo.uid, idNameInput.getText().toString().trim(), idNumberInput.getText().toString().trim(), securityService, null, 0, this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_real_name_change")) {
            trackEvent("switch", true, "", "");
            // All open activities are closed first, and then a phone login is started through
            // LoginManager.
            closeAllActivities();
            LoginManager.getInstance().login("phone");
        }
    }

    @Override
    public void onAuthSuccess(RealNameResModel realNameResult) {
        trackEvent("identity_result", false, "", "1");
        // The page name is real_name_pay when an order is attached and real_name otherwise. A
        // success logs status 1 with message, while a failure logs status 0 with custom_message.
        if (orderReq != null) {
            logPageEvent("real_name_pay", "real_name", "1", userInfo, realNameResult.code, realNameResult.message);
        } else {
            logPageEvent("real_name", "real_name", "1", userInfo, realNameResult.code, realNameResult.message);
        }
        closeAllActivities();
        // The success screen gets the same user, order and source, which it needs to decide
        // whether to resume payment.
        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthSuccessActivity")
                .withParcelable("r_model", realNameResult)
                .withParcelable("model", userInfo)
                .withParcelable("order", orderReq)
                .withString("key_from", fromSource)
                .navigation();
    }

    @Override
    public void onAuthFailure(RealNameResModel realNameResult) {
        trackEvent("identity_result", false, "", "2");
        if (orderReq != null) {
            logPageEvent("real_name_pay", "real_name", "0", userInfo, realNameResult.code, realNameResult.custom_message);
        } else {
            logPageEvent("real_name", "real_name", "0", userInfo, realNameResult.code, realNameResult.custom_message);
        }
        String errorCode = realNameResult.code;
        // Only the string code "500051" with a non-empty message opens MinorAntiActivity, with
        // type anti_ban and that message. Any other failure shows custom_message as a toast, and
        // so does 500051 with an empty message.
        if (TextUtils.equals(String.valueOf(500051), errorCode) && !TextUtils.isEmpty(realNameResult.message)) {
            Router.getInstance()
                    .build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", realNameResult.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
        } else {
            ToastUtils.showToast(realNameResult.custom_message);
        }
    }

    @Override
    public void onBackPressed() {
    }

    public final void showTopText() {
        String text = GSCBaseConfig.getInstance().getAuthContent();
        topText.setText(text);
    }

    /**
     * Wraps the inherited five-argument trackEvent with fixed library and page names. For example,
     * ("identity_result", false, "", "2") sends {result=2}, while ("switch", true, "", "") sends
     * an empty map.
     */
    public final void trackEvent(String eventCode, boolean clickEvent, String isLogin, String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.equals(eventCode, "identity_result")) {
            map.put("result", result);
        }
        trackEvent("gsc_realname_auth_library", "identity", eventCode, clickEvent, map);
    }
}
