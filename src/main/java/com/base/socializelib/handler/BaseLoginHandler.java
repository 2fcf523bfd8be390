package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;

/**
 * Base of the login handlers; init() prepares the platform's API.
 */
public abstract class BaseLoginHandler extends AbsHandler {

    public BaseLoginHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    public BaseLoginHandler(Activity context, String typeName) {
        super(context, typeName);
    }

    public abstract void init();
}
