/*
 * Checks that the image loader fetches from the local test server and puts the result into an
 * ImageView. Each test builds a view, starts a load through the builder chain, then waits on a
 * condition before asserting. The first test follows the listener's callbacks, and the second
 * watches the view's drawable and the server's request log.
 */
package com.base.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;
import unnamed.ImageLoadListener;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public LocalServer local = new LocalServer();

    Application app;
    Bitmap loaded;
    Exception failed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the shared loader instance so that state from an earlier test does not carry
        // over.
        ImageLoader.singleton = null;
        local.pointSdkHere();
    }

    @Test
    public void servedImageEndsUpInTheView() {
        ImageView view = new ImageView(app);
        ImageLoader.with(app).load("https://i.gamesdk.example/image/face.png?size=48")
                .placeholder(android.R.drawable.ic_menu_gallery).into(view, new ImageLoadListener() {
                    @Override public void onSuccess(Bitmap bitmap) { loaded = bitmap; }
                    @Override public void onError(Exception e) { failed = e; }
                });
        LocalServer.await(() -> loaded != null || failed != null);

        // If loading failed, the exception's text becomes the assertion message.
        assertNotNull(String.valueOf(failed), loaded);
        // 48 matches the size=48 query parameter in the requested URL.
        assertEquals(48, loaded.getWidth());
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertEquals(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void missingImageShowsTheErrorDrawable() {
        ImageView view = new ImageView(app);
        int error = android.R.drawable.ic_delete;
        // the short form JNativeImage uses: a(context).a(url).b(errorId).a(view)
        ImageLoader.a(app).a("https://i.gamesdk.example/image/missing.gif").b(error).a(view);
        LocalServer.await(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == error);
        // Exactly one request reached the server for the missing path, so the failed load was not
        // retried.
        assertEquals(1, local.server.calls("/image/missing.gif").size());
    }
}
