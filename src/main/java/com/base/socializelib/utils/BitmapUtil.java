/*
 * Turns bitmaps, image URIs, files and URLs into JPEG byte arrays, saved files or scaled-down
 * bitmaps. Every public method first hands its arguments to PatchProxy.proxy with
 * changeQuickRedirect and its own number, and returns the proxy's result without running its body
 * when that result reports isSupported. compressFile reads an oversized file through
 * uriToByteArray and writes the bytes back with FileUtil.byteArray2File. decodeFile asks
 * getInSampleSize, which asks getScale, for a subsampling factor before decoding. Streams are
 * closed through IOUtil.closeQuietly.
 */
package com.base.socializelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import unnamed.ServerOverride;

public class BitmapUtil {
    /**
     * Static and public, and passed to each PatchProxy.proxy call in this class; the class itself
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encodes as JPEG and lowers quality until the output is at most maxLength bytes or quality
     * reaches 0. The step
     * depends on how far over the limit it is: more than 10x drops 50, more than 3x drops 30,
     * otherwise 10. Example: maxLength 8000 and a first pass of 100000 bytes gives quality 50
     * next.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxLength, boolean needRecycle) {
        // The boolean goes to the proxy boxed as a Byte of 1 or 0, and the int as an Integer,
        // matching the Class array that follows.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, new Integer(maxLength), new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2851, new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] result = null;

        // A null bitmap yields null, with nothing compressed or recycled.
        if (bmp == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First pass at full quality; if it already fits, the loop never runs and the quality-100
        // bytes are returned.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Each pass re-encodes from the original bitmap, not from the previous JPEG, so quality
        // losses don't stack; at quality 0 the loop stops even if the output still exceeds
        // maxLength.
        while (baos.size() > maxLength && options > 0) {
            if (baos.size() > maxLength * 10)
                options -= 50;
            else if (baos.size() > maxLength * 3)
                options -= 30;
            else
                options -= 10;
            // Keeps quality from going negative: 30 minus 50 becomes 0, which still gets one last
            // encode before the loop ends.
            options = Math.max(options, 0);
            // Clears the previous attempt so size() measures only the new encode.
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // Recycling happens only after the last encode; with needRecycle true the caller must not
        // use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        result = baos.toByteArray();
        IOUtil.closeQuietly(baos);
        return result;
    }


    /**
     * Returns sourcePath as a File, unchanged when it does not exist or is at most size bytes;
     * otherwise re-encodes it as JPEG under size bytes via uriToByteArray, recycling the decoded
     * bitmap, and returns temp.png in the same directory.
     */
    public static File compressFile(Context context, String sourcePath, int size) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, sourcePath, new Integer(size)}, null, changeQuickRedirect, true, 2852, new Class[]{Context.class, String.class, Integer.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }

        File file = new File(sourcePath);

        // A missing file is returned as-is, so callers must check exists() themselves.
        if (!file.exists()) {
            return file;
        }
        if (file.length() > size) {
            byte[] bytes = uriToByteArray(context, Uri.fromFile(file), size, true);
            // Fixed name, so each compression in the same directory overwrites the previous
            // temp.png.
            File file1 = new File(file.getParent(), "temp.png");
            FileUtil.byteArray2File(bytes, file1.getParent(), file1.getName());
            file = file1;
        }
        return file;
    }

    /**
     * Returns null for a null URI, a URI the content resolver cannot open, or data BitmapFactory
     * cannot decode; otherwise it compresses with the same quality stepping as bmpToByteArray.
     */
    public static byte[] uriToByteArray(Context context, Uri imageUri, int maxLength, boolean needRecycle) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageUri, new Integer(maxLength), new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2853, new Class[]{Context.class, Uri.class, Integer.TYPE, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] result = null;
        if (imageUri == null) return null;
        Bitmap bmp;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(imageUri);
            bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) return null;
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            // Runs on the early returns too, and closes the stream before compression, which works
            // only on the decoded bitmap.
            IOUtil.closeQuietly(in);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Example: maxLength 8000 and 30000 bytes at quality 100 is over 3x but not 10x, so
        // quality 70 is tried next.
        while (baos.size() > maxLength && options > 0) {
            if (baos.size() > maxLength * 10)
                options -= 50;
            else if (baos.size() > maxLength * 3)
                options -= 30;
            else
                options -= 10;
            options = Math.max(options, 0);
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // The bitmap was created by this method, so with needRecycle false it simply stays
        // unrecycled.
        if (needRecycle) {
            bmp.recycle();
        }

        result = baos.toByteArray();
        IOUtil.closeQuietly(baos);
        return result;
    }


    /**
     * Reads the file twice, once for bounds in getInSampleSize and once for pixels, and decodes as
     * RGB_565 at 2 bytes per pixel. Example: a 4000x3000 file with width 1000 and height 800 gets
     * sample size 5, which BitmapFactory rounds down to the power of 2 below, 4, giving about
     * 1000x750.
     */
    public static Bitmap decodeFile(String filePath, float width, float height) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 2855, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        //inSampleSize 图片压缩
        int sampleSize = getInSampleSize(filePath, width, height);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        // Must be false so this call returns pixels, unlike the bounds-only pass in
        // getInSampleSize.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        return bitmap;
    }

    /**
     * Passes the URL through ServerOverride.rewrite before opening it; an empty URL returns null
     * and an IOException is printed and also yields null.
     */
    public static Bitmap decodeUrl(String imgUrl) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrl}, null, changeQuickRedirect, true, 2854, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = new URL(ServerOverride.rewrite(imgUrl)).openStream();
            // available() counts only the bytes readable without blocking; when it reports 51200
            // or more, nothing is decoded and null is returned.
            if (inputStream.available() < 50 * 1024) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(inputStream);
        }
        return bitmap;
    }


    /**
     * Reads only the image header to get the raw size and truncates getScale's result to int, so
     * 2.9 becomes 2.
     */
    public static int getInSampleSize(String filePath, float width, float height) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 2856, new Class[]{String.class, Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        //inSampleSize 图片压缩
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return (int) getScale(width, height, opts.outWidth, opts.outHeight);
    }

    /**
     * For landscape or square images raw_width is divided by ideal_height and raw_height by
     * ideal_width, and the larger ratio is rounded by Math.rint (half to even, so 2.5 gives 2);
     * portrait images compare raw_width/ideal_width with raw_height/ideal_height and keep the
     * larger unrounded. Example: raw 4000x3000, ideal 1000x800 gives 5 against 3, so 5.0; raw
     * 3000x4000, ideal 1000x1500 gives 3.0.
     */
    public static double getScale(float ideal_width, float ideal_height, float raw_width, float raw_height) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(ideal_width), new Float(ideal_height), new Float(raw_width), new Float(raw_height)}, null, changeQuickRedirect, true, 2857, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        double scale = 1.0;
        if (raw_width >= raw_height) {//横屏图片按高进行计算缩放率
            double yScale = raw_width / ideal_height;
            double xScale = raw_height / ideal_width;
            if (yScale >= xScale)
                scale = Math.rint(yScale);
            else
                scale = Math.rint(xScale);
        } else {//竖屏图片按宽进行计算缩放率
            double xScale = raw_width / ideal_width;
            double yScale = raw_height / ideal_height;
            if (xScale >= yScale)
                scale = xScale;
            else
                scale = yScale;
        }
        // Non-positive results, as from raw sizes of 0 or the -1 BitmapFactory reports for an
        // unreadable file, fall back to 1.0.
        if (scale <= 0.0) {
            scale = 1.0;
        }
        return scale;
    }

    /**
     * 保存bitmap到系统中
     */
    public static File saveBitmapToExternal(Bitmap bitmap, String imgPath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, imgPath}, null, changeQuickRedirect, true, 2858, new Class[]{Bitmap.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }

        // Null or recycled bitmaps return null before any directory is created.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = null;
        File dir = new File(imgPath);
        // When imgPath neither exists nor can be created, nothing is written and null is returned.
        if (dir.exists() || dir.mkdirs()) {
            // The name is a random UUID without extension, so repeated saves don't overwrite each
            // other.
            File imageFile = new File(dir, UUID.randomUUID().toString());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole JPEG is encoded in memory first and then written with a single writeTo
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            FileOutputStream outputStream = null;
            // On a write failure the method returns null, but any partly written file stays in the
            // directory.
            try {
                outputStream = new FileOutputStream(imageFile);
                baos.writeTo(outputStream);
                // only a fully written file is returned
                file = imageFile;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // outputStream is null only when opening the file failed, so there is nothing to
                // flush.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }
}
