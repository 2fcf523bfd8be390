/*
 * onCreate reads the intent extras, binds the views and wires the three buttons, then fills both
 * panels through showLocal and showCloud. Each button click builds a Step, which at once shows a
 * loading status, then shows done or failed. When the call completes, the Step redraws the side
 * that changed: the cloud panel after an upload or delete, the local one after a download.
 * cloudArchive is shared state: showCloud sets it, and the download and delete buttons read its
 * archiveId. Those buttons are enabled only while it holds an archive.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.utils.ResourceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The cloud archive screen (/gs_cloud_storage/ArchiveManagerActivity) that openArchiveManager
 * opens: the game's local archive (extras localFilePath, localArchiveDesc, localArchiveTime) and
 * the one in the cloud, with buttons to upload the local one, download the cloud one over it, and
 * delete the cloud one.
 */
public class ArchiveManagerActivity extends Activity {

    public String localFilePath;
    public String localArchiveDesc;
    public long localArchiveTime;
    /**
     * Null when the last fetch found no cloud archive or has not answered yet.
     */
    public Bundle cloudArchive;

    public TextView localView;
    public TextView cloudView;
    public TextView statusView;
    public View uploadView;
    public View downloadView;
    public View deleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "gsc_activity_archive_manager"));
        localFilePath = getIntent().getStringExtra("localFilePath");
        localArchiveDesc = getIntent().getStringExtra("localArchiveDesc");
        // 0 when the extra is absent, which describe shows as the epoch time.
        localArchiveTime = getIntent().getLongExtra("localArchiveTime", 0);
        localView = findViewById(ResourceHelper.getViewId(this, "tv_gsc_archive_local"));
        cloudView = findViewById(ResourceHelper.getViewId(this, "tv_gsc_archive_cloud"));
        statusView = findViewById(ResourceHelper.getViewId(this, "tv_gsc_archive_status"));
        uploadView = findViewById(ResourceHelper.getViewId(this, "btn_gsc_archive_upload"));
        downloadView = findViewById(ResourceHelper.getViewId(this, "btn_gsc_archive_download"));
        deleteView = findViewById(ResourceHelper.getViewId(this, "btn_gsc_archive_delete"));
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudStorageManager.getInstance().uploadArchive(localFilePath, localArchiveDesc, localArchiveTime,
                        new Step(true));
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only after showCloud stored a non-null archive. Passing
                // false makes the Step refresh the local panel, since the download overwrites the
                // local file.
                CloudStorageManager.getInstance().downloadArchive(cloudArchive.getString("archiveId"), localFilePath,
                        new Step(false));
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudStorageManager.getInstance().deleteArchive(cloudArchive.getString("archiveId"), new Step(true));
            }
        });
        showLocal();
        showCloud();
    }

    public void showLocal() {
        // The path must be set before the size is asked, so the size is that of this screen's
        // file.
        ArchiveManager.getInstance().setLocalArchivePath(localFilePath);
        ArchiveManager.getInstance().getLocalArchiveSize(new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long size) {
                localView.setText(describe("gsc_archive_local", localArchiveDesc, localArchiveTime, size));
                uploadView.setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of failing.
                localView.setText(String.valueOf(t.getMessage()));
                uploadView.setEnabled(false);
            }
        });
    }

    public void showCloud() {
        // Both buttons stay off while the fetch runs. A click then can't act on an archive the new
        // answer may replace.
        downloadView.setEnabled(false);
        deleteView.setEnabled(false);
        CloudStorageManager.getInstance().fetchCloudInfo(new ResultListener<Bundle>() {
            @Override
            public void onSuccess(Bundle archive) {
                cloudArchive = archive;
                // A null archive means the cloud holds none. That case shows the "none" text and
                // leaves download and delete disabled.
                cloudView.setText(archive == null ? getString(ResourceHelper.getStringResId(ArchiveManagerActivity.this, "gsc_archive_cloud_none"))
                        : describe("gsc_archive_cloud", archive.getString("archiveDesc"), archive.getLong("archiveTime"), archive.getLong("archiveSize")));
                downloadView.setEnabled(archive != null);
                deleteView.setEnabled(archive != null);
            }

            @Override
            public void onFailed(String message, String code) {
                // On failure the buttons stay disabled from the start of showCloud, and
                // cloudArchive keeps its earlier value.
                cloudView.setText(getString(ResourceHelper.getStringResId(ArchiveManagerActivity.this, "gsc_archive_failed"), message, code));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The string resource gets three arguments: the description, the time as local "yyyy-MM-dd
     * HH:mm:ss", and the size as Android's readable file size. For example, 1536 bytes comes out
     * in kB rather than as a raw byte count.
     */
    public String describe(String format, String desc, long time, long size) {
        return getString(ResourceHelper.getStringResId(this, format), desc,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time)),
                Formatter.formatFileSize(this, size));
    }

    /** One button's call: shows its result, then reads again what it changed. */
    public class Step implements ResultListener<Bundle> {
        public final boolean cloudChanged;

        /**
         * The Step is built inside onClick, so the loading text appears as soon as the button is
         * pressed. The id form of setText looks the string up as a resource.
         */
        public Step(boolean cloudChanged) {
            this.cloudChanged = cloudChanged;
            statusView.setText(ResourceHelper.getStringResId(ArchiveManagerActivity.this, "gsc_archive_loading"));
        }

        @Override
        public void onSuccess(Bundle result) {
            statusView.setText(ResourceHelper.getStringResId(ArchiveManagerActivity.this, "gsc_archive_done"));
        }

        @Override
        public void onFailed(String message, String code) {
            statusView.setText(getString(ResourceHelper.getStringResId(ArchiveManagerActivity.this, "gsc_archive_failed"), message, code));
        }

        @Override
        public void onComplete() {
            // Only the side the call changed is read again.
            if (cloudChanged) {
                showCloud();
            } else {
                showLocal();
            }
        }
    }
}
