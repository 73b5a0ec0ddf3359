/*
 * Fetches the guide configuration when the service is created and keeps local guide.png and
 * logo.png in step with it. onCreate opens the CONFIGURE_DATA settings and sends the request.
 * onSuccess compares the stored ids and the presence of each image with the new config, and
 * downloads only the images that are out of date. Each download callback saves that image's config
 * values once the file is written. Every outcome of the request or of a download ends in stopSelf.
 */
package com.vellarex.tqkt.service;

import a.e;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.u;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.config.ApiUrls;
import com.vellarex.tqkt.net.ApiRequest;
import com.vellarex.tqkt.net.ApiClient;
import com.vellarex.tqkt.model.GuideConfig;
import com.vellarex.tqkt.util.StorageUtil;
import com.vellarex.tqkt.util.SharedConfig;
import com.vellarex.tqkt.view.Logger;

import java.io.File;

import org.json.JSONObject;

public class GuideService extends Service implements ApiRequest.ApiCallback{

    /**
     * On later runs, the guideID and logoID stored here decide whether a download is needed.
     */
    private SharedConfig settings;

    @Override
    public void onCreate() {
        super.onCreate();

        settings = KTApp.getShared("CONFIGURE_DATA");
        fetchConfig();
        Logger.d("GuideService","服务启动.....");
    }

    private void fetchConfig(){
        String urls = ApiUrls.getGuideUrl();
        // Uses request id 0 with this service as callback, so the reply arrives in onSuccess or
        // onFailure.
        ApiRequest request = new ApiRequest(0,this);
        ApiClient.request(urls, null, request);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onSuccess(int requestId, Object tag, JSONObject response) {
        Logger.d("GuideService", response.toString());
        if(response!=null){
            GuideConfig config = new GuideConfig(response.optJSONObject("body"));
            boolean downloading = false;
            // Example: a stored guideID of 5 and a config.id of 6 trigger a download. Equal ids
            // with guide.png present skip it. A missing guide.png forces a download even when the
            // ids match.
            int gid = (int) settings.get("guideID",0);
            if(gid!=config.id||!StorageUtil.fileExists("guide.png")){
                downloading = true;
                downloadGuide(config);
            }
            int lgid = (int) settings.get("logoID",0);
            // This check is independent of the guide check, so both downloads can run at once.
            if(lgid!=config.logoId||!StorageUtil.fileExists("logo.png")){
                downloading = true;
                downloadLogo(config);
            }
            // Nothing to fetch: the service's work is done.
            if(!downloading){
                stopSelf();
            }
        }else {
            stopSelf();
        }
    }

    @Override
    public void onFailure(int requestId, Object tag, u error) {
        stopSelf();
    }

    private void downloadLogo(GuideConfig config){
        // The anonymous callback saves the file as logo.png in the image directory; this is the
        // name onSuccess checks with fileExists.
        com.b.a.a.a_2.d().a(config.logoUrl).a().b(new com.b.a.a.b.c(StorageUtil.getImageDir(), "logo.png") {
            @Override
            public void onResponse(Object response, int id) {
                onDownloaded((File)response,id);
            }

            @Override
            public void onError(e call, Exception e, int i) {
                stopSelf();
            }

            // The settings are written only after the file is saved, so a failed download keeps
            // the old logoID and the next run tries again.
            public void onDownloaded(File file, int i){
                settings.put("logoID",config.logoId);
                settings.put("logoDelay",config.logoDelay);
                settings.put("logoImage",config.logoUrl);
                stopSelf();
            }
        });
    }

    private void downloadGuide(GuideConfig config){
        Logger.d("GuideService","引导图URL" + config.imageUrl);
        com.b.a.a.a_2.d().a(config.imageUrl).a().b(new com.b.a.a.b.c(StorageUtil.getImageDir(), "guide.png") {
            @Override
            public void onResponse(Object response, int id) {
                onDownloaded((File)response,id);
            }

            @Override
            public void onError(e call, Exception e, int i) {
                stopSelf();
            }

            // As with the logo, these keys change only after guide.png is written. The stored
            // delay, start, end and url come from the same config as the image.
            public void onDownloaded(File file, int i){
                settings.put("guideID",config.id);
                settings.put("guideImage",config.imageUrl);
                settings.put("guideDelay",config.delay);
                settings.put("guideStart",config.start);
                settings.put("guideEnd",config.end);
                settings.put("guideUrl",config.url);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("GuideService","onDestroy....");
    }

}
