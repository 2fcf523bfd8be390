package unnamed;

import android.app.Application;

/**
 * Started once at SDK init: hands the application to the HTTP layer, which needs it before any
 * request.
 */
public final class AppBootstrap {

    public static final AppBootstrap INSTANCE = new AppBootstrap();

    public Application application;

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public AppBootstrap init(Application application) {
        this.application = application;
        AppContextHolder.getInstance().init(application);
        return this;
    }
}
