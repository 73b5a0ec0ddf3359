/*
 * Drives the APK update flow end to end under Robolectric. A MockWebServer serves the file, and an
 * update dialog built from a VersionInfo is clicked. The service intent that the click starts is
 * then fed to a real DownloadAPKService. Each test waits until the title of notification id 2
 * shows success or failure. It then checks the saved file, the install intent, and that the
 * service stopped itself. The server is shut down after each test.
 */
package com.vellarex.tqkt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.Waits;
import com.vellarex.tqkt.dialog.UpdateDialogFragment;

import app.pay.model.VersionInfo;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadAPKServiceTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stopServer
     * closes it.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The update dialog's 更新 starts the service; it is run as the platform would. */
    private DownloadAPKService updateFromDialog(String downloadPath) throws Exception {
        VersionInfo info = new VersionInfo(new JSONObject().put("appName", "同桥课堂").put("versionName", "1.1")
                .put("logs", "修复问题").put("downUrl", server.url(downloadPath).toString()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialogFragment.newInstance(info).show(activity.getSupportFragmentManager(), "update");
        // show() commits the fragment transaction asynchronously, so the main looper is idled
        // before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // Idling after the click runs any posted work, so the service start is recorded before it
        // is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedService only returns the recorded intent; buildService(...).create()
        // actually constructs the service with it.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<DownloadAPKService> controller = Robolectric.buildService(DownloadAPKService.class, start).create();
        // A restart after the process is killed gets the same intent again, not a null one.
        assertEquals(Service.START_REDELIVER_INTENT, controller.get().onStartCommand(start, 0, 1));
        return controller.get();
    }

    /**
     * Reads the title of the notification posted with id 2; if none is posted yet, getNotification
     * gives null and the dereference throws.
     */
    private String notificationTitle() {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void downloadsTheApkThenOffersItsInstall() throws Exception {
        // A body of exactly 5000 bytes lets the test compare the saved file's length exactly.
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(new byte[5000])));
        DownloadAPKService service = updateFromDialog("/tqkt.apk");
        // The expected title comes from the same string resource, filled with the app name from
        // the VersionInfo, so the wording is not hard-coded.
        String done = app.getString(R.string.tip_download_apk_success, "同桥课堂");
        Waits.until(() -> done.equals(notificationTitle()));
        // The saved name tqkt_apk.apk differs from the served path /tqkt.apk, so the service names
        // the file itself.
        assertEquals(5000, new File(DownloadAPKService.downloadDir, "tqkt_apk.apk").length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI comes from a FileProvider with this authority, not from a file URI.
        assertEquals("com.vellarex.tqkt.fileprovider", install.getData().getAuthority());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedDownloadShowsTheFailureAndStops() throws Exception {
        // A 404 makes the download fail, and the service is still expected to stop itself.
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadAPKService service = updateFromDialog("/missing.apk");
        String failed = app.getString(R.string.tip_download_apk_failed, "同桥课堂");
        Waits.until(() -> failed.equals(notificationTitle()));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
