package unnamed;

import android.app.IActivityManager;

import com.base.bgcplugin.framework.InstalledPluginManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between the process and the system's activity manager; every call goes on to the real one.
 */
public class ActivityManagerProxy implements InvocationHandler {

    public final IActivityManager activityManager;
    public final InstalledPluginManager pluginManager;

    public ActivityManagerProxy(IActivityManager activityManager, InstalledPluginManager pluginManager) {
        this.activityManager = activityManager;
        this.pluginManager = pluginManager;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // The proxy's own identity (equals, hashCode, toString) is its handler's.
            return method.invoke(method.getDeclaringClass() == Object.class ? this : activityManager, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
