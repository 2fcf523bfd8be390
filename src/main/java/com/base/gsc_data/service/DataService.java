/*
 * Runs a bound Android service that reports to a server on a repeating interval. A client calls
 * startUpload through the binder; the first call from the idle state fetches server config via the
 * uploader, and both success and failure of that fetch start a one-second timer and reload
 * counters into SchemaConfig. Each tick goes to onTick, which on every effective interval may send
 * a heartbeat built from the shared report model and SchemaConfig totals. The bound and recEnable
 * flags gate those heartbeats, and stopUpload or onDestroy stop the timer and return to idle.
 */
package com.base.gsc_data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;
import com.calvalio.base.utils.ThreadPoolManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.ConfigInterface;
import unnamed.ConfigManager;
import unnamed.EventReporter;
import unnamed.IntervalDefaults;
import unnamed.IntervalTimer;
import unnamed.SchemaConfig;

public class DataService extends Service implements IntervalTimer.TickListener {

    /**
     * Built in onCreate and rebuilt on each startUpload; upload uses it to fetch config and onTick
     * uses it to send heartbeats.
     */
    private ConfigInterface uploader;

    /**
     * Set by onBind and resume, cleared by onUnbind, pause and onDestroy; onTick sends a heartbeat
     * only while it is true.
     */
    private boolean bound = false;
    /**
     * True until startUpload sends the first report and again after stopUpload or onDestroy; only that
     * idle-to-running step sends a report right away.
     */
    private boolean idle = true;
    /**
     * Replaced by each successful config response; a response with code "0" but no "recEnable" key
     * turns reporting off, since optBoolean defaults to false.
     */
    private boolean recEnable = true;// 上报总开关
    private PreDefined config;

    private IntervalTimer timer;// 上报定时器

    /**
     * Static, so shared by every instance; getReportModel returns this same object, which onTick
     * mutates in place before each heartbeat.
     */
    private static DataUpModel reportModel;
    /**
     * Milliseconds; set from config in startUpload and from the server's recRate in parseResponse.
     */
    private static long reportRate = IntervalDefaults.INTERVAL_TIME;

