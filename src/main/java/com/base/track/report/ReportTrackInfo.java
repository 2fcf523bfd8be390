/*
 * Builds and sends uploads of stored tracking records. reportInitInfo and reportTimerInfo choose a
 * count from the config, query that many rows from DbDataHelper by log level, and pass them to the
 * list form of requestInfo; reportQuickInfo sends one bean directly. Each bean becomes a
 * ReportModel whose kvs map merges flattened device info with event fields and Track globals. All
 * models are serialized into one JSON body under logs, signed with SingUtils and posted through
 * TrackApi. On success the rows are updated through DataBaseManager; on error nothing is updated.
 */
package com.base.track.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.RSAUtils;
import com.base.track.Track;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.constants.LogLevel;
import com.base.track.dispather.TrackActions;
import com.base.track.http.StringCallback;
import com.base.track.model.ReportModel;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;
import com.base.track.utils.SingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报数据处理类
 */
public class ReportTrackInfo implements ReportTrack, ReportStatus {
    /**
     * Set once by the first getInstance call; later calls with another context reuse the first
     * one.
     */
    public Context context;
    public static ReportTrackInfo reportTrackInfor;

    static public ReportTrackInfo getInstance(Context context) {

        if (reportTrackInfor == null) {
            synchronized (ReportTrackInfo.class) {
                if (reportTrackInfor == null) {
                    reportTrackInfor = new ReportTrackInfo(context);
                }
            }
        }
        return reportTrackInfor;
    }

    public ReportTrackInfo(Context context) {
        this.context = context;
    }

    @Override
    public void reportInitInfo(TrackConfig trackConfig) {
        // Skipped only when log_enable is exactly the string false; null or any other value goes
        // ahead.
        if ("false".equals(trackConfig.getLog_enable()))// 上报是否开启
            return;
        int count = checkLogelevel(trackConfig);// 获取每次上报条数
        // A count of 1000 from checkLogelevel is kept; any other value is replaced by the
        // backlog-based count from ReportTrackHelper.
        if (count == Integer.parseInt("1000")) {
            count = Integer.parseInt("1000");
        } else {
            count = ReportTrackHelper.calculateSendCount(context, trackConfig);// 获取基于一次上报条数的上报条数,
        }
        List<BaseBean> baseBeanList = getReportData(trackConfig, count);// 获取上报数据

        // Init reports need a non-empty list and, when wifi_only is true, a Wi-Fi connection; the
        // timer path below checks only that data exists.
        if (prepareRequest(trackConfig, baseBeanList))// 判断网络
        {
            requestInfo(baseBeanList);// 进行上报
        }

    }

    @Override
    public void reportTimerInfo(TrackConfig trackConfig) {
        if ("false".equals(trackConfig.getLog_enable()))
            return;
        int count = checkLogelevel(trackConfig);
        // Unlike reportInitInfo, the timer path uses the checkLogelevel count directly, without
        // backlog scaling.
        List<BaseBean> baseBeanList = getReportData(trackConfig, count);
        if (baseBeanList != null && baseBeanList.size() > 0) {// 是否有数据
            requestInfo(baseBeanList);
        }
    }

    @Override
    public void reportQuickInfo(BaseBean bean) {
        // Sends straight away without checking log_enable or the network.
        requestInfo(bean);
    }

