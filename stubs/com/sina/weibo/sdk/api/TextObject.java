/*
 * Stand-in for the Weibo SDK (share service): the text of a post.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String text;
    public String actionUrl;
}
