/*
 * Closed-beta activation screen: the user types a code and submits it together with the uid and
 * access_key of the injected userInfo. initView binds four views by resource name, initData wires
 * the two active buttons, and onViewReady creates the ActivatePresenter and attaches this view.
 * onCustomClicks dereferences that presenter, so onViewReady must have run before a click arrives.
 * The presenter answers through onActivateSuccess or onActivateFailure. Back navigation is blocked
 * and the back icon hidden, which leaves close, cancelling login, as the only way out.
 */
package com.calvalio.activate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.activate.mvp.ActivatePresenter;
import com.calvalio.activate.mvp.ActivateView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_activate_library/ClosedBetaCodeActivity")
public class ActivateActivity extends BaseActivity<ActivatePresenter> implements ActivateView
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by ActivateActivity$$Router$$Autowired. Its uid and access_key are sent on submit, and
     * the whole object is saved on success.
     */
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public ICommonService commonService;
    @Autowired
    public RouteProcessService routeProcessService;

    public ImageView backButton;
    public ImageView closeButton;
    public TextView activateButton;
    public EditText codeInput;

    @Override
    public int getLayoutId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3177, new Class[0], Integer.TYPE);
        // The layout is resolved by name at runtime through ResourceHelper instead of through a
        // compiled R constant.
        return proxyResult.isSupported ? (Integer) proxyResult.result : ResourceHelper.getLayoutResId(this.context, "gsc_activity_activate");
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
            this.codeInput = findViewById(ResourceHelper.getViewId(this.context, "et_gsc_activate"));
            this.activateButton = findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_active"));
            this.backButton = findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
            this.closeButton = findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3179, new Class[0], Void.TYPE).isSupported) {
            // backButton gets no listener. Both buttons share clickListener, and onCustomClicks
            // tells them apart by the same two view names.
            this.activateButton.setOnClickListener(this.clickListener);
            this.closeButton.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3180, new Class[0], Void.TYPE).isSupported) {
            this.presenter = new ActivatePresenter();
            this.presenter.attachView(this);
        }

    }

    @Override
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3181, new Class[]{View.class}, Void.TYPE).isSupported) {
            // View ids are resolved by name on each click. The input is trimmed, so "  ab12 " is
            // sent as "ab12", and a code of only spaces becomes empty, which isCodeValid turns
            // away with a toast.
            if (view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_active")) {
                this.presenter.submitActivation(this.userInfo.uid, this.userInfo.access_key, this.codeInput.getText().toString().trim());
            } else if (view.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_close")) {
                this.cancelLogin();
            }
        }

    }

    @Override
    public void onBackPressed() { //禁止返回
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3182, new Class[0], Void.TYPE).isSupported) {
            // INVISIBLE rather than GONE keeps the icon's layout space, so the title bar keeps its
            // layout.
            this.backButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onActivateSuccess(BaseResModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3183, new Class[]{BaseResModel.class}, Void.TYPE).isSupported) {
            // The event is logged first, while userInfo and model are at hand. The activated user is
            // stored, so "auto" finds it; then all activities close, the route service is told to
            // cancel, and login restarts with "auto".
            this.logPageEvent("activate", "test_code", "1", this.userInfo, model.code, model.message);
            UserDatabase.getInstance(this).saveUser(this.userInfo.uid, this.userInfo.login_type, this.userInfo);
            this.closeAllActivities();
            this.routeProcessService.notifyCancel();
            LoginManager.getInstance().login("auto");
        }

    }

    @Override
    public void onActivateFailure(BaseResModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3184, new Class[]{BaseResModel.class}, Void.TYPE).isSupported) {
            // The result "0" marks failure in the log. custom_message is used for both the log and
            // the toast because the presenter fills it on every failure path, while message may be
            // empty. The screen stays open so the user can retry.
            this.logPageEvent("activate", "test_code", "0", this.userInfo, model.code, model.custom_message);
            ToastUtils.showToast(model.custom_message);
        }

    }
}
