/*
 * Drives the game's init against the rule's server, which holds three seeded notices, and follows
 * the announcement screen it opens: the init answer is held back until that screen is closed,
 * while the config, hot-config and activation calls and the country list complete around it.
 * Repeated inits then check how many notices are shown again.
 */
package com.lorrobex.crosscore;

import static com.calvalio.login_service.LoginStart.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.announcement.view.AnnouncementImageFragment;
import com.calvalio.announcement.view.AnnouncementTextFragment;
import com.calvalio.announcement.view.AnnouncementWebFragment;
import com.calvalio.base.area.CountryRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.CoreEndpoints;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Rule
    public CoreStart start = new CoreStart();

    /** Config, activation and countries, the server's notices on the announcement screen, then "init". */
    @Test
    public void initShowsTheNoticesThenAnswers() throws Exception {
        // Seeds the notices the announcement screen pages through; the assertions below expect a
        // text, an image and a web page, in that order.
        start.server.core.notices.addAll(CoreEndpoints.sampleNotices());
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        AnnouncementActivity screen = start.screen(AnnouncementActivity.class);
        // The adapter is set only once the notices have been fetched, so the test polls rather
        // than reading it at once.
        start.until(() -> screen.pagerAdapter != null);
        assertEquals(3, screen.pagerAdapter.getCount());
        AnnouncementTextFragment text = (AnnouncementTextFragment) screen.pagerAdapter.getItem(0);
        assertEquals("Notice", text.titleView.getText().toString());
        assertTrue(text.contentView.getText().toString().contains("Server maintenance"));
        screen.viewPager.setCurrentItem(1);
        AnnouncementImageFragment image = (AnnouncementImageFragment) screen.pagerAdapter.getItem(1);
        // The image page is selected first and then polled, since its bitmap is only expected
        // after it has been shown.
        start.until(() -> image.imageBitmap != null);
        screen.viewPager.setCurrentItem(2);
        AnnouncementWebFragment web = (AnnouncementWebFragment) screen.pagerAdapter.getItem(2);
        // The web page must load from the server the rule runs, at the path /sdk/notice.html plus
        // any query.
        assertTrue(shadowOf(web.webView.webView).getLastLoadedUrl().startsWith(start.url + "/sdk/notice.html"));
        // While the announcement screen is open the game has not yet had the init answer.
        assertNull(event("init"));

        // Closing the screen is what releases the init answer with code 10010.
        screen.closeButton.performClick();
        start.until(() -> event("init") != null);
        assertEquals(10010, event("init").getInt("code"));
        // Activation may arrive after init is answered, so it is awaited; config and hot config
        // are expected to be done by then.
        start.until(() -> !start.server.calls("/api/client/activate").isEmpty());
        assertFalse(start.server.calls("/api/external/config/v3").isEmpty());
        assertFalse(start.server.calls("/gamesdk/sdkHotConfig_v2.json").isEmpty());
        // Entry 1 of the country list must carry the name the server sent, proof that the list was
        // loaded and replaced.
        start.until(() -> "中国香港".equals(CountryRepository.getInstance().getCountries().get(1).name));

        // the web page shows once, the image twice a day, the text each time
        for (int pages : new int[]{2, 1}) {
            // Each pass opens a fresh announcement screen: the second init is expected to show 2
            // pages and the third 1, after the first showed 3.
            GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
            AnnouncementActivity again = start.screen(AnnouncementActivity.class);
            start.until(() -> again.pagerAdapter != null);
            assertEquals(pages, again.pagerAdapter.getCount());
            // Turning to page 1 shows the second notice, so it counts as seen for the next pass.
            again.viewPager.setCurrentItem(1);
            again.closeButton.performClick();
            // Lets the close finish before the next init opens a new screen.
            start.settle();
        }
    }
}
