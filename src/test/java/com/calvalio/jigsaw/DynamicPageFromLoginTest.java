/*
 * Starts the SDK with the init config's dynamic block switched on, follows the forgot-password
 * link from the account screen to the jigsaw container, and checks the title of the page the
 * container builds.
 */
package com.calvalio.jigsaw;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.base.jigsaw.Jigsaw;
import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the program's start: the CDN config's dynamic block opens the jigsaw pages. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPageFromLoginTest {
    /** The operator switches the dynamic pages on; the game starts the SDK where the jigsaw never started. */
    @Rule
    public LoginStart start = new LoginStart() {
        @Override
        protected void before() throws Throwable {
            // Set before super.before(), which starts the SDK and waits for its init event.
            server.init.dynamic.put("dynamicState", "1");
            // Cleared both before and after, so jigsaw statics left by another test class reach
            // neither this run nor the next.
            JigsawTest.forget();
            super.before();
        }

        @Override
        protected void after() {
            JigsawTest.forget();
            super.after();
        }
    };

    @Test
    public void theForgotPasswordLinkOpensTheServedPage() {
        // The jigsaw config comes with the init answer, so login starts only once that config is
        // there and open.
        start.until(() -> Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen());
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_account_login");
        start.click(start.screen(AccountLoginActivity.class), "tv_gsc_forgot_pwd");
        JigsawContainerActivity page = start.screen(JigsawContainerActivity.class);
        // The page is built after its layout arrives, so the title can appear some settles after
        // the screen opens.
        start.until(() -> JigsawTest.view(page, "title") != null);

        assertEquals("找回密码", ((TextView) JigsawTest.view(page, "title")).getText().toString());
    }
}
