/*
 * Application subclass holding process-wide statics: onCreate sets up MMKV storage, publishes the
 * instance, fetches the shared EventViewModel and installs logging, while getWxApi creates the
 * WeChat client on demand.
 */
package com.vellarex.tqkt.app;

import com.vellarex.tqkt.app.event.EventViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.orhanobut.logger.Logger;

import me.hgj.jetpackmvvm.base.BaseApp;

public final class App extends BaseApp {
    public static App instance;
    public static IWXAPI wxApi;
    public static EventViewModel eventViewModel;

    /**
     * Builds and registers the client only on the first call; it uses instance as its context, so
     * onCreate must have run first.
     */
    public static final IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", true);
            if (wxApi != null) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv");
        instance = this;
        eventViewModel = getAppViewModelProvider().get(EventViewModel.class);
        Logger.addLogAdapter(new AppLogAdapter());
    }
}
