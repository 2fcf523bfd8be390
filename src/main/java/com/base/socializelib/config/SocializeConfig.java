/*
 * Builds the sharing library's runtime settings through a fluent Builder. qq, weixin and sina
 * write app credentials into the builder's PlatformConfig under fixed platform names, and the
 * cache path and default share image are plain setters. build() runs checkFields to settle a
 * usable cache directory and a downloader, then copies the builder's fields into a new
 * SocializeConfig. getImageCachePath later recomputes the default directory lazily if the stored
 * path is still empty.
 */
package com.base.socializelib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.download.DefaultImageDownloader;
import com.base.socializelib.download.IImageDownloader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SocializeConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public IImageDownloader mImageDownloader;
    public String mImageCachePath;
    public PlatformConfig mPlatformConfig;
    public Executor mTaskExecutor;
    public int mDefaultShareImage;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String IMAGE_CACHE_FILE_NAME = "shareImage";
        public String mImageCachePath;
        /**
         * Stays -1 unless defaultShareImage is called, and it is copied to the config unchanged.
         */
        public int mDefaultShareImage = -1;
        /**
         * The built config receives this same object, so platform calls made on the builder after
         * build() still change that config.
         */
        public PlatformConfig mPlatformConfig = new PlatformConfig();
        public IImageDownloader mImageLoader;
        public Context mContext;

        public Builder(Context context) {
            // Only the application context is kept. A null context throws here.
            this.mContext = context.getApplicationContext();
        }

        public Builder qq(String appID) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appID}, this, changeQuickRedirect, false, 2534, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            this.mPlatformConfig.addPlatformDevInfo("QQ", "app_id", appID);
            return this;
        }

        public Builder weixin(String appID) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appID}, this, changeQuickRedirect, false, 2535, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            this.mPlatformConfig.addPlatformDevInfo("WEIXIN", "app_id", appID);
            return this;
        }

        public Builder sina(String appKey) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appKey}, this, changeQuickRedirect, false, 2532, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Delegates with a null redirect URL and scope, so the SINA map still gets all three
            // keys, two of them mapped to null.
            return sina(appKey, null, null);
        }

        public Builder sina(String appKey, String redirectUrl, String scope) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appKey, redirectUrl, scope}, this, changeQuickRedirect, false, 2533, new Class[]{String.class, String.class, String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Six arguments form three key/value pairs, an even count, so the PlatformConfig check
            // does not throw for this call.
            this.mPlatformConfig.addPlatformDevInfo("SINA", "app_key", appKey, "redirect_url", redirectUrl, "scope", scope);
            return this;
        }

        public Builder imageCachePath(String cachePath) {
            this.mImageCachePath = cachePath;
            return this;
        }

        public Builder defaultShareImage(int shareImageId) {
            this.mDefaultShareImage = shareImageId;
            return this;
        }

        private void checkFields() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537, new Class[0], Void.TYPE).isSupported) {
                File cacheDir;
                // A path is kept only if it already names a directory. An empty path, a missing
                // directory or a plain file all fall through to the default location.
                if (TextUtils.isEmpty(this.mImageCachePath)) {
                    cacheDir = null;
                } else {
                    cacheDir = new File(this.mImageCachePath);
                    if (!cacheDir.isDirectory() || (!cacheDir.exists() && !cacheDir.mkdirs())) {
                        cacheDir = null;
                    }
                }
                if (cacheDir == null) {
                    // The result can still be null when the device offers no external directory.
                    this.mImageCachePath = getDefaultImageCacheFile(this.mContext);
                }
                if (this.mImageLoader == null) {
                    this.mImageLoader = new DefaultImageDownloader();
                }
            }
        }

        public SocializeConfig build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2536, new Class[0], SocializeConfig.class);
            if (proxy.isSupported) {
                return (SocializeConfig) proxy.result;
            }
            // checkFields must run first so the constructor copies the resolved path and
            // downloader rather than the raw builder values.
            checkFields();
            return new SocializeConfig(this);
        }

        /**
         * Prefers the app's external cache dir and falls back to its external Pictures files dir.
         * The result is that directory plus "shareImage" and a trailing separator, such as
         * <cacheDir>/shareImage/. The mkdirs result is ignored, and null is returned when neither
         * directory is available.
         */
        public static String getDefaultImageCacheFile(Context context) {
            String path;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2538, new Class[]{Context.class}, String.class);
            if (proxy.isSupported) {
                path = (String) proxy.result;
            } else {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
                if (cacheDir != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(cacheDir.getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(IMAGE_CACHE_FILE_NAME);
                    sb.append(File.separator);
                    path = sb.toString();
                    new File(path).mkdirs();
                } else {
                    path = null;
                }
            }
            return path;
        }
    }

    public SocializeConfig(Builder builder) {
        this.mPlatformConfig = builder.mPlatformConfig;
        // Each built config creates its own cached thread pool, which adds threads on demand and
        // reuses idle ones.
        this.mTaskExecutor = Executors.newCachedThreadPool();
        this.mImageCachePath = builder.mImageCachePath;
        this.mDefaultShareImage = builder.mDefaultShareImage;
        this.mImageDownloader = builder.mImageLoader;
    }

    public PlatformConfig getPlatformConfig() {
        return this.mPlatformConfig;
    }

    public Executor getTaskExecutor() {
        return this.mTaskExecutor;
    }


    public IImageDownloader getImageDownloader() {
        return this.mImageDownloader;
    }

    /**
     * Returns the stored path when it is non-empty. Otherwise it computes the default from the
     * application context and stores it for later calls. A null result is stored too, so the next
     * call tries again.
     */
    public String getImageCachePath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2531, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(this.mImageCachePath)) {
            return this.mImageCachePath;
        }
        this.mImageCachePath = Builder.getDefaultImageCacheFile(context.getApplicationContext());
        return this.mImageCachePath;
    }
}
