/*
 * Wraps a context so that code from a loaded plugin sees the plugin's own assets, resources,
 * theme, class loader, package name, code paths and application, all read from the LoadedPlugin
 * held in mPlugin, while other calls fall through to the base context. Each override first hands
 * its call to PatchProxy.proxy with changeQuickRedirect and returns that result whenever it is
 * marked supported; only otherwise does the plugin-specific body run. The theme is created lazily
 * on the first getTheme and cached, and outgoing activity intents pass through the plugin
 * manager's transformIntent before being started.
 */
package com.base.bgcplugin.framework;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.PluginManager;

public class PluginContext extends ContextWrapper {
	/**
	 * Static and shared by every instance; passed to each PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LoadedPlugin mPlugin;
	/**
	 * Null until the first getTheme call fills it from the plugin; it is then reused, so styles
	 * applied by setTheme accumulate on the same object.
	 */
	public Resources.Theme mPluginTheme;

	/**
	 * Uses the plugin manager's host context as the base, so anything not overridden here acts on
	 * the host.
	 */
	public PluginContext(LoadedPlugin plugin) {
		super(plugin.getPluginManager().getHostContext());
		mPlugin = plugin;
	}

	/**
	 * Lets the caller supply the base context directly instead of the host context.
	 */
	public PluginContext(LoadedPlugin plugin, Context base) {
		super(base);
		mPlugin = plugin;
	}

	/**
	 * Returns the base context given at construction; with the one-argument constructor this is
	 * the plugin manager's host context.
	 */
	private Context getHostContext() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0],
				Context.class);
		if(result.isSupported)
			return (Context) result.result;
		return getBaseContext();
	}

	@Override
	public Context getApplicationContext() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 213, new Class[0],
				Context.class);
		if(result.isSupported)
			return (Context) result.result;
		// The application context handed out is the plugin's application object, not the host's.
		return mPlugin.getApplication();
	}

	@Override
	public AssetManager getAssets() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0],
				AssetManager.class);
		if(result.isSupported)
			return (AssetManager) result.result;
		return mPlugin.getAssets();
	}

	@Override
	public ClassLoader getClassLoader() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 215, new Class[0],
				ClassLoader.class);
		if(result.isSupported)
			return (ClassLoader) result.result;
		return mPlugin.getClassLoader();
	}

	@Override
	public String getPackageName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0],
				String.class);
		if(result.isSupported)
			return (String) result.result;
		return mPlugin.getPackageName();
	}

	@Override
	public String getPackageCodePath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 218, new Class[0],
				String.class);
		if(result.isSupported)
			return (String) result.result;
		return mPlugin.getCodePath();
	}

	@Override
	public String getPackageResourcePath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0],
				String.class);
		if(result.isSupported)
			return (String) result.result;
		return mPlugin.getPackageResourcePath();
	}

	@Override
	public PackageManager getPackageManager() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 219, new Class[0],
				PackageManager.class);
		if(result.isSupported)
			return (PackageManager) result.result;
		// Unlike the other getters, the package manager comes from the global
		// PluginManager.peekInstance instead of from mPlugin.
		return PluginManager.peekInstance().getPackageManager();
	}

	@Override
	public Object getSystemService(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 220,
				new Class[]{String.class}, Object.class);
		if(result.isSupported)
			return result.result;
		// Clipboard and notification services are looked up through getHostContext; every other
		// name goes to the wrapped context. A null name throws here at equals.
		if(name.equals(Context.CLIPBOARD_SERVICE))
			return getHostContext().getSystemService(name);
		else if(name.equals(Context.NOTIFICATION_SERVICE))
			return getHostContext().getSystemService(name);
		return super.getSystemService(name);
	}

	@Override
	public Resources getResources() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0],
				Resources.class);
		if(result.isSupported)
			return (Resources) result.result;
		return mPlugin.getResources();
	}

	@Override
	public Resources.Theme getTheme() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0],
				Resources.Theme.class);
		if(result.isSupported)
			return (Resources.Theme) result.result;
		// The plugin theme is fetched only once, so later calls return the same object with any
		// styles setTheme has applied.
		if(mPluginTheme == null)
			mPluginTheme = mPlugin.getTheme();
		return mPluginTheme;
	}

	@Override
	public void setTheme(int resid) {
		if(PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 224,
				new Class[]{int.class}, void.class).isSupported)
			return;
		// Applies the style on top of the current plugin theme with force set to true, overriding
		// attributes already set, instead of replacing the theme.
		getTheme().applyStyle(resid, true);
	}

	@Override
	public void startActivity(Intent intent) {
		if(PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 225, new Class[]{Intent.class},
				void.class).isSupported)
			return;
		// transformIntent changes the caller's own Intent object in place, and only the changed
		// intent is passed to the wrapped context's startActivity.
		mPlugin.getPluginManager().transformIntent(intent);
		super.startActivity(intent);
	}
}
