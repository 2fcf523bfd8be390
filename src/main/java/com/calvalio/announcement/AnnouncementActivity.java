/*
 * Shows a pager of announcements fetched from the server and filtered against per-user display
 * records. onCreate starts the request through AnnouncementPresenter, inflates the views and opens
 * the record preferences. The success callback reaches showAnnouncement, which keeps only the
 * notices AnnouncementShowRecord allows, up to the response's limit. It then binds them to the
 * pager and indicator and starts a background clean-up of old records. Every exit (API failure,
 * nothing to show, close button) goes through finish(), so onDestroy always sends the
 * "cb_announcement" callback and calls routeService.notifyFinish(). Each stage reports an event
 * through AnnouncementTracker.
 */
package com.calvalio.announcement;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.announcement.model.AnnouncementRecordCleaner;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementShowRecord;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.announcement.presenter.AnnouncementPresenter;
import com.calvalio.announcement.view.indicator.CircleIndicator;
import com.calvalio.announcement.view.viewpager.AnnouncementPagerAdapter;
import com.calvalio.announcement.view.viewpager.AnnouncementViewPager;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.base.utils.ResourceHelper;

import gsc.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/gsc_announcement/AnnouncementActivity")
public class AnnouncementActivity extends FragmentActivity implements View.OnClickListener{

    public AnnouncementViewPager viewPager;
    public AnnouncementPagerAdapter pagerAdapter;
    public CircleIndicator indicator;
    public RelativeLayout container;
    public ImageView closeButton;
    public TextView noMoreShowText;
    /**
     * Tracks the "no more show" toggle state; it starts false on each launch and onClick flips it.
     */
    public boolean noMoreShowChecked;
    public SharedPreferences preferences;
    /**
     * The filtered notices actually shown. It stays null until showAnnouncement passes its
     * empty-response check, which is why onClick tests it for null.
     */
    public List<AnnouncementResModel.AnnouncementDetailData> displayNotices;

    @Autowired
    public RouteProcessService routeService;

    /**
     * Set only once at least one notice survives filtering. Until then, the close-click events
     * send null and report no notices.
     */
    public AnnouncementResModel announcementModel;

