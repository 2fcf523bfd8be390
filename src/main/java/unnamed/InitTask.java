/*
 * Runnable posted by initAsync. Under the manager's lock it sets bound and starts the config load,
 * whose success callback runs appOnline with the same activity. Any exception is swallowed.
 */
package unnamed;

import android.app.Activity;

public class InitTask implements Runnable {
    public final DataServiceManager manager;
    public final Activity activity;

    public InitTask(DataServiceManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (DataServiceManager.getLock(manager)) {
            try {
                DataServiceManager.setBound(manager, true);
                ConfigManager configManager = new ConfigManager(DataServiceManager.getPreDefined());
                configManager.loadConfig(activity, new AppOnlineCallback(this));
            } catch (Exception ignored) {
            }
        }
    }
}
