/*
 * Callback for the config load: on success it calls appOnline on the task's manager with the
 * task's activity.
 */
package unnamed;

import com.base.gsc_data.interfaces.CDNCallback;

public class AppOnlineCallback implements CDNCallback {
    public final InitTask initTask;

    public AppOnlineCallback(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onSuccess() {
        initTask.manager.appOnline(initTask.activity);
    }
}
