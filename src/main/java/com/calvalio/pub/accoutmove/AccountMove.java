/*
 * Copies login state between the SDK's own stores (password list, user info cache, login cookie
 * and tourist cookie) and the shared UserDatabase, in both directions. synchronousLoginNew reads
 * the SDK stores and saves each usable account into UserDatabase. synchronousOld writes one
 * UserInfoModel back into the tourist cookie when login_type is "5", and into the regular login
 * cookie otherwise. deleteOld and clearTourist remove stored login state. Every store access sits
 * inside a catch of Throwable, so a failed read, parse or write silently ends that step.
 */
package com.calvalio.pub.accoutmove;

import android.content.Context;
import android.text.TextUtils;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.bsgamesdk.android.helper.AccountHelper;
import com.bsgamesdk.android.model.AccountPasswordDao;
import com.bsgamesdk.android.model.LoginCookieDao;
import com.bsgamesdk.android.model.TouristLoginCookieDao;
import com.bsgamesdk.android.model.TouristUserParceable;
import com.bsgamesdk.android.model.UserParcelable;
import com.bsgamesdk.android.model.UserinfoCache;
import com.bsgamesdk.android.model.UserinfoCacheDao;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * 账号转移
 *
 */
@Route(path = "/gsc_android_library/AccountMove")
public class AccountMove implements IAccountMoveService {
    /**
     * 热修复重定向，补丁支持时跳过原方法体
     */
    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * Imports each saved-password account that also has a cached user record with a positive uid
     * as a regular account (login type "1"). The record is looked up by username. The password
     * values are not copied. Its saveUser call passes 0 as the last argument, while both cookie
     * imports pass 1.
     */
    private synchronized void synchronousAccountNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5243,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // One catch covers the whole import. A failure in the middle of the loop stops it, but
        // accounts already passed to saveUser stay saved.
        try {
            // 1.准备好账号和密码
            Map<String, String> mUNamepwdMap = new AccountPasswordDao(context)
                    .load().mUNamepwdMap;
            // 2.老用户
            UserinfoCache userinfoCache = new UserinfoCacheDao(context)
                    .load();

            // An empty cache skips the loop. A null cache or list throws, and the outer catch
            // swallows it.
            if (userinfoCache.mUserinfoList.size() > 0) {

                for (String username : mUNamepwdMap.keySet()) {

                    UserParcelable newMUser = userinfoCache.mUserinfoList.get(username);
                    // A uid_long of 0 or below marks the record as unusable, so it is skipped.
                    if (newMUser != null && newMUser.uid_long > 0) {
                        UserInfoModel userInfoModel = new UserInfoModel();

                        // Numbers become strings by concatenation, e.g. uid_long 12345 becomes
                        // "12345". expires takes long_expire_in and renewal_expires takes
                        // expire_in, and synchronousOldUser maps them back the same way.
                        userInfoModel.uid = newMUser.uid_long + "";
                        userInfoModel.login_type = "1";
                        userInfoModel.access_key = newMUser.access_token;
                        userInfoModel.expires = newMUser.long_expire_in + "";
                        userInfoModel.username = newMUser.username;
                        userInfoModel.realname_verified = newMUser.realname_verified + "";
                        userInfoModel.face = newMUser.avatar;
                        userInfoModel.renewal_expires = "" + newMUser.expire_in;
                        userInfoModel.s_face = newMUser.s_avatar;
                        userInfoModel.uname = newMUser.nickname;
                        userInfoModel.login_time = String.valueOf(newMUser.last_login_time);
                        UserDatabase.getInstance(context).saveUser(userInfoModel.uid, "1", userInfoModel.username, userInfoModel, 0);
                    }
                }

            }
        } catch (Throwable e) {

        }
    }

    /**
     * Imports the stored tourist cookie as login type "5" with an empty username. If no tourist
     * with an access token is stored, it calls refreshLoginType on the database instead.
     */
    private synchronized void synchronousLoginTouristUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5241,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            TouristLoginCookieDao gscLoginTouristCookieDao = new TouristLoginCookieDao(context);
            TouristUserParceable newUser = gscLoginTouristCookieDao.load();
            // uid_long + "" always gives a non-empty string (0 gives "0"). So acceptance turns
            // only on the cookie existing and having a non-empty access_token.
            if (newUser != null && !TextUtils.isEmpty(newUser.access_token) && !TextUtils.isEmpty(newUser.uid_long + "")) {
                // The model's username is left unset for tourists, and saveUser receives "" in its
                // place.
                UserInfoModel userInfoModel = new UserInfoModel();

                userInfoModel.uid = newUser.uid_long + "";
                userInfoModel.login_type = "5";
                userInfoModel.access_key = newUser.access_token;
                userInfoModel.expires = newUser.long_expire_in + "";

                userInfoModel.realname_verified = newUser.realname_verified + "";
                userInfoModel.face = newUser.avatar;
                userInfoModel.renewal_expires = "" + newUser.expire_in;
                userInfoModel.s_face = newUser.s_avatar;
                userInfoModel.uname = newUser.nickname;
                userInfoModel.login_time = String.valueOf(newUser.last_login_time);
                UserDatabase.getInstance(context).saveUser(userInfoModel.uid, "5", "", userInfoModel, 1);
            } else {
                // Runs when the cookie is missing or has no access token. If load throws, this is
                // skipped and the exception is swallowed.
                UserDatabase.getInstance(context).refreshLoginType();
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Imports the stored regular login cookie as login type "1" when it exists and has a non-empty
     * access_token. Unlike the tourist import, nothing happens otherwise.
     */
    private synchronized void synchronousLoginUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5242,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LoginCookieDao gscLoginCookieDao = new LoginCookieDao(context);
            UserParcelable newMUser = gscLoginCookieDao.load();
            if (newMUser != null && !TextUtils.isEmpty(newMUser.access_token) && !TextUtils.isEmpty(newMUser.uid_long + "")) {
                UserInfoModel userInfoModel = new UserInfoModel();

                userInfoModel.uid = newMUser.uid_long + "";
                userInfoModel.login_type = "1";
                userInfoModel.access_key = newMUser.access_token;
                userInfoModel.expires = newMUser.long_expire_in + "";

                userInfoModel.realname_verified = newMUser.realname_verified + "";
                userInfoModel.face = newMUser.avatar;
                userInfoModel.renewal_expires = "" + newMUser.expire_in;
                userInfoModel.s_face = newMUser.s_avatar;
                userInfoModel.uname = newMUser.nickname;
                userInfoModel.username = newMUser.username;
                userInfoModel.login_time = String.valueOf(newMUser.last_login_time);
                // The first argument equals userInfoModel.uid, built the same way from uid_long.
                UserDatabase.getInstance(context).saveUser(newMUser.uid_long + "", "1", newMUser.username, userInfoModel, 1);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * 恢复老用户游客
     */
    private synchronized void synchronousOldTouristUser(UserInfoModel userInfoModel, Context context) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context}, this, changeQuickRedirect, false, 5245,
                new Class[]{UserInfoModel.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds a tourist cookie from a UserInfoModel, the reverse of
        // synchronousLoginTouristUserNew's mapping. access_key fills both access_token and
        // refresh_token. A non-numeric uid makes parseLong throw, and the outer catch drops the
        // whole save.
        try {
            TouristUserParceable newTourUser = new TouristUserParceable();
            // An empty uid or uname leaves that field as the new object set it, rather than
            // writing empty text.
            if (!TextUtils.isEmpty(userInfoModel.uid)) {
                newTourUser.uid_long = Long.parseLong(userInfoModel.uid);
            }

            if (!TextUtils.isEmpty(userInfoModel.uname)) {
                newTourUser.nickname = userInfoModel.uname;
            }
            newTourUser.access_token = userInfoModel.access_key;
            newTourUser.refresh_token = userInfoModel.access_key;
            // An empty expires or renewal_expires, or a bad realname_verified, leaves only that
            // field at its default while the rest is still saved.
            if (!TextUtils.isEmpty(userInfoModel.renewal_expires)) {
                // A non-empty but non-numeric value, e.g. "abc", throws NumberFormatException. The
                // outer catch then drops the whole save, unlike realname_verified below.
                newTourUser.expire_in = Long.parseLong(userInfoModel.renewal_expires);
            }
            if (!TextUtils.isEmpty(userInfoModel.expires)) {
                newTourUser.long_expire_in = Long.parseLong(userInfoModel.expires);
            }
            newTourUser.avatar = userInfoModel.face;
            newTourUser.s_avatar = userInfoModel.s_face;
            try {
                newTourUser.realname_verified = Integer.valueOf(userInfoModel.realname_verified);
            } catch (Throwable e) {
            }
            // Marks the restored tourist as logged in. deleteOld later sets this back to false.
            newTourUser.is_login = true;
            TouristLoginCookieDao touristLoginCookieDao = new TouristLoginCookieDao(context);
            // save is the last step, so any earlier uncaught parse failure means no cookie is
            // written.
            touristLoginCookieDao.save(newTourUser);
        } catch (Throwable e) {

        }

    }

    /**
     * 恢复老用户
     */
    private synchronized void synchronousOldUser(UserInfoModel userInfoModel, Context context) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context}, this, changeQuickRedirect, false, 5244,
                new Class[]{UserInfoModel.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same reverse mapping for a regular account into LoginCookieDao. It also copies username
        // and the two h5_paid_download flags. An empty username or uname is not copied over the
        // field.
        try {
            UserParcelable newMUser = new UserParcelable();
            if (!TextUtils.isEmpty(userInfoModel.uid)) {
                newMUser.uid_long = Long.parseLong(userInfoModel.uid);
            }
            if (!TextUtils.isEmpty(userInfoModel.username)) {
                newMUser.username = userInfoModel.username;
            }
            if (!TextUtils.isEmpty(userInfoModel.uname)) {
                newMUser.nickname = userInfoModel.uname;
            }
            newMUser.access_token = userInfoModel.access_key;
            newMUser.refresh_token = userInfoModel.access_key;
            if (!TextUtils.isEmpty(userInfoModel.renewal_expires)) {
                newMUser.expire_in = Long.parseLong(userInfoModel.renewal_expires);
            }
            if (!TextUtils.isEmpty(userInfoModel.expires)) {
                newMUser.long_expire_in = Long.parseLong(userInfoModel.expires);
            }
            newMUser.avatar = userInfoModel.face;
            newMUser.s_avatar = userInfoModel.s_face;

            try {
                newMUser.realname_verified = Integer.valueOf(userInfoModel.realname_verified);
            } catch (Throwable e) {
            }
            // These flags and realname_verified each have their own catch. Integer.valueOf throws
            // on null or non-numeric text, which leaves only that field unchanged while the save
            // goes on.
            try {
                newMUser.h5_paid_download = Integer.valueOf(userInfoModel.h5_paid_download);

            } catch (Throwable e) {
            }
            try {
                newMUser.h5_paid_download_sameSign = Integer.valueOf(userInfoModel.h5_paid_download_sameSign);

            } catch (Throwable e) {
            }
            LoginCookieDao gscLoginCookieDao = new LoginCookieDao(context);
            gscLoginCookieDao.save(newMUser);
        } catch (Throwable e) {

        }

    }

    /**
     * 删除老用户的登录状态
     */
    @Override
    public void deleteOld(UserInfoModel userInfoModel, Context context) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context}, this, changeQuickRedirect, false, 5247,
                new Class[]{UserInfoModel.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login type "5" logs out the stored tourist by clearing is_login, whatever its uid. Any
        // other type nulls the regular cookie's access_token only when the stored uid matches,
        // e.g. a cookie for uid 42 is left alone when deleting "43".
        try {
            if (TextUtils.equals(userInfoModel.login_type, "5")) {
                TouristLoginCookieDao touristLoginCookieDao = new TouristLoginCookieDao(context);
                TouristUserParceable newUser = touristLoginCookieDao.load();
                if (newUser != null) {
                    newUser.is_login = false;
                    // Only is_login changes. The rest of the cookie is written back as it was
                    // loaded.
                    new TouristLoginCookieDao(context)
                            .save(newUser);
                }
            } else {
                LoginCookieDao gscLoginCookieDao = new LoginCookieDao(context);
                UserParcelable newMUser = gscLoginCookieDao.load();
                if (newMUser != null && TextUtils.equals(newMUser.uid_long + "", userInfoModel.uid)) {
                    // Nulling the token instead of clearing the cookie keeps the account details.
                    // synchronousLoginUserNew then rejects this cookie because access_token is
                    // empty.
                    newMUser.access_token = null;
                    new LoginCookieDao(context)
                            .save(newMUser);
                }

            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void clearTourist(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5248,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the tourist cookie first and then AccountHelper's data for this context. If the
        // first step fails, the second is skipped.
        try {
            TouristLoginCookieDao touristLoginCookieDao = new TouristLoginCookieDao(context);
            touristLoginCookieDao.clear();
            AccountHelper.getInstance().with(context)
                    .clear();
        } catch (Throwable e) {
        }
    }

    /**
     * Nothing to set up, since every method builds its DAOs from the Context it is given.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void synchronousOld(UserInfoModel userInfoModel, Context context) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context}, this, changeQuickRedirect, false, 5246,
                new Class[]{UserInfoModel.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only login_type exactly "5" is treated as a tourist. null or any other value restores a
        // regular account.
        if (TextUtils.equals(userInfoModel.login_type, "5")) {
            //恢复老游客
            synchronousOldTouristUser(userInfoModel, context);

        } else {
            //恢复老用户
            synchronousOldUser(userInfoModel, context);
        }

    }

    /**
     * Runs the three imports in order: saved-password accounts, then the tourist cookie, then the
     * regular login cookie. Each import catches its own failures, so one failing does not stop the
     * next. The private steps take the same instance lock again, which Java allows because the
     * lock is reentrant.
     */
    public synchronized void synchronousLoginNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5240,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronousAccountNew(context);
        synchronousLoginTouristUserNew(context);
        synchronousLoginUserNew(context);
    }

}
