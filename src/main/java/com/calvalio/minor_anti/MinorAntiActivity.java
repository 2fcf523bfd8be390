/*
 * Shows a blocking prompt about minor-player limits and acts on it when the player presses the
 * submit button. When antiType is empty, the text is the view of an event picked from heartEvents,
 * and a broadcast receiver can replace that list while the screen is open. Otherwise antiMessage
 * is shown, and for "anti_ban" the current login state is cleared. initData relies on initView
 * having set submitView and tipText. The active flag decides whether onDestroy hands the current
 * event to MessageStore; finish and the offline branches clear it first.
 */
package com.calvalio.minor_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

@Route(path = "/gsc_minor_anti_library/MinorAntiActivity")
public class MinorAntiActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView submitView, tipText;
    public EventModel currentEvent;
    public ImageView backButton, closeButton, logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    /**
     * Set by initContent from antiType and cleared by finish and the offline branches; onDestroy
     * saves the current event only while this is still true.
     */
    public boolean active = true;

    @Autowired
    public RouteProcessService antiService;
    @Autowired
    public RouteProcessService antiRemindService;
    @Autowired
    public UserInfoService userInfoService;
    /**
     * An empty antiType selects heartbeat-event mode; any non-empty value selects message mode
     * with antiMessage as the text.
     */
    @Autowired
    public String antiMessage, antiType;
    @Autowired
    public ArrayList<EventModel> heartEvents;
    @Autowired
    public UserInfoModel userInfo;

    /**
     * Static entry point used by the broadcast receiver to re-pick and redisplay an event after
     * heartEvents has been replaced.
     */
    public static void refreshEvents(MinorAntiActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4753, new Class[]{MinorAntiActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        context.pickEvent();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Set after super.finish so that the later onDestroy skips saving the event; showEvent's
        // failure path relies on this too.
        active = false;
    }

    /**
     * Empty override that swallows the back key, so the prompt can only be left through the submit
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        submitView.setOnClickListener(clickListener);
        // The receiver registered here is unregistered in onDestroy, so the two calls stay paired.
        registerEventReceiver();
        initContent();
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_minor_anti");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8 is GONE, 0 VISIBLE and 4 INVISIBLE: the large logo is removed, the small title shows,
        // and back and close are hidden while still taking up their space.
        this.logoImage.setVisibility(8);
        this.smallLogoLayout.setVisibility(0);
        this.backButton.setVisibility(4);
        this.closeButton.setVisibility(4);
        this.smallTitleText.setText(ResourceHelper.getStringResId(this.context, "gsc_string_prompt"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout rootLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gsc_anti_root"));
        this.tipText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_minor_anti"));
        this.submitView = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_minor_anti_submit"));
        this.backButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
        this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
        this.logoImage = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
        this.smallLogoLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
        this.smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4749, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_minor_anti_submit")) {
            // Three branches: an empty antiType acts on currentEvent, "anti_ban" always takes the
            // player offline and notifies antiService, and any other type closes the screens and
            // notifies antiRemindService.
            if (TextUtils.isEmpty(this.antiType)) {
                EventModel eventModel = this.currentEvent;
                // An event with action 2 forces the player offline
                if (eventModel != null && eventModel.action == 2) {
                    // The stored message is cleared and active set false before leaving, so
                    // onDestroy cannot save this event again.
                    MessageStore.clearAntiMessage(this.context);
                    this.active = false;
                    SdkUtils.trackPageView("sdk_offline");
                    // When the app id matches, the whole process is ended with System.exit after
                    // closing activities; otherwise exitGame is left to handle leaving.
                    if (SdkConfig.getInstance().isAppIdMatched()) {
                        closeAllActivities();
                        System.exit(0);
                    } else {
                        exitGame();
                    }
                } else {
                    // With no current event, or any action other than 2, the prompt is only
                    // dismissed.
                    closeAllActivities();
                }
            } else if (TextUtils.equals(this.antiType, "anti_ban")) {
                MessageStore.clearAntiMessage(this.context);
                this.active = false;
                SdkUtils.trackPageView("sdk_offline");
                this.antiService.notifyInterrupt();
                if (SdkConfig.getInstance().isAppIdMatched()) {
                    closeAllActivities();
                    System.exit(0);
                } else {
                    exitGame();
                }
            } else {
                closeAllActivities();
                this.antiRemindService.notifyFinish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        unregisterReceiver(this.receiver);
        // Only an event with a non-empty view and action 2 is saved, with touristMark reset to 0
        // first; a null event or empty view returns early.
        if (this.active) {
            EventModel eventModel = this.currentEvent;
            if (eventModel == null || TextUtils.isEmpty(eventModel.view)) {
                return;
            }
            EventModel eventModel2 = this.currentEvent;
            if (2 == eventModel2.action) {
                eventModel2.touristMark = 0;
                MessageStore.saveAntiMessage(eventModel2, this.context);
            }
        }
    }

    // Shows the first event with action 2, or the first event if there is none
    public final void pickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves currentEvent and the text unchanged. For actions [1, 2, 2]
        // the second element is chosen; for [1, 3] the first.
        ArrayList<EventModel> arrayList = this.heartEvents;
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Iterator<EventModel> it = this.heartEvents.iterator();
        while (true) {
            if (!it.hasNext()) {
                this.currentEvent = this.heartEvents.get(0);
                break;
            }
            EventModel next = it.next();
            if (next.action == 2) {
                this.currentEvent = next;
                break;
            }
        }
        showEvent();
    }

    public BroadcastReceiver receiver;

    public final void registerEventReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4755, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A broadcast without the "heart_event" extra sets the list to null, and pickEvent
                // then keeps showing the previous event.
                MinorAntiActivity.this.heartEvents = (ArrayList) intent.getSerializableExtra("heart_event");
                MinorAntiActivity.refreshEvents(MinorAntiActivity.this);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches two actions: this class's full name and the app's package name.
        intentFilter.addAction(MinorAntiActivity.class.getName());
        intentFilter.addAction(this.context.getPackageName());
        // From API 33 the export flag must be given; RECEIVER_NOT_EXPORTED limits delivery to this
        // app's own broadcasts. Below it, a permission that only this app holds does (manifest).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void initContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Heartbeat mode sets active true so the chosen event can be saved on destroy. Message
        // mode sets it false, so nothing is saved.
        if (TextUtils.isEmpty(this.antiType)) {
            this.active = true;
            pickEvent();
            return;
        }
        this.active = false;
        if (TextUtils.equals(this.antiType, "anti_ban")) {
            this.userInfoService.clearCurrentUserLoginState();
        }
        // The raw message is first converted by CommonTools.str2Html and then parsed by
        // Html.fromHtml, so the prompt can show formatted text.
        this.tipText.setText(Html.fromHtml(CommonTools.str2Html(this.antiMessage)));
    }

    public final void showEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any failure while building the text, such as a null event in the list, finishes the
        // screen instead of leaving a blank prompt; finish also clears active.
        try {
            this.tipText.setText(Html.fromHtml(CommonTools.str2Html(this.currentEvent.view)));
        } catch (Throwable unused) {
            finish();
        }
    }
}
