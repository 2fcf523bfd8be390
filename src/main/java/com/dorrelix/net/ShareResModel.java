package com.dorrelix.net;

/**
 * The share config the server answers: codes 500068, 500069 and 500070 mean sharing is switched
 * off; channel_seq lists the platforms in panel order (bili, wechat, qq, qqzone, weibo,
 * friendcircle), and each platform's content gives its app id, icon URL and name.
 */
public class ShareResModel {
    public int code;
    public String share_title;
    public String share_cancel_content;
    public String channel_seq;
    public Content qq_content;
    public Content qqzone_content;
    public Content wechat_content;
    public Content friendcircle_content;
    public Content weibo_content;
    public Content bili_content;

    public static class Content {
        public String channel_app_id;
        public String channel_icon;
        public String channel_name;

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }

    public int getCode() {
        return code;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public Content getQq_content() {
        return qq_content;
    }

    public Content getQqzone_content() {
        return qqzone_content;
    }

    public Content getWechat_content() {
        return wechat_content;
    }

    public Content getFriendcircle_content() {
        return friendcircle_content;
    }

    public Content getWeibo_content() {
        return weibo_content;
    }

    public Content getBili_content() {
        return bili_content;
    }
}
