/*
 * Loads images from the app's bundled assets for the image loader. canHandle accepts file URIs
 * whose first path segment is android_asset, and load opens the asset named by the rest of the URI
 * as an Okio source marked as loaded from disk. Each method first asks PatchProxy and returns its
 * result instead when isSupported is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class AssetRequestHandler extends ImageLoadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    // length of "file:///android_asset/"
    public static final int ASSET_PREFIX_LENGTH = 22;
    public final Context context;
    public AssetManager assetManager;
    /**
     * Guards the lazy AssetManager lookup in load, so concurrent loads fetch it only once.
     */
    public final Object assetManagerLock = new Object();

    public AssetRequestHandler(Context context) {
        this.context = context;
    }

    public static String getAssetPath(ImageRequest data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1858, new Class[]{ImageRequest.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return data.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }

    @Override public boolean canHandle(ImageRequest data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1856, new Class[]{ImageRequest.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        Uri uri = data.uri;
        return "file".equals(uri.getScheme()) &&
                !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    /**
     * networkPolicy plays no part in the loading below, since assets always come from the APK.
     */
    @Override public LoadedResult load(ImageRequest data, int networkPolicy) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(networkPolicy)}, this, changeQuickRedirect, false, 1857, new Class[]{ImageRequest.class, Integer.TYPE}, LoadedResult.class);
        if (proxy.isSupported) {
            return (LoadedResult) proxy.result;
        }
        if (assetManager == null) {
            synchronized (assetManagerLock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }
        Source source = Okio.source(assetManager.open(getAssetPath(data)));
        return new ImageLoadResult.LoadedResult(source, ImageLoader.LoadedFrom.DISK);
    }
}
