/*
 * Opens the web container page through the router, turning a WebContainerConfig into string extras
 * on the route. launch checks the config, may rewrite the URL with the config's extra params,
 * reads the config methods into extras, and navigates. When the route can't be found, it raises
 * the container-close callback so listeners still hear that the container ended.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.util.UrlParams;

public class WebContainerLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch(String str, WebContainerConfig webContainerConfig) {
        if (PatchProxy.proxy(new Object[]{str, webContainerConfig}, null, changeQuickRedirect, true, 5989, new Class[]{String.class, WebContainerConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webContainerConfig == null) {
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }
        // A null or empty map leaves the URL untouched. The base getExtraParams returns a new
        // empty HashMap, so by default nothing is added.
        if (webContainerConfig.getExtraParams() != null && !webContainerConfig.getExtraParams().isEmpty()) {
            str = UrlParams.appendMapParams(str, webContainerConfig.getExtraParams());
        }
        // Every value goes in as a string. web_size is 1 when isFullScreen is true; otherwise it
        // is getScreenOrientation, which in the base config is getWebSize, 4.
        // container_url_extra_object is the URL run through UrlParams.appendObjectParams with a
        // model instance. It is the plain URL when newModelInstance returns null, as the base does
        // when the model class can't be loaded.
        Router.getInstance().build("/gsc_web/ContainerActivity").withString("url", str).withString("auto_params", Boolean.toString(webContainerConfig.isAutoParams())).withString("enable_close", Boolean.toString(webContainerConfig.isEnableClose())).withString("toolbar", Boolean.toString(webContainerConfig.isToolbarEnabled())).withString("web_size", Integer.toString(webContainerConfig.isFullScreen() ? 1 : webContainerConfig.getScreenOrientation())).withString("enable_back", Boolean.toString(webContainerConfig.isBackEnabled())).withString("container_width", Integer.toString(webContainerConfig.getContainerWidth())).withString("container_height", Integer.toString(webContainerConfig.getContainerHeight())).withString("container_matching_url", Boolean.toString(webContainerConfig.isContainerMatchingUrl())).withString("container_url_extra_object", webContainerConfig.newModelInstance() != null ? UrlParams.appendObjectParams(str, webContainerConfig.newModelInstance()) : str).navigation(null, new NavigationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.base.router.facade.callback.NavigationCallback
            public void onArrival(Postcard postcard) {
            }

            @Override // com.base.router.facade.callback.NavigationCallback
            public void onFound(Postcard postcard) {
            }

            @Override // com.base.router.facade.callback.NavigationCallback
            public void onInterrupt(Postcard postcard) {
            }

            @Override // com.base.router.facade.callback.NavigationCallback
            public void onLost(Postcard postcard) {
                if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 5990, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A lost route means no container opened, so the close callback is sent here, with
                // no bundle.
                CallbackManager.getInstance().getCallback().callback("callback_web_container_close", null);
            }
        });
    }
}
