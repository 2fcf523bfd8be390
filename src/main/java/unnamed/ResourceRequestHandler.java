/*
 * Serves image requests that point at Android resources, either through a nonzero resId or through
 * a URI with the android.resource scheme. load() resolves the Resources and the resource id
 * through BitmapUtils, decodes the bitmap with decodeResource, and tags the result as loaded from
 * disk. networkPolicy is not used. Sizing is applied only when needsSizing says the built options
 * call for it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

/** Loads bitmaps for requests that target Android resources. */
public class ResourceRequestHandler extends ImageLoadResult {

  public static ChangeQuickRedirect changeQuickRedirect;
  public final Context context;

  public ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandle(ImageRequest data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2095,
        new Class[]{ImageRequest.class}, boolean.class);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    // A nonzero resId wins; otherwise the uri is checked, so a request with resId 0 must carry a
    // uri.
    if (data.resId != 0) {
      return true;
    }
    return "android.resource".equals(data.uri.getScheme());
  }

  @Override
  public LoadedResult load(ImageRequest request, int networkPolicy) throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{request, new Integer(networkPolicy)}, this,
        changeQuickRedirect, false, 2096, new Class[]{ImageRequest.class, int.class}, LoadedResult.class);
    if (result.isSupported) {
      return (LoadedResult) result.result;
    }
    Resources res = BitmapUtils.getResources(context, request);
    int id = BitmapUtils.getResourceId(res, request);
    Bitmap loadedBitmap = decodeResource(res, id, request);
    // Resource bitmaps always report DISK as their source.
    return new LoadedResult(loadedBitmap, ImageLoader.LoadedFrom.DISK);
  }

  public static Bitmap decodeResource(Resources resources, int id, ImageRequest request) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, new Integer(id), request}, null,
        changeQuickRedirect, true, 2097, new Class[]{Resources.class, int.class, ImageRequest.class},
        Bitmap.class);
    if (result.isSupported) {
      return (Bitmap) result.result;
    }
    final BitmapFactory.Options options = buildOptions(request);
    // When sizing is needed, the first decode runs with the built options and
    // calculateInSampleSize then adjusts them from reqWidth and reqHeight; only the bitmap from
    // the second decode is returned.
    if (needsSizing(options)) {
      BitmapFactory.decodeResource(resources, id, options);
      calculateInSampleSize(request.reqWidth, request.reqHeight, options, request);
    }
    return BitmapFactory.decodeResource(resources, id, options);
  }
}
