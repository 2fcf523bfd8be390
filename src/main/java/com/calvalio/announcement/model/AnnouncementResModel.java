package com.calvalio.announcement.model;

import java.util.List;

/**
 * The notice list of the announcement screen: code "0" on success, data holds the notices and how
 * many may show at once.
 */
public class AnnouncementResModel {
    public String code;
    public String msg;
    public String request_id;
    public AnnouncementData data;

    public class AnnouncementData {
        public List<AnnouncementDetailData> notices;
        public int show_limit_num;
    }

    /**
     * One notice. template_code picks its page: "pic" an image, "h5" a web page, any other the
     * title and text. show_rule 2 shows it once, 3 twice a day, any other each time.
     */
    public static class AnnouncementDetailData {
        public String notice_id;
        public String title;
        public String template_code;
        public int show_rule;
        public boolean localShow = true;
        public AnnouncementContentData template_src;
    }

    /**
     * A notice's content: the image and where a click on it leads ("1" in-app web container, "2"
     * browser), the web page, or the HTML text.
     */
    public static class AnnouncementContentData {
        public String pic_url;
        public String pic_redirect_url;
        public String redirect_view_by;
        public String h5_url;
        public String content;
    }
}
