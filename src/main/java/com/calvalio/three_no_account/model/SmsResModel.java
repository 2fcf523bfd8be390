package com.calvalio.three_no_account.model;

import com.calvalio.base.model.BaseResModel;

/**
 * Result of an SMS send for binding a safe phone; its captcha_key goes with the bind request.
 */
public class SmsResModel extends BaseResModel {
    public String captcha_key;
}
