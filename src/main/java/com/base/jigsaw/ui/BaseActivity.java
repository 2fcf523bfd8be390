/*
 * Base activity that adds a static check for whether a string parses as a JSON object; its
 * lifecycle overrides only call the superclass.
 */
package com.base.jigsaw.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 界面基类
 */
public class BaseActivity extends Activity {

    public static boolean checkIsJSONObject(String body) {
        boolean result = true;
        if (TextUtils.isEmpty(body)) {
            result = false;
        } else {
            try {
                // nextValue reads one value, so an array such as [1] gives false, and malformed
                // text throws, which also gives false.
                Object obj = new JSONTokener(body).nextValue();
                if (!(obj instanceof JSONObject)) {
                    result = false;
                }
            } catch (Throwable e) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
