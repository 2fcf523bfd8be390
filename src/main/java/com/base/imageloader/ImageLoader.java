/*
 * One process-wide instance owns a memory cache, an ordered list of source handlers, a background
 * pool and a main-thread Handler. Builder.into cancels the view's earlier load, then either shows
 * a cached bitmap at once or shows the placeholder and registers a new action in targets before
 * submitting it. On the pool, fetch picks a handler, decode builds and rotates the bitmap, and the
 * result is cached and posted back to the main thread, where cancelled actions are dropped.
 * Builder.get runs the same fetch and decode synchronously.
 */
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okio.BufferedSource;
import okio.Okio;

import unnamed.AssetRequestHandler;
import unnamed.BaseImageLoader;
import unnamed.BitmapCache;
import unnamed.BitmapLruCache;
import unnamed.FadeInBitmapDrawable;
import unnamed.FileImageLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadResult;
import unnamed.ImageRequest;
import unnamed.ImageTarget;
import unnamed.ImageViewAction;
import unnamed.NetworkAwareThreadPool;
import unnamed.OkHttpClientWrapper;
import unnamed.PriorityRunnable;
import unnamed.RequestStats;
import unnamed.ResourceRequestHandler;

/**
 * Loads images from the network (through the SDK's HTTP setting), files, assets, resources and
 * content URIs into views: {@code ImageLoader.with(ctx).load(url).placeholder(id).error(id)
 * .into(view)}. Loads run on a small pool; bitmaps are kept in a memory cache and delivered on
 * the main thread. The short names a(...) and b(...) are the same calls.
 */
public class ImageLoader {

    /**
     * Where a delivered bitmap came from, each source paired with a debug color.
     */
    public enum LoadedFrom {
        MEMORY(Color.GREEN), DISK(Color.BLUE), NETWORK(Color.RED);

        public final int debugColor;

        LoadedFrom(int debugColor) {
            this.debugColor = debugColor;
        }
    }

    /**
     * Returned to the pool through PriorityRunnable.getPriority.
     */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    /**
     * Created lazily in with() using double-checked locking; volatile so other threads see a fully
     * built instance.
     */
    public static volatile ImageLoader singleton;

    public final Context context;
    public boolean indicatorsEnabled;
    /**
     * Each poll in submit casts the entry to ImageTarget.TargetReference and cancels its request,
     * so only such references may be enqueued here.
     */
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final BitmapCache cache;
    public final RequestStats stats = new RequestStats();
    public final List<ImageLoadResult> handlers;
    public final NetworkAwareThreadPool service = new NetworkAwareThreadPool();
    /**
     * Carries results back so action callbacks and view updates run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The load running for each view; a new load into the view cancels it. Main thread only. */
    public final Map<Object, ImageTarget> targets = new WeakHashMap<>();

    /**
     * The list order decides which handler serves a URI, because fetch takes the first one that
     * accepts it.
     */
    public ImageLoader(Context context) {
        // Keeps the application context when one exists, so the long-lived singleton doesn't hold
        // on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cache = new BitmapLruCache(this.context);
        // Assets before files: an asset URI is a file: URI too.
        this.handlers = Arrays.asList(new ResourceRequestHandler(this.context), new AssetRequestHandler(this.context),
                new FileImageLoader(this.context), new NetworkRequestHandler(new OkHttpClientWrapper(this.context), stats),
                new BaseImageLoader(this.context));
    }

    /**
     * Once the singleton exists, the context passed to later calls is ignored.
     */
    public static ImageLoader with(Context context) {
        if (singleton == null) {
            synchronized (ImageLoader.class) {
                if (singleton == null) {
                    singleton = new ImageLoader(context);
                }
            }
        }
        return singleton;
    }

    public static ImageLoader a(Context context) {
        return with(context);
    }

    /**
     * A null or blank path yields a Builder with no URI; into then shows only the placeholder, and
     * get returns null.
     */
    public Builder load(String path) {
        return new Builder(path == null || path.trim().isEmpty() ? null : Uri.parse(path));
    }

    public Builder a(String path) {
        return load(path);
    }

    /**
     * Takes the view's pending action out of targets and cancels it, so the result it posts later
     * is dropped in submit's main-thread step.
     */
    public void cancel(Object target) {
        ImageTarget action = targets.remove(target);
        if (action != null) {
            action.cancel();
        }
    }

    /** Loads on the calling thread with the first handler that takes the request, retrying as it allows. */
    public ImageLoadResult.LoadedResult fetch(ImageRequest request) throws IOException {
        ImageLoadResult handler = null;
        for (ImageLoadResult candidate : handlers) {
            if (candidate.canHandle(request)) {
                handler = candidate;
                break;
            }
        }
        // Thrown when no handler accepts the request's URI.
        if (handler == null) {
            throw new IOException("No handler for " + request.uri);
        }
        // Example with a retry count of 2: the first load and two retries run, three attempts in
        // all, and the third IOException is rethrown. A ResponseException is never retried, and
        // shouldRetry can stop earlier depending on the current network.
        int retries = handler.getRetryCount();
        while (true) {
            try {
                return handler.load(request, request.networkPolicy);
            } catch (IOException e) {
                if (e instanceof NetworkRequestHandler.ResponseException || retries-- <= 0
                        || !handler.shouldRetry(false, activeNetwork())) {
                    throw e;
                }
            }
        }
    }

