package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public abstract class WebContainerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isAutoParams() {
        return false;
    }

    public boolean isEnableClose() {
        return false;
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    public Object newModelInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            return Class.forName("com.calvalio.base.model.UpDataModel").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (InstantiationException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    public int getWebSize() {
        return 4;
    }

    public int getContainerWidth() {
        return 0;
    }

    public int getContainerHeight() {
        return 0;
    }

    /**
     * 是否匹配webView地址的container
     */
    public boolean isContainerMatchingUrl() {
        return false;
    }

    /**
     * The container's size for the screen's orientation, as a web size (1 full screen, 5 a
     * landscape dialog); getWebSize unless a caller says otherwise.
     */
    public int getScreenOrientation() {
        return getWebSize();
    }

    /**
     * A full-screen container takes web size 1 whatever getWebSize says.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Whether Back leaves the container once the page can't go back.
     */
    public boolean isBackEnabled() {
        return isEnableClose();
    }

    public Map getExtraParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], Map.class);
        return proxy.isSupported ? (Map) proxy.result : new HashMap();
    }
}
