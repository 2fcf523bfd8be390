/*
 * Shows a toast through ToastUtils and checks that Robolectric recorded exactly one toast, whose
 * view is a TextView with the given text.
 */
package com.base.commonlib.toast;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aToastShowsItsText() {
        // ToastUtils is initialised with the application before any toast is shown.
        ToastUtils.init(RuntimeEnvironment.getApplication()).apply();
        ToastUtils.showToast("saved");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
