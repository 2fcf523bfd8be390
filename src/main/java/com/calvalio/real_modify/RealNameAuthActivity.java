/*
 * Collects a name and ID-card number, passes them to the presenter for real-name submission, and
 * reacts to the outcome through the RealNameView callbacks. onViewReady creates and attaches the
 * presenter, and the submit click depends on that presenter. On success the page reports a
 * tracking event, logs a page event and opens the success page with the result model. On failure
 * it reports and logs the same way, then either routes to the minor-anti page or shows a toast.
 * View ids are looked up by resource name through ResourceHelper, both when binding views and when
 * matching clicks.
 */
package com.calvalio.real_modify;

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
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

/**
 * 实名认证页面
 */
@Route(path = "/gsc_real_auth_modify_library/RealNameAuthActivity")
public class RealNameAuthActivity extends BaseActivity<RealNamePresenter> implements RealNameView {
    public EditText nameInput;     //姓名
    public EditText idCardInput;   //身份证输入框
    public TextView submitButton;  //提交按钮
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Injected service handed to the presenter on every submit, along with the user id.
     */
    @Autowired
    public ISecurityService securityService;

    /**
     * Supplies the uid for submission and is passed into every page-event log.
     */
    @Autowired
    public UserInfoModel userInfo;

    public RealNameAuthActivity() {
    }

    @Override
    public int getLayoutId() {
        // The layout is resolved by resource name at runtime, so renaming the layout resource
        // breaks this lookup without a compile error.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_real_name_auth");
    }

    @Override
    public void initView() {
        nameInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_real_name_i_name"));
        idCardInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_real_name_i_card"));
        submitButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_submit_cer"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void initListeners() {
        // The close button gets no listener; initData hides it instead.
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_submit_cer")) {
            // Both inputs are trimmed before submission, so an entry made only of spaces is sent
            // as an empty string; the null and 0 arguments are passed unchanged on every call.
            presenter.submitRealName(userInfo.uid, nameInput.getText().toString().trim(), idCardInput.getText().toString().trim()
                    , securityService, null, 0, this);
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        }
    }

    @Override
    public void initData() {
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewReady() {
        presenter = new RealNamePresenter();
        presenter.attachView(this);
    }

    @Override
    public void onAuthNotice(RealNameResModel model) {
    }

    @Override
    public void onAuthSuccess(RealNameResModel model) {
        // A result of "1" marks success here and "2" marks failure in onAuthFailed; the first flag
        // is false in both.
        reportAuthEvent("identity_gov_result", false, "", "1");
        logPageEvent("real_name", "real_name", "1", userInfo, model.code, model.message);
        // The result model travels to the success page under the "r_model" key.
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameSuccessActivity")
                .withParcelable("r_model", model).navigation(this);
    }

    @Override
    public void onAuthFailed(RealNameResModel model) {
        reportAuthEvent("identity_gov_result", false, "", "2");

        // Unlike the success path, the logged message on failure is custom_message rather than
        // message.
        logPageEvent("real_name", "real_name", "0", userInfo, model.code, model.custom_message);
        // The code is compared as a string, so it must be exactly "500051", and message must be
        // non-empty; only then does the ban-type minor-anti page open, otherwise custom_message is
        // toasted.
        if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", model.message).withString("anti_type", "anti_ban")
                    .navigation();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    @Override
    public void onAuthReminder(RealNameResModel model) {
    }

    /**
     * Builds the params map by event name: "identity_gov_result" adds only result, and
     * "identity_gov" adds only type. For example, ("identity_gov_result", false, "", "2") sends
     * {result=2}, while any other name sends an empty map.
     */
    public final void reportAuthEvent(String name, boolean first, String type, String result){
        HashMap<String, String> params=new HashMap<>();
        if(TextUtils.equals(name,"identity_gov_result")){
            params.put("result",result);
        }
        if(TextUtils.equals(name,"identity_gov")){
            params.put("type",type);
        }
        trackEvent("gsc_realname_auth_modify_library",
                "identity", name,first, params);
    }
}
