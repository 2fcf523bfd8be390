package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pub.GSCPubCommon;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.LocalServer;

/**
 * Job 35: cloud saves through GSCPubCommon's archive calls, after init and a login, against the
 * stand-in's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobTest {

    @Rule
    public LocalServer local = new LocalServer();

    public Activity activity;
    public GSCPubCommon common;

    /** What a call answered the game. */
    public static class Answer implements CallbackListener {
        public volatile boolean done;
        public Bundle result;
        public BSGameSdkError error;

        @Override
        public void onSuccess(Bundle result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailed(BSGameSdkError error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onError(BSGameSdkError error) {
            onFailed(error);
        }
    }

    public static Answer call(Consumer<CallbackListener> call) {
        Answer answer = new Answer();
        call.accept(answer);
        LocalServer.await(() -> answer.done);
        return answer;
    }

    @Before
    public void setUp() {
        CloudStorageManager.instance = null;
        ArchiveManager.instance = null;
        ArchiveConfig.apiDomains = Collections.singletonList(RequestConstants.BASE_URL);
        local.pointSdkHere();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init: its ids, then the cloud storage setup of its third stage
        UpDataModel.init(activity, "2", "1", "3", "app-key");
        CloudStorageManager.getInstance().init(activity, "1", "1.0", "1");
        // the user a phone login stores; each login drops the cloud storage's session
        CloudStorageManager.getInstance().setSession(null, null, null);
        UserInfoModel user = new UserInfoModel();
        user.uid = "1001";
        user.access_key = "token-1001";
        UserDatabase.getInstance(activity).saveUser(user.uid, "2", user);
        common = GSCPubCommon.getInstance();
    }

    public static File save(File dir, String name, byte[] content) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void anArchiveIsUploadedListedShownDownloadedElsewhereAndDeleted() throws Exception {
        File saves = new File(activity.getFilesDir(), "saves");
        save(saves, "slot1.json", "{\"level\":3}".getBytes());
        save(saves, "maps/world.bin", new byte[]{1, 2, 3, 4});

        assertNull(call(l -> common.uploadArchive(activity, saves.getPath(), "level 3", 1700000000000L, l)).error);
        Bundle info = call(l -> common.fetchArchiveInfo(activity, l)).result;
        assertEquals("level 3", info.getString("archiveDesc"));
        assertEquals(1700000000000L, info.getLong("archiveTime"));

        assertNull(call(l -> common.openArchiveManager(activity, saves.getPath(), "level 3", 1700000000000L, l)).error);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, opened).setup().get();
        LocalServer.await(() -> screen.cloudArchive != null);
        assertTrue(((TextView) screen.cloudView).getText().toString().contains("level 3"));

        File restored = new File(activity.getFilesDir(), "restored");
        assertNull(call(l -> common.downloadArchive(activity, info.getString("archiveId"), restored.getPath(), l)).error);
        assertArrayEquals("{\"level\":3}".getBytes(), Files.readAllBytes(new File(restored, "slot1.json").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(restored, "maps/world.bin").toPath()));

        assertNull(call(l -> common.deleteArchive(activity, info.getString("archiveId"), l)).error);
        Answer list = call(l -> common.fetchArchiveInfo(activity, l));
        assertNull(list.error);
        assertNull(list.result);
        Answer again = call(l -> common.deleteArchive(activity, info.getString("archiveId"), l));
        assertEquals(4404, again.error.getErrorCode());
        assertTrue(again.error.getErrorMessage().startsWith("no archive"));
    }

    @Test
    public void anArchiveOverTenMebibytesIsRefusedBeforeAnyUpload() throws Exception {
        File saves = new File(activity.getFilesDir(), "big");
        save(saves, "part1.bin", new byte[6 * 1024 * 1024]);
        save(saves, "part2.bin", new byte[4 * 1024 * 1024 + 1]);

        Answer answer = call(l -> common.uploadArchive(activity, saves.getPath(), "too big", 1L, l));

        assertEquals(-11001, answer.error.getErrorCode());
        assertEquals(0, local.server.calls("/gs-cloud-storage/archive/upload").size());
    }
}
