/*
 * Stand-in for the WeChat open SDK (sign-in and share service): image content, as a path (a file
 * or a content URI) or as bytes.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
    public byte[] imageData;

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx_image_path", imagePath);
        bundle.putByteArray("wx_image_data", imageData);
    }
}
