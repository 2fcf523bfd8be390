/*
 * Builds one fragment per notice, reuses it, and keeps a record of which notices have been shown.
 * getItem creates a page's fragment the first time that position is asked for and caches it by
 * position. instantiateItem turns that fragment into a view through the fragment manager.
 * setPrimaryItem marks the current page on every cached fragment and writes a show record the
 * first time a position becomes current.
 */
package com.calvalio.announcement.view.viewpager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementShowRecord;
import com.calvalio.announcement.view.AnnouncementImageFragment;
import com.calvalio.announcement.view.AnnouncementTextFragment;
import com.calvalio.announcement.view.AnnouncementWebFragment;

import gsc.support.v4.app.Fragment;
import gsc.support.v4.app.FragmentManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One page per notice, each a fragment picked by the notice's template_code. A notice counts as
 * shown the first time its page becomes the current one.
 */
public class AnnouncementPagerAdapter {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final List<AnnouncementResModel.AnnouncementDetailData> notices;
    public final String requestId;
    /**
     * Filled only by getItem, so each position's fragment is built once and then reused.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Positions already recorded in this adapter instance. This keeps recordShow to one call per
     * position.
     */
    public final Set<Integer> shown = new HashSet<>();
    public final SharedPreferences preferences;

    public AnnouncementPagerAdapter(Context context, FragmentManager fragmentManager,
            List<AnnouncementResModel.AnnouncementDetailData> notices, String requestId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.notices = notices;
        this.requestId = requestId;
        this.preferences = AnnouncementShowRecord.getPreferences(context);
    }

    public int getCount() {
        return notices.size();
    }

    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            AnnouncementResModel.AnnouncementDetailData notice = notices.get(position);
            // The constant comes first in the comparison, so a null template_code does not throw
            // and falls through to the text fragment.
            if ("pic".equals(notice.template_code)) {
                fragment = new AnnouncementImageFragment(requestId, notice);
            } else if ("h5".equals(notice.template_code)) {
                fragment = new AnnouncementWebFragment(requestId, notice);
            } else {
                // A missing template_src gives the text fragment empty content instead of a null.
                fragment = new AnnouncementTextFragment(notice.title,
                        notice.template_src != null ? notice.template_src.content : "");
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    public View instantiateItem(ViewGroup container, int position) {
        return fragmentManager.createView(getItem(position), container);
    }

    /** Tells each page whether it is the one shown, and records the first show of a notice. */
    public void setPrimaryItem(int position) {
        // Caches the current position's fragment before the loop, so it gets true even if it was
        // never instantiated.
        getItem(position);
        for (int i = 0; i < fragments.size(); i++) {
            // Passes true only to the fragment at the current position and false to each other
            // cached one.
            fragments.valueAt(i).h(fragments.keyAt(i) == position);
        }
        // add returns false for a position already present. Paging 0, 1, 0 therefore records
        // notice 0 only once.
        if (shown.add(position)) {
            AnnouncementShowRecord.recordShow(preferences, notices.get(position).notice_id);
        }
    }
}
