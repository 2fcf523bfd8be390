/*
 * Describes one download: its URL, target file name and path, and optional headers, all filled
 * through Builder. Task ids come from one static counter seeded with the clock when the class
 * loads, so each instance in the process gets a distinct, increasing id.
 */
package com.calvalio.cobbler.download;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A file to download: its URL and where it goes. Each request gets its own task id.
 */
public class DownloadRequest {

    public static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    /**
     * incrementAndGet is atomic, so requests built on different threads still never share an id.
     */
    public long taskId = NEXT_ID.incrementAndGet();
    public String url;
    public String fileName;
    public String filePath;
    public Map<String, String> headers;

    public static class Builder {
        public final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            request.filePath = filePath;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
