/*
 * Downloads an APK from the URL in the starting intent to a fixed file in the app's download
 * directory, then opens the system installer on it. onStartCommand prepares the file, posts a
 * progress notification with id 2, and starts DownloadThread, which streams the URL to disk and
 * updates that notification as it goes. The thread reports the result as a Message to handler on
 * the main thread. The handler rewrites notification 2 as failed or finished, calls installApk on
 * success, and stops the service.
 */
package com.vellarex.tqkt.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.util.StorageUtil;
import com.vellarex.tqkt.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAPKService extends Service {
    //App名称
    private String appName;

    //下载链接和文件名称
    private static String downloadUrl;
    /**
     * The name is fixed, so each download overwrites the same tqkt_apk.apk instead of keeping
     * older files.
     */
    private String apkFileName = "tqkt_apk";

    /**
     * These are static, so all instances share them; prepareFile sets storageReady, downloadDir
     * and apkFile before anything else reads them.
     */
    public static boolean storageReady;
    public static File downloadDir = null;
    public static File apkFile = null;

    private PendingIntent contentIntent;
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appName = intent.getStringExtra("app_name");
        // If the download_url extra is missing, downloadUrl is null, new URL in downloadFile
        // throws, and the thread reports failure.
        downloadUrl = intent.getStringExtra("download_url");
        // This check must run first: it decides between downloading and stopping, and it sets the
        // file that the thread writes to.
        prepareFile(apkFileName);
        if (storageReady) {
            // The notification must be built before the thread starts, because downloadFile uses
            // notificationBuilder and notificationManager from the first chunk on.
            showProgressNotification();
            startDownload();
        } else {
            ToastUtil.show("下载失败");
            this.stopSelf();
        }
        // A restart after the process was killed gets the same intent again, never a null one.
        return START_REDELIVER_INTENT;
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        new DownloadThread().start();
    }

    /**
     * 准备相关文件
     *
     * @param fileName
     */
    private void prepareFile(String fileName) {
        // Only mounted external storage counts as ready. Any other state, or a failure to create
        // the file, sets storageReady false, and onStartCommand then stops without downloading.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            storageReady = true;
            downloadDir = new File(StorageUtil.getDownloadDir(KTApp.getAppInstance()));
            apkFile = new File(downloadDir + "/" + fileName + ".apk");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            // An existing file is left in place here; downloadFile opens it without append, so its
            // old contents are replaced.
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    storageReady = false;
                    e.printStackTrace();
                }

            }
        } else {
            storageReady = false;
        }
    }


    /**
     * 显示下载通知
     */
    @SuppressWarnings("deprecation")
    private void showProgressNotification() {
        notificationBuilder = new NotificationCompat.Builder(KTApp.getAppInstance());
        notificationBuilder.setContentTitle(KTApp.getAppStr(R.string.tip_download_apk, appName));
        notificationBuilder.setSmallIcon(R.mipmap.tq_logo);
        notificationBuilder.setContentText("下载进行中");
        notificationBuilder.setProgress(100, 0, false); // param1:进度条总长度，param2:当前进度，param3:不确定的进度
        notification = notificationBuilder.build();
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The ongoing flag keeps the progress entry from being swiped away while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT; // 常驻通知栏
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The progress updates and both final states all reuse id 2, so each one replaces this
        // entry instead of adding a new one.
        notificationManager.notify(2, notification); // 第一个参数为ID，用来表示一个唯一的notification
    }

    private class DownloadThread extends Thread {
        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            // The blocking download runs here, off the main thread. The Message's what starts at
            // 0, which handler treats as failure.
            Message message = new Message();
            try {
                long downloadSize = downloadFile(downloadUrl, apkFile.toString());
                if (downloadSize > 0) {
                    message.what = 1;// 下载成功
                }
                // An empty download keeps what = 0 and counts as failed.
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 0;// 下载失败
                handler.sendMessage(message);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 下载失败
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationBuilder.setProgress(100, 0, false);
                    notificationBuilder.setContentTitle(KTApp.getAppStr(R.string.tip_download_apk_failed, appName));
                    notificationManager.notify(2, notificationBuilder.build());
                    stopSelf();
                    break;

                case 1: // 下载成功
                    Uri fileUri = Uri.fromFile(apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    String apkPath = downloadDir + "/" + apkFileName + ".apk";
                    File fileP = new File(apkPath);

                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uriForFile = FileProvider.getUriForFile(KTApp.getAppInstance(), "com.vellarex.tqkt.fileprovider", fileP);
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(fileP), "application/vnd.android.package-archive");
                    }
                    // This intent is attached to the finished notification, so tapping it opens
                    // the installer again after installApk has launched it once.
                    contentIntent = PendingIntent.getActivity(DownloadAPKService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    new Notification.Builder(KTApp.getAppInstance()).setContentIntent(contentIntent);
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationBuilder.setProgress(100, 100, false);
                    notificationBuilder.setContentTitle(KTApp.getAppStr(R.string.tip_download_apk_success, appName));
                    notificationBuilder.setContentIntent(contentIntent);
                    notificationManager.notify(2, notificationBuilder.build());
                    installApk();
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载指定url文件到指定路径
     *
     * @param fileUrl
     * @param fileName
     * @throws Exception
     */
    private long downloadFile(String fileUrl, String fileName) throws Exception {
        long total = 0;
        int percent = 0;
        URL url = new URL(fileUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // There are 10 s to connect and 10 s of silence allowed between reads. A timeout throws,
        // and DownloadThread reports it as failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        long length = conn.getContentLength();
        int code = conn.getResponseCode();
        // Only a 404 becomes an exception here; the thread's catch turns it into the failure
        // notification.
        if (code == 404) {
            throw new Exception("downloadUpdateFile(" + fileUrl + "," + fileName + ") fail!");
        }
        InputStream is = conn.getInputStream();
        OutputStream os = new FileOutputStream(fileName, false);
        int readLen = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
                total += readLen;
                // Without a known length (-1 or 0) the bar is indeterminate.
                if (percent == 0 || length > 0 && (100 * total) / length - 3 >= percent) {
                    percent += 3; // 更新进度
                    //此处更新下载进度
                    notificationBuilder.setProgress(100, percent, length <= 0); // 更新进度
                    notificationManager.notify(2, notificationBuilder.build());
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            is.close();
            os.close();
        }
        // Returns the number of bytes written, which run uses to choose success or failure.
        return total;
    }

    private void installApk() {
        String apkPath = downloadDir + "/" + apkFileName + ".apk";
        File f = new File(apkPath);
        Intent it = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK; on API 24 and
            // later it is combined with the read grant so the installer can open the content URI.
            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uriForFile = FileProvider.getUriForFile(KTApp.getAppInstance(), "com.vellarex.tqkt.fileprovider", f);
            it.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        }
        startActivity(it);
    }

}
