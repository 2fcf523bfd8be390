/*
 * Default heartbeat intervals, request timeouts and pool keep-alive for the data service, all
 * compile-time constants that Java inlines into the classes that read them.
 */
package unnamed;

/**
 * 数据服务的默认时长，单位毫秒（keepAliveTime 为秒，见 ThreadPoolManager.resize）
 */
public class IntervalDefaults {
    /** 心跳间隔，两分钟 */
    public static final long INTERVAL_TIME = 120000L;
    /** 服务端可下发的最短心跳间隔 */
    public static final long MINIMUM_INTERVAL_TIME = 60000L;
    /** 实际心跳间隔的下限（SchemaConfig.getEffectiveIntervalTime） */
    public static final long minimumIntervalTime = MINIMUM_INTERVAL_TIME;
    public static final long commoConnTimeout = 10000L;
    public static final long commoReadTimeout = 10000L;
    /**
     * Sniff requests get half the ordinary ten-second timeouts.
     */
    public static final long sniffConnTimeout = 5000L;
    public static final long sniffReadTimeout = 5000L;
    public static final long keepAliveTime = 60L;
}
