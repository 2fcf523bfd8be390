/*
 * Prepares a share request's image for sharing. It pulls the ShareImage out of a share parameter,
 * builds size-capped thumbnail bytes, downloads network images into the cache directory from
 * SocializeConfig, copies local images there and writes large in-memory bitmaps to files. The
 * cache path is the shared state: copying, downloading and saving are all skipped when it is
 * empty. downloadImageIfNeed runs the caller's task only once the image is local, or at once if it
 * is not a network image, and reports failures through Callback. Each method first asks
 * PatchProxy.proxy, and a supported result replaces the method's own work.
 */
package com.base.socializelib.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.IOException;

/**
 * 该类主要负责处理分享图片相关逻辑
 */
public class ShareImageHelper {

    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the download
     * listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with Bitmap.getByteCount, so it counts uncompressed bytes: a 100x100 ARGB_8888
     * bitmap has 40000 bytes, which is above 32768, so it is saved to a file.
     */
    public static final int BITMAP_SAVE_THRESHOLD = 32 * 1024;

    /**
     * Byte limit used for default thumbnails: 30 * 1024 = 30720.
     */
    public static final int THUMB_MAX_SIZE = 30 * 1024;

    /**
     * Box edge for default thumbnails; local files are also decoded at this size whatever width
     * and height are requested.
     */
    public static final int THUMB_RESOLUTION_SIZE = 150;

    public Context mContext;

    public SocializeConfig mShareConfiguration;

    public Callback mCallback;

    public ShareImageHelper(Context context, SocializeConfig configuration, Callback callback) {
        // Keeps only the application context, so the helper does not hold on to a shorter-lived
        // context such as an Activity.
        mContext = context.getApplicationContext();
        mShareConfiguration = configuration;
        mCallback = callback;
    }

