package sdkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Test rule: the SDK server stand-in in-process on 127.0.0.1 and a free port for each test.
 */
public class LocalServer extends ExternalResource {

    public final SdkServer server = new SdkServer();
    public String url;

    @Override
    protected void before() throws Throwable {
        url = server.start(0);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("gsc.server");
    }

    /** Points every SDK client at the stand-in, as -Dgsc.server does. */
    public String pointSdkHere() {
        System.setProperty("gsc.server", url);
        return url;
    }

    /** Signs in on the stand-in's Apple sign-in page at this address; returns the redirect it answers. */
    public static String appleSignIn(String page, String appleId) throws IOException {
        HttpURLConnection signIn = (HttpURLConnection) new URL(page + "&apple_id=" + appleId).openConnection();
        signIn.setInstanceFollowRedirects(false);
        assertEquals(302, signIn.getResponseCode());
        return signIn.getHeaderField("Location");
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
