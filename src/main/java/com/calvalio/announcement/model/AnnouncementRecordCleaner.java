/*
 * Keeps the announcement record preferences from growing without limit. needsCleaning checks the
 * size of that preferences file on disk. cleanExpiredRecords then removes every string record
 * whose date is 30 or more days old, along with a related no-more-show key. Callers are expected
 * to call needsCleaning first, as AnnouncementActivity does on a background thread.
 */
package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class AnnouncementRecordCleaner {

    /**
     * The threshold is in whole kilobytes and is compared strictly, so the file must exceed it.
     */
    public static int maxRecordSizeKb = 50;

    public static void cleanExpiredRecords(Context context) {
        SharedPreferences preferences = AnnouncementShowRecord.getPreferences(context);
        Map<String, ?> allRecords = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : allRecords.entrySet()) {
            // Only string values are show records ("date|count"); boolean no-more-show flags fail
            // this check and are left alone.
            if (entry.getValue() instanceof String && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                String record = (String) entry.getValue();
                if (isExpiredRecord(record)) {
                    editor.remove(entry.getKey()).apply();
                    // A key such as "show_record-X" splits into two parts, and the second part is
                    // used to build the no-more-show key removed next. Keys with any other number
                    // of dashes only lose their own entry.
                    String[] tmp = entry.getKey().split("-");
                    if (tmp != null && tmp.length == 2) {
                        String noticeId = tmp[1];
                        editor.remove("no_more_show-" + noticeId).apply();
                    }
                }
            }
        }
    }

    /**
     * Integer division drops the remainder. Example: 52,000 bytes gives 50, which is not above 50,
     * so false; 52,224 bytes gives 51, so true. A missing file reports length 0 and never triggers
     * cleaning.
     */
    public static boolean needsCleaning(Context context) {
        String parentDir = context.getFilesDir().getParent(); //获取父目录
        File sharedPrefs = new File(parentDir,"shared_prefs" + File.separator + "announcement_show_record.xml"); //在父目录下找到记录文件
        long sharedPrefsSize = sharedPrefs.length(); //获取该文件的大小
        return (int)(sharedPrefsSize / 1024) > maxRecordSizeKb;
    }

    /**
     * Returns true only for a well-formed "date|count" value whose date is at least 30 whole days
     * before today. Example: 45 days gives 45 ≥ 30, so true; 29 days gives false. A value without
     * "|", with extra parts, or with an unparsable date counts as not expired.
     */
    public static boolean isExpiredRecord(String record) {
        if (!record.contains("|")) {
            return false;
        }
        String[] tmp = record.split("\\|");
        if (tmp != null && tmp.length == 2) {
            String recordDate = tmp[0];
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date recordDateObj = formatter.parse(recordDate);
                Date nowdateObj = formatter.parse(AnnouncementShowRecord.getToday());
                GregorianCalendar cal1 = new GregorianCalendar();
                GregorianCalendar cal2 = new GregorianCalendar();
                cal1.setTime(recordDateObj);
                cal2.setTime(nowdateObj);
                long date1ms = cal1.getTimeInMillis();
                long date2ms = cal2.getTimeInMillis();
                long timeSpan = date2ms - date1ms;
                long result = timeSpan / 86400000L; //相差天数,86400000L代表一天的毫秒数
                return result >= 30;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
