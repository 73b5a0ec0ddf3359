/*
 * A service that passes itself to i.a in onCreate and to i.b in onDestroy, then calls i.b(). In
 * between it acts as the f callback for tasks of type e_2. Progress reported through a(task,
 * percent, totalBytes) is only logged. e(task) hands task.o() and task.m() to
 * StorageUtil.handleDownloadedFile and then passes a DownloadCompleteEvent for the task to the
 * event bus.
 */
package com.vellarex.tqkt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vellarex.tqkt.model.event.DownloadCompleteEvent;
import com.vellarex.tqkt.util.StorageUtil;
import com.vellarex.tqkt.view.Logger;

import org.a.a.e_2;
import org.a.a.g.e;
import org.a.a.g.f;
import org.a.a.i;

public class FileDownloadService extends Service implements f {

    /**
     * Starts the service by explicit intent. onCreate runs only when the service is not already
     * alive, so repeated launches do not repeat its setup.
     */
    public static void launch(Context context) {
        context.startService(new Intent(context, FileDownloadService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        i.a(this);
        Logger.d("FileDownloadService","服务启动.....");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }

    @Override
    public void a(e_2 task, int soFarBytes) {

    }

    @Override
    public void a(e_2 task) {

    }

    @Override
    public void b(e_2 task) {

    }

    @Override
    public void c(e_2 task) {

    }

    @Override
    public void a(e_2 task, float percent, long totalBytes) {
        Logger.d("下载进度",task.b()+":"+task.i()+"==="+percent);
    }

    @Override
    public void d(e_2 task) {

    }

    @Override
    public void e(e_2 task) {
        Logger.d("FileDownloadService","下载完成："+task.toString());
        StorageUtil.handleDownloadedFile(task.o(), task.m());
        // The event is sent only after StorageUtil.handleDownloadedFile has returned for this
        // task.
        org.greenrobot.eventbus.c.a().c(new DownloadCompleteEvent(task));
    }

    @Override
    public void a(String type, e_2 task, e.a_2 reason) {
        String event = reason.b();
        reason.d();
        // 失败原因暂未处理
        if (e.a_2.f.equals(event) || e.a_2.m.equals(event) || e.a_2.c_5.equals(event)) {
        } else if (e.a_2.d.equals(event)) {
        }
        Throwable throwable = reason.getCause();
        String message = reason.getMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        i.b(this);
        i.b();
    }
}
