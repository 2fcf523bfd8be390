/*
 * Keeps one account's cookie data in a static field and writes it into the WebView CookieManager.
 * loginAndSyncCookies fetches cookie data for a given user, or the last logged-in one, through
 * CookiePresenter, stores it with setCookieBean and then calls syncCookies. syncCookies sets each
 * cookie on each listed domain, and clearCookies drops the stored data and wipes the WebView
 * store. On Lollipop and later, changes are persisted with CookieManager.flush; older versions use
 * a CookieSyncManager from getCookieSyncManager.
 */
package com.calvalio.phone_login.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.mvp.CookiePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CookieUtils {

    /**
     * Shared by all methods here; while it is null, syncCookies returns at once and writes
     * nothing.
     */
    public static CookieBean cookieBean = null;

    public static CookieBean setCookieBean(CookieBean bean) {
        cookieBean = bean;
        return cookieBean;
    }
    /**
     * 清除cookie
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void clearCookies(Context context) {
        // Cleared before the try, so the stored data is dropped even if the cookie store cannot be
        // reached or throws.
        cookieBean = null;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null) {
                return;
            }
            CookieSyncManager syncManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookies(null);
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                // Older versions need a context to get the sync manager; without one the method
                // returns before removing anything.
                if (context == null) {
                    return;
                }
                syncManager = getCookieSyncManager(context);
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                if (syncManager != null) {
                    syncManager.sync();
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 同步cookies
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void syncCookies(Context context) {
        if (cookieBean == null) {
            return;
        }
        CookieManager cm = CookieManager.getInstance();
        CookieSyncManager syncManager = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            syncManager = getCookieSyncManager(context);
        }
        if (cookieBean != null) {
            CookieBean.CookieInfo cookieInfo = cookieBean.cookie_info;
            if (cookieInfo != null) {
                List<CookieBean.Cookie> cookies = cookieInfo.cookies;
                List<String> domains = cookieInfo.domains;
                // Both lists must be non-empty. Each cookie is set once per domain, so 2 cookies
                // and 3 domains give 6 setCookie calls.
                if (cookies != null && !cookies.isEmpty() && domains != null && !domains.isEmpty()) {
                    cm.setAcceptCookie(true);
                    for (CookieBean.Cookie cookie : cookies) {
                        for (String domain : domains) {
                            cm.setCookie(domain, buildCookieString(cookie, domain));
                        }
                    }
                }
            }
        }
        // The flush or sync runs even when no cookie was set, for example when cookie_info is
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.flush();
        } else {
            if (syncManager != null) {
                syncManager.sync();
            }
        }
    }

    /**
     * 获取用户的cookies并同步
     */
    public static void loginAndSyncCookies(final Context context, UserInfoModel userInfo) {
        // A null user falls back to the last logged-in user from UserDatabase; if that is also
        // null, no request is made.
        if (userInfo == null) {
            userInfo = UserDatabase.getInstance(context).getLastLoggedInUser();
        }
        if (userInfo != null) {
            new CookiePresenter().requestCookies(userInfo.access_key, new CookiePresenter.CookieCallback() {
                @Override
                public void onCookieReceived(CookieBean cookieBean) {
                    // Storing comes first because syncCookies reads only the static field, not the
                    // callback argument.
                    setCookieBean(cookieBean);
                    syncCookies(context);
                }
            });
        }
    }

    /**
     * Builds a Set-Cookie style string, for example "sid=abc; Domain=d; Expires=<GMT time>", with
     * "; HttpOnly" added only when http_only is 1. expires is taken as seconds and multiplied by
     * 1000L to get the milliseconds Date expects.
     */
    public static String buildCookieString(CookieBean.Cookie cookie, String domain) {
        StringBuilder cookieString = new StringBuilder();
        Date date = new Date();
        date.setTime(cookie.expires * 1000L);
        // The English locale and the GMT zone keep the day and month names and the zone text the
        // same whatever the device settings are.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = "Expires=" + format.format(date);
        cookieString.append(cookie.name).append("=").append(cookie.value).append("; ");
        cookieString.append("Domain=").append(domain).append("; ");
        cookieString.append(expires);
        if (cookie.http_only == 1) {
            cookieString.append("; ").append("HttpOnly");
        }
        return cookieString.toString();
    }

    public static CookieSyncManager getCookieSyncManager(Context context) {
        CookieSyncManager syncManager = null;
        try {
            // getInstance throws IllegalStateException until createInstance has been called, so
            // the first call creates the instance with the application context.
            syncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            syncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        }
        return syncManager;
    }
}
