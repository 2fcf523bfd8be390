/*
 * Builds the account protection screen: it finds its views by resource name, reads the stored
 * user, shows the name and avatar, and asks AccountProtectPresenter to load the account's bound
 * phone, email and password. The presenter answers through onAccountInfoLoaded or
 * onAccountInfoFailed, which set the three rows and their labels. The phone and email fields
 * filled there are also read by the password button, which does nothing until at least one of them
 * is known. The close button and the logout dialog report their result through notifyProtect, and
 * the back key does nothing.
 */
package com.calvalio.account_protect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.account_protect.mvp.AccountProtectPresenter;
import com.calvalio.account_protect.mvp.AccountProtectView;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.widget.GSRoundImageView;

@Route(path = "/gsc_account_protect_library/AccountProtectActivity")
public class AccountProtectActivity extends BaseActivity<AccountProtectPresenter> implements AccountProtectView {

    public TextView updatePwdView;

    public ImageView backButton;

    public ImageView closeButton;

    public ImageView logoImage;

    public LinearLayout smallTitleLayout;

    public TextView smallTitleText;

    public TextView accountChangeView;

    public TextView userNameText;

    public GSRoundImageView userImage;

    public TextView userMobileText;

    public TextView userEmailText;

    public TextView updatePwdText;

    public LinearLayout bandEmailLayout;

    public LinearLayout bandPhoneLayout;

    public LinearLayout setPwdLayout;

    /**
     * Stored user read in onViewReady; when it is null or has no uid, no request is sent and the
     * password button never navigates.
     */
    public UserInfoModel userInfo;

    /**
     * Bound phone from the latest successful response; null until then, and null or empty hides
     * the phone row.
     */
    public String phone;

    /**
     * Bound email from the latest successful response; null until then, and null or empty hides
     * the email row.
     */
    public String email;

    /**
     * Only whether this is empty is used, to choose between the set and modify labels.
     */
    public String password;

    @Override
    public int getLayoutId() {
        // The layout is looked up by name at runtime, so this name must exist among the packaged
        // layout resources.
        return ResourceHelper.getLayoutResId(context, "gsc_activity_account_protection");
    }

    @Override
    public void initView() {
        // Each view is found by its string id name, and each cast assumes the named view has that
        // widget type.
        updatePwdView = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_account_pro_update_pwd"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
        accountChangeView = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_account_change"));
        userNameText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_userName"));
        userImage = (GSRoundImageView) findViewById(ResourceHelper.getViewId(context, "gv_userImage"));
        userMobileText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_userMobile"));
        userEmailText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_userEmail"));
        updatePwdText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_account_pro_update_pwd_text"));

        bandEmailLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gsc_bandEmail"));
        bandPhoneLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gsc_bandPhone"));
        setPwdLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gsc_setPwd"));
    }

    @Override
    public void initListeners() {
        // Switches the title bar to its small text form and hides the back arrow; INVISIBLE keeps
        // its space in the title bar, and close becomes the visible way out.
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_account_protection"));
    }

