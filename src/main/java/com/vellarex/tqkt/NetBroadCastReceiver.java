package com.vellarex.tqkt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.tqkt.model.event.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity broadcasts into NetworkStateEvent posts on the default EventBus; it keeps no
 * state of its own.
 */
public class NetBroadCastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // The filter in BaseActivity also registers Wi-Fi actions, but only CONNECTIVITY_ACTION
        // leads to a post.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            //得到网络连接信息
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network decides, not the one the broadcast is about: losing Wi-Fi while
            // mobile data stays up is still online. Only CONNECTED counts as online; no active
            // network, CONNECTING and every other state post false.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && NetworkInfo.State.CONNECTED == info.getState())
            {
                EventBus.getDefault().post(new NetworkStateEvent(true));
            } else
            {
                EventBus.getDefault().post(new NetworkStateEvent(false));
            }
        }
    }
}