    /**
     * Returns null when there is no active network, or when the service lookup or the query
     * throws.
     */
    public NetworkInfo activeNetwork() {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decode(ImageLoadResult.LoadedResult result, ImageRequest request) throws IOException {
        Bitmap bitmap = result.bitmap;
        // A handler returns either a ready bitmap or a source; only a source is read fully into
        // memory and decoded here.
        if (bitmap == null && result.source != null) {
            byte[] bytes;
            try (BufferedSource source = Okio.buffer(result.source)) {
                bytes = source.readByteArray();
            }
            BitmapFactory.Options options = ImageLoadResult.buildOptions(request);
            // When sizing is needed, the bytes are decoded once with these options so that
            // calculateInSampleSize can adjust them against reqWidth and reqHeight before the
            // final decode.
            if (ImageLoadResult.needsSizing(options)) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                ImageLoadResult.calculateInSampleSize(request.reqWidth, request.reqHeight, options, request);
            }
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        // Also reached when BitmapFactory cannot read the bytes as an image.
        if (bitmap == null) {
            throw new IOException("Could not decode " + request.uri);
        }
        // Maps EXIF orientation codes to a clockwise rotation: 6 is 90, 3 is 180 and 8 is 270
        // degrees. Every other code, mirrored ones included, leaves the bitmap unchanged.
        int degrees = result.exifOrientation == 6 ? 90 : result.exifOrientation == 3 ? 180 : result.exifOrientation == 8 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Produces a new filtered bitmap; width and height swap for 90 and 270 degrees.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /** Runs the action's load on the pool and hands the result to it on the main thread. */
    public void submit(final ImageTarget action) {
        Object lost;
        // Before each submit, drains the references of collected targets and cancels their
        // requests, so loads for vanished views stop.
        while ((lost = referenceQueue.poll()) != null) {
            ((ImageTarget.TargetReference) lost).request.cancel();
        }
        service.submit(new PriorityRunnable() {
            @Override
            public ImageLoader.Priority getPriority() {
                return action.getPriority();
            }

            @Override
            public void run() {
                Bitmap bitmap = null;
                LoadedFrom from = null;
                Exception error = null;
                // Runs on a pool thread. Any exception from fetch, decode or the cache put is
                // captured and reported through onError, so it never escapes the runnable.
                try {
                    ImageLoadResult.LoadedResult result = fetch(action.getOptions());
                    bitmap = decode(result, action.getOptions());
                    from = result.loadedFrom;
                    // The cache is filled even if the action is cancelled afterwards, so a later
                    // into with the same key gets a memory hit.
                    cache.put(action.getKey(), bitmap);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final LoadedFrom loadedFrom = from;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel that arrived during the load drops the result here; this check
                        // runs on the main thread, as cancel does.
                        if (action.isCancelled()) {
                            return;
                        }
                        action.finished = true;
                        // Removes the entry only if it is still this action; a newer load into the
                        // same view has replaced it and must stay registered.
                        if (targets.get(action.getTarget()) == action) {
                            targets.remove(action.getTarget());
                        }
                        if (failure != null) {
                            action.onError(failure);
                        } else {
                            action.onBitmapLoaded(loaded, loadedFrom);
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects one request's URI, placeholder and error resource; b and a are the same calls as
     * error and into.
     */
    public class Builder {
        public final Uri uri;
        public int placeholderResId;
        public int errorResId;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder placeholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public Builder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        public Builder b(int resId) {
            return error(resId);
        }

        public void into(ImageView target) {
            into(target, null);
        }

        public void a(ImageView target) {
            into(target, null);
        }

        /** Call on the main thread. A missing URL leaves the placeholder. */
        public void into(ImageView target, ImageLoadListener listener) {
            // Cancelling first stops an earlier, slower load from later overwriting this view's
            // image.
            cancel(target);
            if (uri == null) {
                if (placeholderResId != 0) {
                    target.setImageResource(placeholderResId);
                }
                return;
            }
            ImageRequest request = new ImageRequest(uri, 0);
            // A memory hit is shown synchronously, without the placeholder, and the listener
            // receives the bitmap at once.
            Bitmap cached = cache.get(request.key());
            if (cached != null) {
                FadeInBitmapDrawable.setFadingBitmap(target, context, cached, LoadedFrom.MEMORY, false, indicatorsEnabled);
                if (listener != null) {
                    listener.onSuccess(cached);
                }
                return;
            }
            if (placeholderResId != 0) {
                target.setImageResource(placeholderResId);
            }
            // The error resource is handed to the action for its failure path.
            ImageViewAction action = new ImageViewAction(ImageLoader.this, target, request, 0, 0, errorResId, null,
                    request.key(), null, listener, false);
            // Registered before submit so that cancel, or a later into on the same view, can find
            // and cancel it.
            targets.put(target, action);
            submit(action);
        }

        /** Loads on the calling thread, which must not be the main one; null for a missing URL. */
        public Bitmap get() throws IOException {
            ImageRequest request = new ImageRequest(uri, 0);
            // Unlike into, get neither reads the memory cache nor stores its result there.
            return uri == null ? null : decode(fetch(request), request);
        }
    }
}
