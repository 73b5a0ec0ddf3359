/*
 * Carries whether the network is connected, a flag fixed when the event is created.
 */
package com.vellarex.tqkt.model.event;

public class NetworkStateEvent {
    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
