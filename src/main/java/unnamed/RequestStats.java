package unnamed;

/**
 * Counts the image bytes the loader downloaded.
 */
public final class RequestStats {

    public long totalDownloadSize;
    public int downloadCount;

    public synchronized void recordContentLength(long length) {
        downloadCount++;
        totalDownloadSize += length;
    }
}
