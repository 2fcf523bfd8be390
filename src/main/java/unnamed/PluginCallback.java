package unnamed;

import com.base.bgcplugin.exception.PluginException;

/**
 * A step run on a target; true when it was done.
 */
public interface PluginCallback<T> {

    boolean run(T target) throws PluginException;
}
