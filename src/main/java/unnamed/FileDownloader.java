/*
 * Downloads a DownloadTaskInfo URL into the task's directory and supports resuming. run skips the
 * download when the target file already exists. Otherwise prepareTempFile turns a leftover
 * "<name>.temp" into the working file "<name>.temp.<taskId>" and resumes from its length,
 * fetchTotalSize sends a Range request and keeps that response in the response field, downloadData
 * streams it into the working file, and finishDownload renames the result to the target. abort and
 * cancel rename the working file back to ".temp", so a later run can resume. Every state change is
 * pushed to DownloadObserverManager by task id.
 */
package unnamed;

import android.text.TextUtils;

import com.base.track.http.HttpConfig;
import com.calvalio.cobbler.download.DownloadObserverManager;
import com.calvalio.cobbler.download.DownloadTaskInfo;
import com.calvalio.cobbler.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader implements Runnable {
	public long lastSpeedCheckTime = -1;
	public long lastLoadedSize = -1;
	public DownloadTaskInfo task;
	public Response response;
	public File tempFile;
	public File downloadingFile;
	public File targetFile;

	public FileDownloader(DownloadTaskInfo task) {
		this.task = task;
		this.tempFile = new File(this.task.getDir(), this.task.getFileName() + ".temp");
		this.downloadingFile = new File(this.task.getDir(), this.task.getFileName() + ".temp."
				+ this.task.getTaskId());
		this.targetFile = new File(this.task.getDir(), this.task.getFileName());
	}

	/**
	 * Returns -1 when the response is null or unsuccessful, or when Content-Length is missing or
	 * not a number; on a 206 reply this header counts only the remaining bytes.
	 */
	public final long getContentLength(Response response) {
		long total = -1;
		if (response != null && response.isSuccessful()) {
			String str = response.header("Content-Length");
			if (!TextUtils.isEmpty(str)) {
				try {
					total = Long.parseLong(str);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return total;
	}

	public DownloadTaskInfo getTask() {
		return this.task;
	}

	public File getTempFile() {
		return this.tempFile;
	}

	/**
	 * The loaded size is taken from the leftover temp file before the rename; if there is none or
	 * the rename fails, the count restarts at 0 and a fresh working file is created.
	 */
	public final boolean prepareTempFile() {
		boolean prepared = true;
		if (this.tempFile.exists()) {
			this.task.setLoadedSize(this.tempFile.length());
			if (this.tempFile.renameTo(this.downloadingFile)) {
				return prepared;
			}
		}
		this.task.setLoadedSize(0L);
		if (FileUtils
				.createFile(this.task.getDir(), this.task.getFileName() + ".temp." + this.task.getTaskId()) == false) {
			prepared = false;
			fail("create downloading temp file error!");
		}
		return prepared;
	}

	public final boolean fetchTotalSize() {
		boolean res = false;
		response = this.requestResponse(true);
		if (response != null && response.isSuccessful()
				&& response.body() != null) {
			long contentLength;
			// A server that ignores Range answers 200 with the full body, so the offset is reset
			// and writing starts at byte 0.
			if (this.task.getLoadedSize() > 0 && response.code() != 206) {
				this.task.setLoadedSize(0L);
			}
			if (this.task.getLoadedSize() > 0) {
				// A 206 Content-Length covers only the rest, so a second request without Range
				// gets the full size: for example, 500 bytes already loaded, a 206 of 1500, and a
				// full reply of 2000 give a total size of 2000.
				Response fullResponse = this.requestResponse(false);
				contentLength = this.getContentLength(fullResponse);
				if (fullResponse != null) {
					fullResponse.close();
				}
			} else {
				contentLength = this.getContentLength(response);
			}
			// The range response stays open in the response field for downloadData unless the size
			// cannot be determined.
			if (contentLength == -1) {
				response.close();
				abort("total size is -1");
			} else {
				this.task.setTotalSize(contentLength);
				res = true;
			}
		} else {
			abort("response is null or response is not success");
		}
		return res;
	}

	public final void cancel() {
		this.stopWithStatus(null, 7);
	}

	/**
	 * A cancel during streaming shows as state 7 here; a completed download is accepted only when
	 * the byte count matches the total exactly, otherwise the working file is discarded.
	 */
	public final void finishDownload() {
		if (this.task.getDownloadState() == 7) {
			cancel();
		} else if (this.task.getLoadedSize() == this.task.getTotalSize()) {
			if (this.downloadingFile.renameTo(this.targetFile)) {
				this.setCompletedStatus();
			} else {
				this.downloadingFile.delete();
				fail("rename downloaded file error!");
			}
		} else {
			this.downloadingFile.delete();
			fail("downloaded size error! loadedSize=" + this.task.getLoadedSize()
					+ "; totalSize=" + this.task.getTotalSize());
		}
	}

	public final void setCanceledStatus() {
		this.task.setDownloadState(7);
		DownloadObserverManager.getInstance().notifyObservers(this.task.getTaskId());
	}

	public final void setCompletedStatus() {
		this.task.setDownloadState(5);
		DownloadObserverManager.getInstance().notifyObservers(this.task.getTaskId());
	}
	
	/**
	 * Throttled to one update per second; the first call has no previous sample and reports a
	 * speed of 0. For example, 3,000,000 new bytes over 1500 ms give 2,000,000 bytes per second.
	 */
	public final void updateProgress() {
		// check speed and progress per seconds
		if (System.currentTimeMillis() - this.lastSpeedCheckTime >= 1000) {
			if (this.lastSpeedCheckTime > 0) {
				// Elapsed ms is converted to fractional seconds, never 0 because of the check
				// above.
				float speed = (this.task.getLoadedSize() - this.lastLoadedSize)
						/ ((System.currentTimeMillis() - this.lastSpeedCheckTime) / 1000F);
				this.task.setDownloadSpeed(speed);
			} else {
				this.task.setDownloadSpeed(0F);
			}
			this.lastSpeedCheckTime = System.currentTimeMillis();
			this.lastLoadedSize = this.task.getLoadedSize();
			DownloadObserverManager.getInstance().notifyObservers(this.task.getTaskId());
		}
	}

	public final void downloadData() {
		InputStream ins = this.response.body().byteStream();
		if (ins == null) {
			abort("byte stream is null");
			return;
		} else {
			DownloadObserverManager.getInstance().notifyObservers(this.task.getTaskId());
			BufferedInputStream bis = new BufferedInputStream(ins);
            // A 4 MiB read buffer; "rwd" mode writes each content update synchronously to storage.
            byte[] buf = new byte[4194304];
			int len = -1;
			boolean hasError = false;
			RandomAccessFile rad = null;
			try {
				rad = new RandomAccessFile(this.downloadingFile, "rwd");
				long loaded = this.task.getLoadedSize();
				// Seeking to the loaded offset appends the new bytes after the resumed part.
				rad.seek(loaded);
				// Streaming stops when the total is reached, the stream ends, or the state leaves
				// 3, for example after cancel has set it to 7.
				while (loaded < this.task.getTotalSize()
						&& (len = bis.read(buf, 0, buf.length)) != -1
						&& this.task.getDownloadState() == 3) {
					// update progress per seconds
					rad.write(buf, 0, len);
					loaded += len;
					this.task.setLoadedSize(loaded);
					updateProgress();
				}
			} catch (Exception e) {
				hasError = true;
				e.printStackTrace();
				abort("IO: " + e.getMessage());
			} finally {
				try {
					if (rad != null) {
						rad.close();
					}
					ins.close();
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
					if (!hasError) {
						abort("close io error: " + e.getMessage());
					}
					hasError = true;
				}
				// finishDownload runs only when neither streaming nor closing failed.
				if (!hasError) {
					this.finishDownload();
				}
			}
		}
	}

	@Override
	public void run() {
		if (this.isDownloaded()) {
			this.setCompletedStatus();
		} else if (this.prepareTempFile() && this.fetchTotalSize()) {
			this.downloadData();
		}
	}

	/**
	 * Records the message and state 6 without touching any files; the callers handle the file
	 * cleanup.
	 */
	public final void fail(String errMsg) {
		this.task.setDownloadHintMsg(errMsg);
		this.task.setDownloadState(6);
		DownloadObserverManager.getInstance().notifyObservers(this.task.getTaskId());
	}

	/**
	 * Task headers with empty values are skipped. Returns null when execute throws, and the caller
	 * owns closing the returned response.
	 */
	public final Response requestResponse(boolean isRangeRequested) {
		Request.Builder builder = new Request.Builder().get().url(
				this.task.getUrl());
		Map<String, String> map = this.task.getHeaders();
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, String> item : map.entrySet()) {
				String key = item.getKey();
				String value = item.getValue();
				if (!TextUtils.isEmpty(value)) {
					builder.addHeader(key, value);
				}
			}
		}
		if (isRangeRequested) {
			// An open-ended range starting at the current loaded size, for example "bytes=500-".
			builder.addHeader("Range", "bytes=" + this.task.getLoadedSize() + "-");
		}
		Call call = HttpConfig.getInstance().getHttpClient().newCall(builder.build());
		Response response = null;
		try {
			response = call.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public final boolean isDownloaded() {
		return this.targetFile.exists();
	}

	public final void abort(String errMsg) {
		this.stopWithStatus(errMsg, 6);
	}

	/**
	 * Releases the shared response, then keeps the partial data as ".temp" for resuming; the file
	 * is deleted only if that rename fails. A status of 6 records a failure, and any other status
	 * marks the task canceled.
	 */
	public final void stopWithStatus(String errMsg, int status) {
		if (this.response != null) {
			this.response.close();
			this.response = null;
		}
		if (!this.downloadingFile.renameTo(this.tempFile)) {
			this.downloadingFile.delete();
		}
		if (status == 6) {
			fail(errMsg);
		} else {
			this.setCanceledStatus();
		}
	}

}
