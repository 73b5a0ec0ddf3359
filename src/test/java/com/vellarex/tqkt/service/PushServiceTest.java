/*
 * Exercises PushService polling under Robolectric. A MockWebServer, bound to the port of the
 * tqkt.api.host system property, answers each poll with a queued JSON message, and notification id
 * 99 is checked after each round. The poll helper advances the main looper five seconds, then
 * waits for the expected request count. It then spins the looper so the reply is handled. A second
 * test makes the network look disconnected and checks that notice id 0 is posted and is not
 * reposted after it is cancelled.
 */
package com.vellarex.tqkt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.Waits;
import com.vellarex.tqkt.activity.MainActivity;
import com.vellarex.tqkt.common.ApiUrls;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private ServiceController<PushService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        server.shutdown();
    }

    /**
     * Builds one reply; content and time are pasted in raw, so they must not contain quotes.
     */
    private static MockResponse message(int id, String time, String content) {
        return new MockResponse().setBody("{\"code\":200,\"recv\":{\"msgid\":" + id + ",\"uid\":1,\"from_uid\":2,\"from_nickname\":\"老师\","
                + "\"content\":\"" + content + "\",\"send_time\":\"" + time + "\",\"msg_type\":1,\"client_type\":1,"
                + "\"expired_time\":\"\",\"read_time\":\"\",\"status\":0,\"source\":0,\"sessionId\":\"s\"}}");
    }

    private void poll(int requests) {
        // Five seconds of looper time is the polling interval the tests rely on; the wait then
        // blocks until the request reaches the server.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Waits.until(() -> server.getRequestCount() == requests);
        // Twenty rounds of idling with 10 ms sleeps, 200 ms in all, give a reply arriving off the
        // test thread time to be posted and run on the main looper.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private Notification notification(int id) {
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void pollsEveryFiveSecondsAndNotifiesEachNewMessageOnce() throws Exception {
        // The server must listen where the app's API host points, so it takes that URL's port on
        // loopback instead of a random one.
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("tqkt.api.host")).port());
        // The token stored under USER_INFO_DATA is sent with each poll, as the token=t1 check
        // below confirms.
        KTApp.getShared("USER_INFO_DATA").put("token", "t1");
        server.enqueue(message(1, "2024-01-01 10:00:00", "第一条"));
        // The second reply repeats message 1 with the same time, so the second poll must post
        // nothing new.
        server.enqueue(message(1, "2024-01-01 10:00:00", "第一条"));
        server.enqueue(message(2, "2024-01-01 11:00:00", "第二条"));
        PushService.start(app);
        // start also stores isCheckedForever as true, and the service intent it starts is fed to a
        // built service.
        assertEquals(true, KTApp.getShared("CONFIGURE_DATA").get("isCheckedForever", null));
        service = Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        poll(1);
        assertTrue(server.takeRequest().getPath().endsWith("token=t1"));
        Notification first = notification(99);
        assertEquals("第一条", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ApiUrls.getMessageListUrl(), open.getStringExtra("url"));
        // Cancelling empties id 99, so a repeated message would show up as a new notification.
        notifications.cancel(99);

        poll(2);
        assertNull(notification(99));
        poll(3);
        assertEquals("第二条", notification(99).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        PushService.stop(app);
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offlineTheNetworkNoticeShowsOnce() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network in the DISCONNECTED state, with isAvailable true, makes the device look
        // offline.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        service = Robolectric.buildService(PushService.class).create();
        // Five seconds lets the service's first check run and post the notice with id 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.tip_error_network), notification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        notifications.cancel(0);
        // Ten more seconds cover further checks; the cancelled notice must not come back.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(notification(0));
    }
}
