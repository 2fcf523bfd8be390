/*
 * Gives the game its cloud-save operations through a lazily created singleton that hands each call
 * to ArchiveManager and then reports a custom event through BaseSDKConnectManager. init must run
 * first: it fills the static ArchiveConfig fields, keeps the Activity for toasts and initialises
 * AppContextHolder, Router and ArchiveManager. register or setSession then stores uid, token and
 * headers in ArchiveConfig, which isInitialized checks. Every operation wraps the caller's
 * ResultListener in a ResultCallback that turns onFinish into onComplete and a thrown error into a
 * fixed message with code -11000. The event is reported once the ArchiveManager call returns,
 * whatever the callback later delivers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.UpDataModel;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CloudStorageManager {


    /**
     * getInstance uses double-checked locking, and that needs this field to be volatile so another
     * thread never sees a partly built instance.
     */
    public static volatile CloudStorageManager instance;

    /**
     * Set by init to the game's Activity, and register's callbacks show their toasts with it, so
     * it stays null if register runs before init.
     */
    public Context context;


    public static CloudStorageManager getInstance() {
        if (instance == null) {
            synchronized (CloudStorageManager.class) {
                // Checked again inside the lock so that two threads which both saw null still
                // create only one instance.
                if (instance == null) {
                    instance = new CloudStorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only once register or setSession has stored a non-empty uid and token; init never sets
     * these fields, so init alone leaves this false.
     */
    public boolean isInitialized() {
        return (ArchiveConfig.uid != null) && !ArchiveConfig.uid.isEmpty()
                && ArchiveConfig.token != null && !ArchiveConfig.token.isEmpty();
    }

    /**
     * 初始化云存档能力
     *
     * @param activity    游戏的Activity
     * @param gameId      游戏ID
     * @param gameVersion 游戏版本
     * @param channelId   渠道ID
     */
    public void init(Activity activity, String gameId, String gameVersion, String channelId) {

        ArchiveConfig.gameId = gameId;
        ArchiveConfig.gameVersion = gameVersion;
        ArchiveConfig.channelId = channelId;
        // The ids every request sends: the game, merchant and server init set, and the game's
        // bucket.
        ArchiveConfig.appId = gameId;
        // Merchant and server ids are read from UpDataModel at this moment, so they must already
        // be filled in before init is called.
        ArchiveConfig.merchantId = UpDataModel.merchant_id;
        ArchiveConfig.serverId = UpDataModel.server_id;
        ArchiveConfig.bucket = gameId;
        context = activity;
        AppContextHolder appContext = AppContextHolder.getInstance();
        appContext.init(activity);
        // openArchiveManager navigates through Router, so init must run before it.
        Router.init(activity.getApplication());
        ArchiveManager.getInstance().initConfig(null);

        // The same map object is stored as ArchiveConfig.initParams and sent as the init event's
        // payload, so both refer to one map.
        HashMap<String, String> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("gameVersion", gameVersion);
        map.put("channelId", channelId);
        ArchiveConfig.initParams = map;
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "init", "GSCloudStorage", "1", map);
    }

    /**
     * Stores the session in ArchiveConfig and asks ArchiveManager to register. Success gives the
     * listener an empty Bundle. A thrown error shows a fixed load-failure toast and reports that
     * message with code -11000. A server failure toasts the message, adding a full-width colon and
     * the code only when the code is non-empty: error "x" with code "403" gives the toast "x：403",
     * and with an empty code just "x".
     */
    public void register(final String uid, final String token, Map<String, String> header, final ResultListener<Bundle> listener) {

        ArchiveConfig.uid = uid;
        ArchiveConfig.token = token;
        ArchiveConfig.header = header;
        // access_key always carries the same token as ArchiveConfig.token, and singletonMap makes
        // this map unmodifiable.
        ArchiveConfig.accessKey = Collections.singletonMap("access_key", token);
        final ResultCallback _listener = new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void request) {
                listener.onSuccess(new Bundle());


            }

            @Override
            public void onFinish() {
                listener.onComplete();

            }

            // onStart does nothing here, while the other operations log it.
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(context, "加载云存档失败，请检查网络或尝试重新登陆");
                listener.onFailed("加载云存档失败，请检查网络或尝试重新登陆", "-11000");

            }

            @Override
            public void onFailure(String error, String code) {
                ToastUtils.showToast(context, error + (TextUtils.isEmpty(code) ? "" : "：" + code));
                listener.onFailed(error, code);

            }
        };
        ArchiveManager.getInstance().register(_listener);
        // The register event carries no payload.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "register", "GSCloudStorage", "1", null);

    }

    /**
     * Replaces the session fields exactly as register does, but without calling ArchiveManager,
     * showing toasts or reporting an event.
     */
    public void setSession(String uid, String token, Map<String, String> header) {
        ArchiveConfig.uid = uid;
        ArchiveConfig.token = token;
        ArchiveConfig.header = header;
        ArchiveConfig.accessKey = Collections.singletonMap("access_key", token);

    }

    /**
     * Opens the archive screen through Router, passing the local save's path, description and time
     * as extras, and then reports the same three values.
     */
    public void openArchiveManager(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        Router.getInstance().
                build("/gs_cloud_storage/ArchiveManagerActivity")
                .withString("localFilePath", localFilePath)
                .withString("localArchiveDesc", localArchiveDesc)
                .withLong("localArchiveTime", localArchiveTime)
                .navigation();

        HashMap<String, String> map = new HashMap<>();
        map.put("localFilePath", localFilePath);
        map.put("localArchiveDesc", localArchiveDesc);
        // The time goes into the event as its decimal string, so 12345L is sent as "12345".
        map.put("localArchiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "open", "GSCloudStorage", "1", map);
    }


    // 用户提供的存档描述信息 & 存档时间戳
    public void uploadArchive(String localFilePath, String archiveDesc, long archiveTime, final ResultListener<Bundle> listener) {
        // Upload goes through ArchiveManager.uploadArchiveRange. onStart and onFinish are both
        // logged, but only onFinish reaches the listener.
        ArchiveManager.getInstance().uploadArchiveRange(
                localFilePath,
                archiveDesc,
                archiveTime,
                new ResultCallback<Void>() {

                    @Override
                    public void onSuccess(Void request) {
                        listener.onSuccess(new Bundle());

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any thrown error is reported with the fixed upload-failure message and
                        // code -11000, and t itself is dropped.
                        listener.onFailed("上传云存档失败", "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String c) {
                        // Failures that carry their own message and code are passed through
                        // unchanged.
                        listener.onFailed(msg, c);
                    }

                    @Override
                    public void onStart() {
                        Logger.d("ArchiveManager upload onStart");
                    }

                    @Override
                    public void onFinish() {
                        Logger.d("ArchiveManager upload onFinish");
                        listener.onComplete();
                    }
                }
        );

        HashMap<String, String> map = new HashMap<>();
        map.put("localFilePath", localFilePath);
        map.put("archiveDesc", archiveDesc);
        map.put("archiveTime", String.valueOf(archiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "upload", "GSCloudStorage", "1", map);
    }

    public void downloadArchive(String archiveId, String localFilePath, final ResultListener<Bundle> listener) {
        // Works like upload: success gives an empty Bundle, a thrown error gives the fixed
        // download-failure message with -11000, and onFinish leads to onComplete.
        ArchiveManager.getInstance().downloadArchive(archiveId, localFilePath,
                new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void request) {
                        listener.onSuccess(new Bundle());

                    }

                    @Override
                    public void onFinish() {
                        Logger.d("ArchiveManager download onFinish");
                        listener.onComplete();
                    }

                    @Override
                    public void onStart() {
                        Logger.d("ArchiveManager download onStart");
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.onFailed("下载云存档失败", "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String c) {
                        listener.onFailed(msg, c);
                    }
                });
        // archiveId and localFilePath go into the event exactly as given; HashMap accepts null
        // values, so nulls are not rejected here.
        HashMap<String, String> map = new HashMap<>();
        map.put("archiveId", archiveId);
        map.put("localFilePath", localFilePath);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "download", "GSCloudStorage", "1", map);
    }

    // 删除archiveId对应的存档
    public void deleteArchive(String archiveId, final ResultListener<Bundle> listener) {
        // Deletes the remote archive with this id; the callback mapping is the same as for upload
        // and download, with a delete-specific failure message.
        ArchiveManager.getInstance().deleteArchive(archiveId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void request) {
                listener.onSuccess(new Bundle());

            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager delete onFinish");
                listener.onComplete();

            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager delete onStart");
            }

            @Override
            public void onError(Throwable t) {
                listener.onFailed("删除云存档失败", "-11000");
            }

            @Override
            public void onFailure(String msg, String c) {
                listener.onFailed(msg, c);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("archiveId", archiveId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "delete", "GSCloudStorage", "1", map);
    }

    // 回调远端存档的信息，若无存档则回调为null

    public void fetchCloudInfo(final ResultListener<Bundle> listener) {
        // Success is delivered as a Bundle built from the remote ArchiveInfo.
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new ResultCallback<ArchiveInfo>() {

            @Override
            public void onSuccess(ArchiveInfo request) {
                // A null ArchiveInfo means there is no remote archive, and the listener then gets
                // null instead of an empty Bundle, so callers must check for null.
                if (request == null) {
                    listener.onSuccess(null);
                } else {
                    // Callers read the keys archiveId, archiveDesc, archiveTime and archiveSize;
                    // time and size are stored as longs, so they are read with getLong.
                    Bundle bundle = new Bundle();
                    bundle.putString("archiveId", request.getId());
                    bundle.putString("archiveDesc", request.getArchiveDesc());
                    bundle.putLong("archiveTime", request.getArchiveTime());
                    bundle.putLong("archiveSize", request.getArchiveSize());
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager fetchCloudInfo onFinish");
                listener.onComplete();
            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager fetchCloudInfo onStart");
            }

            @Override
            public void onError(Throwable t) {
                listener.onFailed("获取云存档信息失败", "-11000");
            }

            @Override
            public void onFailure(String msg, String c) {
                listener.onFailed(msg, c);
            }
        });

        // The fetch event is reported with no payload.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                "fetchCloudInfo", "GSCloudStorage", "1", null);

    }

}
