package com.lorrobex.CrossCoreX.wxapi;

import com.calvalio.cashier_h5.BaseWXEntryActivity;

/**
 * The host app's part of WeChat pay: WeChat answers a pay request by starting
 * &lt;package&gt;.wxapi.WXPayEntryActivity, which hands the answer to the cashier as a broadcast.
 */
public class WXPayEntryActivity extends BaseWXEntryActivity {
}
