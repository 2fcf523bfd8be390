package com.base.socializelib.share.shareparam;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * An image to share, given as a network URL, a local file or a bitmap. Once a local file is set
 * (a download, a copy or a saved bitmap) the image counts as local. The bitmap does not travel
 * with the serialized form.
 */
public class ShareImage implements Serializable {
    public String mNetImageUrl;
    public File mLocalFile;
    public transient Bitmap mBitmap;

    public ShareImage(String netImageUrl) {
        this.mNetImageUrl = netImageUrl;
    }

    public ShareImage(File localFile) {
        this.mLocalFile = localFile;
    }

    public ShareImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public boolean isLocalImage() {
        return mLocalFile != null;
    }

    public boolean isNetImage() {
        return !isLocalImage() && !TextUtils.isEmpty(mNetImageUrl);
    }

    public boolean isBitmapImage() {
        return !isLocalImage() && !isNetImage() && mBitmap != null;
    }

    public boolean isUnknowImage() {
        return !isLocalImage() && !isNetImage() && !isBitmapImage();
    }

    public String getNetImageUrl() {
        return mNetImageUrl;
    }

    public File getLocalFile() {
        return mLocalFile;
    }

    public String getLocalPath() {
        return mLocalFile == null ? null : mLocalFile.getAbsolutePath();
    }

    public void setLocalFile(File localFile) {
        this.mLocalFile = localFile;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
