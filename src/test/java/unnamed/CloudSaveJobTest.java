/*
 * Each test logs in by phone through the LoginStart rule, then makes archive calls on
 * GSCPubCommon; call() wraps each one in an Answer and polls until its callback has run, and
 * drain() lets pending SDK work finish before the rule stops the server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.login_service.LoginStart;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Cloud saves through GSCPubCommon's archive calls, after the game's init and a phone
 * login, against the stand-in's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveJobTest {

    /**
     * Supplies the server, the login steps, the poll helper and the list of opened screens used
     * below.
     */
    @Rule
    public LoginStart start = new LoginStart();

    /**
     * Set in logIn from UnityPlayer.currentActivity, so only valid after the phone login.
     */
    public Activity activity;
    public GSCPubCommon common;

    /** What a call answered the game. */
    public static class Answer implements CallbackListener {
        /**
         * Volatile because the callback may run off the polling thread; result and error are
         * written before done, so a poll that sees done also sees them.
         */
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
            // Errors are treated as failures, so a test only checks error to see either.
            onFailed(error);
        }
    }

    /**
     * Hands the call a fresh Answer and blocks until one of its callbacks has run; on success
     * error stays null, on failure result stays null.
     */
    public Answer call(Consumer<CallbackListener> call) {
        Answer answer = new Answer();
        call.accept(answer);
        start.until(() -> answer.done);
        return answer;
    }

    @Before
    public void logIn() {
        // Login must come first: activity and common are only read after the phone login has
        // finished.
        start.startLogin();
        start.phoneLogin("13800000001");
        activity = UnityPlayer.currentActivity;
        common = GSCPubCommon.getInstance();
    }

    /**
     * Creates the parent folders, so nested names like "maps/world.bin" can be written.
     */
    public static File save(File dir, String name, byte[] content) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** Lets the work the SDK still has going finish while the stand-in runs. */
    @After
    public void drain() {
        // Without this wait, SDK work still running could hit a stopped server in the next test.
        start.until(SdkWork::done);
    }

    @Test
    public void anArchiveIsUploadedListedShownDownloadedElsewhereAndDeleted() throws Exception {
        File saves = new File(activity.getFilesDir(), "saves");
        save(saves, "slot1.json", "{\"level\":3}".getBytes());
        save(saves, "maps/world.bin", new byte[]{1, 2, 3, 4});

        // A null error is the success check: uploadArchive takes the folder path, a description
        // and a time in milliseconds.
        assertNull(call(l -> common.uploadArchive(activity, saves.getPath(), "level 3", 1700000000000L, l)).error);
        Bundle info = call(l -> common.fetchArchiveInfo(activity, l)).result;
        assertEquals("level 3", info.getString("archiveDesc"));
        assertEquals(1700000000000L, info.getLong("archiveTime"));

        assertNull(call(l -> common.openArchiveManager(activity, saves.getPath(), "level 3", 1700000000000L, l)).error);
        start.until(() -> start.opened.contains(ArchiveManagerActivity.class));
        // The archive manager is taken as the most recently opened screen.
        ArchiveManagerActivity screen = (ArchiveManagerActivity) start.screens.get(start.screens.size() - 1).get();
        start.until(() -> screen.cloudArchive != null);
        assertTrue(((TextView) screen.cloudView).getText().toString().contains("level 3"));

        File restored = new File(activity.getFilesDir(), "restored");
        // Downloading into another folder must recreate the relative paths, nested folder
        // included.
        assertNull(call(l -> common.downloadArchive(activity, info.getString("archiveId"), restored.getPath(), l)).error);
        assertArrayEquals("{\"level\":3}".getBytes(), Files.readAllBytes(new File(restored, "slot1.json").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(restored, "maps/world.bin").toPath()));

        assertNull(call(l -> common.deleteArchive(activity, info.getString("archiveId"), l)).error);
        Answer list = call(l -> common.fetchArchiveInfo(activity, l));
        assertNull(list.error);
        // After the delete the lookup still succeeds but gives no archive.
        assertNull(list.result);
        Answer again = call(l -> common.deleteArchive(activity, info.getString("archiveId"), l));
        // Deleting the same id twice fails with code 4404 and a message starting "no archive".
        assertEquals(4404, again.error.getErrorCode());
        assertTrue(again.error.getErrorMessage().startsWith("no archive"));
    }

    @Test
    public void anArchiveOverTenMebibytesIsRefusedBeforeAnyUpload() throws Exception {
        File saves = new File(activity.getFilesDir(), "big");
        // 6 MiB plus 4 MiB + 1 byte makes 10,485,761 bytes, one byte past 10,485,760, so the total
        // size is what gets refused.
        save(saves, "part1.bin", new byte[6 * 1024 * 1024]);
        save(saves, "part2.bin", new byte[4 * 1024 * 1024 + 1]);

        Answer answer = call(l -> common.uploadArchive(activity, saves.getPath(), "too big", 1L, l));

        assertEquals(-11001, answer.error.getErrorCode());
        // Refused before sending: the server saw no upload call.
        assertEquals(0, start.server.calls("/gs-cloud-storage/archive/upload").size());
    }
}
