/*
 * BaseAssistActivity drives each handler in this order: onActivityCreated with its listener, then
 * share on a fresh start only, then forwarded new intents and activity results, then
 * onActivityDestroy.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;

/**
 * A platform's share or login handler, driven by the activity that hosts it.
 */
public interface IShareHandler {
    void onActivityCreated(Activity activity, Bundle savedInstanceState, ShareLisener lisener);

    void onActivityNewIntent(Activity activity, Intent intent);

    /**
     * Receives the same listener as onActivityCreated, so a platform result reported here ends the
     * host activity.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener lisener);

    Context getContext();

    void onActivityDestroy();

    void release();

    void login(String type, ILoginListener loginListener);

    void share(BaseShareParam params, ShareLisener lisener);

    void share(IShareHandler shareHandler, BaseShareParam params, ShareLisener lisener);

    /**
     * The platform name reported as media, such as "WEIXIN" for a WeChat chat.
     */
    String getMedia();
}
