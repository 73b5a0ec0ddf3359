/*
 * Serves as the base for screens that inflate their own layout into a shared frame and react to
 * app-wide events posted on EventBus. onCreate registers a NetBroadCastReceiver and subscribes
 * this activity, so connectivity broadcasts become NetworkStateEvents that show or hide a top tip
 * popup; share, download and dialog events likewise arrive through subscriber methods. Sharing
 * fetches an image with OkHttpUtils when needed and hands the event to a Handler keyed by share
 * type, which calls WxShareHelper. Update checks and token fetches end in a second Handler,
 * mHandler, which shows an update dialog or stores the login data. Permission checks keep one
 * pending listener that the PermissionUtil callbacks later invoke.
 */
package com.vellarex.tqkt.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.NetBroadCastReceiver;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.common.WxShareHelper;
import com.vellarex.tqkt.net.ApiRequest;
import com.vellarex.tqkt.net.ApiClient;
import com.vellarex.tqkt.common.ApiUrls;
import com.vellarex.tqkt.dialog.UpdateDialogFragment;
import com.vellarex.tqkt.model.event.DialogEvent;
import com.vellarex.tqkt.model.event.DownloadEvent;
import com.vellarex.tqkt.model.event.NetworkStateEvent;
import com.vellarex.tqkt.model.event.ShareEvent;
import com.vellarex.tqkt.permission.PermissionUtil;
import com.vellarex.tqkt.util.AppUtil;
import com.vellarex.tqkt.util.LogUtils;
import com.vellarex.tqkt.util.NetUtil;
import com.vellarex.tqkt.util.StorageUtil;
import com.vellarex.tqkt.util.UrlUtil;
import com.vellarex.tqkt.service.PushService;
import com.vellarex.tqkt.view.Logger;
import com.vellarex.tqkt.view.MessageDialogFragment;
import com.vellarex.tqkt.view.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import app.pay.model.VersionInfo;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;

/**
 * Implements ApiRequest.ApiCallback so checkUpdate replies return to onSuccess, and
 * PermissionUtil.PermissionCallback so permission outcomes reach the listener stored by
 * checkPermission.
 */
public abstract class BaseActivity extends FragmentActivity implements ApiRequest.ApiCallback, PermissionUtil.PermissionCallback {
    private String TAG = "BaseActivity";
    protected LayoutInflater mInflater;
    private BroadcastReceiver receiver;
    /**
     * Root view from the latest setContentView(View) call; both popups are anchored to it with
     * showAtLocation.
     */
    private View mView;
    private PopupWindow mPopupWindow;
    private MessageDialogFragment dialog;
    /**
     * Only ever set to true, in onWindowFocusChanged; nothing resets it.
     */
    private boolean isCreate = false;
    private PopupWindow sharePopupWindow;
    private FragmentManager fragmentManager;

    /**
     * Request code passed to PermissionUtil.requestPermissions by checkPermission.
     */
    protected static final int RC_PERM = 123;

    /**
     * Used both as the ApiRequest code in checkUpdate, so onSuccess can recognise the reply, and
     * as the mHandler message what for the resulting VersionInfo.
     */
    protected static final int APK_CODE = 101;
    /**
     * Message what for the token response body posted by getToken.
     */
    protected static final int APK_TOKEN = 102;

    /**
     * 绑定页面的资源文件
     *
     * @return 返回资源文件的id
     */
    public abstract int bindLayout();

