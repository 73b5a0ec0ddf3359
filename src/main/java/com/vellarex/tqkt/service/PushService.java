/*
 * Polls the server for new messages every 5 seconds while running, and shows a notification when a
 * newer message arrives. onCreate schedules pollRunnable on a main-thread Handler. Each run either
 * requests messages or, while offline, shows a network error notification once, and then
 * reschedules itself. onSuccess keeps the last message JSON in the NEW_MSG_NAME store and compares
 * each reply against it, so a message already seen is not announced again. onDestroy removes the
 * pending runnable, which ends the loop.
 */
package com.vellarex.tqkt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.activity.MainActivity;
import com.vellarex.tqkt.common.ApiUrls;
import com.vellarex.tqkt.net.ApiRequest;
import com.vellarex.tqkt.net.ApiClient;
import com.vellarex.tqkt.obj.RemindObj;
import com.vellarex.tqkt.util.NetUtil;
import com.vellarex.tqkt.util.SharedConfig;
import com.vellarex.tqkt.util.TimeUtil;
import com.vellarex.tqkt.view.Logger;
import com.vellarex.tqkt.view.PushNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service implements ApiRequest.ApiCallback{

    /**
     * This intent is static and created once, so stop can act only after start has run in the same
     * process.
     */
    private static Intent serviceIntent;
    private static SharedConfig settings;
    private PushNotifier notifier;
    private Context appContext;
    private boolean networkErrorShown = false;
    private boolean awaitingReply = false;

    public static void start(Context context) {
        settings = KTApp.getShared("CONFIGURE_DATA");
        // The flag is read with a default of true and written back after starting, so the first
        // start stores true when the key is absent.
        boolean isChecked = (boolean) settings.get("isCheckedForever",true);
        if (serviceIntent == null){
            serviceIntent = new Intent(context, PushService.class);
        }
        context.startService(serviceIntent);
        settings.put("isCheckedForever",isChecked);
    }

    public static void stop(Context context) {
        Logger.d("PushService","stopService().....");
        if(serviceIntent != null){
            context.stopService(serviceIntent);
        }
    }

    /**
     * The handler is constructed with the service on the main thread, so pollRunnable runs there.
     */
    private Handler handler = new Handler();
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (NetUtil.isConnected(appContext)) {
                notifier.cancel(0);
                requestMessages();
                // Clearing the flag lets the next loss of connectivity show the error notification
                // again.
                networkErrorShown = false;
            } else {
                if (!networkErrorShown) {
                    showNotification(0, KTApp.getAppStr(R.string.tip_error_network), KTApp.getAppStr(R.string.tip_error_network_content), null);
                    networkErrorShown = true;
                }
            }
            // The runnable reposts itself on every run, online or not; the loop ends only when
            // onDestroy removes it.
            handler.postDelayed(this, 1000*5);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        notifier = new PushNotifier(this);
        // The first poll runs 5 s after creation, not at once.
        handler.postDelayed(pollRunnable,1000*5);
        Logger.d("PushService","onCreate().....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("PushService","onDestroy() executed");
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("PushService","onStartCommand() executed startId:"+startId);
        // The system recreates the service after its process is killed. The intent is not read
        // here, so a restart with a null intent takes the same path.
        return START_STICKY;
    }

    private void requestMessages(){
        String url = ApiUrls.getNewMessageUrl();
        if(url==null){
            stopSelf();
            return;
        }
        ApiClient.request(url, null, new ApiRequest(2, this));
    }

    private void showNotification(int id,String title,String content,String url){
        notifier.setTitle(title).setContent(content);
        // With a url, tapping the notification opens MainActivity carrying it as the url extra;
        // NEW_TASK is needed because the intent starts from a service context. Without a url, the
        // notification is made not clickable.
        if(url!=null){
            Intent intent = new Intent(appContext,MainActivity.class);
            intent.putExtra("url",url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifier.setIntent(intent);
        }else {
            notifier.setClickable(false);
        }
        notifier.show(id);
    }

    @Override
    public void onSuccess(int requestId, Object tag, JSONObject response) {
        notifier.cancel(1);
        int code = response.optInt("code");
        if(code==200){
            JSONObject recv = response.optJSONObject("recv");
            if(recv!=null){
                RemindObj msg = new RemindObj(new Gson().fromJson(recv.toString(), JsonObject.class));
                String recvJSONString = (String) KTApp.getShared("NEW_MSG_NAME").get("recv",null);
                // The first message ever seen is stored and announced with notification id 99,
                // with no comparison.
                if(recvJSONString==null){
                    KTApp.getShared("NEW_MSG_NAME").put("recv",recv);
                    showNotification(99,KTApp.getAppStr(R.string.text_new_msg),msg.content,ApiUrls.getMessageListUrl());
                }else {
                    JSONObject recvJson = null;
                    try {
                        recvJson = new JSONObject(recvJSONString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RemindObj old = new RemindObj(new Gson().fromJson(String.valueOf(recvJson), JsonObject.class));
                    // A reply is announced only when TimeUtil.diff of the stored and new send
                    // times is positive and the message ids differ. The same message polled again
                    // every 5 s therefore stays silent.
                    if(TimeUtil.diff(old.send_time,msg.send_time)>0&&old.msgid!=msg.msgid){
                        // The new message replaces the stored one, so the next poll is compared
                        // against it.
                        KTApp.getShared("NEW_MSG_NAME").put("recv",recv);
                        showNotification(99,KTApp.getAppStr(R.string.text_new_msg),msg.content,ApiUrls.getMessageListUrl());
                    }
                }
                awaitingReply = false;
            }
        }
    }

    @Override
    public void onFailure(int requestId, Object tag, VolleyError error) {
        Logger.d("PushService","接口异常："+error.toString());
    }
}
