/*
 * Drives a bound data-upload service through the app lifecycle and sends a statistics event at
 * each step. Construction configures the schema, the thread pool and a static DataUpModel.
 * setupParams fills that model in the background. initAsync runs InitTask, and a successful config
 * load then leads to appOnline binding the service. serviceConnection starts uploading when the
 * service connects, appOffline pauses it, and stop and appDestroy unbind it. The binder, model,
 * PreDefined and connection are static and shared by all instances, while lock and bound belong to
 * each instance.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.ILifeCycle;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.model.DataParamsModel;
import com.base.gsc_data.model.DataUpModel;
import com.base.gsc_data.service.DataService;
import com.base.gsc_data.utils.CommonTools;
import com.base.router.launcher.Router;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DataServiceManager implements ILifeCycle {
    /**
     * Set when the service connects and cleared on disconnect, stop and appDestroy. When it is
     * null, appOnline binds again.
     */
    public static DataService.ServiceBinder dataService;
    public static DataUpModel dataUpModel;
    public static PreDefined preDefined;
    /**
     * Guards bound and the binding decisions; InitTask reaches it through getLock.
     */
    public final Object lock = new Object();
    /**
     * Set true only by InitTask. While it is false, appOnline and appOffline leave the service
     * alone.
     */
    public boolean bound;

    public DataServiceManager(PreDefined preDefined) {
        DataServiceManager.preDefined = preDefined;
        SchemaConfig.getInstance().init(preDefined);
        ThreadPoolManager.getInstance().resize(preDefined.getCoreThreadPoolSize(),
                preDefined.getMaxThreadPoolSize(), preDefined.getKeepAliveTime());
        dataUpModel = new DataUpModel(preDefined);
    }

    public void setupParams(final Context context, final DataParamsModel dataParamsModel, final String appKey) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Holding the lock keeps the model from changing while InitTask or appOnline binds
                // under the same lock.
                synchronized (lock) {
                    try {
                        if (!TextUtils.isEmpty(appKey)) {
                            dataParamsModel.setAppkey(appKey);
                        }
                        // The params are copied into the shared model, and a new login uuid is
                        // made, only when checkIntegrity returns null or empty text. Otherwise, or
                        // on any exception, the model is left unchanged and no error is reported.
                        if (TextUtils.isEmpty(CommonTools.getInstance().checkIntegrity(dataParamsModel))) {
                            CommonTools.getInstance().copyParentObject(dataUpModel, dataParamsModel);
                            dataUpModel.newLogin_uuid();
                        }
                    } catch (Exception ignored) {
                    }
                }

            }
        });
    }

    public void initAsync(Activity activity) {
        ThreadPoolManager.getInstance().execute(new InitTask(this, activity));
    }

    @Override
    public void appOnline(Activity activity) {
        try {
            EventModel message = MessageStore.getAntiMessage(activity);
            // Only a stored message with a view and action 2 opens a screen. A touristMark of 1
            // picks the tourist screen and any other value picks the minor screen, each given a
            // one-element list under heart_event.
            if (message != null && !TextUtils.isEmpty(message.view) && message.action == 2) {
                ArrayList<EventModel> models = new ArrayList<>();
                models.add(message);
                if (message.touristMark == 1) {
                    Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_anti").withSerializable("heart_event", models).navigation();
                } else {
                    Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("key_from", "key_from_anti").withSerializable("heart_event", models).navigation();
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("message", "BecomeActive");
            // The event carries this step's message name, actionname dataState and the model's
            // uid. Any failure here, including a null model, is swallowed.
            putDataState(map, dataUpModel);
            new ConfigManager(preDefined).sendStatistics(activity, map);
        } catch (Throwable ignored) {
        }
        try {
            synchronized (lock) {
                // Binding waits until InitTask has set bound; once it has, ConfigManager.stopped
                // is reset to false.
                if (activity != null && bound) {
                    ConfigManager.stopped = false;
                    if (dataService == null) {
                        if (null != preDefined) {
                            // With no binder yet, bindService creates the service; the upload
                            // starts later, in onServiceConnected, not here.
                            activity.bindService(new Intent(activity, preDefined.getServiceClass()),
                                    serviceConnection, Context.BIND_AUTO_CREATE);
                        }
                    } else {
                        DataUpModel dataModelServiceRunning = dataService.getReportModel();
                        // If the uid and server_id match the running model, the upload is resumed.
                        // Otherwise it is stopped, the client count is reset to 0, and a new
                        // upload starts with a clone of the current model.
                        if (TextUtils.equals(dataUpModel.getUid(), dataModelServiceRunning.getUid())
                                && TextUtils.equals(dataUpModel.getServer_id(), dataModelServiceRunning.getServer_id())) {
                            dataService.resume();
                        } else {
                            dataService.stopUpload();
                            dataUpModel.setClient_count(0L);
                            try {
                                dataService.startUpload(dataUpModel.cloneDataUpModel(), preDefined);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void appOffline(Activity activity) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("message", "EnterBackground");
            putDataState(map, dataUpModel);
            new ConfigManager(preDefined).sendStatistics(activity, map);
        } catch (Throwable ignored) {
        }
        try {
            // Only pauses the service and does not unbind it, so a later appOnline can resume the
            // same service.
            if (activity != null && bound && dataService != null) {
                dataService.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void stop(Activity activity) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("message", "stop");
            putDataState(map, dataUpModel);
            new ConfigManager(preDefined).sendStatistics(activity, map);
        } catch (Throwable ignored) {
        }
        try {
            // Keeps dataUpModel, so after InitTask sets bound again, appOnline can bind again with
            // the same data.
            ConfigManager.stopped = true;
            if (activity != null && bound) {
                activity.unbindService(serviceConnection);
            }
            dataService = null;
            bound = false;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void appDestroy(Activity context) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("message", "Destroy");
            putDataState(map, dataUpModel);
            new ConfigManager(preDefined).sendStatistics(context, map);
        } catch (Throwable ignored) {
        }
        try {
            if (context != null) {
                if (bound) {
                    context.unbindService(serviceConnection);
                }
            }
            // Unlike stop, this also nulls the static model and leaves ConfigManager.stopped
            // unchanged.
            dataService = null;
            dataUpModel = null;
            bound = false;
        } catch (Exception ignored) {
        }
    }

    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setDataService((DataService.ServiceBinder) service);
            try {
                // Each connect starts an upload with a clone of the shared model. If the model is
                // null, the exception is swallowed and no upload starts.
                getDataService().startUpload(getDataUpModel().cloneDataUpModel(), getPreDefined());
            } catch (Exception ignored) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setDataService(null);
        }
    };

    public static DataUpModel getDataUpModel() {
        return dataUpModel;
    }

    public static PreDefined getPreDefined() {
        return preDefined;
    }

    public final void putDataState(HashMap<String, Object> params, DataUpModel dataUpModel) {
        params.put("actionname", "dataState");
        params.put("uid", dataUpModel.getUid());
    }

    public static DataService.ServiceBinder getDataService() {
        return dataService;
    }

    public static DataService.ServiceBinder setDataService(DataService.ServiceBinder dataService) {
        DataServiceManager.dataService = dataService;
        return dataService;
    }

    /**
     * These static accessors let InitTask take the instance lock and set bound from outside the
     * class.
     */
    public static Object getLock(DataServiceManager dataServiceManager) {
        return dataServiceManager.lock;
    }

    public static boolean setBound(DataServiceManager dataServiceManager, boolean bound) {
        dataServiceManager.bound = bound;
        return bound;
    }

}
