package com.calvalio.oauth_login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.calvalio.login_service.LoginStart;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LoginEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ClientAppLoginTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** The client app's provider of its login state: a user is logged in. */
    public static class LoggedIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Returns one row whatever is asked, using the caller's own columns; the row has two
            // values, so the caller must ask for two columns.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"1", 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theClientAppsUserIsLoggedInThroughTheTokenExchange() throws Exception {
        // The package and a provider authority under it make the client app look installed and
        // logged in.
        PackageInfo app = new PackageInfo();
        app.packageName = "tv.danmaku.bili";
        app.versionCode = 7000000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Robolectric.setupContentProvider(LoggedIn.class, "tv.danmaku.bili.providers.BiliDataProvider");
        // The client app's own login, on the same accounts.
        LoginEndpoints.User user = start.login.newUser("+86 13500000001");
        // The key the client app would hold for this user, taken from the server's own login
        // reply, so the exchange maps it back to this user.
        String appKey = (String) start.login.loginReply(user).get("access_key");

        start.startLogin();
        OAuthLoginActivity oauth = start.screen(OAuthLoginActivity.class);
        // Clears the click debounce, as LoginStart.click does, because the tap comes right after
        // the screen opened.
        oauth.clickListener.lastClickTime = 0;
        LoginStart.view(oauth, "tv_gsc_auth").performClick();
        // The client app answers the screen that started it.
        Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The authorize tap starts an activity in the client app's package.
        assertEquals("tv.danmaku.bili", toApp.getComponent().getPackageName());
        // Delivers the app's answer to the screen's activity result, with the access key as an
        // extra.
        shadowOf(oauth).receiveResult(toApp, Activity.RESULT_OK, new Intent().putExtra("access_key", appKey));
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        JSONObject data = new JSONObject(LoginStart.event("login").getString("data"));
        assertEquals(user.uid, data.getString("uid"));
        // The game's token is one the server issued for this uid, not the client app's key.
        assertEquals(user.uid, start.login.tokens.get(data.getString("access_token")));
    }
}
