/*
 * Shows a full-screen agreement prompt and reports the user's choice through CallbackManager under
 * "cb_web". Either button finishes the activity, clears the stored agreement message and sends
 * bundle_value "1" for agree or "0" for disagree. Back presses are ignored. If the activity is
 * destroyed without finish() having been called, onDestroy stores agreement message "1" instead.
 * The container is resized to fixed dp sizes when data is set up and again on every configuration
 * change the activity handles itself.
 */
package com.calvalio.wiki_game;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_wiki_game_tip_library/WikiGameTipActivity")
public class WikiGameTipActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView agreeText;
    public TextView disagreeText;
    public LinearLayout layoutContainer;
    /**
     * Stays true until finish() runs; onDestroy uses it to tell a teardown that follows finish()
     * from one that does not, such as the system destroying the activity.
     */
    public boolean reportOnDestroy = true;

    /**
     * Left empty so the back key cannot dismiss the prompt without a choice.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override // android.app.Activity
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6143, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            // Cleared after super.finish(); onDestroy comes later in the lifecycle, so by then it
            // already reads false.
            this.reportOnDestroy = false;
        }
    }

    @Override // com.calvalio.base.BaseActivity
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6136, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this.context, "gsc_activity_wiki_game_tip");
    }

    @Override // com.calvalio.base.BaseActivity
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6139, new Class[0], Void.TYPE).isSupported) {
            this.layoutContainer = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gsc_wiki_game"));
            TextView wikiGameText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_wiki_game"));
            this.agreeText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_agreement"));
            this.disagreeText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_no_agreement"));
        }
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 6137, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            // Called only when the activity handles the change itself instead of being recreated;
            // re-running adjustLayoutSize makes the container follow the new orientation.
            adjustLayoutSize();
        }
    }

    @Override // com.calvalio.base.BaseActivity
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Void.TYPE).isSupported) {
            // Both buttons share the inherited clickListener; refreshLayout then sizes the
            // container for the current orientation.
            this.agreeText.setOnClickListener(this.clickListener);
            this.disagreeText.setOnClickListener(this.clickListener);
            refreshLayout();
        }
    }

    @Override // com.calvalio.base.BaseActivity
    public void initListeners() {
    }

    @Override // com.calvalio.base.BaseActivity
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6142, new Class[]{View.class}, Void.TYPE).isSupported) {
            // finish() runs first, so reportOnDestroy is already false when the callback fires; a
            // click from any other view still finishes the activity but sends no callback.
            finish();
            Bundle bundle = new Bundle();
            // View ids are looked up by name on every click and compared with the clicked view's
            // id.
            if (view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_agreement")) {
                MessageStore.clearAgreementMessage(this.context);
                bundle.putString("bundle_value", "1");
                CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
            } else if (view.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_no_agreement")) {
                MessageStore.clearAgreementMessage(this.context);
                bundle.putString("bundle_value", "0");
                CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
            }
        }
    }

    public final void refreshLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6141, new Class[0], Void.TYPE).isSupported) {
            adjustLayoutSize();
        }
    }

    public final void adjustLayoutSize() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6138, new Class[0], Void.TYPE).isSupported) {
            try {
                int i = getResources().getConfiguration().orientation;
                // The cast requires the container's parent to be a FrameLayout; a different parent
                // or a null container throws, and the empty catch leaves the size as inflated.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.layoutContainer.getLayoutParams();
                // Orientation 2 is landscape, giving 480x320 dp, and 1 is portrait, with the two
                // sizes swapped; any other value leaves the layout unchanged. Unit 1 is dip, so at
                // density 2.0, 480 dp becomes 960 px; the int cast drops any fraction.
                if (i == 2) {
                    layoutParams.width = (int) TypedValue.applyDimension(1, 480.0f, getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(1, 320.0f, getResources().getDisplayMetrics());
                    this.layoutContainer.setLayoutParams(layoutParams);
                } else if (i == 1) {
                    layoutParams.height = (int) TypedValue.applyDimension(1, 480.0f, getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(1, 320.0f, getResources().getDisplayMetrics());
                    this.layoutContainer.setLayoutParams(layoutParams);
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override // com.calvalio.base.BaseActivity
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6144, new Class[0], Void.TYPE).isSupported) {
            // Saves "1" only when no finish() came first, which is the case when neither button
            // was pressed; the save happens before super.onDestroy().
            if (this.reportOnDestroy) {
                MessageStore.saveAgreementMessage("1", this.context);
            }
            super.onDestroy();
        }
    }
}
