/*
 * Checks the record flow over the stored users. With one user stored, a second login goes through
 * AutoLoginActivity without any tap. With two users stored, the record screen switches between
 * them and deletes one. Each test logs in by phone through LoginStart, and uids are read from the
 * JSON string in the login message's data field.
 */
package com.calvalio.login_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvalio.auto_login.AutoLoginActivity;
import com.calvalio.base.utils.PopupSelector;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginRecordTest {
    @Rule
    public LoginStart start = new LoginStart();

    /**
     * The data field holds the user as a JSON string, not a nested object, so it is parsed a
     * second time.
     */
    static String uid(JSONObject login) throws Exception {
        return new JSONObject(login.getString("data")).getString("uid");
    }

    @Test
    public void theStoredUserLogsInAgainByItself() throws Exception {
        start.startLogin();
        String uid = uid(start.phoneLogin("13800000001"));

        // The phone login stored the user, so this second call shows the auto login screen and
        // answers without a click.
        GSCSdkCenter.login();
        start.until(() -> LoginStart.events("login").size() == 2);

        assertTrue(start.opened.contains(AutoLoginActivity.class));
        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertEquals(uid, uid(LoginStart.event("login")));
        // The auto login calls the token login endpoint exactly once.
        assertEquals(1, start.server.calls("/api/external/user.token.oauth.login/v3").size());
    }

    @Test
    public void aRecordIsSwitchedToAndAnotherDeleted() throws Exception {
        start.startLogin();
        String first = uid(start.phoneLogin("13800000001"));
        GSCSdkCenter.logout();
        GSCSdkCenter.login();
        // Change account goes from the records to a new phone login, so a second user gets stored.
        start.click(start.screen(LoginRecordActivity.class), "tv_gsc_record_login_change");
        start.screen(PhoneLoginActivity.class);
        start.phoneLogin("13800000002");
        GSCSdkCenter.logout();

        GSCSdkCenter.login();
        LoginRecordActivity record = start.screen(LoginRecordActivity.class);
        // The record screen shows the latest user, here the second one.
        assertEquals("user10002", ((TextView) LoginStart.view(record, "tv_gsc_record_name")).getText().toString());
        start.click(record, "rl_gsc_recode_login");
        ListView users = (ListView) PopupSelector.getInstance().popupWindow.getContentView()
                .findViewById(ResourceHelper.getViewId(record, "lv_gsc_user"));
        // Position 1 selects the first user, as the next assert shows, so the popup lists the
        // latest user at position 0.
        users.performItemClick(null, 1, 1);
        assertEquals("user10001", ((TextView) LoginStart.view(record, "tv_gsc_record_name")).getText().toString());

        // The second user's row is deleted from the list; the first one stays shown.
        start.click(record, "rl_gsc_recode_login");
        // Row 0 is the second user's row; its delete button opens the confirm dialog read below.
        View row = users.getAdapter().getView(0, null, users);
        row.findViewById(ResourceHelper.getViewId(record, "rl_gs_record_item_delete")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceHelper.getViewId(record, "tv_gs_dialog_record_submit")).performClick();
        // Settling runs the deletion and the dialog's close before the login tap.
        start.settle();
        start.click(record, "tv_gsc_record_login");
        start.until(() -> LoginStart.events("login").size() == 3);

        assertEquals(first, uid(LoginStart.event("login")));
        // One user is left in the database after the delete.
        assertEquals(1, com.calvalio.base.db.UserDatabase.getInstance(record).getAllUsers().size());
    }
}
