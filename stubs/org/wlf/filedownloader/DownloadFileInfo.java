// Stand-in for FileDownloader's download record (org.wlf.filedownloader, not served); see FileDownloader.
package org.wlf.filedownloader;

import java.io.File;

/**
 * Keeps only url, file and status; the library's record also carries file sizes and download
 * progress.
 */
public class DownloadFileInfo {
    static final int WAITING = 1, DOWNLOADING = 4, COMPLETED = 5, ERROR = 7, FILE_NOT_EXIST = 8;
    final String url;
    final File file;
    volatile int status;

    DownloadFileInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    public int getStatus() {
        return status == COMPLETED && !file.exists() ? FILE_NOT_EXIST : status;
    }
}
