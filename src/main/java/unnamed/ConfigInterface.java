/*
 * fetchConfig answers through the given APICallback, while reportHeartBeat returns nothing, so its
 * caller learns no result.
 */
package unnamed;

import android.content.Context;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataUpModel;

/**
 * 数据服务的服务端接口：拉取心跳配置、上报心跳（ConfigManager 实现）
 */
public interface ConfigInterface {
    void fetchConfig(Context context, DataUpModel builder, APICallback callback);

    void reportHeartBeat(DataUpModel model, PreDefined defined, Context context);
}
