/*
 * A heartbeat log record whose values are fixed when it is constructed: a fresh random id, the
 * current time in milliseconds, the heartbeat event type and the session values UpDataModel
 * returns at that moment.
 */
package unnamed;

import com.calvalio.base.model.UpDataModel;

import java.util.UUID;

/**
 * 一条心跳统计日志：extensions 为统计 JSON，其余字段取自当前会话（UpDataModel）
 */
public class LogEntry {
    public String logId = UUID.randomUUID().toString();
    public String extensions;
    public long logTime = System.currentTimeMillis();
    public String logType = DataSdkConfig.heartBeatEvent;
    public String userId = UpDataModel.getUid();
    public String serverId = UpDataModel.getServer_id();
    public String gameId = UpDataModel.getGame_id();
    public String sdkVer = UpDataModel.getSdk_ver();
    public String appId = UpDataModel.getApp_id();
    public String appVer = UpDataModel.versionName();
    public String merchantId = UpDataModel.getMerchant_id();
    public String bdId = UpDataModel.bdid();
    public String buvid = UpDataModel.curBuvid();
    public String udid = UpDataModel.udid();
    public String channelId = UpDataModel.getChannel_id();

    /**
     * The field initializers have run before this body, so extensions is the only value the caller
     * supplies.
     */
    public LogEntry(String extensions) {
        this.extensions = extensions;
    }
}
