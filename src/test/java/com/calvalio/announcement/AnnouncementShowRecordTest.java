/*
 * Checks AnnouncementShowRecord's rules on the preferences it hands out: the no-more-show flag
 * blocks an announcement whatever its rule, and the daily rule counts only the shows recorded for
 * the current day.
 */
package com.calvalio.announcement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.calvalio.announcement.model.AnnouncementShowRecord;
import com.calvalio.base.model.UpDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementShowRecordTest {

    /** "Don't show again" wins over every rule; twice a day counts today's shows only. */
    @Test
    public void noMoreShowAndTheDailyCount() {
        SharedPreferences records = AnnouncementShowRecord.getPreferences(RuntimeEnvironment.getApplication());
        AnnouncementShowRecord.setNoMoreShow(records, "a", true);
        assertFalse(AnnouncementShowRecord.shouldShow(records, "a", 1));
        AnnouncementShowRecord.setNoMoreShow(records, "a", false);
        assertTrue(AnnouncementShowRecord.shouldShow(records, "a", 1));

        // The key is the prefix, the current uid and the announcement id. The value is a day and a
        // count joined by a bar, here two shows on a past day.
        records.edit().putString("show_record-" + UpDataModel.getUid() + "b", "2000-1-1|2").commit();
        // Shows on another day don't count, so rule 3 still allows a show. Two recordShow calls
        // today then reach the limit and block it.
        assertTrue(AnnouncementShowRecord.shouldShow(records, "b", 3));
        AnnouncementShowRecord.recordShow(records, "b");
        AnnouncementShowRecord.recordShow(records, "b");
        assertFalse(AnnouncementShowRecord.shouldShow(records, "b", 3));
    }
}