    /**
     * Router.inject must run before anything reads routeService, because the generated injector
     * fills that field. onDestroy depends on it even when the activity finishes early. The views
     * and preferences are looked up in this method and are then read by showAnnouncement when the
     * request succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        ActivityStack.getInstance().push(this);
        AnnouncementPresenter presenter = new AnnouncementPresenter();
        presenter.loadAnnouncement(new RequestCallback<AnnouncementResModel>() {
            @Override
            public void onSuccess(AnnouncementResModel response) {
                dispatchAnnouncement(AnnouncementActivity.this, response);
                AnnouncementTracker.trackEvent("api", "1", response, "api_success");
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                Log.i("AnnouncementActivity", "announcement api failure");
                AnnouncementTracker.trackEvent("api", "0", null, "api_fail," + errorMessage);
                // Closing here still runs onDestroy, so the caller gets its completion callback
                // even when the request fails.
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
        setContentView(ResourceHelper.getLayoutResId(this, "gsc_activity_announcement"));
        container = (RelativeLayout)findViewById(ResourceHelper.getViewId(this, "rl_gsc_announcement_container"));
        viewPager = (AnnouncementViewPager)findViewById(ResourceHelper.getViewId(this, "vp_gs_announcement"));
        indicator = (CircleIndicator)findViewById(ResourceHelper.getViewId(this, "indicator_gs_view"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this, "iv_gs_announcement_close"));
        noMoreShowText = (TextView)findViewById(ResourceHelper.getViewId(this, "tv_gs_announcement_no_more_show"));
        closeButton.setOnClickListener(this);
        noMoreShowText.setOnClickListener(this);
        preferences = AnnouncementShowRecord.getPreferences(getApplicationContext());
    }

    /**
     * This is the single notification point for every way the screen closes. The caller is told
     * through the callback manager (with an empty Bundle) and through routeService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        CallbackManager.getInstance().getCallback().callback("cb_announcement", new Bundle());
        routeService.notifyFinish();
    }

    public static void dispatchAnnouncement(AnnouncementActivity activity, AnnouncementResModel response) {
        activity.showAnnouncement(response);
    }

    /**
     * Filtering walks the notices in server order. A notice refused by shouldShow gets
     * localShow=false and is skipped. Each allowed one is added, and the loop stops as soon as the
     * count reaches show_limit_num. Example: five notices, limit 2, first refused. Notices two and
     * three are added, and four and five are never checked. Because the limit test comes after the
     * add, a limit of 0 still lets one notice through.
     */
    public final void showAnnouncement(AnnouncementResModel response) {
        if (response == null || response.data == null || response.data.notices == null || response.data.notices.size() == 0) {
            Log.i("AnnouncementActivity", "announcement api model is null");
            finish();
            return;
        }
        displayNotices = new ArrayList<>();
        for (int i = 0; i < response.data.notices.size(); i++) {
            if (!AnnouncementShowRecord.shouldShow(preferences, response.data.notices.get(i).notice_id, response.data.notices.get(i).show_rule)) {
                response.data.notices.get(i).localShow = false; continue;
            }
            displayNotices.add(response.data.notices.get(i));
            if (displayNotices.size() >= response.data.show_limit_num) break;
        }
        AnnouncementTracker.trackEvent("db", "1", response, "db_query_success");
        if (displayNotices.size() == 0) {
            AnnouncementTracker.trackEvent("screening_notice", "0", null, "screening_notice_empty");
            Log.i("AnnouncementActivity", "announcement empty");
            finish();
            return;
        }
        announcementModel = response;
        // From here the response holds only the displayed notices, so announcementModel and every
        // later tracking event describe what the user actually sees.
        response.data.notices = displayNotices;
        AnnouncementTracker.trackEvent("screening_notice", "1", response, "screening_notice_success");
        pagerAdapter = new AnnouncementPagerAdapter(getApplicationContext(), a(), displayNotices, response.request_id);
        container.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Runs off the main thread because needsCleaning reads the preferences file size and the
        // clean-up reads and rewrites every record.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AnnouncementRecordCleaner.needsCleaning(getApplicationContext())) AnnouncementRecordCleaner.cleanExpiredRecords(getApplicationContext());
            }
        }, "CleanAnnouncementRecordThread").start();
        AnnouncementTracker.trackEvent("update_notice", "1", announcementModel, "notice_view_update_to_db");
    }

    /**
     * Close only logs whether the toggle was set and then finishes. The toggle writes the
     * no-more-show flag for every displayed notice at once, so on the next launch shouldShow
     * rejects all of them (or admits them again after unchecking). Nothing is written if no
     * notices were displayed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == closeButton.getId()) {
            if (noMoreShowChecked) {
                AnnouncementTracker.trackEvent("close_click", "1", announcementModel, "close_check_selected");
            } else {
                AnnouncementTracker.trackEvent("close_click", "1", announcementModel, "close_check_unselect");
            }
            finish();
            return;
        }
        if (v.getId() == noMoreShowText.getId()) {
            Drawable drawable;
            if (!noMoreShowChecked) {
                noMoreShowChecked = true;
                drawable = getResources().getDrawable(ResourceHelper.getDrawableResId(this, "gsc_announcement_cb_selected"));
                if (displayNotices != null && displayNotices.size() != 0) {
                    for (int i = 0; i < displayNotices.size() ; i++) {
                        AnnouncementShowRecord.setNoMoreShow(preferences, displayNotices.get(i).notice_id, true);
                    }
                }
                AnnouncementTracker.trackEvent("display_click", "1", announcementModel, "nolongerdisplay_selected");
            } else {
                noMoreShowChecked = false;
                drawable = getResources().getDrawable(ResourceHelper.getDrawableResId(this, "gsc_announcement_cb_unselected"));
                if (displayNotices != null && displayNotices.size() != 0) {
                    for (int i = 0; i < displayNotices.size() ; i++) {
                        AnnouncementShowRecord.setNoMoreShow(preferences, displayNotices.get(i).notice_id, false);
                    }
                }
                AnnouncementTracker.trackEvent("display_click", "0", announcementModel, "nolongerdisplay_unselect");
            }
            // setCompoundDrawables draws using the drawable's existing bounds, so they are set to
            // its intrinsic minimum size first; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noMoreShowText.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
