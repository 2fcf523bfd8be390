/*
 * Loads two remote configurations for the SDK, applies them to the SchemaConfig singleton and
 * sends heartbeats, keeping the last good reply of each config in SPUtils preferences. The CDN
 * switch config is first applied from cache and then refreshed from the network. The business
 * config is requested with a copy of the caller's DataUpModel; a reply with code 0 is applied and
 * cached, and anything else falls back to the cached copy. Heartbeat replies update server time
 * and the report interval, and their event lists can open or notify anti-addiction screens or set
 * the static stopped flag that blocks later heartbeats.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.CDNCallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.model.HeartBeatModule;
import com.base.deviceutils.utils.SPUtils;
import com.base.gsc_data.utils.CommonTools;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.base.utils.ThreadPoolManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager implements ConfigInterface {
    /**
     * Passed into every DataUpModel that fetchConfig builds, and shared with apiClient.
     */
    public PreDefined preDefined;
    public GameInfoConfigApi apiClient;

    public ConfigManager(PreDefined preDefined) {
        this.preDefined = preDefined;
        this.apiClient = new GameInfoConfigApi(preDefined);
    }

    /**
     * 读取本地存储的cdn配置 执行下载cdn配置
     *
     * @param context
     * @param callback
     */
    public void loadConfig(Context context, CDNCallback callback) {
        // The cached config is applied on ThreadPoolManager while the fetch is already running. Both
        // paths go through the synchronized applyJsonConfig, but this method does not fix which
        // one runs last.
        restoreCdnConfig(context);
        fetchCdnConfig(context, callback);
    }

    /**
     * 读取cdn线上配置
     *
     * @param context
     * @param callback
     */
    public final void fetchCdnConfig(final Context context, final CDNCallback callback) {
        // The caller's onSuccess is reached on both outcomes, so CDNCallback never hears of a
        // failure; parse errors are swallowed.
        apiClient.fetchHotConfig(new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    applyJsonConfig(jsonObj);
                    // Saving comes after applying, so a reply that fails to parse or apply never
                    // overwrites the cached copy.
                    saveCdnConfig(context, response);
                } catch (Throwable throwable) {

                }
                callback.onSuccess();
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Synchronized on this instance so the cached and fetched configs are not parsed into
     * SchemaConfig at the same time.
     */
    public final synchronized void applyJsonConfig(JSONObject jsonObject) {
        SchemaConfig.getInstance().parseSwitch(jsonObject);
    }

    /**
     * 存储cdn请求返回的结果
     *
     * @param context
     * @param response
     */
    public final void saveCdnConfig(Context context, String response) {
        try {
            SPUtils.put(context, "CDN_CONFIG", response);
        } catch (Throwable e) {

        }
    }

    /**
     * 读取本地config string配置
     *
     * @param context
     */
    public final void restoreCdnConfig(final Context context) {
        // The preferences read runs on a pool thread. When nothing is stored, the empty default
        // fails to parse, the throw is swallowed and nothing is applied.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String configStr = (String) SPUtils.get(context, "CDN_CONFIG", "");
                    JSONObject configJson = new JSONObject(configStr);
                    applyJsonConfig(configJson);
                } catch (Throwable throwable) {

                }
            }
        });
    }

    /**
     * 获取服务端config
     *
     * @param context
     * @param builder
     */
    @Override
    public void fetchConfig(final Context context, DataUpModel builder, final APICallback callback) {
        // action_name is set on a fresh model filled from builder through copyParentObject, rather
        // than on builder itself.
        DataUpModel model = new DataUpModel(preDefined);
        CommonTools.getInstance().copyParentObject(model, builder);
        model.setAction_name("config");
        Map<String, Object> params = CommonTools.getInstance().params2BodyMap(model);
        apiClient.requestTimeConfig(params, new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a reply with code 0 is applied and cached; any other code falls back to
                    // the saved config. Server time is read from any reply that parses.
                    if (object.optInt("code", -1) == 0) {
                        applyConfigWithCallback(object, callback, 0);
                        saveBusinessConfig(context, response);
                    } else {
                        loadBusinessConfig(context, callback);
                    }
                    // Server time is read after the apply or fallback. If the reply does not parse
                    // at all, this is skipped and the catch loads the cached config.
                    SchemaConfig.getInstance().parseServerTime(object);
                } catch (Exception e) {
                    //异常情况
                    loadBusinessConfig(context, callback);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                loadBusinessConfig(context, callback);
            }
        });
    }

    /**
     * source is 0 for a live reply and 1 for the cached copy. The callback gets the JSON
     * serialized again, and if its onSuccess throws, the same callback then gets onFail with that
     * throwable.
     */
    public final synchronized void applyConfigWithCallback(JSONObject jsonObject, APICallback callback, int source) {
        SchemaConfig.getInstance().parseHostList(jsonObject, source);
        try {
            callback.onSuccess(jsonObject.toString());
        } catch (Throwable throwable) {
            callback.onFail(throwable);
        }
    }

    /**
     * Callers see onFail only when the cached copy is missing or fails to parse, i.e. after both
     * the server and the cache have failed.
     */
    public final void loadBusinessConfig(Context context, APICallback callback) {
        try {
            String configStr = (String) SPUtils.get(context, "BUSINESS_CONFIG", "");
            JSONObject jsonObject = new JSONObject(configStr);
            applyConfigWithCallback(jsonObject, callback, 1);
        } catch (Throwable throwable) {
            callback.onFail(throwable);
        }
    }

    /**
     * Stores the raw reply, which fetchConfig only does for code-0 replies, so the cache holds the
     * last accepted config.
     */
    public final void saveBusinessConfig(Context context, String response) {
        try {
            SPUtils.put(context, "BUSINESS_CONFIG", response);
        } catch (Throwable e) {

        }
    }

    /**
     * Once set, every later heartbeat returns at once: set by stop and by an anti-addiction event
     * (action 2), cleared when the game comes online again (DataServiceManager.appOnline).
     */
    public static boolean stopped = false;

    @Override
    public void reportHeartBeat(final DataUpModel model, final PreDefined defined, final Context context) {
        // Once stopped is set, no request is sent and no heartbeat event is reported, not even the
        // failure report.
        if (stopped) {
            return;
        }
        Map<String, Object> paramsMap = CommonTools.getInstance().params2BodyMap(model);
        apiClient.sendHeartbeat(paramsMap, new APICallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    SchemaConfig.getInstance().parseServerTime(new JSONObject(response));
                    SchemaConfig.getInstance().parseClientRequestId(new JSONObject(response));
                    // The interval is reported in seconds (for example 60000 ms gives 60) as both
                    // values on success; onFail passes 0 as the second value.
                    EventReporter.getInstance().reportHeartbeat(context, DataSdkConfig.heartBeatEvent, model, SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000, SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000);

                    Gson json = new Gson();
                    //判空
                    if (!TextUtils.isEmpty(response)) {
                        //遍历
                        HeartBeatModule bean = json.fromJson(response, new TypeToken<HeartBeatModule>() {
                        }.getType());
                        if (bean != null && bean.getData() != null && bean.getData().getEvent_list() != null && !bean.getData().getEvent_list().isEmpty()) {
                            ArrayList<EventModel> lists = new ArrayList<EventModel>();
                            for (EventModel item : bean.getData().getEvent_list()) {
                                // An event is forwarded only if it has a non-empty view and a
                                // non-zero action.
                                if (!TextUtils.isEmpty(item.view) && item.action != 0) {
                                    lists.add(item);
                                }
                                // Any action-2 event sets stopped when tour_mark is not 1, even if
                                // the event was filtered out above for an empty view.
                                if (bean.getData().getUser_info().getTour_mark() != 1 && item.action == 2) {
                                    stopped = true;
                                }
                            }

                            if (!lists.isEmpty()) {
                                if (bean.getData().getUser_info().getTour_mark() == 1) {
                                    String login_type = UserDatabase.getInstance(context).getLastLoggedInUser().login_type;
                                    // Proceeds for login_type "5" when TouristAntiActivity is open
                                    // in the stack, or when the top activity is neither the
                                    // upgrade nor the bind screen.
                                    if (TextUtils.equals("5", login_type) && (isTopActivity("TouristAntiActivity") || !isActivityClassMatch("TouristAccountUpgradeActivity") && !isActivityClassMatch("TouristAccountBindActivity"))) {
                                        // If none of the three tourist screens is on top,
                                        // TouristAntiActivity is opened with the events. Otherwise
                                        // the events are broadcast, which happens when
                                        // TouristAntiActivity is on top, or when the upgrade or
                                        // bind screen is on top while TouristAntiActivity is open.
                                        if (!isActivityClassMatch("TouristAntiActivity") && !isActivityClassMatch("TouristAccountUpgradeActivity") && !isActivityClassMatch("TouristAccountBindActivity")) {
                                            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_anti").withSerializable("heart_event", lists).navigation();
                                        } else {
                                            sendHeartEvents(context, "com.calvalio.tourist_anti.TouristAntiActivity", lists);
                                        }
                                    }
                                } else {
                                    // 如上判断逻辑同理  看是不是在游客账号游戏的情况中
                                    String login_type = UserDatabase.getInstance(context).getLastLoggedInUser().login_type;
                                    // Events in this branch are handled only when login_type is
                                    // not "5": they are broadcast if MinorAntiActivity is on top,
                                    // and otherwise the screen is opened with them.
                                    if (!TextUtils.equals("5", login_type)) {
                                        if (isActivityClassMatch("MinorAntiActivity")) {
                                            sendHeartEvents(context, "com.calvalio.minor_anti.MinorAntiActivity", lists);
                                        } else {
                                            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("key_from", "key_from_anti").withSerializable("heart_event", lists).navigation();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {

                }
                // Runs after every successful request, even when the block above threw and its
                // error was swallowed.
                applyRecRate(response, defined);
            }

            @Override
            public void onFail(Throwable throwable) {
                try {
                    EventReporter.getInstance().reportHeartbeat(context, DataSdkConfig.heartBeatEvent, model, SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000, 0);
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Fire-and-forget: the null callback means the reply is not read, and context is unused.
     */
    public void sendStatistics(Context context, HashMap<String, Object> hashMap) {
        apiClient.requestGameInfo(hashMap, null);
    }

    /**
     * 回执了最低上报时间
     *
     * @param response
     */
    public final void applyRecRate(String response, PreDefined preDefined) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jObj = new JSONObject(response);
                if ("0".equals(jObj.optString("code", "-1"))) {
                    //修改接口轮询时间
                    long minimumIntervalTime = preDefined.getMinimumIntervalTime();
                    long recRate = jObj.optLong("recRate", SchemaConfig.getInstance().getMinimumIntervalTime() / 1000) * 1000;
                    if (recRate < minimumIntervalTime) {
                        recRate = SchemaConfig.getInstance().getMinimumIntervalTime();
                    }
                    SchemaConfig.getInstance().setMinimumIntervalTime(recRate);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The second setAction replaces the first, so receivers match on the package name as the
     * action; the events ride in the heart_event extra.
     */
    public final void sendHeartEvents(Context context, String type, ArrayList<EventModel> event_list) {
        Intent intent = new Intent();
        intent.setAction(type);
        intent.setAction(context.getPackageName());
        intent.putExtra("heart_event", event_list);
        context.sendBroadcast(intent);
    }

    /**
     * Asks ActivityStack whether the named activity is open; any throw gives false.
     */
    public final boolean isTopActivity(String activityName) {
        try {
            return ActivityStack.getInstance().isActivityOpen(activityName);
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Substring match on the top activity's class name, so any class whose name contains className
     * counts; no top activity gives false.
     */
    public final boolean isActivityClassMatch(String className) {
        try {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity != null) {
                return topActivity.getClass().getName().contains(className);
            }
        } catch (Throwable e) {

        }
        return false;
    }
}
