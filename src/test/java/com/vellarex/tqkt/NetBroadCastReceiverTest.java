/*
 * Checks that NetBroadCastReceiver decides online or offline from ConnectivityManager's active
 * network, not from the intent's network extra, and posts the result as a NetworkStateEvent on the
 * default EventBus. The test subscribes itself, records each event's connected flag in posted, and
 * compares the whole record at the end, so both the values and the number of posts count.
 */
package com.vellarex.tqkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.tqkt.model.event.NetworkStateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetBroadCastReceiverTest {
    /**
     * The assert runs with no looper idling, so every event has to land in this list while
     * onReceive is running.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(NetworkStateEvent event) {
        posted.add(event.connected);
    }

    @Test
    public void onlyAConnectedActiveNetworkCountsAsOnline() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The same extra describing a disconnected Wi-Fi network goes with all three loop calls,
        // so a true result can only come from the active network.
        NetworkInfo wifiLost = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifiLost);
        EventBus.getDefault().register(this);
        try {
            // Only CONNECTED gives true; CONNECTING and DISCONNECTED give false even though each
            // is marked available.
            for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED}) {
                connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state));
                new NetBroadCastReceiver().onReceive(app, lost);
            }
            // A null active network with no extra still posts false.
            connectivity.setActiveNetworkInfo(null);
            new NetBroadCastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // no extra
            // An intent with a different action posts nothing, which is why five calls yield four
            // values.
            new NetBroadCastReceiver().onReceive(app, new Intent("android.net.wifi.STATE_CHANGE"));
        } finally {
            // Unregistered in finally so that a failing call doesn't leave this instance on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(true, false, false, false), posted);
    }
}
