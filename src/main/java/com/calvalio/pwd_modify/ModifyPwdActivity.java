/*
 * Screen for setting a new password. It finds its views by resource name, wires the show-password
 * checkboxes and the title buttons, and on submit checks both inputs before handing them to
 * ModifyPwdPresenter. uid, verifyTktType, captchaKey, verifyCode and securityService go with them.
 * These fields are filled by the router's injector, not set here. The presenter answers through
 * onModifySuccess or onModifyFailure. Success logs uid out in UserDatabase and raises code 6003
 * through notifyProtect, while the close button raises 6005. Every method runs its own body only
 * when PatchProxy does not take the call.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

@Route(path = "/gsc_pwd_modify_library/ModifyPwdActivity")
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields are assigned in initView and stay null until it has run.
     */
    public TextView submitButton;
    public ImageView backButton, closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public GSEditText newPwdEdit, reInputPwdEdit;
    public CheckBox showPwdCheckBox, showRePwdCheckBox;


    /**
     * Filled from the intent extra "uid" by the injector. On success the same value is passed to
     * logoutUser.
     */
    @Autowired
    public String uid;
    @Autowired
    public String verifyTktType;
    @Autowired
    public String captchaKey;
    @Autowired
    public String verifyCode;
    @Autowired
    public ISecurityService securityService;

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The layout id is resolved from its name at run time through ResourceHelper, not from a
        // compile-time constant.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_modify_pwd");
    }

    @Override
    public void initData() {
        // This attaches click handlers to views found in initView. If initView has not run,
        // submitButton is null and setOnClickListener throws NullPointerException.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5481, new Class[0], Void.TYPE).isSupported) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // The && short-circuits. isInputValid, with its toasts, runs only when the
                    // patch does not take the click, and modifyPwd runs only when both inputs
                    // pass. presenter must already be set by onViewReady. A null captchaKey is
                    // sent as an empty string, while the other fields go as they are, null
                    // included.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5491, new Class[]{View.class}, Void.TYPE).isSupported && ModifyPwdActivity.isInputValid(ModifyPwdActivity.this)) {
                        ModifyPwdActivity.this.presenter.modifyPwd(ModifyPwdActivity.this.uid, ModifyPwdActivity.this.verifyTktType, ModifyPwdActivity.this.captchaKey == null ? "" : ModifyPwdActivity.this.captchaKey, ModifyPwdActivity.getNewPwdEdit(ModifyPwdActivity.this).getText().toString(), ModifyPwdActivity.getReInputPwdEdit(ModifyPwdActivity.this).getText().toString(), ModifyPwdActivity.this.verifyCode, ModifyPwdActivity.this.securityService, null, 0, ModifyPwdActivity.this);
                    }
                }
            });
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5492, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ModifyPwdActivity.this.finish();
                    }
                }
            });
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5493, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Raises protect code 6005 with its fixed message through notifyProtect.
                        // Unlike the back button, this handler does not call finish itself.
                        ModifyPwdActivity.showDialog(ModifyPwdActivity.this, "6005", "账号保护取消操作");
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5482, new Class[0], Void.TYPE).isSupported) {
            // 8 is View.GONE and 0 is View.VISIBLE. The large logo is removed from layout, and the
            // small title row is shown with the modify-password string.
            this.logoImage.setVisibility(8);
            this.smallTitleLayout.setVisibility(0);
            this.smallTitleText.setText(ResourceHelper.getStringResId(this.context, "gsc_string_modify_pwd"));
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Void.TYPE).isSupported) {
            // Every id is resolved by name. A name that resolves to a view of another class throws
            // ClassCastException on the cast.
            this.submitButton = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_update_pwd_submit"));
            this.backButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
            this.logoImage = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
            this.smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
            this.smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
            this.reInputPwdEdit = (GSEditText) findViewById(ResourceHelper.getViewId(this.context, "et_gsc_modify_re_pwd_input"));
            this.newPwdEdit = (GSEditText) findViewById(ResourceHelper.getViewId(this.context, "et_gsc_modify_pwd_input"));
            this.showPwdCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(this.context, "cb_modify_pwd"));
            this.showRePwdCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(this.context, "cb_modify_re_pwd"));
            this.showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5489, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // A checked box gives 129: the text class (1) plus the password variation
                        // (128), so characters are masked. An unchecked box gives 144, the
                        // visible-password variation value, so characters show.
                        ModifyPwdActivity.getNewPwdEdit(ModifyPwdActivity.this).setInputType(z ? 129 : 144);
                    }
                }
            });
            this.showRePwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5490, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Same mapping as for the first field, applied to the confirmation field.
                        ModifyPwdActivity.getReInputPwdEdit(ModifyPwdActivity.this).setInputType(z ? 129 : 144);
                    }
                }
            });
        }
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5480, new Class[0], Void.TYPE).isSupported) {
            // The presenter exists only from here on. A submit click before onViewReady would find
            // presenter null.
            this.presenter = new ModifyPwdPresenter();
            ((ModifyPwdPresenter) this.presenter).attachView(this);
        }
    }

    /**
     * Static bridge used by the submit listener. It returns the patch result when supported, and
     * otherwise the result of validateInput.
     */
    public static boolean isInputValid(ModifyPwdActivity modifyPwdActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{modifyPwdActivity}, (Object) null, changeQuickRedirect, true, 5486, new Class[]{ModifyPwdActivity.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : modifyPwdActivity.validateInput();
    }

    public final boolean validateInput() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5483, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks run in order and stop at the first failure, each showing one toast. For example,
        // "abc" and "abd" pass both empty checks, then fail the equality check with the
        // twice-input message and return false.
        if (TextUtils.isEmpty(this.newPwdEdit.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_new_pwd_input")));
            return false;
        } else if (TextUtils.isEmpty(this.reInputPwdEdit.getText().toString())) {
            // An empty confirmation gets the same message as an empty new password.
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_new_pwd_input")));
            return false;
        } else if (TextUtils.equals(this.newPwdEdit.getText().toString(), this.reInputPwdEdit.getText().toString())) {
            return true;
        } else {
            ToastUtils.showToast(getContext().getString(ResourceHelper.getStringResId(getContext(), "gsc_string_pwd_twice_input")));
            return false;
        }
    }

    /**
     * str is the protect code and str2 its message, both passed on unchanged to notifyProtect on
     * the given activity.
     */
    public static void showDialog(ModifyPwdActivity modifyPwdActivity, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{modifyPwdActivity, str, str2}, (Object) null, changeQuickRedirect, true, 5487, new Class[]{ModifyPwdActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            modifyPwdActivity.notifyProtect(str, str2);
        }
    }

    @Override
    public void onModifyFailure(ModifyPwdResModel modifyPwdResModel) {
        if (!PatchProxy.proxy(new Object[]{modifyPwdResModel}, this, changeQuickRedirect, false, 5484, new Class[]{ModifyPwdResModel.class}, Void.TYPE).isSupported) {
            // The server-supplied custom_message is shown as is, and the screen stays open for
            // another try.
            ToastUtils.showToast(modifyPwdResModel.custom_message);
        }
    }

    @Override
    public void onModifySuccess(ModifyPwdResModel modifyPwdResModel) {
        if (!PatchProxy.proxy(new Object[]{modifyPwdResModel}, this, changeQuickRedirect, false, 5485, new Class[]{ModifyPwdResModel.class}, Void.TYPE).isSupported) {
            ToastUtils.showToast(getString(ResourceHelper.getStringResId(this.context, "gsc_string_account_modify_pwd")));
            // The toast comes first. Then the stored user for uid is logged out, and only after
            // that is code 6003 raised, so the local session is cleared before notifyProtect runs.
            UserDatabase.getInstance(this.context).logoutUser(this.uid);
            notifyProtect("6003", "需要重新登录");
        }
    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
    }

    /**
     * Static accessors used by the inner listeners. They return whatever initView stored, which is
     * null before it runs.
     */
    public static GSEditText getNewPwdEdit(ModifyPwdActivity modifyPwdActivity) {
        return modifyPwdActivity.newPwdEdit;
    }

    public static GSEditText getReInputPwdEdit(ModifyPwdActivity modifyPwdActivity) {
        return modifyPwdActivity.reInputPwdEdit;
    }
}
