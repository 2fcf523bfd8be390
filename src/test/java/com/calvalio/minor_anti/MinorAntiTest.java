package com.calvalio.minor_anti;

import static org.junit.Assert.assertEquals;

import com.calvalio.cashier_h5.PayTest;
import com.calvalio.login_service.LoginStart;
import com.calvalio.realname_web.RealNameTest;

import java.time.Clock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.LoginEndpoints;
import sdkserver.RealNameEndpoints;

/**
 * The server's anti-addiction answer to a minor's login opens MinorAntiActivity with its
 * message, and the game is told: it quits on a ban, it plays after a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorAntiTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** A minor whose ID number the server verified logs in by phone at this time. */
    public MinorAntiActivity minorLogsIn(Clock clock) {
        LoginEndpoints.User user = start.login.newUser("+86 13800000017");
        RealNameEndpoints records = RealNameEndpoints.of(start.server);
        records.identities.put(user.uid, new RealNameEndpoints.Identity("李四", PayTest.MINOR));
        records.clock = clock;
        start.startLogin();
        start.enterPhoneAndCode("13800000017");
        return start.screen(MinorAntiActivity.class);
    }

    @Test
    public void aBanOutsideThePlayHoursEndsTheGame() throws Exception {
        MinorAntiActivity ban = minorLogsIn(RealNameTest.SCHOOL_DAY);
        assertEquals(RealNameEndpoints.BAN, ban.tipText.getText().toString());
        start.click(ban, "tv_gsc_minor_anti_submit");

        start.until(() -> LoginStart.event("quit") != null);
        // the login chain ends interrupted: the game is not logged in
        assertEquals(6002, LoginStart.event("login").getInt("code"));
    }

    @Test
    public void aReminderInThePlayHoursLetsTheMinorPlay() throws Exception {
        MinorAntiActivity reminder = minorLogsIn(RealNameTest.PLAY_HOUR);
        assertEquals(RealNameEndpoints.REMINDER, reminder.tipText.getText().toString());
        start.click(reminder, "tv_gsc_minor_anti_submit");

        start.until(() -> LoginStart.event("login") != null);
        assertEquals(10010, LoginStart.event("login").getInt("code"));
    }
}