    /**
     * 检查缓存路径
     */
    private boolean checkImageCachePath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2701, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String cachePath = mShareConfiguration.getImageCachePath(mContext);
        // A null or empty path counts as no cache directory, and callers then skip copying,
        // downloading or saving.
        return !TextUtils.isEmpty(cachePath);
    }

    /**
     * 将文件复制到指定目录，复制前清空该目录下的文件
     */
    private File copyFile(File src, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, filePath}, this, changeQuickRedirect, false, 2696, new Class[]{File.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // A null or missing source gives null, so the caller keeps pointing at the original file.
        if (src == null || !src.exists()) {
            return null;
        }
        File result = null;
        // Android 10 以上的系统直接使用原文件，不复制
        if (Build.VERSION.SDK_INT > 29) {
            // On SDK levels above 29 the source itself is returned, and the target directory is
            // neither created nor cleared.
            return src;
        } else {
            File dstFolder = new File(filePath);
            // The copy keeps the source's file name inside the target directory.
            result = new File(dstFolder, src.getName());
            if (!dstFolder.exists()) {
                if (!dstFolder.mkdirs()) {
                    // If the directory cannot be created, null is returned and no copy is
                    // attempted.
                    return null;
                }
            }
            try {
                //remove all other files in the target dir.
                File[] subFiles = dstFolder.listFiles();
                // Every regular file in the target directory is deleted before copying, so after a
                // successful copy that directory holds only this image among plain files;
                // subdirectories are left alone.
                for (File subFile : subFiles) {
                    if (subFile.isFile()) {
                        subFile.delete();
                    }
                }
                FileUtil.copyFile(src, result);
            } catch (IOException e) {
                // A failed copy gives null, so the caller does not switch to the new path.
                result = null;
            }
        }
        return result;
    }

    public byte[] buildThumbData(ShareImage image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 2697, new Class[]{ShareImage.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Default thumbnail: fits a 150x150 box with its aspect ratio kept, and is encoded with
        // the 30720-byte limit.
        return buildThumbData(image, THUMB_MAX_SIZE, THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE, false);
    }

    /**
     * 将外部shareImage存储的本地图片拷贝到内部sd路径
     */
    public void copyImageToCacheFileDirIfNeed(BaseShareParam paramTag) {
        if (PatchProxy.proxy(new Object[]{paramTag}, this, changeQuickRedirect, false, 2694, new Class[]{BaseShareParam.class}, void.class).isSupported) {
            return;
        }
        // Delegates to the ShareImage overload; a parameter without an image ends there as a
        // no-op.
        copyImageToCacheFileDirIfNeed(getShareImage(paramTag));
    }

    public void downloadImageIfNeed(BaseShareParam paramTag, Runnable task) {
        if (PatchProxy.proxy(new Object[]{paramTag, task}, this, changeQuickRedirect, false, 2699, new Class[]{BaseShareParam.class, Runnable.class}, void.class).isSupported) {
            return;
        }
        // If the parameter carries no image, the ShareImage overload runs the task at once.
        downloadImageIfNeed(getShareImage(paramTag), task);
    }

    public ShareImage getShareImage(BaseShareParam paramTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTag}, this, changeQuickRedirect, false, 2702, new Class[]{BaseShareParam.class}, ShareImage.class);
        if (proxyResult.isSupported) {
            return (ShareImage) proxyResult.result;
        }
        // Only ShareParamImage yields an image. A null parameter, a ShareParamText or any other
        // subtype gives null.
        ShareImage shareImage = null;
        if (paramTag == null) {
            return null;
        } else if (paramTag instanceof ShareParamText) {
            return null;
        } else if (paramTag instanceof ShareParamImage) {
            ShareParamImage shareParamImage = (ShareParamImage) paramTag;
            shareImage = shareParamImage.getImage();
        }
        return shareImage;
    }

    /**
     * 将图片外存为文件，主要用于图片超过32k时用
     */
    public ShareImage saveBitmapToExternalIfNeed(BaseShareParam paramTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTag}, this, changeQuickRedirect, false, 2692, new Class[]{BaseShareParam.class}, ShareImage.class);
        if (proxyResult.isSupported) {
            return (ShareImage) proxyResult.result;
        }
        // Returns null when the parameter carries no image.
        return saveBitmapToExternalIfNeed(getShareImage(paramTag));
    }

    /**
     * 对BaseShareParam创建缩略图
     */
    public byte[] buildThumbData(ShareImage image, int maxSize, int width, int height, boolean isTransform) {
        // The source is decoded from the URL, from the local file or taken from the bitmap,
        // scaled, and passed to BitmapUtil.bmpToByteArray with maxSize. The result is never null;
        // every failure gives an empty array.
        Bitmap resizeImage;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image, new Integer(maxSize), new Integer(width), new Integer(height), new Byte(isTransform ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2698, new Class[]{ShareImage.class, int.class, int.class, int.class, boolean.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (image == null) {
            return new byte[0];
        }
        Bitmap sourceImage = null;
        // True when this method decoded the source and so owns it; a bitmap supplied by the
        // ShareImage belongs to the caller and is not recycled.
        boolean bitmapRecycle = true;
        if (image.isNetImage()) {
            sourceImage = BitmapUtil.decodeUrl(image.getNetImageUrl());
        } else if (image.isLocalImage()) {
            sourceImage = BitmapUtil.decodeFile(image.getLocalPath(), THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE);
        } else if (image.isBitmapImage()) {
            sourceImage = image.getBitmap();
            bitmapRecycle = false;
        }
        // Covers an image of none of the three kinds, a failed decode and a bitmap the caller
        // already recycled.
        if (sourceImage == null || sourceImage.isRecycled()) {
            return new byte[0];
        }
        // Without isTransform, width and height act as a bounding box: both source sides are
        // divided by the same scale from BitmapUtil.getScale, so a 600x400 source with scale 4
        // becomes 150x100. With isTransform, the given size is used as is, even if that changes
        // the aspect ratio.
        if (!isTransform) {
            int sourceWidth = sourceImage.getWidth();
            int sourceHeight = sourceImage.getHeight();
            double scale = BitmapUtil.getScale(width, height, sourceWidth, sourceHeight);
            width = (int) (sourceWidth / scale);
            height = (int) (sourceHeight / scale);
        }
        resizeImage = Bitmap.createScaledBitmap(sourceImage, width, height, true);
        // createScaledBitmap can return the source itself when the size is unchanged, so recycling
        // is skipped then; otherwise the result would be recycled before it is encoded.
        if (bitmapRecycle && resizeImage != sourceImage) {
            sourceImage.recycle();
        }
        byte[] result = BitmapUtil.bmpToByteArray(resizeImage, maxSize, true);
        return result != null ? result : new byte[0];
    }

    /**
     * 将外部shareImage存储的本地图片拷贝到内部sd路径
     */
    public void copyImageToCacheFileDirIfNeed(ShareImage shareImage) {
        if (PatchProxy.proxy(new Object[]{shareImage}, this, changeQuickRedirect, false, 2695, new Class[]{ShareImage.class}, void.class).isSupported) {
            return;
        }
        // Null is ignored quietly.
        if (shareImage == null) {
            return;
        }
        File localImage = shareImage.getLocalFile();
        // Only a file that exists is handled, and only when a cache directory is configured.
        if (localImage != null
                && localImage.exists()
                && checkImageCachePath()) {
            // The file is copied when it lies under the app's data directory (the parent of
            // getCacheDir) or outside the cache path. A file already under the cache path and
            // outside the app directory is left in place.
            String absolutePath = localImage.getAbsolutePath();
            // 应用私有目录下的图片，或不在缓存路径下的图片，都复制到缓存路径
            if (absolutePath.startsWith(mContext.getCacheDir().getParentFile().getAbsolutePath())
                    || !absolutePath.startsWith(mShareConfiguration.getImageCachePath(mContext))) {
                File copyFile = copyFile(localImage, mShareConfiguration.getImageCachePath(mContext));
                // The ShareImage is switched to the copy only if the copy exists; otherwise it
                // keeps its original file.
                if (copyFile != null && copyFile.exists()) {
                    shareImage.setLocalFile(copyFile);
                }
            }
        }
    }


    public void downloadImageIfNeed(ShareImage image, final Runnable task) {
        if (PatchProxy.proxy(new Object[]{image, task}, this, changeQuickRedirect, false, 2700, new Class[]{ShareImage.class, Runnable.class}, void.class).isSupported) {
            return;
        }
        // Null or non-network images need no download, so the task runs at once on the calling
        // thread.
        if (image == null || !image.isNetImage()) {
            task.run();
            return;
        }
        // With no cache directory the callback is told of failure and the task never runs.
        if (!checkImageCachePath()) {
            if (mCallback != null) {
                mCallback.onImageDownloadFailed();
            }
            return;
        }

        // The configured downloader saves into the cache path and reports back through this
        // listener; the task runs only from onSuccess.
        mShareConfiguration.getImageDownloader().download(
                mContext,
                image.getNetImageUrl(),
                mShareConfiguration.getImageCachePath(mContext),
                new IImageDownloader.OnImageDownloadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 2703, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        // The downloaded file becomes the image's local file. It is then passed
                        // through the copy step, which copies it again only if it lies under the
                        // app's data directory.
                        image.setLocalFile(new File(filePath));
                        copyImageToCacheFileDirIfNeed(image);
                        task.run();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 2704, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        // On failure the task is never run; only the callback is notified.
                        if (mCallback != null) {
                            mCallback.onImageDownloadFailed();
                        }
                    }
                });
    }

    public ShareImage saveBitmapToExternalIfNeed(ShareImage shareImage) {
        ShareImage result;
        // Returns the same instance it was given, possibly with a new local file, and null for
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareImage}, this, changeQuickRedirect, false, 2693, new Class[]{ShareImage.class}, ShareImage.class);
        if (proxyResult.isSupported) {
            return (ShareImage) proxyResult.result;
        }
        result = shareImage;
        if (shareImage == null) {
            return null;
        }
        // Only bitmap images larger than BITMAP_SAVE_THRESHOLD bytes are written out, and only
        // when a cache directory exists.
        if (shareImage.isBitmapImage()
                && shareImage.getBitmap().getByteCount() > BITMAP_SAVE_THRESHOLD
                && checkImageCachePath()) {
            File localFile = BitmapUtil.saveBitmapToExternal(shareImage.getBitmap(), mShareConfiguration.getImageCachePath(mContext));
            if (localFile != null && localFile.exists()) {
                // The image is switched to the file only when BitmapUtil gives back a file that
                // exists.
                shareImage.setLocalFile(localFile);
            }
        }
        return result;
    }

    /**
     * Receives failure notice when there is no cache directory or the download fails.
     */
    public interface Callback {

        void onImageDownloadFailed();
    }
}
