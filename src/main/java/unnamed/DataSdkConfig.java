/*
 * Holds fixed values only: the four default host lists, the heartbeat intervals, the service class
 * and the event name. Nothing here changes at runtime.
 */
package unnamed;

import com.base.gsc_data.service.DataService;

/**
 * 数据服务（心跳、在线统计）的内置配置，DataSdkManager.createPreDefined 读取
 */
public class DataSdkConfig {
    public static final String[] DEFAULT_HTTP_LIST = {"http://data.gamesdk.example"};
    public static final String[] DEFAULT_HTTPS_LIST = {"https://data.gamesdk.example"};
    public static final String[] DEFAULT_FREE_HTTP_LIST = {"http://data-free.gamesdk.example"};
    public static final String[] DEFAULT_FREE_HTTPS_LIST = {"https://data-free.gamesdk.example"};
    /**
     * Both intervals take their values from IntervalDefaults.
     */
    public static final long INTERVAL_TIME = IntervalDefaults.INTERVAL_TIME;
    public static final long MINIMUM_INTERVAL_TIME = IntervalDefaults.MINIMUM_INTERVAL_TIME;
    /**
     * The class object of DataService.
     */
    public static final Class<?> SERVICE_CLASS = DataService.class;
    /** 心跳记录的名称：本地记录的 scene、上报日志的 logType */
    public static final String heartBeatEvent = "heartbeat";
}
