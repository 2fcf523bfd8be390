/*
 * Keeps a running daily tally of heartbeat durations and counts, saves it as a JSON log entry, and
 * posts each saved entry to a remote log collector. reportHeartbeat compares the stored entry's
 * yyyyMMdd day with the current day. It then resets or adds to counters held in SchemaConfig and
 * passes a flat string map to saveLog. saveLog stores the entry through RecordManager, and
 * uploadLog sends it in a signed JSON body over the shared OkHttp client. getStatistic reads the
 * same entry to return one total, zeroing it when the day has changed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.model.HeartLocalModule;
import com.base.track.utils.SingUtils;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>功能：</b>心跳日志上报<br>
 */
public class EventReporter {
    //获取自己的实例
    public static EventReporter instance;
    //action请求是需要的 traceId
    public static final String traceId = UUID.randomUUID().toString();

    /**
     * One client serves every upload; it is created at class load from a builder passed through
     * ServerOverride.apply.
     */
    public static OkHttpClient httpClient = ServerOverride.apply(new OkHttpClient.Builder()).build();



    /**
     * <b>描述：</b>获取到事件上报的实例
     * @return
     */
    public static EventReporter getInstance() {
        // Creates the single instance lazily; the second null check under the class lock stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance =new EventReporter();
                }
            }
        }
        return instance;
    }


    // ==== 处理心跳事件
    /**
     * 心跳事件上报
     * 每天 总时长  总次数 需要重置
     * @param interval  本次上报需要记录的时长
     * @param successInterval  本次上报成功的时长
     */
    public synchronized void reportHeartbeat(final Context context, final String traceId, final DataUpModel dataUp,final long interval, final long successInterval) {
        // The method is synchronized, so two heartbeats cannot interleave their
        // read-compare-update of the shared SchemaConfig counters; any Throwable is swallowed so
        // the caller carries on.
        try {
            //当前时间天(sdk取定时上报的时间) 例如20180228
            String currentDate = formatDate( SchemaConfig.getInstance().getElapsedSinceServerTime(),"yyyyMMdd");
                // The traceId parameter, which hides the static field of the same name, is used as
                // the key of the stored record.
                HeartLocalModule heartLocalModule = loadHeartModule(context, traceId);

            if (heartLocalModule != null) {

                // A missing timestamp counts as day 0, so any real date is treated as a new day
                // and takes the reset branch.
                long systemDate = TextUtils.isEmpty(heartLocalModule.getSystemTimestamp())?0: Long.parseLong(heartLocalModule.getSystemTimestamp());

                // Day strings in yyyyMMdd order compare correctly as numbers: 20180301 > 20180228,
                // so a month rollover is detected.
                long cDate = Long.parseLong(currentDate);

                //跨天重置数据
                if(cDate > systemDate) {
                    // A new day clears the counters and then seeds them with this heartbeat alone:
                    // total time = interval, success time = successInterval, count = 1.
                    SchemaConfig.getInstance().resetHttpsTraffic();
                    SchemaConfig.getInstance().resetHttpTraffic();
                    SchemaConfig.getInstance().resetFreeTraffic();
                    SchemaConfig.getInstance().setLastResetDate(cDate);
                    SchemaConfig.getInstance().addFreeTraffic(1L);
                    SchemaConfig.getInstance().addHttpTraffic(successInterval);
                    SchemaConfig.getInstance().addHttpsTraffic(interval);

                // The saved map takes its values from the parameters directly, which equal the
                // freshly seeded counters.
                Map<String, String> extensionsMap = new HashMap<String, String>();
                extensionsMap.put("totalTime", "" + interval);
                extensionsMap.put("totalSuccessTime", "" + successInterval);
                extensionsMap.put("totalCount", "" + 1 + "");
                extensionsMap.put("systemTimestamp", currentDate);
                extensionsMap.put("appId", dataUp.getApp_id());
                extensionsMap.put("uid", dataUp.getUid());
                extensionsMap.put("timeInterval", "" + dataUp.getInterval_time());
                extensionsMap.put("sdkVer", UpDataModel.getSdk_ver());
                extensionsMap.put("clientRequestId", SchemaConfig.getInstance().getClientRequestId());
                extensionsMap.put("client_request_udid", SchemaConfig.getInstance().getSessionId());

                saveLog(context, extensionsMap, dataUp);
                // Returning here skips the shared map below, so a new-day heartbeat is saved
                // exactly once.
                return;
            } else {
                //同一天 写入本次的数据
                SchemaConfig.getInstance().addHttpsTraffic(interval);
                SchemaConfig.getInstance().addHttpTraffic(successInterval);
                SchemaConfig.getInstance().setLastResetDate(cDate);
                SchemaConfig.getInstance().addFreeTraffic(1L);
            }
            } else {
                //第一次走初始化
                SchemaConfig.getInstance().addHttpsTraffic(interval);
                SchemaConfig.getInstance().addHttpTraffic(successInterval);
                SchemaConfig.getInstance().setLastResetDate(Long.parseLong(currentDate));
                SchemaConfig.getInstance().addFreeTraffic(1 + 0);
            }



            // Reads the totals back from SchemaConfig, so the saved record carries the accumulated
            // values rather than just this heartbeat.
            Map<String, String> extensionsMap = new HashMap<String, String>();
            extensionsMap.put("totalTime", String.valueOf(SchemaConfig.getInstance().getHttpsTraffic()));
            extensionsMap.put("totalSuccessTime", String.valueOf(SchemaConfig.getInstance().getHttpTraffic()));
            extensionsMap.put("totalCount", String.valueOf(SchemaConfig.getInstance().getFreeTraffic()));
            extensionsMap.put("systemTimestamp", String.valueOf(SchemaConfig.getInstance().getLastResetDate()));
            extensionsMap.put("appId", dataUp.getApp_id());
            extensionsMap.put("uid", dataUp.getUid());
            extensionsMap.put("timeInterval", "" + dataUp.getInterval_time());
            extensionsMap.put("sdkVer", UpDataModel.getSdk_ver());
            extensionsMap.put("clientRequestId", SchemaConfig.getInstance().getClientRequestId());
            extensionsMap.put("client_request_udid", SchemaConfig.getInstance().getSessionId());

            saveLog(context, extensionsMap, dataUp);

        }catch (Throwable e){
            //抛异常 不影响其他操作
        }

    }

    /**
     * Returns one value of the stored daily tally, chosen by type: 1 total time, 2 total success
     * time, 3 count, 4 day number. Any other type gives 0.
     */
    public long getStatistic(Context context,DataUpModel dataUps,int type) {
        HeartLocalModule heartLocalModule = loadHeartModule(context, DataSdkConfig.heartBeatEvent);
        long totalTime = 0;
        long totalSuccessTime = 0;
        long totalCount = 0;
        long cDate =0;
        long systemTimestamp= 0;
        try {
            //当前时间天(sdk取定时上报的时间) 例如20180228
             String currentDate = formatDate( SchemaConfig.getInstance().getElapsedSinceServerTime(),"yyyyMMdd");
            // cDate is set before the record check, so when nothing is stored, type 4 returns
            // today's day number while the totals stay 0.
            cDate = Long.parseLong(currentDate);

            if (heartLocalModule != null) {

                 // Empty fields read as 0. A field that fails to parse ends the block through the
                 // catch, keeping the values parsed before it.
                 totalTime = TextUtils.isEmpty(heartLocalModule.getTotalTime()) ? 0 : Long.parseLong(heartLocalModule.getTotalTime());
                 totalSuccessTime = TextUtils.isEmpty(heartLocalModule.getTotalSuccessTime()) ? 0 : Long.parseLong(heartLocalModule.getTotalSuccessTime());
                 totalCount = TextUtils.isEmpty(heartLocalModule.getTotalCount()) ? 0 : Long.parseLong(heartLocalModule.getTotalCount());
                 systemTimestamp = TextUtils.isEmpty(heartLocalModule.getSystemTimestamp()) ? 0 : Long.parseLong(heartLocalModule.getSystemTimestamp());



                //跨天重置数据 缓存中的总时长 总成功时长 总次数 都是0
                if (cDate > systemTimestamp) {
                    totalTime = 0;
                    totalSuccessTime =0;
                    totalCount = 0;
                    Map<String, String> extensionsMap = new HashMap<String, String>();
                    extensionsMap.put("totalTime", "" + 0);
                    extensionsMap.put("totalSuccessTime", "" + 0);
                    extensionsMap.put("totalCount", "" + 0);
                    extensionsMap.put("systemTimestamp", currentDate);
                    extensionsMap.put("appId", dataUps.getApp_id());
                    extensionsMap.put("uid", dataUps.getUid());
                    extensionsMap.put("timeInterval", "" + dataUps.getInterval_time());
                    extensionsMap.put("sdkVer", UpDataModel.getSdk_ver());
                    extensionsMap.put("clientRequestId", SchemaConfig.getInstance().getClientRequestId());
                    extensionsMap.put("client_request_udid", SchemaConfig.getInstance().getSessionId());
                    saveLog(context, extensionsMap, dataUps);
                } else {
                    //同一天 返回缓存中记录的日期
                    cDate = systemTimestamp;
                }
            }
        }catch (Throwable e){
            //抛异常 不影响其他操作
        }

        if(type == 1){
            return totalTime;
        }
        if(type == 2){
            return totalSuccessTime;
        }
        if(type == 3){
            return totalCount;
        }
        if(type == 4){
            return cDate;
        }

        return 0L;
    }



    /**
     * 格式化时间
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(long date, String pattern) {

            // The value is taken as epoch milliseconds and formatted in the device's default time
            // zone, so the day boundary follows local time.
            Date d = new Date(date);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(d);
        }

    public static HeartLocalModule loadHeartModule(Context context, String moduleName) {
        try {

            // Returns null when no entry exists, its extensions are empty, or lookup or parsing
            // throws; callers treat null as the first run.
            LogEntry logEntry = RecordManager.getInstance().find(context, moduleName);
            if (logEntry != null && !TextUtils.isEmpty(logEntry.extensions)) {

                return new Gson().fromJson(logEntry.extensions, HeartLocalModule.class);

            }
        } catch (Exception ignored) {
        }

        return null;
    }



    /*
    描述：把Map数据转成json保存并上传
     */

    public final void saveLog(Context context, Map<String, String> extensionsMap, DataUpModel dataUp) {
        try {
            // With heartbeats at 0 nothing is stored or uploaded, but the session id is still
            // refreshed from dataUp afterwards.
            if(SdkConfig.getInstance().getHeartbeats() != 0) {
                //数据类型为map
                Gson json = new Gson();
                LogEntry logEntry = new LogEntry(json.toJson(extensionsMap));

                // The entry is stored before uploading, so a failed upload still leaves the record
                // on the device for the next read.
                RecordManager.getInstance().store(context, logEntry);
                uploadLog(context, logEntry);
            }
        //刷新 client request uuid
        SchemaConfig.getInstance().setSessionId(dataUp.getClient_request_uuid());
        } catch (Exception e) {
        }
    }



    /**
     * <p>上传log</p>
     */
    public void uploadLog(Context context,LogEntry logEntry) {
        try {
            // The body is {"logs":[{log_id, trace_id, ts, level, kvs}]} with a single entry, where
            // kvs is the object from buildLogJson.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("logs", jsonArray);
            JSONObject jLog = new JSONObject();
            jLog.put("log_id", logEntry.logId);
            // The static traceId is random per process, so every upload from one run shares it.
            jLog.put("trace_id", traceId);
            jLog.put("ts", String.valueOf(System.currentTimeMillis()));
            jLog.put("level", "2");
            jLog.put("kvs", buildLogJson(logEntry));
            jsonArray.put(jLog);

            // The body and the L-Sign header both come from jsonObject.toString() on the same
            // unchanged object, so the signature covers exactly the text sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            Request request = new Request.Builder()
                    .url("https://line1-log.gamelog.example/collector/api/report")
                    .addHeader("L-App-Id", "YOUR_APP_ID")
                    .addHeader("L-Topic-Id", "EVENT-LOG-TOPIC")
                    .addHeader("L-Sign", SingUtils.signAlgorithm(jsonObject.toString()))
                    .addHeader("Content-Type", "application/json").addHeader("Accept", "application/json")
                    .post(requestBody)
                    .build();
            // enqueue returns at once and OkHttp calls back on its own thread; failures are
            // dropped with no retry.
            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response releases its connection back to the client's pool.
                    response.close();

                }
            });
        } catch (Exception e) {
        }

    }




    /**
     * Builds the kvs object. bd_id, buvid and udid appear only when non-empty, and distinct_id
     * repeats the log id.
     */
    public final JSONObject buildLogJson(LogEntry logEntry) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extensions", logEntry.extensions);
            jsonObject.put("logTime", logEntry.logTime);
            jsonObject.put("logType", logEntry.logType);
            jsonObject.put("user_id", logEntry.userId);
            jsonObject.put("server_id", logEntry.serverId);
            jsonObject.put("game_id", logEntry.gameId);
            jsonObject.put("sdk_ver", logEntry.sdkVer);
            jsonObject.put("app_id", logEntry.appId);
            jsonObject.put("app_ver", logEntry.appVer);
            jsonObject.put("merchant_id", logEntry.merchantId);

            if (!TextUtils.isEmpty(logEntry.bdId)) {
                jsonObject.put("bd_id", logEntry.bdId);
            }
            if (!TextUtils.isEmpty(logEntry.buvid)) {
                jsonObject.put("buvid", logEntry.buvid);
            }
            if (!TextUtils.isEmpty(logEntry.udid)) {
                jsonObject.put("udid", logEntry.udid);
            }

            jsonObject.put("channel_id", logEntry.channelId);
            jsonObject.put("distinct_id", logEntry.logId);



        } catch (Exception ignored) {
        }
        // If a put throws, the fields added before it are still returned.
        return jsonObject;
    }

}
