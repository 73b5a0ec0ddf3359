// Stand-in for FileDownloader's detect listener (org.wlf.filedownloader, not served); see FileDownloader.
package org.wlf.filedownloader.listener;

public interface OnDetectBigUrlFileListener {
    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    /**
     * Only wraps a cause, without the library's failure type codes.
     */
    class DetectBigUrlFileFailReason extends Exception {
        public DetectBigUrlFileFailReason(Throwable cause) {
            super(cause);
        }
    }
}
