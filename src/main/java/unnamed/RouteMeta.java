package unnamed;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of a route table: a screen, a service or a group table, named by its class. The class is
 * loaded on first use, so a table may name a class that is not there; such a route is lost.
 */
public class RouteMeta {
    public final RouteType type;
    public final String className;
    public final String path;
    public final String group;
    /** Extra name to type (8 String, 9 Serializable, 10 Parcelable); null when the route takes none. */
    public final Map<String, Integer> paramsType;
    public final int priority;
    public final int extra;
    private final ClassLoader classLoader;
    private Class<?> destination;

    private RouteMeta(ClassLoader classLoader, RouteType type, String className, String path, String group,
                      Map<String, Integer> paramsType, int priority, int extra) {
        this.classLoader = classLoader;
        this.type = type;
        this.className = className;
        this.path = path;
        this.group = group;
        this.paramsType = paramsType;
        this.priority = priority;
        this.extra = extra;
    }

    public static RouteMeta build(ClassLoader classLoader, RouteType type, String className, String path,
                                  String group, Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(classLoader, type, className, path, group, paramsType, priority, extra);
    }

    /** The named class, or null when it is not in the program. */
    public synchronized Class<?> getDestination() {
        if (destination == null) {
            try {
                destination = Class.forName(className, true, classLoader);
            } catch (ClassNotFoundException | LinkageError e) {
                return null;
            }
        }
        return destination;
    }
}
