/*
 * Runs as a started service, in the foreground from Android O on, and passes itself to i.a when
 * created and to i.b when destroyed, followed by i.c. As an implementation of f it receives calls
 * carrying an e_2 task. Progress calls are logged. On the call to e, the file is handed to
 * FileUtils.processDownloadedFile and then a DownloadEvent for the task goes to c.a().d. Start it
 * through start(Context) so the right start call is used for the platform level.
 */
package com.vellarex.htwebview.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vellarex.htwebview.model.event.DownloadEvent;
import com.vellarex.htwebview.util.FileUtils;
import com.vellarex.htwebview.view.DebugLog;

import org.a.a.e_2;
import org.a.a.g.e;
import org.a.a.g.f;
import org.a.a.i;
import org.greenrobot.eventbus.c;

public class FileDownloadService extends Service implements f {

    public static void start(Context context) {
        Intent intent = new Intent(context, FileDownloadService.class);
        // From Android O on, a service started with startForegroundService must call
        // startForeground soon after, which onCreate does under the same version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        i.a(this);

        DebugLog.log("FileDownloadService", "服务启动.....");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ht_download_service";
            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this on each onCreate keeps a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "同步课堂",
                    NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .build();
            // Foreground notification ID 1, built with only the channel set.
            startForeground(1, notification);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        i.b(this);
        i.c();
    }

    /**
     * @param task      下载任务实体。
     * @param errorType 错误类型。
     */
    @Override
    public void a(String requestKey, e_2 task, e.a errorType) {
        String typeStr = errorType.b();
        String desc = errorType.d();
        // equals is called on the constants, so a null type string matches none of the branches.
        if (e.a.f.equals(typeStr)) {

        }
        else if (e.a.m.equals(typeStr)) {

        }
        else if (e.a.c_5.equals(typeStr)) {

        }
        else if (e.a.d.equals(typeStr)) {

        }

        Throwable throwable = errorType.getCause();
        // Throwable的getMessage()
        String msg = errorType.getMessage();
    }

    @Override
    public void a(e_2 task) {

    }

    /**
     * 进度改变。
     *
     * @param task     下载任务实体。
     * @param progress 刷新进度。
     */
    @Override
    public void a(e_2 task, float progress, long downloadSpeedStr) {
        // Logs task.b() and task.i() with the progress value; the speed argument is not used.
        DebugLog.log("下载进度",task.b()+":"+task.i()+"==="+progress);
    }

    @Override
    public void a(e_2 task, int status) {

    }

    @Override
    public void b(e_2 task) {

    }

    @Override
    public void c(e_2 task) {

    }

    @Override
    public void d(e_2 task) {

    }

    @Override
    public void e(e_2 task) {
        DebugLog.log("FileDownloadService", "下载完成：" + task.toString());
        // The file is processed before the event is built, so the DownloadEvent is only created
        // after processDownloadedFile has returned.
        FileUtils.processDownloadedFile(task.o(), task.m());

        c.a().d(new DownloadEvent(task));
    }

}
