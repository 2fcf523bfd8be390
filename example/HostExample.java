import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calvalio.pub.GSCPubCommon;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.lorrobex.crosscore.GSCSdkCenter;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import sdkserver.CoreEndpoints;
import sdkserver.SdkServer;

/**
 * The host example: it plays the Unity game's part, run under Robolectric, and nothing more.
 *
 *     mvn -B test -Dtest=HostExample -Dcalls=init,back
 *
 * It starts the SDK server stand-in (with the sample notices for the announcement screen), builds the game's activity PhoneUtilActivity, calls the
 * GSCSdkCenter methods that -Dcalls names, in order, and prints each UnitySendMessage; after each
 * call it writes a PNG of the top activity to target/screens/. A call is name[:arg:arg...]; without
 * arguments the fixed values below are used. A name that GSCSdkCenter lacks is a method of the
 * game's activity (VibrateAndroid, SetScreenLightAndroid, InstallApp); "back" is the system's back
 * key on the top screen. The screens a call opens stay open; the example types and clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    static final Map<String, String[]> ARGS = new HashMap<>();

    static {
        // merchantId, appId, serverId, appKey: app 1 and its key in the stand-in's table
        ARGS.put("init", new String[]{"1", "1", "1", "gsc-stand-in-app-key"});
        ARGS.put("notifyZone", new String[]{"1", "Zone 1", "1001", "Hero"});
        ARGS.put("createRole", new String[]{"Hero", "1001"});
        ARGS.put("showToast", new String[]{"Hello from the game"});
        ARGS.put("VibrateAndroid", new String[]{"0.5"});
        ARGS.put("SetScreenLightAndroid", new String[]{"0.5"});
        ARGS.put("InstallApp", new String[]{"game.apk"});
    }

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    final SdkServer server = new SdkServer();
    int printed;

    @Test
    public void run() throws Exception {
        server.verbose = Boolean.getBoolean("requests");
        server.core.notices.addAll(CoreEndpoints.sampleNotices());
        System.setProperty("gsc.server", server.start(0));
        // What the host's Application does when it is attached, before the game's activity
        GSCPubCommon.applicationAttach(RuntimeEnvironment.getApplication());
        screens.add(Robolectric.buildActivity(PhoneUtilActivity.class).setup());
        UnityPlayer.currentActivity = screens.get(0).get();
        int step = 0;
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":", -1);
            String[] args = parts.length > 1 ? Arrays.copyOfRange(parts, 1, parts.length) : ARGS.getOrDefault(parts[0], new String[0]);
            System.out.println("> " + parts[0] + Arrays.toString(args));
            invoke(parts[0], args);
            settle();
            screenshot(String.format("%02d-%s", ++step, parts[0]));
        }
        server.stop();
        System.clearProperty("gsc.server");
    }

    void invoke(String name, String[] args) throws Exception {
        Activity top = top();
        if (name.equals("back")) {
            top.onBackPressed();
            return;
        }
        List<Method> methods = new ArrayList<>(Arrays.asList(GSCSdkCenter.class.getMethods()));
        methods.addAll(Arrays.asList(PhoneUtilActivity.class.getMethods()));
        for (Method method : methods) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = value(method.getParameterTypes()[i], args[i]);
                }
                if (name.equals("InstallApp")) {
                    values[0] = new File(top.getFilesDir(), args[0]).getPath();
                }
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : PhoneUtilActivity.GetActivity(), values);
                return;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + args.length + " arguments");
    }

    static Object value(Class<?> type, String text) {
        if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        }
        return text;
    }

    /** Runs the main looper as the device would: requests answered, screens started and ended, until all is quiet for 2 s. */
    void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        for (int requests = -1; System.currentTimeMillis() - quietSince < 2000 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = printMessages() | requests != (requests = server.calls.size());
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                changed = true;
                System.out.println("  start " + (next.getComponent() == null ? next : next.getComponent().getClassName()));
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException | NullPointerException e) {
                    System.out.println("  (an activity outside this program)");
                }
            }
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing() && screens.size() > 1) {
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                    changed = true;
                }
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    boolean printMessages() {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("UnityPlayer");
        boolean any = printed < messages.size();
        for (; printed < messages.size(); printed++) {
            System.out.println("  UnitySendMessage " + messages.get(printed).msg);
        }
        return any;
    }

    Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    void screenshot(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + top().getClass().getSimpleName() + " -> " + file);
    }
}
