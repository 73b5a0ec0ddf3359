package com.vellarex.tqkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.PopupWindow;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.Waits;
import com.vellarex.tqkt.dialog.UpdateDialogFragment;
import com.vellarex.tqkt.model.event.DialogEvent;
import com.vellarex.tqkt.model.event.DownloadEvent;
import com.vellarex.tqkt.model.event.NetworkStateEvent;
import com.vellarex.tqkt.model.event.ShareEvent;
import com.vellarex.tqkt.service.PushService;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity's jobs, on ToActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * A fresh server for each test, because JUnit builds a new test instance per test method.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ToActivity> controller;
    private ToActivity activity;

    @Before
    public void setUp() throws Exception {
        // Listens on the port of the URL in the tqkt.api.host property, so requests the app sends
        // to its configured host reach this server; if that URL has no explicit port, HttpUrl
        // gives the scheme default, such as 80 for http.
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("tqkt.api.host")).port());
        controller = Robolectric.buildActivity(ToActivity.class).setup();
        activity = controller.get();
        // Runs work that setup posted to the main looper, so every test starts from a settled
        // activity.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        // Destroyed first so the activity's handlers are gone before the server stops answering.
        controller.destroy();
        server.shutdown();
    }

    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network that the app reads from the shadowed ConnectivityManager;
        // the NetworkInfo is always flagged available, so only type and state vary.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    private AlertDialog latestDialog() {
        // Idles first, because a dialog opened from a posted event only exists after the looper
        // runs.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets any follow-up dialog or work posted by the button appear
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void noNetworkTipShowsOfflineAndHidesWhenBack() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        // Gaining window focus while offline is what shows the tip here.
        activity.onWindowFocusChanged(true);
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // The tip is checked with no idling, so it has to close while this post is being handled.
        EventBus.getDefault().post(new NetworkStateEvent(true));
        assertFalse(tip.isShowing());
    }

    @Test
    public void dialogEventShowsItsMessageAndRunsItsAction() {
        List<Boolean> clicked = new ArrayList<>();
        DialogEvent event = new DialogEvent("确定要继续吗");
        // The listener records the click, so the test can check that the dialog's positive button
        // runs the event's own action.
        event.positiveListener = v -> clicked.add(true);
        EventBus.getDefault().post(event);
        AlertDialog dialog = latestDialog();
        assertEquals("确定要继续吗", shadowOf(dialog).getMessage().toString());
        confirm(dialog);
        assertEquals(List.of(true), clicked);
    }

    @Test
    public void shareRowsPickTheSceneAndNeedWeChat() {
        ShareEvent event = new ShareEvent();
        event.type = 3;
        event.description = "hello";
        EventBus.getDefault().post(event);
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        // The not-supported toast is expected, yet the event's scene is still set: Timeline gives
        // 1, and Session then gives 0.
        share.getContentView().findViewById(R.id.WXSceneTimeline).performClick();
        assertEquals(app.getString(R.string.tip_pay_not_support_weixin), ShadowToast.getTextOfLatestToast());
        assertEquals(1, event.scene);
        share.getContentView().findViewById(R.id.WXSceneSession).performClick();
        assertEquals(0, event.scene);
    }

    @Test
    public void downloadOnWifiStartsAtOnceAndIsNotRepeated() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // The first reply answers the HEAD size check; the second supplies the 5-byte body.
        server.enqueue(new MockResponse()); // the size check (HEAD)
        server.enqueue(new MockResponse().setBody("video"));
        DownloadEvent event = new DownloadEvent();
        event.url = "/videos/lesson1.mp4?t=1";
        event.name = "第一课";
        EventBus.getDefault().post(event);
        // The file takes the event's name plus .mp4 under FileDownloader; the query ?t=1 plays no
        // part in the name.
        File saved = new File(Environment.getExternalStorageDirectory(), "FileDownloader/第一课.mp4");
        // 5 is the length of the body "video", so the wait ends once the whole file is written.
        Waits.until(() -> saved.length() == 5);

        // Posting the same event again after the file exists must give the already-downloaded
        // toast.
        EventBus.getDefault().post(event);
        assertEquals(app.getString(R.string.tip_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOffWifiAsksFirstAndAnEmptyUrlIsAnError() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // On a connected mobile network the download asks first instead of starting.
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        DownloadEvent event = new DownloadEvent();
        event.url = "";
        EventBus.getDefault().post(event);
        AlertDialog ask = latestDialog();
        assertEquals(app.getString(R.string.text_download_network_tip), shadowOf(ask).getMessage().toString());
        // The empty URL is only reported after the user confirms, so the error dialog is the one
        // that follows the network question.
        confirm(ask);
        assertEquals(app.getString(R.string.text_download_url_error), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // The first reply carries versionCode 1 and must show no dialog; the second carries 2 and
        // must show one. The build under test therefore counts 1 as not newer and 2 as newer.
        server.enqueue(new MockResponse().setBody("{\"versionInfo\":{\"versionCode\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"versionInfo\":{\"versionCode\":2,\"versionName\":\"1.1\",\"logs\":\"新功能\"}}"));
        activity.checkUpdate();
        // Waiting for the request, then idling, lets any dialog from the first reply be added
        // before the null check.
        Waits.until(() -> server.getRequestCount() == 1);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()));
        activity.checkUpdate();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()) != null);
        // The reply's logs field becomes the dialog message.
        assertEquals("新功能", shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void tokenIsStoredAndStartsPushOnlyOnCode200() throws Exception {
        // Three replies in order: unparsable text, a JSON reply with code 500, and a success with
        // code 200; only the last may store anything.
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"token\":\"bad\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"userinfo\":\"小明\",\"token\":\"t42\"}"));
        for (int i = 1; i <= 3; i++) {
            activity.getToken();
            // A copy of i, because the lambda needs an effectively final value.
            int requests = i;
            Waits.until(() -> server.getRequestCount() == requests);
            ShadowLooper.idleMainLooper();
            // The pause and the second idle give late work that posts back after the request was
            // counted time to run, so a token stored by mistake would show up in the checks below.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            if (i < 3) {
                assertNull(KTApp.getShared("USER_INFO_DATA").get("token", null));
                assertNull(shadowOf(app).getNextStartedService());
            }
        }
        assertEquals("t42", KTApp.getShared("USER_INFO_DATA").get("token", null));
        assertEquals("小明", KTApp.getShared("USER_INFO_DATA").get("userinfo", null));
        // The service is started only after the third reply, so it is the first started service on
        // record.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
