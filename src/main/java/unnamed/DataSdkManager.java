/*
 * Exposes one shared facade over the data SDK's lifecycle. init builds a PreDefined of fixed
 * defaults and hands it to a new DataServiceManager held in core. The lifecycle calls then forward
 * to core and update the SchemaConfig singleton around it. Every method except clearInstance first
 * offers the call to PatchProxy and returns early when it reports isSupported. Each forwarding
 * body swallows any Exception, so a call made before init, while core is null, does only the
 * SchemaConfig steps that come before the forward.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.BiliIds;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.Udids;
import com.base.gsc_data.interfaces.ExitCallbackListener;
import com.base.gsc_data.interfaces.ILifeCycle;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataParamsModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class DataSdkManager implements ILifeCycle {

    /**
     * Created lazily by getInstance and reset to null by clearInstance.
     */
    public static DataSdkManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced with a new DataServiceManager on every init call.
     */
    public DataServiceManager core;

    public static DataSdkManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1747, new Class[0], DataSdkManager.class);
        if (result.isSupported) {
            return (DataSdkManager) result.result;
        }
        // Checks for null outside and again inside the class lock, so the object is built under
        // the lock only while still missing. After clearInstance, the next call builds a new one.
        if (instance == null) {
            synchronized (DataSdkManager.class) {
                if (instance == null) {
                    synchronized (DataSdkManager.class) {
                        instance = new DataSdkManager();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new PreDefined on each call. Its getters return DataSdkConfig constants or fixed
     * literals, except the two buvid getters, which query DeviceUtil on every call.
     */
    public final PreDefined createPreDefined(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1748, new Class[]{Context.class}, PreDefined.class);
        if (result.isSupported) {
            return (PreDefined) result.result;
        }
        return new PreDefined() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String[] getDefaultHttpList() {
                return DataSdkConfig.DEFAULT_HTTP_LIST;
            }

            @Override
            public String[] getDefaultHttpsList() {
                return DataSdkConfig.DEFAULT_HTTPS_LIST;
            }

            @Override
            public String[] getDefaultFreeHttpList() {
                return DataSdkConfig.DEFAULT_FREE_HTTP_LIST;
            }

            @Override
            public String[] getDefaultFreeHttpsList() {
                return DataSdkConfig.DEFAULT_FREE_HTTPS_LIST;
            }

            @Override
            public Map<String, Object> getStaticData() {
                // Returns a new HashMap on every call, so a caller that modifies it does not
                // affect later calls.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1758, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                Map<String, Object> ret = new HashMap<>();
                // Stored as a JSON array encoded in a single string, not as a list.
                ret.put("DEFAULT_RELATIVE_APPS", "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]");
                ret.put("GAME_INFO_URL", "http://game-info.example/");
                ret.put("GAME_INFO_URL_NET", "https://game-info-net.example/");
                return ret;
            }

            @Override
            public long getIntervalTime() {
                return DataSdkConfig.INTERVAL_TIME;
            }

            @Override
            public Class<?> getServiceClass() {
                return DataSdkConfig.SERVICE_CLASS;
            }

            @Override
            public int getEnv() {
                return 0;
            }

            @Override
            public String getOldBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1756, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Starts as the empty string, so any Throwable from DeviceUtil, errors included,
                // yields "" instead of propagating.
                String oldBuvid = "";
                try {
                    oldBuvid = DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE);
                } catch (Throwable e) {
                }
                return oldBuvid;
            }

            @Override
            public String getCurBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1757, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Same fallback as getOldBuvid, but reads the V2 value from the cache.
                String curBuvid = "";
                try {
                    curBuvid = DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE);
                } catch (Throwable e) {
                }
                return curBuvid;
            }

            @Override
            public String getSdkVersion() {
                return "5.1.0";
            }

            @Override
            public long getMinimumIntervalTime() {
                return DataSdkConfig.MINIMUM_INTERVAL_TIME;
            }

            @Override
            public String getCDNUrl() {
                return "https://static.example/gamesdk/dataSdkHotConfig.json";
            }
        };
    }


    @Override
    public void appDestroy(Activity activity) {
        // Resets SchemaConfig before forwarding, so the reset happens even when core is null.
        // clearInstance runs only if core.appDestroy returns normally; after that, getInstance
        // hands out a new manager whose core is unset until init runs again.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1754, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SchemaConfig.getInstance().reset();
            core.appDestroy(activity);
            clearInstance();
        } catch (Exception e) {
        }
    }

    /**
     * sdk 下线后调用
     */
    @Override
    public void appOffline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1753, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // SchemaConfig is updated only if core went offline without throwing: the tick of the
            // period at which the game left, read back by DataService.onTick.
            core.appOffline(activity);
            // Copies SchemaConfig's current mode into its free-flow switch level.
            SchemaConfig.getInstance().setFreeFlowSwitchLevel(SchemaConfig.getInstance().getMode());
        } catch (Exception e) {
        }
    }

    /**
     * sdk上线时调用
     */
    @Override
    public void appOnline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1752, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // SchemaConfig is updated only if core came online without throwing: the tick of the
            // period at which the game came back, read back by DataService.onTick.
            core.appOnline(activity);
            // Copies the current mode into the HTTPS switch level, the counterpart of the
            // free-flow copy made in appOffline.
            SchemaConfig.getInstance().setHttpsSwitchLevel(SchemaConfig.getInstance().getMode());
        } catch (Exception e) {
        }
    }

    @Override
    public void stop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1755, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike appDestroy, stop keeps the shared instance and core, so later lifecycle calls
            // still reach the same DataServiceManager.
            SchemaConfig.getInstance().reset();
            core.stop(activity);
        } catch (Exception e) {
        }
    }

    public final void init(Context context, DataParamsModel configParam, String accountID) {
        if (PatchProxy.proxy(new Object[]{context, configParam, accountID}, this, changeQuickRedirect, false, 1749, new Class[]{Context.class, DataParamsModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If either id initializer throws, core is not replaced and keeps its previous value,
            // which is null on first use.
            BiliIds.initialize(context);
            Udids.initialize(context);
            PreDefined preDefined = createPreDefined(context);
            // A new DataServiceManager replaces any earlier core, and only then receives the
            // context, config and account id through setupParams.
            core = new DataServiceManager(preDefined);
            core.setupParams(context, configParam, accountID);
        } catch (Exception e) {
        }
    }

    /**
     * 带回调方法的初始化函数
     */
    public void initWithCallback(Context context, DataParamsModel configParam, String nfrID, ExitCallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{context, configParam, nfrID, listener}, this, changeQuickRedirect, false, 1750, new Class[]{Context.class, DataParamsModel.class, String.class, ExitCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to init with nfrID in the accountID position.
        init(context, configParam, nfrID);
    }

    public void appCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1751, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Expects init to have set core. initAsync receives the activity, not the context
            // given to init.
            core.initAsync(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Clears only the static reference; this object and its core stay usable by anyone still
     * holding them.
     */
    public final synchronized void clearInstance() {
        instance = null;
    }
}
