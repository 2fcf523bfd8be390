/*
 * Carries one share through: onCreate picks the media or sketch launcher from the share_type extra
 * and starts it with request code 100. onActivityResult then maps the returned result code to one
 * BiliDynamicShare callback and finishes. When there are no extras or the share type is unknown,
 * it reports at once and finishes without launching anything.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bilibili.bplus.followingshare.R;

public class ShareTransFormActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the code onCreate passes to ShareLauncher, is decoded, and result
        // codes are compared with the SHARE_* constants. Any value other than SHARE_SUCCESS or
        // SHARE_FAILED, such as RESULT_OK's -1, counts as a cancel.
        if (100 == requestCode) {
            if (resultCode == BiliDynamicShare.SHARE_SUCCESS) {
                BiliDynamicShare.getInstance().onShareSuccess();
            } else if (resultCode == BiliDynamicShare.SHARE_FAILED) {
                String message = null;
                if (data != null) {
                    message = data.getStringExtra("share_message");
                }
                // The failure code is 100, and the message comes from share_message; it stays null
                // when no data Intent came back.
                BiliDynamicShare.getInstance().onShareFailed(100, message);
            } else {
                BiliDynamicShare.getInstance().onShareCancel();
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();
        }
        ShareTransFormActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        Bundle extra = intent.getExtras();

        if (extra != null) {
            // share_type is set to 1 by generalDynamic and to 2 by generalCommentSketch. Any other
            // value, including a missing one read as 0, fails with code 5.
            int shareType = intent.getIntExtra("share_type", 0);
            switch (shareType) {
                case 1:
                    ShareLauncher launcher = new ShareLauncher();
                    launcher.startMediaShare(this, extra, 100);
                    break;
                case 2:
                    ShareLauncher sketchLauncher = new ShareLauncher();
                    sketchLauncher.startSketchShare(this, extra, 100);
                    break;
                default:
                    BiliDynamicShare.getInstance().onShareFailed(5, getString(R.string.bili_dynamic_not_support_type));
                    ShareTransFormActivity.this.finish();
                    break;
            }
        } else {
            // With no extras there is no request to forward, so the share is reported as
            // cancelled.
            BiliDynamicShare.getInstance().onShareCancel();
            ShareTransFormActivity.this.finish();
        }
    }
}