    /**
     * 初始化页面操作
     */
    public abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KTApp.addActivity(this);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        setBroadCast();
        // mInflater must be set before any setContentView(int) call, because that override uses
        // it.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registration makes the @Subscribe methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fragmentManager = getSupportFragmentManager();
        // activity_base is inflated as the root and cast to FrameLayout below, so that layout's
        // root element must be a FrameLayout.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        // Goes through the overridden setContentView(View), which records root as mView and builds
        // the no-network popup; showNoNetworkTip dereferences that popup without a null check.
        setContentView(root);
        // The subclass layout from bindLayout is added as a child of the base frame rather than
        // set as the content itself.
        View view = LayoutInflater.from(this).inflate(this.bindLayout(), null);
        ((FrameLayout) root).addView(view);
    }

    /**
     * Calls the superclass with the id and then the View overload with a fresh inflation, so mView
     * and the popup are set up for id-based calls too.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setContentView(mInflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mView = view;
        initNetWorkPOP();
    }

    //初始化弹出
    private void initNetWorkPOP() {
        View view = LayoutInflater.from(this).inflate(R.layout.tip_nonewwork, null);
        TextView tv_close = (TextView) view.findViewById(R.id.tip_close);
        // The constructor makes the popup focusable, but the next line turns that off so the tip
        // does not take input focus from the screen beneath.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(false);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Builds and at once shows a bottom share sheet for the event; each option writes its scene
     * into the same event object before sharing.
     */
    private void initSharePOP(final ShareEvent event) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        LinearLayout ll_WXSceneTimeline = (LinearLayout) view.findViewById(R.id.WXSceneTimeline);
        LinearLayout ll_WXSceneSession = (LinearLayout) view.findViewById(R.id.WXSceneSession);
        ll_WXSceneTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 for the WXSceneTimeline option and 0 for WXSceneSession below; the value
                // becomes the first argument of the WxShareHelper call.
                event.scene = 1;
                share(event);
            }
        });
        ll_WXSceneSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.scene = 0;
                share(event);
            }
        });
        sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setOutsideTouchable(true);
        // A background drawable, here made from a null bitmap, works with setOutsideTouchable so a
        // touch outside the sheet dismisses it.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        sharePopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        sharePopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Types 1, 2, 4 and 5 go through getBitmap to fetch an image first; type 3 is text only and
     * goes straight to the handler. The event type doubles as the handler's message what.
     */
    private void share(final ShareEvent event) {
        // When KTApp.isPaySupported returns false, a toast is shown and nothing is shared.
        if (!isPaySupported()) {
            ToastUtil.show(KTApp.getAppInstance(), KTApp.getAppStr(R.string.tip_pay_not_support_weixin));
        } else {
            switch (event.type) {
                case 1:
                    getBitmap(event);
                    break;
                case 2:
                    getBitmap(event);
                    break;
                case 3:
                    handler.obtainMessage(3, event).sendToTarget();
                    break;
                case 4:
                    getBitmap(event);
                    break;
                case 5:
                    getBitmap(event);
                    break;
                default:
                    ToastUtil.showText("分享失败");
                    break;
            }
        }
    }

    /**
     * Created on the thread that builds the activity and dispatches on msg.what, which equals the
     * share type, to the matching WxShareHelper call; msg.obj must be a ShareEvent. A what outside
     * 1 to 5 is only logged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ShareEvent event = (ShareEvent) msg.obj;
            Logger.log(TAG, event.toString());
            switch (msg.what) {
                case 1:
                    WxShareHelper.shareWebPage(event.scene, event.title, event.description, event.url, event.bitmap);
                    break;
                case 2:
                    WxShareHelper.shareImage(event.scene, event.bitmap);
                    break;
                case 3:
                    WxShareHelper.shareText(event.scene, event.description);
                    break;
                case 4:
                    WxShareHelper.shareMusic(event.scene, event.url, event.title, event.description, event.bitmap);
                    break;
                case 5:
                    WxShareHelper.shareVideo(event.scene, event.url, event.title, event.description, event.bitmap);
                    break;
            }
        }

    };

    /**
     * Receives results from network callbacks so the update dialog and the stored login data are
     * handled on this handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case APK_CODE:
                    final VersionInfo info = (VersionInfo) message.obj;
                    // Example: a server versionCode of 12 against an installed 11 shows the update
                    // dialog; 11 or lower does nothing.
                    if (info.versionCode > AppUtil.getVersionCode(KTApp.getAppInstance())) {
                        UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(info);
                        BaseActivity.show(getSupportFragmentManager(), dialog);
                    }
                    break;
                case APK_TOKEN:
                    JSONObject object = null;
                    // A body that is not valid JSON leaves object null, and the check below then
                    // skips storing anything.
                    try {
                        object = new JSONObject(message.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only code 200 stores userinfo and token in the USER_INFO_DATA store, and
                    // PushService starts after both are written.
                    if (object != null && object.optInt("code") == 200) {
                        KTApp.getShared("USER_INFO_DATA").put("userinfo", object.optString("userinfo"));
                        KTApp.getShared("USER_INFO_DATA").put("token", object.optString("token"));
                        PushService.start(KTApp.getAppInstance());
                    }
                    break;
            }

        }
    };

    /**
     * Downloads event.imageUrl as a Bitmap when it is a URL, then posts the event with what equal
     * to the share type; the request id carries that type into the callback.
     */
    private void getBitmap(final ShareEvent event) {
        if (UrlUtil.isUrl(event.imageUrl)) {
            OkHttpUtils.get().id(event.type).url(event.imageUrl).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed image download still shares, only with a null bitmap.
                    event.bitmap = null;
                    handler.obtainMessage(id,event).sendToTarget();
                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    event.bitmap = response;
                    handler.obtainMessage(id,event).sendToTarget();
                }
            });
        } else {
            // Without a valid URL the share goes ahead without fetching, leaving event.bitmap as
            // it was.
            handler.obtainMessage(event.type, event).sendToTarget();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isCreate becomes true once the window has had focus, online or not. Until then,
        // disconnect events do not try to show the tip, because showAtLocation needs an attached
        // window.
        if (hasFocus) {
            isCreate = true;
            // Covers a screen that opens already offline, where no disconnect event may follow.
            if (!NetUtil.isConnected(this)) {
                showNoNetworkTip(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        // Both popups are dismissed so no popup window stays up over the destroyed activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastEvent(NetworkStateEvent event) {
        // A connected event always tries to dismiss the tip; only showing it waits for isCreate.
        if (event.connected) {
            Logger.log(TAG, "网络恢复");
            showNoNetworkTip(true);
        } else {
            Logger.log(TAG, "网络断开");
            if (isCreate) {
                showNoNetworkTip(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(final DownloadEvent event) {
        // READ_EXTERNAL_STORAGE is checked with app_name as the rationale text; the download
        // starts only from superPermission, at once when already granted or after all permissions
        // are granted.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                // On Wi-Fi the download starts directly; on any other network the user must
                // confirm in a dialog whose positive button starts it.
                if (NetUtil.isWifi(KTApp.getAppInstance())) {
                    downloadFile(event);
                } else {
                    DialogEvent dialogEvent = new DialogEvent();
                    dialogEvent.message = KTApp.getAppStr(R.string.text_download_network_tip);
                    dialogEvent.positiveListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadFile(event);
                        }
                    };
                    showDialog(dialogEvent);
                }
            }

            @Override
            public void onPermissionsGranted(List<String> perms) {

            }
        }, R.string.app_name, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the full URL, refuses repeats of downloads FileDownloader already knows, then lets
     * FileDownloader detect the file and create, start or restart it.
     */
    private void downloadFile(final DownloadEvent event) {
        if (StorageUtil.isEmpty(event.url)) {
            showDialog(new DialogEvent(KTApp.getAppStr(R.string.text_download_url_error)));
        } else {
            // event.url is a path appended to the video host (setting tqkt.video.host). The full string is the key used to
            // look up existing downloads.
            String url = System.getProperty("tqkt.video.host", "http://video.example") + event.url;
            DownloadFileInfo downloadInfo = FileDownloader.getDownloadFile(url);
            if (downloadInfo != null) {
                int downloadStatus = downloadInfo.getStatus();
                // already queued or in progress
                if (downloadStatus == 4 || downloadStatus == 1
                        || downloadStatus == 2 || downloadStatus == 3) {
                    ToastUtil.showText(KTApp.getAppStr(R.string.tip_downloading));
                    return;
                }
                // Status 5 shows the tip_downloaded toast and stops; any other known status falls
                // through to detection.
                if (downloadStatus == 5) {
                    ToastUtil.showText(KTApp.getAppStr(R.string.tip_downloaded));
                    return;
                }
            }
            // The saved name is event.name followed by what StorageUtil.getExtension returns for
            // event.url; the detector's suggested fileName is not used.
            final String videoName = event.name + StorageUtil.getExtension(event.url);
            FileDownloader.detect(url, new OnDetectBigUrlFileListener() {
                @Override
                public void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize) {
                    // saveDir comes from the detector, while the file name is the videoName
                    // computed above.
                    FileDownloader.createAndStart(url, saveDir, videoName);
                    Logger.log("下载", "开始下载：" + url + "保存地址：" + saveDir);
                }

                @Override
                public void onDetectUrlFileExist(String url) {
                    // The detector reports the file as known here, so its status chooses between
                    // reStart for status 8 and a plain start for any other.
                    DownloadFileInfo downloadInfo = FileDownloader.getDownloadFile(url);
                    int downloadStatus = downloadInfo.getStatus();
                    if (downloadStatus == 8) {
                        FileDownloader.reStart(url);
                    } else {
                        FileDownloader.start(url);
                    }
                }

                @Override
                public void onDetectUrlFileFailed(String url, OnDetectBigUrlFileListener.DetectBigUrlFileFailReason failReason) {
                    // Detection failure shows the same error dialog as an empty URL.
                    showDialog(new DialogEvent(KTApp.getAppStr(R.string.text_download_url_error)));
                }

                ;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShareEvent(final ShareEvent event) {
        // Each share event builds and shows a new share popup.
        initSharePOP(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialogEvent(DialogEvent event) {
        showDialog(event);
    }

    /**
     * A new MessageDialogFragment is created on every call; the dialog field keeps only the latest
     * one.
     */
    public void showDialog(DialogEvent event) {
        dialog = new MessageDialogFragment();
        dialog.showDialog(getSupportFragmentManager(), event);
    }

    /**
     * true dismisses the tip and false shows it; the isShowing checks make repeated events of the
     * same kind harmless.
     */
    private void showNoNetworkTip(boolean isConnect) {
        if (isConnect) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else {
            if (!mPopupWindow.isShowing()) {
                // With TOP gravity, the y offset of the status bar height places the tip just
                // below the status bar.
                mPopupWindow.showAtLocation(mView, Gravity.TOP, 0, LogUtils.getStatusBarHeight(KTApp.getAppInstance()));
            }
        }
    }

    /**
     * Wi-Fi state actions are registered too, but NetBroadCastReceiver posts an event only for
     * CONNECTIVITY_ACTION, so only those broadcasts reach onBroadCastEvent.
     */
    private void setBroadCast() {
        receiver = new NetBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    private boolean isPaySupported() {
        return KTApp.isPaySupported();
    }

    /**
     * One pending listener is kept; a second checkPermission before the first resolves replaces
     * it.
     */
    private CheckPermListener mListener;

    /**
     * 检测权限
     */
    public void checkPermission(CheckPermListener listener, int resString,
                                @NonNull String... permissions) {
        // Stored before the check so the later PermissionUtil callbacks can reach it.
        mListener = listener;
        if (PermissionUtil.hasPermissions(this, permissions)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            // The rationale text comes from resString; the outcome returns through
            // onPermissionsGranted, onPermissionsAllGranted or onPermissionsDenied.
            PermissionUtil.requestPermissions(this, getString(resString), RC_PERM,
                    permissions);
        }
    }

    /**
     * 设置权限回调的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so PermissionUtil can call this activity's PermissionCallback
        // methods.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (mListener != null) {
            mListener.onPermissionsGranted(perms);
        }
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial shows PermissionUtil's settings dialog with the tip_perm_tip message and
        // setting and cancel button texts.
        PermissionUtil.showPermissionSettingDialog(this, getString(R.string.tip_perm_tip),
                R.string.text_setting, R.string.text_cancel, null, perms);
    }

    /**
     * superPermission runs once every requested permission is held; onPermissionsGranted receives
     * the granted list on a partial grant.
     */
    public interface CheckPermListener {
        void superPermission();

        void onPermissionsGranted(List<String> perms);
    }

    /**
     * 检查升级
     */
    public void checkUpdate() {
        // The reply returns to onSuccess under APK_CODE, which forwards a VersionInfo to mHandler.
        ApiRequest request = new ApiRequest(APK_CODE, this);
        ApiClient.request(ApiUrls.getUpdateUrl(), null, request);
    }

    /**
     * 获取当前用户token 和 其他信息
     */
    public void getToken() {
        // The cookie the web view holds for the base URL is sent as the Cookie header, tying the
        // token request to that web session.
        CookieManager manager = CookieManager.getInstance();
        String cookie = manager.getCookie(ApiUrls.getBaseUrl());
        OkHttpUtils.get().url(ApiUrls.getTokenUrl())
                .addHeader("Cookie", cookie)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("获取当前登录用户的token", response.toString());
                        // The raw body goes to mHandler under APK_TOKEN, where it is parsed and
                        // stored.
                        mHandler.obtainMessage(APK_TOKEN, response).sendToTarget();
                    }
                });
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject result) {
        switch (requestCode) {
            case APK_CODE:
                Logger.log("更新", result.toString());
                // VersionInfo is built from the reply's versionInfo object; other request codes
                // are ignored.
                final VersionInfo info = new VersionInfo(result.optJSONObject("versionInfo"));
                mHandler.obtainMessage(APK_CODE, info).sendToTarget();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, VolleyError error) {
    }

    /**
     * A null manager or fragment does nothing. The fragment is added under its class name as tag
     * only when no fragment with that tag is present, so a second dialog of the same class is not
     * stacked; commitAllowingStateLoss lets this run even after the activity state is saved.
     */
    public static void show(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager == null || fragment == null) return;
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            transaction.add(fragment, tag);
            transaction.commitAllowingStateLoss();
        }
        transaction.show(fragment);
    }
}