    /**
     * Counts one-second ticks since the last interval boundary; onTick resets it to 0 when it
     * reaches the effective interval in seconds.
     */
    private AtomicInteger tickCount = new AtomicInteger(0);

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only startUpload assigns config, so here it holds whatever was set before; startUpload
        // replaces this uploader anyway.
        uploader = new ConfigManager(config);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (timer != null) {
                timer.stop();
            }
        } catch (Throwable e) {
            // ignore
        }
        bound = false;
        idle = true;
    }

    /**
     * The single binder that onBind hands to every client.
     */
    DataService.ServiceBinder binder = new DataService.ServiceBinder();

    public class ServiceBinder extends Binder {

        /**
         * 开始上报，更新配置
         */
        public void startUpload(final DataUpModel model, PreDefined config){
            try{
                DataService.this.config = config;
                // While running, a null model keeps the current one; while idle, the model is
                // stored even if null, and a null model then sends nothing and leaves the service
                // idle.
                if (model != null || idle) {
                    reportModel = model;
                }
                uploader = new ConfigManager(config);
                // Yields 0 when no config is given, and the default interval when the config
                // reports 0.
                reportRate = getIntervalTime();
                // While already running, repeated calls only swap config, a non-null model,
                // uploader and rate; no new upload or timer is started.
                if (idle) {
                    if (reportModel != null) {
                        reportModel.newReport_time();
                        reportModel.newRequest_uuid();
                        // Converts milliseconds to seconds, e.g. 60000 becomes 60.
                        reportModel.setInterval_time(reportRate/1000);
                        // Cleared before upload so the fetch callback's startTimer sees the
                        // running state and does not return early.
                        idle = false;

                        upload(reportModel);
                    }
                }
            }catch (Exception ignore){

            }
        }

        /**
         * 停止上报
         */
        public void stopUpload(){
            // Set first so that a config fetch still pending finds the service idle and its
            // startTimer call starts no timer.
            idle = true;
            try{
                if (timer != null) {
                    timer.stop();
                }
            }catch (Throwable throwable){

            }
        }

        /**
         * 允许定时上报
         */
        public void resume(){
            bound = true;
        }

        /**
         * 暂停定时上报
         */
        public void pause(){
            bound = false;
        }

        /**
         * 获取当前上报数据
         */
        public DataUpModel getReportModel(){
            return reportModel;
        }
    }

    /**
     * 最小间隔时间限制
     */
    private long getMinimumIntervalTime() {
        // Returns 0 without config, in which case parseResponse applies no lower bound; a
        // configured 0 means the default minimum.
        long minimumIntervalTime = 0;
        if (config != null) {
            minimumIntervalTime = config.getMinimumIntervalTime();
            if (0 == minimumIntervalTime) {
                minimumIntervalTime = IntervalDefaults.MINIMUM_INTERVAL_TIME;
            }
        }
        return minimumIntervalTime;
    }

    private long getIntervalTime() {
        long interValTime = 0;
        if (config != null) {
            interValTime = config.getIntervalTime();
            if (0 == interValTime) {
                interValTime = IntervalDefaults.INTERVAL_TIME;
            }
        }
        return interValTime;
    }

    /**
     * Both outcomes of the config fetch start the timer and reload settings; only a success can
     * change recEnable and reportRate.
     */
    public void upload(DataUpModel model){
        uploader.fetchConfig(DataService.this, model, new APICallback() {

            @Override
            public void onSuccess(String response) {
                parseResponse(response);
                startTimer();
                loadSettings();
            }

            @Override
            public void onFail(Throwable throwable) {
                startTimer();
                loadSettings();
            }
        });
    }

    private void loadSettings() {
        // Runs on the ThreadPoolManager pool, not on the callback thread; any exception is
        // swallowed, which can leave SchemaConfig reset but only partly refilled.
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // The reset comes first so the following add calls start from a cleared state
                    // on every reload.
                    SchemaConfig.getInstance().reset();
                    SchemaConfig.getInstance().addHttpsTraffic(
                            EventReporter.getInstance().getStatistic(DataService.this, reportModel, 1));
                    SchemaConfig.getInstance().addHttpTraffic(
                            EventReporter.getInstance().getStatistic(DataService.this, reportModel, 2));
                    SchemaConfig.getInstance().addFreeTraffic(
                            EventReporter.getInstance().getStatistic(DataService.this, reportModel, 3));
                    SchemaConfig.getInstance().setLastResetDate(
                            EventReporter.getInstance().getStatistic(DataService.this, reportModel, 4));
                } catch (Throwable throwable) {

                }
            }
        });
    }
    @Override
    public void onTick() {
        // The first tick after a reset yields 1.
        int tick = tickCount.incrementAndGet();

        try{
            // SchemaConfig receives the running tick count on every tick, whether or not an
            // interval boundary is reached.
            SchemaConfig.getInstance().setMode(tick);
        }catch (Throwable throwable) {

        }
        /* Once per effective interval: report unless exact switching is on and the
         * accumulated duration has not yet reached the switch time (or the interval
         * itself when no switch time is set).
         */
        if (tick == SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000) {
            tickCount.set(0);
            if (bound && recEnable){
                boolean canUpload = true;
                long freeFlowSwitchLevel = SchemaConfig.getInstance().getFreeFlowSwitchLevel();
                // For example, a 60-second interval, https level 10 and free-flow level 5 give 60
                // - 10 + 5 = 55.
                long finctionDuration =  SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000 -
                        SchemaConfig.getInstance().getHttpsSwitchLevel() +
                        freeFlowSwitchLevel;
                long needSwitch = 0 != SchemaConfig.getInstance().getExactSwitchTime() ?
                        SchemaConfig.getInstance().getExactSwitchTime() : SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000;
                // Continuing the example, with exact switching on and no exact switch time, 55 <
                // 60, so no heartbeat is sent this interval.
                if (SchemaConfig.getInstance().isExactSwitch() && finctionDuration < needSwitch) {
                    canUpload = false;
                }
                if (canUpload) {
                    reportModel.newReport_time();
                    reportModel.newRequest_uuid();
                    reportModel.clientCountIncrease();
                    reportModel.setInterval_time(SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000);
                    // The model stores these totals as strings; the free traffic count is sent
                    // plus one.
                    reportModel.setTotal_count("" + (SchemaConfig.getInstance().getFreeTraffic() + 1));
                    reportModel.setTotal_success_time("" + SchemaConfig.getInstance().getHttpTraffic());
                    reportModel.setTotal_time(""
                            + (SchemaConfig.getInstance().getHttpsTraffic() + SchemaConfig.getInstance().getEffectiveIntervalTime() / 1000));
                    uploader.reportHeartBeat(reportModel, config, DataService.this);
                }

                // Runs whether or not a heartbeat was sent; zeroing both switch levels makes the
                // next interval's duration start from fresh levels.
                SchemaConfig.getInstance().setSessionId(reportModel.getClient_request_uuid());
                SchemaConfig.getInstance().setFreeFlowSwitchLevel(0);
                SchemaConfig.getInstance().setHttpsSwitchLevel(0);
            }
        }
    }

    /**
     * Applies nothing unless the response is non-empty JSON with code "0"; parse errors are
     * swallowed and the previous values stay.
     */
    private void parseResponse(String response){
        try{
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObj = new JSONObject(response);
                String code = jsonObj.optString("code", "-1");
                if ("0".equals(code)) {
                    recEnable = jsonObj.optBoolean("recEnable");
                    // recRate arrives in seconds, e.g. 30 becomes 30000 ms; if the key is missing
                    // the configured interval is used.
                    reportRate = jsonObj.optLong("recRate", (getIntervalTime() / 1000)) * 1000;
                    long minimumInterval = getMinimumIntervalTime();
                    // With a 60000 ms minimum, the 30000 ms example is raised to 60000.
                    if (reportRate < minimumInterval) {
                        reportRate = minimumInterval;
                    }
                    SchemaConfig.getInstance().setMinimumIntervalTime(reportRate);
                }
            }
        }catch (Exception ignore){

        }
    }

    private void startTimer(){
        try {
            // A new timer each call replaces the one held here; stopUpload and onDestroy stop it.
            if (idle) {
                return;
            }
            // Stopping the old timer first keeps a single timer feeding onTick when the config
            // fetch runs again.
            if (timer != null) {
                timer.stop();
            }
            // onTick treats each tick as one second, comparing its count with the interval divided
            // by 1000.
            timer = new IntervalTimer(this, 1000);
            timer.start();
        } catch (Throwable throwable) {

        }
    }

}
