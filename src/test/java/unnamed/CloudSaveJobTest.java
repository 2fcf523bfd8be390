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

import com.calvalio.base.model.UpDataModel;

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
 * Job 35: cloud saves after init and login, against the stand-in's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobTest {

    @Rule
    public LocalServer local = new LocalServer();

    public Activity activity;
    public CloudStorageManager cloud;

    /** What a call answered the game. */
    public static class Answer implements ResultListener<Bundle> {
        public boolean complete;
        public boolean success;
        public Bundle result;
        public String message;
        public String code;

        @Override
        public void onSuccess(Bundle result) {
            this.success = true;
            this.result = result;
        }

        @Override
        public void onFailed(String message, String code) {
            this.message = message;
            this.code = code;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    public static Answer call(Consumer<ResultListener<Bundle>> call) {
        Answer answer = new Answer();
        call.accept(answer);
        LocalServer.await(() -> answer.complete);
        return answer;
    }

    @Before
    public void setUp() {
        CloudStorageManager.instance = null;
        ArchiveManager.instance = null;
        ArchiveConfig.apiDomains = Collections.singletonList(RequestConstants.BASE_URL);
        local.pointSdkHere();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpDataModel.init(activity, "2", "1", "3", "app-key");
        cloud = CloudStorageManager.getInstance();
        cloud.init(activity, "1", "1.0", "1");
        assertTrue(call(l -> cloud.register("1001", "token-1001", null, l)).success);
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

        assertTrue(call(l -> cloud.uploadArchive(saves.getPath(), "level 3", 1700000000000L, l)).success);
        Bundle info = call(l -> cloud.fetchCloudInfo(l)).result;
        assertEquals("level 3", info.getString("archiveDesc"));
        assertEquals(1700000000000L, info.getLong("archiveTime"));

        cloud.openArchiveManager(saves.getPath(), "level 3", 1700000000000L);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, opened).setup().get();
        LocalServer.await(() -> screen.cloudArchive != null);
        assertTrue(((TextView) screen.cloudView).getText().toString().contains("level 3"));

        File restored = new File(activity.getFilesDir(), "restored");
        assertTrue(call(l -> cloud.downloadArchive(info.getString("archiveId"), restored.getPath(), l)).success);
        assertArrayEquals("{\"level\":3}".getBytes(), Files.readAllBytes(new File(restored, "slot1.json").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(restored, "maps/world.bin").toPath()));

        assertTrue(call(l -> cloud.deleteArchive(info.getString("archiveId"), l)).success);
        Answer list = call(l -> cloud.fetchCloudInfo(l));
        assertTrue(list.success);
        assertNull(list.result);
        Answer again = call(l -> cloud.deleteArchive(info.getString("archiveId"), l));
        assertEquals("4404", again.code);
        assertTrue(again.message.startsWith("no archive"));
    }

    @Test
    public void anArchiveOverTenMebibytesIsRefusedBeforeAnyUpload() throws Exception {
        File saves = new File(activity.getFilesDir(), "big");
        save(saves, "part1.bin", new byte[6 * 1024 * 1024]);
        save(saves, "part2.bin", new byte[4 * 1024 * 1024 + 1]);

        Answer answer = call(l -> cloud.uploadArchive(saves.getPath(), "too big", 1L, l));

        assertEquals("-11001", answer.code);
        assertEquals(0, local.server.calls("/gs-cloud-storage/archive/upload").size());
    }
}
