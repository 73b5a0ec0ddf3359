// Stand-in for FileDownloader (org.wlf.filedownloader, not served): real downloads into the save
// dir (the external storage's FileDownloader folder), each on its own thread, with the statuses
// its callers read: 1 waiting, 4 downloading, 5 completed, 7 error, 8 completed but the file is
// gone. Listeners are answered on the main thread. start(url) continues a download, reStart(url)
// restarts it.
package org.wlf.filedownloader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDownloader {
    /**
     * Records live only in this map and vanish with the process, unlike the library, which keeps
     * its download records stored.
     */
    private static final Map<String, DownloadFileInfo> files = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadFileInfo getDownloadFile(String url) {
        return files.get(url);
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        return new ArrayList<>(files.values());
    }

    public static void detect(final String url, final OnDetectBigUrlFileListener listener) {
        if (files.containsKey(url)) {
            main.post(() -> listener.onDetectUrlFileExist(url));
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                int code = connection.getResponseCode();
                long size = connection.getContentLengthLong();
                connection.disconnect();
                if (code >= 400) throw new Exception("HTTP " + code);
                String name = new File(new URL(url).getPath()).getName();
                String saveDir = new File(Environment.getExternalStorageDirectory(), "FileDownloader").getAbsolutePath();
                main.post(() -> listener.onDetectNewDownloadFile(url, name, saveDir, size));
            } catch (Exception e) {
                main.post(() -> listener.onDetectUrlFileFailed(url, new OnDetectBigUrlFileListener.DetectBigUrlFileFailReason(e)));
            }
        }).start();
    }

    public static void createAndStart(String url, String saveDir, String fileName) {
        DownloadFileInfo info = new DownloadFileInfo(url, new File(saveDir, fileName));
        files.put(url, info);
        start(info);
    }

    /**
     * Downloads the whole file again from the beginning with no range request, unlike the library,
     * which resumes from the bytes already saved.
     */
    public static void start(String url) {
        start(files.get(url));
    }

    public static void reStart(String url) {
        DownloadFileInfo info = files.get(url);
        info.file.delete();
        start(info);
    }

    /**
     * No progress listeners or pause exist in this stub, so polling the status is the only way
     * callers see a download advance.
     */
    private static void start(final DownloadFileInfo info) {
        info.status = DownloadFileInfo.WAITING;
        new Thread(() -> {
            try {
                info.file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                if (connection.getResponseCode() >= 400) throw new Exception("HTTP " + connection.getResponseCode());
                info.status = DownloadFileInfo.DOWNLOADING;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(info.file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                info.status = DownloadFileInfo.COMPLETED;
            } catch (Exception e) {
                info.status = DownloadFileInfo.ERROR;
            }
        }).start();
    }
}
