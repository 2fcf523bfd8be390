/*
 * Stand-in for the Weibo SDK (share service): the image of a post, as bytes or a file path.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
