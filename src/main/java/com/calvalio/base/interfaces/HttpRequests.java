/*
 * Static helpers that start GET or POST calls through AppContextHolder against one host or a list
 * of hosts. Each call takes a request path, optional params, a timeout and a maximum switch count,
 * then runs with a RequestCallback. Every builder chain calls removeHeader("User-Agent") before
 * setting a fixed User-Agent value. Short overloads pass -1 for timeout and switch count to the
 * full overloads, and the last five methods only forward to other overloads. The deprecated
 * methods and those five forwarders never call PatchProxy; the others check it first.
 */
package com.calvalio.base.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.RequestCallback;

public class HttpRequests {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static void postToHostLegacy(Map<String, Object> map, String str, String str2, RequestCallback callback) {
        // Sets neither timeout nor switch count, unlike the newer postToHost overloads.
        AppContextHolder.post(str).setRequestPath(str2).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(map).execute(callback);
    }

    @Deprecated
    public static void postToHosts(Map<String, Object> map, List<String> list, String str, RequestCallback callback) {
        AppContextHolder.post(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(map).execute(callback);
    }

    @Deprecated
    public static void getFromHostsWithParams(Map<String, Object> map, List<String> list, String str, RequestCallback callback) {
        AppContextHolder.get(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(map).execute(callback);
    }

    @Deprecated
    public static void postToHosts(Map<String, Object> map, List<String> list, String str, String str2, RequestCallback callback) {
        // This is the only method here that calls setProbePath.
        AppContextHolder.post(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(map).setProbePath(str2).execute(callback);
    }

    @Deprecated
    public static void postToHosts(Map<String, Object> map, List<String> list, String str, long j, int i, RequestCallback callback) {
        // j is in milliseconds and is turned into seconds by integer division, so 2500 becomes 2
        // and anything under 1000 becomes 0.
        AppContextHolder.post(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setParams(map).setTimeout(j / 1000).setMaxSwitchTimes(i).execute(callback);
    }

    public static <T> void postToHost(Map<String, Object> map, String str, String str2, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{map, str, str2, callback}, null, changeQuickRedirect, true, 3693, new Class[]{Map.class, String.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // In Java integer division -1L / 1000 is 0, so this short form ends up passing a timeout
        // of 0 and a switch count of -1 to the builder.
        postToHost(map, str, str2, -1L, -1, callback);
    }

    public static <T> void postToHosts2(Map<String, Object> map, List<String> list, String str, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{map, list, str, callback}, null, changeQuickRedirect, true, 3695, new Class[]{Map.class, List.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        postToHosts2(map, list, str, -1L, -1, callback);
    }

    public static <T> void getFromHost(String str, String str2, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{str, str2, callback}, null, changeQuickRedirect, true, 3689, new Class[]{String.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getFromHost(str, str2, -1L, -1, callback);
    }

    public static <T> void getFromHost(String str, String str2, long j, int i, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{str, str2, Long.valueOf(j), Integer.valueOf(i), callback}, null, changeQuickRedirect, true, 3690, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // GET overloads that take a single host never call setParams; only getFromHostsWithParams
        // sends params with a GET.
        AppContextHolder.get(str).setRequestPath(str2).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setTimeout(j / 1000).setMaxSwitchTimes(i).execute(callback);
    }

    public static <T> void postToHost(Map<String, Object> map, String str, String str2, long j, int i, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{map, str, str2, Long.valueOf(j), Integer.valueOf(i), callback}, null, changeQuickRedirect, true, 3694, new Class[]{Map.class, String.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppContextHolder.post(str).setRequestPath(str2).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setTimeout(j / 1000).setMaxSwitchTimes(i).setParams(map).execute(callback);
    }

    public static <T> void postToHosts2(Map<String, Object> map, List<String> list, String str, long j, int i, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{map, list, str, Long.valueOf(j), Integer.valueOf(i), callback}, null, changeQuickRedirect, true, 3696, new Class[]{Map.class, List.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same chain as the single-host postToHost, but with a host list given to
        // AppContextHolder.post.
        AppContextHolder.post(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setTimeout(j / 1000).setMaxSwitchTimes(i).setParams(map).execute(callback);
    }

    public static <T> void getFromHosts(List<String> list, String str, long j, int i, RequestCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{list, str, Long.valueOf(j), Integer.valueOf(i), callback}, null, changeQuickRedirect, true, 3692, new Class[]{List.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A GET over a list of hosts with timeout and switch count but no params.
        AppContextHolder.get(list).setRequestPath(str).removeHeader("User-Agent").setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK").setTimeout(j / 1000).setMaxSwitchTimes(i).execute(callback);
    }

    public static <T> void get(String host, String path, RequestCallback<T> callback) {
        // Forwards to the three-argument getFromHost, which in turn calls the full overload with
        // -1 for both limits.
        getFromHost(host, path, callback);
    }

    public static <T> void postToHost2(Map<String, Object> map, String host, String path, RequestCallback<T> callback) {
        // Resolves to the four-argument postToHost, so timeout and switch count both come from the
        // -1 defaults.
        postToHost(map, host, path, callback);
    }

    public static <T> void postToHosts3(Map<String, Object> map, List<String> hosts, String path, RequestCallback<T> callback) {
        // Resolves to the four-argument postToHosts2, which calls the six-argument form with -1
        // for both limits.
        postToHosts2(map, hosts, path, callback);
    }

    public static <T> void fetchFromHosts(Map<String, Object> map, List<String> hosts, String path, RequestCallback<T> callback) {
        // This is the only forwarder that reaches a deprecated method. It sends params but sets no
        // timeout or switch count, and no PatchProxy check runs anywhere on this path.
        getFromHostsWithParams(map, hosts, path, callback);
    }

    public static <T> void postToSchema(Map<String, Object> map, String url, String path, RequestCallback<T> callback) {
        // The url argument is passed unparsed as the host of the single-host postToHost.
        postToHost(map, url, path, callback);
    }
}