    /**
     * 封装成上报实体类
     * 
     * @param bean
     * @return
     */
    private synchronized ReportModel fromateReortData(BaseBean bean) {
        ReportModel reportModel = new ReportModel();
        String txt = bean.getTrackDetail();
        reportModel.setLevel("2");
        // The bean's game id is sent as log_id, while game_id in kvs comes from Track.appId.
        reportModel.setLog_id(String.valueOf(bean.getGame_id()));
        reportModel.setTrace_id(bean.getTrace_id());
        reportModel.setTs(bean.getLogTime() + "");
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Device keys go in first, so the event fields put afterwards overwrite any device key
            // of the same name; a parse failure only leaves device keys out.
            JSONObject jsonObject = new JSONObject(bean.getDeviceInfo());
            Stack<JSONObject> jsonArrays = new Stack<JSONObject>();
            jsonArrays.push(jsonObject);
            JsonToMap(jsonArrays, map);
        } catch (Exception e) {
        }
        map.put("log_time", formatTime(bean.getLogTime()));
        map.put("event_id", bean.getEventId());
        map.put("page_name", bean.getPageName());
        // The text is RSA-encrypted only when Track.isEncrypt is set and the text is non-empty;
        // otherwise it is sent as stored.
        map.put("extensions", Track.isEncrypt
                && !TextUtils.isEmpty(txt) ? RSAUtils.encryptByPublicKey(txt) : txt);
        map.put("server_id", Track.serverId);
        map.put("channel_id", Track.channelId);
        map.put("merchant_id", Track.merchatId);
        map.put("sdk_type", Track.sdkType);
        map.put("module", bean.getModel_name());
        map.put("sn", String.valueOf(bean.getTrackSn()));
        map.put("is_focus", bean.isIs_focus() + "");
        map.put("event_type", getLogType(bean.getLogType()));
        map.put("uid", Track.user_id + "");
        map.put("sdk_ver", Track.sdkVer + "");
        map.put("proid", Track.proid + "");
        map.put("game_id", Track.appId);
        reportModel.setKvs(map);
        return reportModel;
    }

    private String formatTime(long times) {
        String timeStr = "";
        try {
            SimpleDateFormat formatter = null;
            // Formats epoch milliseconds in the device's default time zone; any failure yields an
            // empty string.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(times);
            timeStr = formatter.format(date);
        } catch (Exception e) {
        }
        return timeStr;
    }

    private String getLogType(String log_type) {
        // Empty and unrecognized types both yield 0.
        String strType = "0";
        if (TextUtils.isEmpty(log_type)) {
            return strType;
        }
        switch (log_type) {

        case "click":
            strType = "1";
            break;
        case "system":
            strType = "2";
            break;
        case "exposure":
            strType = "3";
            break;
        case "pv":
            strType = "4";
            break;
        case "custom":
            strType = "5";
            break;

        }
        return strType;
    }

    /**
     * 将json对象转换为map
     * 
     * @param jsonArray
     * @param map
     * @throws Exception
     */
    private void JsonToMap(Stack<JSONObject> jsonArray, Map<String, String> map)
            throws Exception {
        if (jsonArray == null) {
            if (jsonArray.pop() == null)
                return;
        }
        // Nested objects are pushed, then handled by the recursive call before this loop
        // continues, so their keys land in the same map without prefixes. A key visited later
        // overwrites an earlier one of the same name: {"a":1,"b":{"a":2}} ends with a=2.
        JSONObject subOb = jsonArray.pop();
        Iterator<String> it = subOb.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = subOb.get(key);
            if (value instanceof JSONObject) {
                jsonArray.push((JSONObject) value);
                JsonToMap(jsonArray, map);
            } else {
                // A value that is not an object is stored as its string form.
                map.put(key, String.valueOf(value));
            }
        }
    }

    /**
     * 封装成实体列表
     * 
     * @param beanLists
     * @return
     */
    private String toReportModeJsonString(List<ReportModel> beanLists) {
        // A null list, and any exception during building, both give an empty string.
        if (beanLists == null) {
            return "";
        }
        String value = "";
        try {
            JSONObject json = new JSONObject();
            JSONArray arrays = new JSONArray();
            // The array is attached before it is filled; the JSONObject keeps the same array, so
            // entries added below appear in the output.
            json.put("logs", arrays);
            for (ReportModel model : beanLists) {
                JSONObject jsonBean = new JSONObject();
                jsonBean.put("level", model.getLevel());
                jsonBean.put("trace_id", model.getTrace_id());
                jsonBean.put("log_id", model.getLog_id());
                jsonBean.put("ts", model.getTs());
                JSONObject jsonArray = new JSONObject();
                Map<String, String> map = model.getKvs();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonArray.put(entry.getKey(), entry.getValue());
                }
                jsonBean.put("kvs", jsonArray);
                arrays.put(jsonBean);
            }
            value = json.toString();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 判断是否满足上报条件
     * 
     * @param trackConfig
     * @param baseBeanList
     * @return
     */
    private boolean prepareRequest(TrackConfig trackConfig, List<BaseBean> baseBeanList) {
        // 判断是否支持非wifi环境上传
        boolean bb = false;
        if (baseBeanList == null || baseBeanList.isEmpty())
            return bb;
        // wifi_only must be non-null here; only the exact string true restricts the upload to
        // Wi-Fi.
        if (trackConfig.getWifi_only().equals("true")) // 结合配置文件判断是否可上报
        {
            bb = NetworkUtils.networkType(context).equals("WIFI") ? true : false;
        } else
            bb = true;
        return bb;
    }

    /**
     * 获取上报的日志数据
     * 
     * @return
     */
    private List<BaseBean> getReportData(TrackConfig trackConfig, int count) {
        // A null list means nothing to send for both callers.
        if (trackConfig.getLog_level() == null)
            return null;
        List<BaseBean> baseBeanList = null;
        String str = trackConfig.getLog_level();
        // Level 2 queries dispensable rows, level 3 important rows, level 1 any rows; any other
        // string leaves the list null.
        switch (str) {
        case "2": // 不重要
            baseBeanList = DbDataHelper.getInstance().queryNormalCountBean(context,
                    LogLevel.dispensable.getLevel(), count);
            break;
        case "1": // 普通
            baseBeanList = DbDataHelper.getInstance().queryCountBean(context, count);
            break;
        case "3": // 重要
            baseBeanList = DbDataHelper.getInstance().queryCountBean(context,
                    LogLevel.important.getLevel(), count);
            break;
        }
        return baseBeanList;
    }

    /**
     * 检查上报数据等级
     * 
     * @return
     */
    private int checkLogelevel(TrackConfig trackConfig) {
        int i = 0;
        // Without a config the count falls back to 10.
        if (trackConfig == null) {
            i = Integer.parseInt("10");
            return i;
        }

        if (trackConfig.getLog_level() != null && trackConfig.getLog_level().equals(LogLevel.full)) {
            // 刷入1000条数据
            i = Integer.parseInt("1000");
        } else if (trackConfig.getBatch_count() != null) {
            // batch_count must be numeric, or parseInt throws and the caller's report stops.
            i = Integer.parseInt(trackConfig.getBatch_count() + "");
        } else {// 默认10条
            i = Integer.parseInt("10");
        }
        return i;
    }

    /**
     * 执行上报
     * 
     * @param baseBeanList
     */
    private synchronized void requestInfo(final List<BaseBean> baseBeanList) {
        // Both requestInfo overloads synchronize on this instance, so building and signing happen
        // one request at a time; the response is handled later in the callback.
        if (baseBeanList != null && baseBeanList.size() > 0) {
            List<ReportModel> beanLists = new ArrayList<ReportModel>();
            String json = "";
            try {
                int i = 0;
                // If converting a bean throws, json keeps its empty start value and that empty
                // body is still signed and posted.
                while (i < baseBeanList.size()) {
                    beanLists.add(fromateReortData(baseBeanList.get(i)));
                    i++;
                }
                json = toReportModeJsonString(beanLists);
            } catch (Exception e) {
            }

            // The signature is computed over exactly the JSON body that is sent.
            String sign = SingUtils.signAlgorithm(json);
            TrackApi.reportInfo(
                    "L-EVENT-TRACING-SDK",
                    "EVENT-LOG-TOPIC", sign, json,
                    new StringCallback() {

                        @Override
                        public void onError(Exception error) {
                        }

                        @Override
                        public void onSuccess(String txt) {
                            try {
                                // The batch path resets the report state before marking its rows;
                                // the single-bean path below only updates its row.
                                reportSuccess();
                                DataBaseManager.getInstance(context).updateList(baseBeanList);
                            } catch (Exception e) {
                            }
                        }
                    });
        }

    }

    /**
     * 执行上报
     * 
     * @param baseBean
     */
    private synchronized void requestInfo(final BaseBean baseBean) {
        List<ReportModel> beanLists = new ArrayList<ReportModel>();
        ReportModel model = fromateReortData(baseBean);
        beanLists.add(model);
        String json = toReportModeJsonString(beanLists);
        String sign = SingUtils.signAlgorithm(json);
        TrackApi.reportInfo(
                "L-EVENT-TRACING-SDK",
                "EVENT-LOG-TOPIC", sign, json,
                new StringCallback() {
                    @Override
                    public void onError(Exception error) {

                    }

                    @Override
                    public void onSuccess(String txt) {
                        try {
                            DataBaseManager.getInstance(context).update(baseBean);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void reportSuccess() {
        // Nothing is reset when the instance was created with a null context.
        if (context != null) {
            TrackActions.getInstance().resetReportState(9351);
        }

    }

    @Override
    public void reportFailure() {
        if (context != null) {
            TrackActions.getInstance().resetReportState(4933);
        }
    }

}
