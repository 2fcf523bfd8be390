package com.lorrobex.CrossCoreX.wxapi;

import com.base.socializelib.ui.BaseWXLoginEntryActivity;

/**
 * The host app's part of WeChat sign-in and share: WeChat answers by starting
 * &lt;package&gt;.wxapi.WXEntryActivity, which hands the answer on as a broadcast.
 */
public class WXEntryActivity extends BaseWXLoginEntryActivity {
}
