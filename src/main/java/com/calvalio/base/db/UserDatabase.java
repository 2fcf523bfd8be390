/*
 * Keeps accounts in the users table of a PluginDatabase built from UserDbHelper, one row per uid.
 * The whole account is stored as JSON in the info column, next to columns such as last_login,
 * login_type and login_time that can be written on their own. The row with last_login "1" is the
 * current account: replaceUser and updateUser reset every row through clearCurrentUser and then
 * mark their own row. After a successful write, replaceUser, updateUser and markRealnameVerified
 * send a clone to the account-move service's synchronousOld, while clearCurrentUser and logoutUser
 * send deleteOld. Every method except clearSensitiveFields first consults PatchProxy and skips its
 * body when that reports isSupported.
 */
package com.calvalio.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.PluginDatabase;

public class UserDatabase {
    /**
     * Built in the Context constructor; the no-argument constructor leaves it and context null.
     */
    public PluginDatabase database;

    public Context context;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile UserDatabase instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public UserDatabase(Context context) {
        // Keeps the application context rather than the caller's, because this singleton outlives
        // any single component that asks for it.
        this.context = context.getApplicationContext();
        database = PluginDatabase.create(new UserDbHelper(this.context));
    }

    public UserDatabase() {
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing one and ignore their argument.
     */
    public static UserDatabase getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3640,
                new Class[]{Context.class},
                UserDatabase.class);
        if (result.isSupported) {
            return (UserDatabase) result.result;
        }
        if (instance == null) {
            synchronized (UserDatabase.class) {
                if (instance == null) {
                    instance = new UserDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes an account without changing other rows' last_login and without notifying the
     * account-move service; the caller chooses lastLogin. An existing row is updated only if its
     * stored login_time is not newer than the model's, and it keeps its login_type unless the new
     * one is "5". A new row always takes loginType. Any exception, including a login_time that
     * does not parse as a long, is logged and the write is dropped.
     */
    public void saveUser(String uid, String loginType, String username, UserInfoModel model,
                         int lastLogin) {
        if (PatchProxy.proxy(new Object[]{uid, loginType, username, model, Integer.valueOf(lastLogin)}, this,
                changeQuickRedirect,
                false, 3641, new Class[]{String.class, String.class, String.class, UserInfoModel.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            CommonTools.parseExpires(model);
            // Blanks two fields on the caller's own model before it is serialized into info below.
            clearSensitiveFields(model);
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("access_key", model.access_key);
            values.put("expires", model.expires);
            values.put("h5_paid_download", model.h5_paid_download);
            values.put("h5_paid_download_sign", model.h5_paid_download_sign);
            values.put("uname", model.uname);
            values.put("face", model.face);
            values.put("s_face", model.s_face);
            values.put("sex", model.sex);
            values.put("sign", model.sign);
            values.put("tel_status", model.tel_status);
            values.put("answer_status", model.answer_status);
            values.put("realname_verified", model.realname_verified);
            values.put("username", username);
            values.put("last_login", lastLogin);
            values.put("renewal_expires", model.renewal_expires);
            values.put("login_time", model.login_time);
            Gson json = new Gson();
            values.put("info", json.toJson(model));
            values.put("recode_state", 1);
            // This lookup decides between update and insert, and it supplies the stored login_time
            // for the age check.
            UserInfoModel dbUser = getUserInfo(uid);
            if (dbUser != null) {
                // Never overwrite a record with an older login
                if (Long.parseLong(dbUser.login_time) > Long.parseLong(model.login_time)) {
                    // For example, a stored time of 200 and an incoming 150 return here with
                    // nothing written; 200 against 200 still updates.
                    return;
                }
                // On update, only "5" replaces the stored login_type; any other value leaves it as
                // it is.
                if (TextUtils.equals(loginType, "5")) {
                    values.put("login_type", loginType);
                }
                database.update("users", values, "uid=?", new String[]{uid});
            } else {
                values.put("login_type", loginType);
                database.replace("users", null, values);
            }

        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
    }

    /**
     * Delegates to replaceUser, not to the five-argument overload. This path therefore marks the
     * account as current, stamps the server time and notifies the account-move service, and it
     * stores an empty username.
     */
    public void saveUser(String uid, String loginType, UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{uid, loginType, model}, this, changeQuickRedirect, false, 3642,
                new Class[]{String.class, String.class, UserInfoModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        replaceUser(uid, loginType, "", model);
    }

    /**
     * Makes this account the current one. login_time comes from GSCBaseConfig's server time
     * instead of the model, last_login is 1 and login_type is always overwritten. Unlike saveUser,
     * there is no age check.
     */
    public void replaceUser(String uid, String loginType, String username, UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{uid, loginType, username, model}, this, changeQuickRedirect, false, 3643,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            CommonTools.parseExpires(model);
            clearSensitiveFields(model);
            UserInfoModel dbUser = getUserInfo(uid);
            // Resets last_login on every row and sends deleteOld for the previously current
            // account, so the row written below is the one left marked as current.
            clearCurrentUser();
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("access_key", model.access_key);
            values.put("expires", model.expires);
            values.put("h5_paid_download", model.h5_paid_download);
            values.put("h5_paid_download_sign", model.h5_paid_download_sign);
            values.put("uname", model.uname);
            values.put("face", model.face);
            values.put("s_face", model.s_face);
            values.put("sex", model.sex);
            values.put("sign", model.sign);
            values.put("tel_status", model.tel_status);
            values.put("answer_status", model.answer_status);
            values.put("realname_verified", model.realname_verified);
            values.put("login_type", loginType);
            values.put("last_login", 1);
            values.put("username", username);
            values.put(
                    "login_time",
                    "" + GSCBaseConfig.getInstance().getServerTime());
            values.put("renewal_expires", model.renewal_expires);
            Gson json = new Gson();
            values.put("info", json.toJson(model));
            values.put("recode_state", 1);

            boolean result;
            if (dbUser != null) {
                result = database.update("users", values, "uid=?", new String[]{uid});
            } else {
                result = database.replace("users", null, values);
            }
            // A false result from the database skips the account-move sync; an exception is logged
            // and also skips it.
            if (!result) return;
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return;
        }
        // Mirror the saved account to the account-move service; failures are ignored
        try {
            // The service gets a clone instead of the caller's model. Any failure here, including
            // a route that does not resolve, is swallowed.
            UserInfoModel copy = model.clone();
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .synchronousOld(copy, context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Works like replaceUser but only updates: a uid with no row is not inserted, and the uid and
     * username columns are untouched. login_type comes from model.login_type instead of a
     * parameter.
     */
    public void updateUser(String uid, UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{uid, model}, this, changeQuickRedirect, false, 3644,
                new Class[]{String.class, UserInfoModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            CommonTools.parseExpires(model);
            clearSensitiveFields(model);
            // Clears the current mark on every row before marking this one, as replaceUser does.
            clearCurrentUser();
            ContentValues values = new ContentValues();
            values.put("access_key", model.access_key);
            values.put("expires", model.expires);
            values.put("renewal_expires", model.renewal_expires);
            values.put("h5_paid_download", model.h5_paid_download);
            values.put("h5_paid_download_sign", model.h5_paid_download_sign);
            values.put("uname", model.uname);
            values.put("face", model.face);
            values.put("s_face", model.s_face);
            values.put("sex", model.sex);
            values.put("sign", model.sign);
            values.put("tel_status", model.tel_status);
            values.put("answer_status", model.answer_status);
            values.put("realname_verified", model.realname_verified);
            values.put("last_login", 1);
            values.put(
                    "login_time",
                    "" + GSCBaseConfig.getInstance().getServerTime());
            values.put("login_type", model.login_type);
            values.put("recode_state", 1);
            Gson json = new Gson();
            values.put("info", json.toJson(model));
            boolean result =
                    database.update("users", values, "uid=?", new String[]{uid});
            if (!result) return;
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return;
        }
        // Mirror the updated account to the account-move service; failures are ignored
        try {
            UserInfoModel copy = model.clone();
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .synchronousOld(copy, context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Finds the first row whose login_type is "5" and rewrites it to "1"; with no such row,
     * nothing changes.
     */
    public void refreshLoginType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3653, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            UserInfoModel specialUser = getSpecialUser();
            if (specialUser != null && !TextUtils.isEmpty(specialUser.uid)) {
                updateLoginType(specialUser.uid, "1");
            }
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
    }

    /**
     * Changes only the column, not the JSON in info; readers take login_type from the column, so
     * getUserInfo shows the new value.
     */
    public void updateLoginType(String uid, String loginType) {
        if (PatchProxy.proxy(new Object[]{uid, loginType}, this, changeQuickRedirect, false, 3654,
                new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("login_type", loginType);
            database.update("users", values, "uid=?", new String[]{uid});
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
    }

    /**
     * Returns null when the uid has no row, when the row lacks info, or when anything throws.
     */
    public UserInfoModel getUserInfo(String uid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 3645,
                new Class[]{String.class},
                UserInfoModel.class);
        if (patchResult.isSupported) {
            return (UserInfoModel) patchResult.result;
        }
        try {
            List<ContentValues> cursor =
                    database.query(false, "users", null, "uid=?", new String[]{uid},
                            null, null, null, null);
            if (cursor != null && cursor.size() > 0) {
                ContentValues values = cursor.get(0);
                if (values.containsKey("info")) {
                    Gson json = new Gson();
                    UserInfoModel model =
                            (UserInfoModel) json.fromJson(values.getAsString("info"),
                                    UserInfoModel.class);
                    // clearCurrentUser, logoutUser and updateLoginType write some of these columns
                    // without touching info, so the column values override whatever the JSON
                    // holds.
                    model.last_login = values.getAsString("last_login");
                    model.login_time = values.getAsString("login_time");
                    model.login_type = values.getAsString("login_type");
                    model.username = values.getAsString("username");
                    return model;
                }
            }
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
        return null;
    }

    /**
     * Updates both the realname_verified column and the JSON in info so the two agree. If the uid
     * has no row, getUserInfo returns null and the assignment throws; the exception is logged and
     * nothing is written or synced.
     */
    public void markRealnameVerified(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 3646,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel model;
        try {
            model = getUserInfo(uid);
            model.realname_verified = "1";

            ContentValues values = new ContentValues();
            values.put("realname_verified", "1");

            Gson json = new Gson();
            values.put("info", json.toJson(model));

            boolean result = database.update("users", values, "uid=?", new String[]{uid});
            if (!result) return;
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return;
        }
        // Mirror the verified account to the account-move service; failures are ignored
        try {
            UserInfoModel copy = model.clone();
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .synchronousOld(copy, context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Among rows with last_login "1", takes the first in descending login_time order; returns null
     * if there is none or on error.
     */
    public UserInfoModel getLastLoggedInUser() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651,
                new Class[0],
                UserInfoModel.class);
        if (patchResult.isSupported) {
            return (UserInfoModel) patchResult.result;
        }
        try {
            List<ContentValues> cursor =
                    database.query(false, "users", null, "last_login=?",
                            new String[]{"1"}, null, null, "login_time DESC", null);
            if (cursor != null && cursor.size() > 0) {
                ContentValues values = cursor.get(0);
                if (values.containsKey("info")) {
                    Gson json = new Gson();
                    UserInfoModel model =
                            (UserInfoModel) json.fromJson(values.getAsString("info"),
                                    UserInfoModel.class);
                    model.last_login = values.getAsString("last_login");
                    model.login_time = values.getAsString("login_time");
                    model.login_type = values.getAsString("login_type");
                    model.username = values.getAsString("username");
                    return model;
                }
            }
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
        return null;
    }

    /**
     * Returns the first row whose login_type is "5", with no ordering, or null.
     */
    public UserInfoModel getSpecialUser() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652,
                new Class[0],
                UserInfoModel.class);
        if (patchResult.isSupported) {
            return (UserInfoModel) patchResult.result;
        }
        try {
            List<ContentValues> cursor =
                    database.query(false, "users", null, "login_type=?",
                            new String[]{"5"}, null, null, null, null);
            if (cursor != null && cursor.size() > 0) {
                ContentValues values = cursor.get(0);
                if (values.containsKey("info")) {
                    Gson json = new Gson();
                    UserInfoModel model =
                            (UserInfoModel) json.fromJson(values.getAsString("info"),
                                    UserInfoModel.class);
                    model.last_login = values.getAsString("last_login");
                    model.login_time = values.getAsString("login_time");
                    model.login_type = values.getAsString("login_type");
                    model.username = values.getAsString("username");
                    return model;
                }
            }
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
        return null;
    }

    /**
     * Sets last_login to "0" on every row, not only the current one, and drops the cached
     * UpDataModel info whether or not the update succeeded. It reads the current account first so
     * that deleteOld can be sent for it; with no current account the clone throws and the sync is
     * skipped silently.
     */
    public void clearCurrentUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3648, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel model;
        try {
            model = getLastLoggedInUser();
            ContentValues values1 = new ContentValues();
            values1.put("last_login", "0");
            boolean result = database.update("users", values1, null, null);
            UpDataModel.setInfo(null);
            if (!result) return;
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return;
        }
        // Remove the previous account from the account-move service; failures are ignored
        try {
            UserInfoModel copy = model.clone();
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .deleteOld(copy, context);
        } catch (Throwable ignored) {
        }
    }

    public void logout(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 3650, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        logoutUser(uid);
    }

    /**
     * Unmarks only this uid, and clears the cached info only if it belongs to this uid. The row is
     * kept, so getUserInfo can still load it for deleteOld; a uid with no row throws there and the
     * exception is ignored.
     */
    public void logoutUser(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 3647, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            ContentValues values1 = new ContentValues();
            values1.put("last_login", "0");
            boolean result = database.update("users", values1, "uid=?", new String[]{uid});
            clearCachedInfoIfCurrent(uid);
            if (!result) return;
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return;
        }
        // Remove the logged-out account from the account-move service; failures are ignored
        try {
            UserInfoModel copy = getUserInfo(uid).clone();
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .deleteOld(copy, context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delegates to clearCurrentUser, so no rows are deleted; every account only loses its current
     * mark.
     */
    public void clearUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3649, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        clearCurrentUser();
    }

    /**
     * Lists rows with recode_state "1" in descending login_time order and expects each to have
     * info. A failure part way, such as a null query result or a row whose info decodes to null,
     * is logged, and the models gathered so far are returned.
     */
    public List<UserInfoModel> getAllUsers() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655,
                new Class[0],
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<UserInfoModel> list = new ArrayList<>();
        try {
            List<ContentValues> cursor =
                    database.query(false, "users", null, "recode_state=?",
                            new String[]{"1"}, null, null, "login_time DESC", null);
            for (ContentValues values : cursor) {
                Gson json = new Gson();
                UserInfoModel model =
                        (UserInfoModel) json.fromJson(values.getAsString("info"),
                                UserInfoModel.class);
                model.last_login = values.getAsString("last_login");
                model.login_time = values.getAsString("login_time");
                model.login_type = values.getAsString("login_type");
                model.username = values.getAsString("username");
                list.add(model);
            }
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
        }
        return list;
    }

    /**
     * Sets recode_state to "0" on the row whose uid equals the argument, which hides that row from
     * getAllUsers, and then returns the count still listed. For example, three listed rows and a
     * matching uid give 2, and an unknown uid gives 3. An error returns 0.
     */
    public int resetRecodeState(String validAccesskey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{validAccesskey}, this, changeQuickRedirect,
                false, 3656,
                new Class[]{String.class},
                Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        try {
            ContentValues values = new ContentValues();
            values.put("recode_state", "0");
            database.update("users", values, "uid=?", new String[]{validAccesskey});
            return getAllUsers().size();
        } catch (Throwable t) {
            SdkUtils.logError("db", t);
            return 0;
        }
    }

    /**
     * Changes the caller's model in place. saveUser, replaceUser and updateUser call it before
     * serializing, so these two fields are stored blank in info.
     */
    public final void clearSensitiveFields(UserInfoModel model) {
        model.backup_server = "";
        model.friendly_reminder = "";
    }

    /**
     * Clears UpDataModel's cached info only when it belongs to this uid. TextUtils.equals treats
     * two nulls as equal, so a null uid clears the cache when no uid is cached. Errors are
     * ignored.
     */
    public final void clearCachedInfoIfCurrent(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 3658, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            String cachedUid = UpDataModel.getUid();
            if (TextUtils.equals(uid, cachedUid)) {
                UpDataModel.setInfo(null);
            }
        } catch (Throwable ignored) {
        }
    }
}
