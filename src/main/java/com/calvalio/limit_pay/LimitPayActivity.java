/*
 * Shows a prompt screen with a message and a single submit button that calls cancelPay. The
 * message is the injected payMessage rendered as HTML, or a default string resource when that is
 * empty. The title bar shows a small logo with prompt text, its back and close icons are hidden,
 * and the system back key is ignored.
 */
package com.calvalio.limit_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceHelper;

@Route(path = "/gsc_limit_pay_library/LimitPayActivity")
public class LimitPayActivity extends BaseActivity {

    public TextView tv_message;
    public TextView submit;

    public ImageView iv_back;
    public ImageView iv_close;
    public ImageView iv_logo;
    public LinearLayout ll_logo_small;
    public TextView tv_logo_small;

    @Autowired
    public String payMessage;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_limit_pay");
    }

    @Override
    public void initView() {
        // View ids are resolved by name through ResourceHelper, so each name here must match an id
        // in the inflated layout.
        tv_message = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_limit_pay"));
        submit = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_limit_pay_submit"));
        iv_back = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        iv_close = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        iv_logo = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        ll_logo_small = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        tv_logo_small = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    @Override
    public void initData() {
        // showMessage writes into tv_message, so initView must already have run when this is
        // called.
        submit.setOnClickListener(clickListener);
        showMessage();
    }

    @Override
    public void onCustomClicks(View v) {
        // The submit id is resolved by name again and compared with the clicked view; only that
        // button triggers cancelPay.
        if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_limit_pay_submit")){
          cancelPay();
        }
    }

    @Override
    public void initListeners() {
        // Only adjusts title bar views. The large logo is swapped for the small logo block, and
        // INVISIBLE hides back and close while keeping their layout space.
        iv_logo.setVisibility(View.GONE);
        ll_logo_small.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        tv_logo_small.setText(ResourceHelper.getStringResId(context, "gsc_string_prompt"));
    }

    /**
     * Left empty so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public final void showMessage(){
        // payMessage may carry HTML markup such as bold tags, which Html.fromHtml turns into
        // styled text. A null or empty message falls back to the default limit-pay string.
        if (!TextUtils.isEmpty(payMessage)) {
            tv_message.setText(Html.fromHtml(payMessage));
        } else {
            tv_message.setText(ResourceHelper.getStringResId(context, "gsc_string_limit_pay"));
        }
    }
}
