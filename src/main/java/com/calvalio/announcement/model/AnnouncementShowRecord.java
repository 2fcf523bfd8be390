/*
 * Stores and reads per-user, per-notice display history in the "announcement_show_record"
 * preferences file. Show counts are kept under "show_record-" plus uid plus notice id as
 * "date|count". The no-more-show flag is a boolean under "no_more_show-" plus uid plus notice id.
 * shouldShow reads both to decide whether a notice may appear; recordShow and setNoMoreShow write
 * them. getToday supplies the date strings that both this class and the cleaner compare.
 */
package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import java.util.Calendar;

public class AnnouncementShowRecord {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("announcement_show_record", Context.MODE_PRIVATE);
    }

    /**
     * The first show writes "today|1". A later show on the same day increments the count, and one
     * on a different day resets it to 1. Example: "D|1" shown again on D becomes "D|2". A stored
     * value that does not split into exactly two parts is left unchanged.
     */
    public static void recordShow(SharedPreferences preferences, String noticeId) {
        String key = "show_record-" + UpDataModel.getUid() + noticeId;
        String value = preferences.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            preferences.edit().putString(key, getToday() + "|" + 1).apply();
        } else {
            String[] tmp = value.split("\\|");
            if (tmp != null && tmp.length == 2) {
                String date;
                int times;
                String today = getToday();
                if (today.equals(tmp[0])) {
                    date = tmp[0];
                    times = Integer.parseInt(tmp[1]) + 1;
                } else {
                    date = getToday();
                    times = 1;
                }
                preferences.edit().putString(key, date + "|" + times).apply();
            }
        }
    }

    /**
     * The no-more-show flag overrides every rule. Rule 3 allows up to two shows per day: a
     * same-day count of 2 or more refuses, while a different day or a missing record allows. Rule
     * 2 allows only until any record exists. Every other rule value, and any malformed rule-3
     * record, allows the notice.
     */
    public static boolean shouldShow(SharedPreferences preferences, String noticeId, int showRule) {
        boolean result = true;
        String key = "show_record-" + UpDataModel.getUid() + noticeId;
        if (isNoMoreShow(preferences, noticeId)) {
            return false;
        } else if (showRule == 3) { // 每天2次
            String value = preferences.getString(key, "");
            if (TextUtils.isEmpty(value)) {
                return result;
            } else {
                String[] tmp = value.split("\\|");
                if (tmp != null && tmp.length == 2) {
                    String day = tmp[0];
                    if (getToday().equals(day) && Integer.parseInt(tmp[1]) >= 2) {
                        return false;
                    } else {
                        return result;
                    }
                }
            }
        } else if (showRule == 2) { // 只一次
            String value = preferences.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return result;
    }

    public static boolean isNoMoreShow(SharedPreferences preferences, String noticeId) {
        String key = "no_more_show-" + UpDataModel.getUid() + noticeId;
        return preferences.getBoolean(key, false);
    }

    public static void setNoMoreShow(SharedPreferences preferences, String noticeId, boolean value) {
        String key = "no_more_show-" + UpDataModel.getUid() + noticeId;
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so the string
     * only matches values produced by this same method.
     */
    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR)
                        + "-" + (calendar.get(Calendar.MONTH)+1)
                        + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

}