    @Override
    public void onViewReady() {
        // The presenter is created and attached before loadAccountInfo is called below, so its
        // callbacks can reach this view.
        presenter = new AccountProtectPresenter();
        ((AccountProtectPresenter) presenter).attachView(this);
        userInfo = SdkUtils.getUser(this);
        // Without a stored user or uid, the screen keeps its layout defaults and no request is
        // made.
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid)) {
            return;
        }
        // Falls back to the uid when the name is empty, e.g. uname "" with uid "1001" shows
        // "1001".
        userNameText.setText(TextUtils.isEmpty(userInfo.uname) ? userInfo.uid : userInfo.uname);
        ImageLoader.with(context).load(userInfo.face)
                .placeholder(ResourceHelper.getDrawableResId(context, "gsc_default_head"))
                .into(userImage);
        presenter.loadAccountInfo(userInfo.uid);
        // When isNotVisitor returns false for the login type, the three rows are hidden;
        // onAccountInfoLoaded later sets their visibility again from the response.
        if (!SdkUtils.isNotVisitor(userInfo.login_type)) {
            bandEmailLayout.setVisibility(View.INVISIBLE);
            bandPhoneLayout.setVisibility(View.INVISIBLE);
            setPwdLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        updatePwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until account info has loaded, phone and email are both null, so taps do
                // nothing; once at least one is present, both are passed as extras along with the
                // uid.
                if (userInfo == null
                        || TextUtils.isEmpty(userInfo.uid)
                        || (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email))) {
                    return;
                }
                Router.getInstance()
                        .build("/gsc_pwd_modify_library/ModifyPwdSelectActivity")
                        .withString("uid", userInfo.uid)
                        .withString("mobile", phone)
                        .withString("email", email)
                        .navigation(AccountProtectActivity.this);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports cancel code "6005" with its message through the inherited notifyProtect.
                showCancelError(AccountProtectActivity.this, "6005", "账号保护取消操作");
            }
        });
        accountChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a logout confirmation dialog that touching outside does not close; the
                // listener compares the clicked id with the two button ids passed as the last
                // arguments.
                CommonDialog.showDialog(AccountProtectActivity.this, ResourceHelper.getLayoutResId(AccountProtectActivity.this, "gsc_login_out"))
                        .setCancelableOnTouchOutside(false)
                        .setButtonListener(new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(Dialog dialog, int id) {
                                if (id == ResourceHelper.getViewId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit")) {
                                    // The current user record is cleared before the relogin result
                                    // "6003" is reported, and then the dialog is closed.
                                    UserDatabase.getInstance(AccountProtectActivity.this).clearCurrentUser();
                                    showReloginError(AccountProtectActivity.this, "6003", "需要重新登录");
                                    dialog.cancel();
                                } else if (id == ResourceHelper.getViewId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel")) {
                                    dialog.cancel();
                                }
                            }
                        }, ResourceHelper.getViewId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit"), ResourceHelper.getViewId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel"));
            }
        });
    }


    /**
     * Overriding without calling super gives the back key no effect, so the screen is left through
     * close or logout.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 展示取消结果错误信息
     */
    public static void showCancelError(AccountProtectActivity activity, String errorCode, String errorMessage) {
        // Both helpers pass the code and message unchanged to the same notifyProtect call and
        // differ only in their name at the call site.
        activity.notifyProtect(errorCode, errorMessage);
    }

    /**
     * 展示重新登录错误信息
     */
    public static void showReloginError(AccountProtectActivity activity, String errorCode, String errorMessage) {
        activity.notifyProtect(errorCode, errorMessage);
    }

    @Override
    public void onAccountInfoLoaded(AccountProtectResModle message) {
        // Overwritten on each successful response, so the password button always uses the latest
        // contacts.
        phone = message.acct_tel;
        email = message.acct_email;
        password = message.acct_pwd;

        // Rows are first made visible and then hidden by emptiness: a phone with an empty email
        // leaves the phone and password rows visible and the email row invisible, while both empty
        // hides all three, the password row included.
        bandEmailLayout.setVisibility(View.VISIBLE);
        bandPhoneLayout.setVisibility(View.VISIBLE);
        setPwdLayout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(phone)) {
            bandPhoneLayout.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(email)) {
            bandEmailLayout.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            bandEmailLayout.setVisibility(View.INVISIBLE);
            bandPhoneLayout.setVisibility(View.INVISIBLE);
            setPwdLayout.setVisibility(View.INVISIBLE);
        }

        // A null or empty password picks the set wording for both the status text and the button,
        // otherwise the modify wording.
        updatePwdText.setText(TextUtils.isEmpty(password) ?
                getString(ResourceHelper.getStringResId(AccountProtectActivity.this, "gsc_string_account_pwd_setup")) :
                getString(ResourceHelper.getStringResId(AccountProtectActivity.this, "gsc_string_account_pwd_seton")));

        updatePwdView.setText(TextUtils.isEmpty(password) ?
                getString(ResourceHelper.getStringResId(AccountProtectActivity.this, "gsc_string_account_pwd_set")) :
                getString(ResourceHelper.getStringResId(AccountProtectActivity.this, "gsc_string_account_pwd_modify")));

        // A missing phone shows empty text, while a missing email shows the bind prompt string
        // instead.
        userMobileText.setText(TextUtils.isEmpty(phone) ? "" : phone);

        userEmailText.setText(TextUtils.isEmpty(email) ?
                getString(ResourceHelper.getStringResId(AccountProtectActivity.this, "gsc_string_account_pwd_band_band")) :
                email);
    }

    @Override
    public void onAccountInfoFailed(AccountProtectResModle errorMessage) {
        // Both a non-"0" server code and a transport failure end here, hiding all three rows; the
        // message inside errorMessage is not shown.
        bandEmailLayout.setVisibility(View.INVISIBLE);
        bandPhoneLayout.setVisibility(View.INVISIBLE);
        setPwdLayout.setVisibility(View.INVISIBLE);
    }

}
