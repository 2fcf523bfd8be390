/*
 * Resolves paths to screens or services through maps filled from route tables. groups and
 * providers are filled once from TABLES at the first init, while routes grows as each path's group
 * is first looked up. navigation with a Postcard either returns a cached service or starts an
 * Activity, telling the callback lost, or found then arrival. navigation with a Class looks up
 * providers by interface name. Services are init with the context stored by init, so init should
 * run first.
 */
package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.utils.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.RouteMeta;

/**
 * Opens screens and hands out services by path. The Root and Providers tables in
 * com.base.router.routes are read at init; a path's group table is loaded on first use, found
 * through the Root tables or else by its name, Router$$Group$$ and the path's first segment.
 */
public final class Router {
    private static final String TAG = "Router";
    /**
     * Prefix of every table class name; for example, ROUTES + "Group$$auth" names
     * com.base.router.routes.Router$$Group$$auth.
     */
    private static final String ROUTES = "com.base.router.routes.Router$$";
    /**
     * Each named class must implement IRouteRoot or IProviderGroup. loadTables checks the type,
     * not the name prefix, and a table not listed here is never read at init.
     */
    private static final String[] TABLES = {
            "Root$$gsc_account_login_library", "Root$$gsc_account_protect_library", "Root$$gsc_activate_library",
            "Root$$gsc_agreement_library", "Root$$gsc_android_library", "Root$$gsc_announcement_library",
            "Root$$gsc_apple_library", "Root$$gsc_auto_login_library", "Root$$gsc_captcha_library",
            "Providers$$gsc_phone_login_library", "Providers$$gsc_phone_reg_library",
            "Providers$$gsc_pre_web_library", "Providers$$gsc_pwd_forgot_library",
            "Providers$$gsc_pwd_modify_library", "Providers$$gsc_realname_auth_library",
            "Providers$$gsc_realname_auth_modify_library", "Providers$$gsc_realname_auth_web_library",
            "Providers$$gsc_security_library", "Providers$$gsc_three_no_account_library",
            "Providers$$gsc_tourist_anti_library", "Providers$$gsc_tourist_library",
            "Providers$$gsc_web_container_sdk", "Providers$$gsc_welcome_library",
            "Providers$$gsc_wiki_game_tip_library", "Providers$$library", "Providers$$router"};
    private static final Router instance = new Router();
    /**
     * Application context from init, volatile because navigation reads it outside the lock. It is
     * null before the first init, which is how init knows the tables are still unread.
     */
    private static volatile Context context;

    private final Map<String, RouteMeta> groups = new HashMap<>();
    private final Map<String, RouteMeta> providers = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    /**
     * Groups already tried, whether or not their table loaded, so a missing group table is looked
     * for only once.
     */
    private final Set<String> loadedGroups = new HashSet<>();
    /**
     * One instance per implementation class; init with a new application clears it, so services
     * are made again with that context.
     */
    private final Map<Class<?>, IProvider> services = new HashMap<>();

    private Router() {
    }

    /**
     * Reads the tables on the first call. Later calls with the same application do nothing; another
     * application (a new test's) gets the router's services afresh.
     */
    public static void init(Application application) {
        Context app = application.getApplicationContext();
        synchronized (instance) {
            if (app == context) {
                return;
            }
            // Tables are read only on the very first init; a later application keeps them and
            // loses only the service instances.
            if (context == null) {
                instance.loadTables();
            }
            instance.services.clear();
            context = app;
        }
    }

    private void loadTables() {
        for (String table : TABLES) {
            try {
                // Reflection needs a public no-argument constructor. A missing or failing table is
                // logged and skipped, so the others still load.
                Object t = Class.forName(ROUTES + table).getConstructor().newInstance();
                if (t instanceof IRouteRoot) {
                    ((IRouteRoot) t).loadInto(groups);
                } else {
                    ((IProviderGroup) t).loadInto(providers);
                }
            } catch (Exception e) {
                Log.e(TAG, "table " + table + " not loaded", e);
            }
        }
    }

    public static Router getInstance() {
        return instance;
    }

    /** A path, or a "scheme://host/path?query" string whose path is taken. */
    public Postcard build(String path) {
        if (path != null && path.contains("://")) {
            return build(Uri.parse(path));
        }
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri == null ? null : uri.getPath(), uri);
    }

    public void inject(Object target) {
        AutowiredService autowired = navigation(AutowiredService.class);
        if (autowired != null) {
            autowired.autowire(target);
        }
    }

    /** The service registered for this interface, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providers.get(service.getName());
        return meta == null ? null : (T) provider(meta);
    }

    public Object navigation(Context ctx, final Postcard postcard, final NavigationCallback callback) {
        RouteMeta meta = find(postcard.getPath());
        boolean found = meta != null && meta.type != RouteType.UNKNOWN && meta.getDestination() != null;
        Object service = found && meta.type == RouteType.PROVIDER ? provider(meta) : null;
        // A provider that can't be created is reported lost, just like an unknown path, and
        // onFound comes only after both checks pass.
        if (!found || (meta.type == RouteType.PROVIDER && service == null)) {
            Log.w(TAG, "no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (service != null) {
            if (callback != null) {
                callback.onArrival(postcard);
            }
            return service;
        }
        // A query value of a URI route becomes a String extra where the route declares one (type 8).
        if (postcard.getUri() != null && meta.paramsType != null) {
            Map<String, String> query = TextUtils.splitQueryParameters(postcard.getUri());
            for (String key : query.keySet()) {
                // Only keys the route declares with type 8 are copied, and an extra set before
                // navigation wins. For example, "?url=a&x=b" on the agreement route adds url only.
                if (Integer.valueOf(8).equals(meta.paramsType.get(key)) && !postcard.getExtras().containsKey(key)) {
                    postcard.getExtras().putString(key, query.get(key));
                }
            }
        }
        final Context from = ctx == null ? context : ctx;
        final Intent intent = new Intent(from, meta.getDestination()).putExtras(postcard.getExtras());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
        // isn't an Activity.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                from.startActivity(intent);
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        };
        // From a worker thread the start is posted to the main thread, so navigation returns
        // before the screen starts and onArrival comes later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    private synchronized RouteMeta find(String path) {
        // A path needs a leading slash and a second slash; "/auth" or "auth/login" return null
        // without loading any table.
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return null;
        }
        String group = path.substring(1, path.indexOf('/', 1));
        // add returns false once the group was tried, so each group table loads at most once, even
        // after a failure.
        if (loadedGroups.add(group)) {
            RouteMeta root = groups.get(group);
            try {
                // A Root table entry wins; otherwise the class name is built, so group "auth"
                // gives Router$$Group$$auth. A missing table only logs, and the lookup below then
                // finds nothing.
                Class<?> table = root != null ? root.getDestination() : Class.forName(ROUTES + "Group$$" + group);
                ((IRouteGroup) table.getConstructor().newInstance()).loadInto(routes);
            } catch (Exception e) {
                Log.w(TAG, "no group table for " + group);
            }
        }
        return routes.get(path);
    }

    /** The one instance of the service's class, created and init on first use; null if it can't be. */
    private synchronized Object provider(RouteMeta meta) {
        Class<?> cls = meta.getDestination();
        if (cls == null) {
            return null;
        }
        IProvider service = services.get(cls);
        if (service == null) {
            try {
                service = (IProvider) cls.getConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create " + meta.className, e);
                return null;
            }
            // Stored before init, so an init that asks the router for this same service gets this
            // instance rather than a second one.
            services.put(cls, service);
            // Gets the context stored by init(Application), which is null if that hasn't run yet.
            service.init(context);
        }
        return service;
    }
}
