/*
 * Turns tracked events into stored records and sets how often they are reported. The singleton
 * constructor reads the local config and starts TrackTimer, whose callback posts message type 2 to
 * EventMessageQueue on every tick. It also prunes the database and reports init info. acceptInfo
 * builds a BaseBean through formatBaseBean, queues it as type 3 for forced events or type 1
 * otherwise, then bumps that kind's sequence counter. readTrackInfo and writeTrackInfo are the
 * control-center hooks that report and insert records. resetReportState lets each report outcome
 * stretch or restore the timer period.
 */
package com.base.track.dispather;

import android.content.Context;
import android.text.TextUtils;

import com.base.track.Track;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.constants.GlobeContext;
import com.base.track.constants.TrackType;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessage;
import com.base.track.mq.EventMessageQueue;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.TrackidUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TrackActions implements TrackControlCenter {

    public static volatile TrackActions trackActions;

    /**
     * Sequence number stamped on non-forced records. formatBaseBean reads the current value and
     * updateSN increments it afterwards, so the first record gets 0.
     */
    public static int SN_FIXED_ITEM;

    public static int SN_REAL_TIME;

    public TrackConfig trackConfig;
    /**
     * Current period in seconds, taken from config. It grows on failed reports, and the timer
     * receives it multiplied by 1000.
     */
    public long interval;
    public long initInterval = Integer.parseInt("30");
    public long maxInterval = Integer.parseInt("300");
    public long currentInterval = Integer.parseInt("30");
    public static final String WRITE = "write";
    public static final int STATE_SUCCESS = 0x2487;
    public static final int STATE_FAILED = 0x1345;

    /**
     * Runs on the timer's handler thread on every tick.
     */
    public TrackTimer.TrackLooperCallback callback = new TrackTimer.TrackLooperCallback() {
        @Override
        public void onCallback() {
            EventMessageQueue.getInstance().put(new EventMessage(2));
        }
    };

    /**
     * An exception at any step, such as an unparsable interval, skips every later step. The
     * defaults stay in place, and if it happens before start no timer runs.
     */
    public TrackActions() {
        try {
            trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());
            interval = Long.parseLong(trackConfig.getInterval());
            maxInterval = Long.parseLong(trackConfig.getMaxinterval());
            // A zero interval gives the timer the 30-second default, but interval itself stays 0,
            // which also turns off the backoff in reportFailure.
            if (interval != 0) {
                initInterval = interval;
                currentInterval = interval;
                TrackTimer.getInstance()
                        .setCallback(callback)
                        .setInterval(interval * 1000L)
                        .start();
            } else {
                TrackTimer.getInstance()
                        .setCallback(callback)
                        .setInterval(Integer.parseInt("30") * 1000)
                        .start();
            }

            if (trackConfig.getLocal_max_count() != null && Long.parseLong(trackConfig.getLocal_max_count()) != 0L) {
                DbDataHelper.getInstance().deleteTrackInfo(GlobeContext.getGlobeContext(), trackConfig);
            }
            // A value of -1 turns this step off. Otherwise log_stale is subtracted from the
            // current milliseconds: for example, 3600000 passes "now minus one hour" to
            // updateOverData as the cutoff.
            if (trackConfig.getLog_stale() != null && Long.parseLong(trackConfig.getLog_stale()) != -1L) {
                long time = Long.parseLong(trackConfig.getLog_stale());
                long timeStamp = System.currentTimeMillis() - time;
                DbDataHelper.getInstance().updateOverData(GlobeContext.getGlobeContext(), timeStamp);
            }

            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportInitInfo(trackConfig);
        } catch (Exception ignore) {

        }
    }

    /**
     * Double-checked lazy singleton. The volatile field makes the constructed instance visible to
     * other threads.
     */
    public static TrackActions getInstance() {
        if (trackActions == null) {
            synchronized (TrackActions.class) {
                if (trackActions == null) {
                    trackActions = new TrackActions();
                }
            }
        }
        return trackActions;
    }

    public synchronized void acceptInfo(TrackModel trackInfo) {
        if (trackInfo == null) return;

        // The config is re-read for every event. When it has no cache_threshold, the bean is built
        // but neither queued nor counted.
        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());

        BaseBean baseBean = formatBaseBean(trackInfo);

        if (trackConfig.getCache_threshold() != null) {
            EventMessageQueue.getInstance().put(
                    new EventMessage(baseBean.isIs_focus() ? 3 : 1, baseBean));
            // The increment comes after queueing, so the bean already carries the number from
            // before the increment.
            updateSN(baseBean.isIs_focus());
        }
    }

    /**
     * Copies fields from trackInfo and adds a random game id, the write flag, the trace id and the
     * current time.
     */
    private synchronized BaseBean formatBaseBean(TrackModel trackInfo) {
        BaseBean baseBean = new BaseBean();

        baseBean.setLogLevel(trackInfo.getLogLevel());
        baseBean.setPageName(trackInfo.getPage_name());
        baseBean.setEventId(trackInfo.getEvent_id());
        //赋值log类型
        baseBean.setLogType(trackInfo.getTrackType());

        baseBean.setLogTime(System.currentTimeMillis());

        baseBean.setLogType(trackInfo.getTrackType());

        baseBean.setGame_id(UUID.randomUUID().toString());

        baseBean.setIsWrite(WRITE);

        baseBean.setModel_name(trackInfo.getModel_name());

        baseBean.setTrace_id(TrackidUtils.getTrackId());

        baseBean.setIs_focus(trackInfo.isForce());

        if (!TextUtils.isEmpty(Track.user_id)) baseBean.setUser_id(Track.user_id);
        else baseBean.setUser_id("");

        // This changes the caller's extension map: pressValue from TrackWindowCallBack is added to
        // it, or a new map holding only that entry is attached.
        if(trackInfo.getExtension() != null) {
            trackInfo.getExtension().put("pressValue", TrackWindowCallBack.pressValue);
        } else {
            Map<String, String> extension = new HashMap<>();
            extension.put("pressValue", TrackWindowCallBack.pressValue);
            trackInfo.setExtension(extension);
        }

        // If building the JSON fails, trackDetail is left unset, but the bean is still returned.
        try {
            JSONObject jsonObject = new JSONObject();
            Map<String, String> map = trackInfo.getExtension();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            baseBean.setTrackDetail(jsonObject.toString());
        }catch (Exception ignored){ }

        JSONObject deviceObject = new JSONObject();
        try {
            // System-type events carry the full device info and other events the common set.
            // Entries with empty values are omitted.
            Map<String, String> deviceInfo = trackInfo.getTrackType().equals(TrackType.SYSTEM.getType())
                    ? trackInfo.getAllSystemDeviceInfo() : trackInfo.getCommonDeviceInfo();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()){
                if (!TextUtils.isEmpty(entry.getValue())) {
                    deviceObject.put(entry.getKey(), entry.getValue());
                }
            }
            baseBean.setDeviceInfo(deviceObject.toString());
        } catch (Exception ignore){ }

        // Forced and non-forced records are numbered by separate counters.
        if(trackInfo.isForce()){
            baseBean.setTrackSn(SN_REAL_TIME);
        } else {
            baseBean.setTrackSn(SN_FIXED_ITEM);
        }

        return baseBean;
    }

    public static void updateSN(boolean type) {
        if (type) {
            SN_REAL_TIME++;
        } else {
            SN_FIXED_ITEM++;
        }
    }

    @Override
    public void readTrackInfo(Context context) {
        TrackConfig trackConfig = TrackConfigHelper.getLocalConfig(Track.getRemoteSDKConfig());

        ReportTrackInfo.getInstance(context).reportTimerInfo(trackConfig);
    }

    @Override
    public void writeTrackInfo(BaseBean baseBean, Context context) {
        DbDataHelper.getInstance().insert(context, baseBean);
    }

    /**
     * Any state other than the two constants is ignored.
     */
    public synchronized void resetReportState(int state) {
        if (state == STATE_SUCCESS){
            reportSuccess();
        } else if (state == STATE_FAILED){
            reportFailure();
        }
    }

    /**
     * Acts only after a backoff. For example, with current 75 and init 30, the timer and both
     * fields go back to 30 seconds.
     */
    private void reportSuccess(){
        if (this.currentInterval > initInterval) {
            resetTimer(initInterval, initInterval);
            currentInterval = initInterval;
            interval = currentInterval;
        }
    }

    /**
     * Example with interval 30 and max 300: the new interval is 60 plus 0 to 29, say 75, and that
     * is applied to the timer. A computed value above the max is applied as maxInterval. Once
     * currentInterval reaches maxInterval, nothing changes any more.
     */
    private void reportFailure(){
        try {
            // back off: double the interval plus random jitter, capped at maxInterval
            if (currentInterval < maxInterval && interval != 0 && maxInterval != 0) {
                interval = interval * 2 + new Random().nextInt((int) interval);
                currentInterval = interval;
                if (interval < maxInterval) resetTimer(interval, interval);
                else resetTimer(maxInterval, maxInterval);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * The new period in milliseconds takes effect when the timer next reschedules. The tick
     * already pending keeps its old delay.
     */
    private void resetTimer(long initDelayed, long delayed) {
        TrackTimer.getInstance().setInterval(delayed * 1000L);
    }
}
