/*
 * The helpers are static and keep no state of their own; only Answers holds data, one list per
 * instance.
 */
package com.base.socializelib;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: the outside apps installed on the device, the started activities followed, and
 * the listeners' answers written down as "call:media:code-or-value".
 */
public final class SocialApps {

    /**
     * Registers a package with its name, version name, version code and optional meta-data in the
     * shadow package manager, so later lookups see it as installed.
     */
    public static void install(String pkg, String versionName, int versionCode, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Null is accepted here; tests that need meta-data entries pass a Bundle.
        info.applicationInfo.metaData = metaData;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void idle() {
        // Runs the tasks that are due on the main looper, which is how work posted inside an
        // activity gets to start the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes, and so removes, the next intent the activity started. Failing when nothing was
     * started makes a missing hop show up at the right step.
     */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Implements both listener interfaces so one instance serves the login and share tests. The
     * two onFailure overloads differ by the code argument: the share form records it and the login
     * form does not.
     */
    public static final class Answers implements ShareLisener, ILoginListener {
        public final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String media, int code) {
            got.add("success:" + media + ":" + code);
        }

        @Override
        public void onFailure(String media, int code, String msg) {
            got.add("failure:" + media + ":" + code + ":" + msg);
        }

        @Override
        public void onCancel(String media, int code) {
            got.add("cancel:" + media + ":" + code);
        }

        @Override
        public void onFailure(String media, String msg) {
            got.add("failure:" + media + ":" + msg);
        }

        @Override
        public void onWeChatLoginSuccess(String code) {
            got.add("wechat:" + code);
        }

        @Override
        public void onQQLoginSuccess(String openId, String token) {
            got.add("qq:" + openId + ":" + token);
        }

        @Override
        public void onBiliLoginSuccess(String code) {
            got.add("bili:" + code);
        }

        @Override
        public void onAppLoginSuccess(String code) {
            got.add("apple:" + code);
        }
    }
}
