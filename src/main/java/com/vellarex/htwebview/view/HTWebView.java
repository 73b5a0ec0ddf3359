/*
 * Wraps a platform WebView in a constraint layout that also holds a progress bar, a tappable error
 * panel and a video container, all inflated from one layout in the constructor. Setup configures
 * the settings and installs a page client, a chrome client and a download listener. These clients
 * share fields such as errorShown, progressFinished, customView and url, which decide when the
 * error panel shows and how the progress bar animates. Callers chain setUrl, appendUserAgent and
 * addJsInterface and then call load. The hosting context is cast to Activity throughout, and to
 * PermissionActivity for file picking.
 */
package com.vellarex.htwebview.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.vellarex.htwebview.R2;
import com.vellarex.htwebview.ResourceUtils;
import com.vellarex.htwebview.base.PermissionActivity;
import com.vellarex.htwebview.bus.event.FileCallbackEvent;
import com.vellarex.htwebview.bus.event.WebEvent;
import com.vellarex.htwebview.listener.FileChooserCallback;
import com.vellarex.htwebview.listener.WebViewListener;
import com.vellarex.htwebview.util.ImageLoaderEngine;
import com.vellarex.htwebview.util.NetUtils;
import com.vellarex.htwebview.util.StringUtils;
import com.statusbar.util.StatusBarUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

/**
 * 自定义 WebView. 包含错误页面、进度条、页面埋点、UA 修改.
 */

public class HTWebView extends ConstraintLayout {
    private final String logTag = "KTWebView";
    /**
     * Non-null only while a full-screen view from the chrome client is on screen; showCustomView
     * refuses a second one, and onHideCustomView clears it.
     */
    private View    customView   = null;
    private WebView webView;
    private LinearLayout     container;

    private FrameLayout              videoContainer;
    private HTProgressBar            progressBar;

    private Context                 context;
    /**
     * Set by the page client's error handling and read in onPageFinished to show or hide the error
     * panel; load, goBack and a tap on the panel reset it to false.
     */
    private boolean                 errorShown       = false;
    /**
     * Holds the address given to setUrl for load(), and onPageStarted overwrites it with each
     * started page's address, so a later load() reopens the last started page.
     */
    private String                  url;
    private WebSettings             webSettings;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Guards the final animation to 100 so that repeated progress reports of 80 or more start it
     * only once; it is cleared again when that animation finishes.
     */
    private boolean                                                              progressFinished = false;
    private WebViewListener                                                      webViewListener;//webview 监听


    /**
     * Only the attribute-set constructor exists, so the view is created from a layout or with
     * attributes; all setup runs in init2.
     */
    public HTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2(context);
    }

    /**
     * 发送事件
     *
     * @param state
     */
    private void sendEvent(final int state, String content, String content2) {
        // The event is built and posted only when a WebEvent subscriber is registered. The state
        // codes used in this class are 1 for console messages, 2 for load errors, 3 for page
        // starts and 4 for intercepted requests.
        if (EventBus.getDefault().hasSubscriberForEvent(WebEvent.class)) {
            WebEvent webEvent = new WebEvent();
            webEvent.setState(state);
            webEvent.setLabel(StringUtils.format(""));
            webEvent.setContent(content);
            webEvent.setDetail(content2);
            EventBus.getDefault().post(webEvent);
        }
    }

    /**
     * The layout must be inflated and its children looked up before the clients below are
     * installed, because those clients capture webView, progressBar, container and videoContainer.
     */
    private void init2(Context context) {
        DebugLog.log(logTag, "init()...", container);
        this.context = context;
        LayoutInflater.from(context).inflate(R2.layout.view_webview_layout, this, true);
        webView = (WebView) findViewById(R2.id.kt_web_view);
        videoContainer = findViewById(R2.id.fl_video);
        progressBar = (HTProgressBar) findViewById(R2.id.kt_progressBar);
        container = findViewById(R2.id.container);
        // The error panel starts hidden. Tapping it clears the error flag before reloading, so
        // onPageFinished hides the panel again if the reload succeeds.
        container.setVisibility(View.GONE);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorShown = false;
                reload();
            }
        });
        ImageView img = (ImageView) findViewById(R2.id.img_fail);
        // A positive id from the lookup is loaded into the failure image; zero or a negative id
        // falls back to the bundled failure icon.
        int img_fail = ResourceUtils.getIdentifier("", "drawable");
        Glide.with(this).load(img_fail > 0 ? img_fail : R2.drawable.icon_webview_fail).into(img);

        webSettings = webView.getSettings(); //获取WebSettings实例
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setUseWideViewPort(true); //支持 viewport 标签
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setSavePassword(false); //是否保存密码
        webSettings.setSupportZoom(true);//是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); //使用内置缩放
        webSettings.setDisplayZoomControls(false); //不显示缩放按钮
        webSettings.setAllowFileAccess(true); //是否允许访问文件
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片
        webSettings.setAppCacheEnabled(true);//是否启动缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17 onward, hence the version guard.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);//播放无需用户手动触发
        }
        webSettings.setDatabaseEnabled(true); //开启 database storage API 功能
        // The database store and the application cache share one directory under the app's private
        // files directory.
        String cacheDir = context.getFilesDir().getAbsolutePath() + "/webcache"; //设置数据库缓存路径
        webSettings.setDatabasePath(cacheDir); //设置database缓存路径
        webSettings.setAppCachePath(cacheDir);//设置Application caches缓存目录
        // 1024 * 1024 * 8 is 8 MiB, which is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); //设置Application Caches 缓存大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认值，按照 HTTP 协议设定缓存规则
        webSettings.setPluginState(WebSettings.PluginState.ON);//启动 plugins

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Marks the error so that onPageFinished shows the panel, and runs the fallback
            // progress animation. The listener is notified only when the device reports a network
            // connection.
            private void showErrorPage(WebView view) {
                errorShown = true;
                startProgressAnimation();
                if (NetUtils.isNetworkConnected(context)) {
                    if (webViewListener != null) {
                        webViewListener.onLoadError(view);
                    }
                }
            }

            /**
             * px 转 dp
             */
            int toDp(Context context, int pxValue) {
                // Divides by density and truncates. For example, 72 px at density 3.0 gives 24,
                // and 74 px gives 24.66, which becomes 24.
                float density = context.getResources().getDisplayMetrics().density;
                return (int)(pxValue / density);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CookieManager.getInstance().getCookie(url);
                super.onPageFinished(view, url);
                // Shows the panel if any error during this load set the flag, and hides it
                // otherwise.
                setContainerVisible(errorShown);
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view);
                }
                // Casts the context to Activity, converts the status bar height to dp and passes
                // it as a string to a page-defined setStatusBarHeight function. For example, 72 px
                // at density 3 passes '24'.
                int statusBarHeight = StatusBarUtils.getStatusBarHeight((Activity)getContext());
                webView.loadUrl("javascript:setStatusBarHeight('" + toDp(getContext(), statusBarHeight) + "')");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // State 3 carries the current title as content and the new address as detail.
                sendEvent(3, view.getTitle(), url);
                progressBar.setVisibility(View.VISIBLE);
                // Restores full opacity and visibility at every page start, before any progress
                // reports arrive.
                progressBar.setAlpha(1f);
                // Records the started address, so that load() reuses it later.
                HTWebView.this.url = url;
                DebugLog.log(logTag, "onPageStarted()......");
            }


            /**
             * 6.0以下的加载错误
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the request-based overload below handles errors, so this
                // legacy overload returns early and each error is handled once.
                if (Build.VERSION.SDK_INT >= 23)//6.0以上执行 onReceivedError(WebView,
                    // WebResourceRequest, WebResourceError)
                    return;
                DebugLog.log("", errorCode + "==" + description + "====" + failingUrl);
                showErrorPage(view);
                // State 2 here carries the failing address as content and the description as
                // detail.
                sendEvent(2, failingUrl, description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT < 23)//6.0以下执行
                    return;
                // Only main-frame failures show the error panel; subresource failures are still
                // reported as events below.
                if (request.isForMainFrame()) {
                    DebugLog.log("", "==" + error.getDescription() + "====" + error.getErrorCode());
                    showErrorPage(view);
                }
                // Unlike the legacy overload, the content here is the numeric error code as text,
                // and the detail is the description.
                sendEvent(2, error.getErrorCode() + "", error.getDescription()
                        .toString());
            }

            /**
             * 加载https时遇到证书问题，一律取消加载，对话框只作提示
             *
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Every shown path through this dialog cancels the load: both buttons and a
                // released back key call handler.cancel, and proceed is never called.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.b("");
                // 确定：证书无效时不继续访问
                String title = "" ;
                builder.a(title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                    }
                });
                // 取消
                String negative = "" ;
                builder.b(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                // back键不放行。
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on the release of the back key, cancelling the load before
                        // dismissing the dialog; any other key returns false and is passed on.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The WebView calls shouldInterceptRequest off the main thread, and
                        // getTitle must run on the UI thread, so the state-4 event is posted
                        // through runOnUiThread.
                        sendEvent(4, view.getTitle(), url);
                    }
                });

                // Returning the default response lets each request load normally; this override
                // only observes requests.
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * 拦截URL加载：先交给支付宝 H5 支付拦截，未拦截时按点击结果处理
             *
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                DebugLog.log(logTag, url);
                // Any address that does not start with http, which also covers https, returns
                // false before the payment interceptor is tried.
                if (!url.startsWith("http") && !url.startsWith("https")) {//非 http(s) 链接交给 WebView 自行处理
                    return false;
                }
                // The PayTask interceptor receives the Activity. When it claims the address, its
                // callback later loads the returned address on the UI thread.
                PayTask alipay = new PayTask((Activity)context);
                boolean intercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        DebugLog.log(logTag, "", result.getResultCode());
                        // An empty return address leaves the current page as it is.
                        if (!TextUtils.isEmpty(url)) {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                if (!intercepted) {
                    if (url.contains("")) {
                        DebugLog.log(logTag, "", url);
                    }
                    // getHitTestResult describes what was last touched. A null result with a
                    // non-empty address loads the address directly; otherwise the listener, if
                    // set, is told about it.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult(); //点击后的返回对象
                    //为 null 时直接加载，否则交给监听处理
                    if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                        view.loadUrl(url);
                        return false;
                    } else {
                        if (webViewListener != null) {
                            webViewListener.onUrlLoading(url);
                        }
                    }
                }
                // Every path returns false, so the WebView also continues loading the address
                // itself.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // State 1 reports the level name, for example ERROR, as content and the message
                // text as detail.
                sendEvent(1, consoleMessage.messageLevel()
                        .name(), consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                // Ignores hide requests when no custom view is shown.
                if (customView == null) {
                    return;
                }
                try {
                    // Exceptions from the callback are logged, so the cleanup below still runs.
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    DebugLog.log(logTag, "onHideCustomView()..onCustomViewHidden()异常:", e);
                }
                customView.setVisibility(View.GONE);
                customView = null;
                videoContainer.setVisibility(View.GONE);
                ((Activity)context).setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
                // Undoes showCustomView: portrait orientation is requested, the fullscreen flag is
                // removed from the window attributes, and the no-limits layout flag is cleared.
                WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity)context).getWindow().setAttributes(attrs);
                ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams
                        .FLAG_LAYOUT_NO_LIMITS);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.getCurProgress();
                // With no network, the progress bar is left as it is for this report.
                if (!NetUtils.isNetworkAvailable(context)) {
                    return;
                }
                if (View.INVISIBLE == progressBar.getVisibility()) { //隐藏后，重新显示
                    progressBar.setVisibility(View.VISIBLE);
                }
                // From 80 onward, a single 800 ms animation to 100 starts. When it ends, the bar
                // is completed and the guard is reset for the next load.
                if (newProgress >= 80) {
                    if (progressFinished) return;
                    progressBar.animateTo(100, 800, new HTProgressBar.ProgressCallback() {
                        @Override
                        public void onFinish() {
                            finishProgress(true);
                            progressFinished = false;
                        }
                    });
                    progressFinished = true;
                } else {
                    Random r = new Random();
                    // nextInt(80) gives 0 to 79, and modulo 61 folds 61 to 79 back to 0 to 18.
                    // Adding 20 gives a value from 20 to 80; for example, 70 becomes 9 + 20 = 29.
                    int normalProgress = r.nextInt(80) % (61) + 20;
                    progressBar.setInitNormalProgress(normalProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback
                    callback) {
                // Both overloads call the superclass first and then route to showCustomView with
                // the same callback.
                DebugLog.log(logTag, "onShowCustomView()..", webView.isFocused(), requestedOrientation);
                super.onShowCustomView(view, requestedOrientation, callback);
                showCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                DebugLog.log(logTag, "onShowCustomView()..", webView.isFocused());
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                DebugLog.log(logTag, "onShowFileChooser()...");
                // FileChooserParams exists from API 21 onward, so accept types are checked only
                // there. The first type containing audio/record sends the callback to
                // handleAudioRecord instead of the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    for (String acceptType : acceptTypes) {
                        if (acceptType.contains("audio/record")) {
                            // 处理音频录制
                            handleAudioRecord(filePathCallback);
                            return true;
                        }
                    }
                }

                // Returning true tells the WebView that this class will answer the callback. The
                // picker result, or a permission denial, supplies the value later.
                requestPermissionsThenPick(null, filePathCallback, 101);
                return true;
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long l) {
                DebugLog.log(logTag, "onDownloadStart()--->", url, userAgent, contentDisposition, mimeType, l);
            }
        });
    }

    /**
     * A view offered while another is already shown is refused at once through its callback.
     * Otherwise any leftover children are removed, the view is shown in front inside the video
     * container, and the Activity switches to landscape and fullscreen.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        videoContainer.addView(customView);
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.bringToFront();

        ((Activity)context).setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE);
        ((Activity)context).getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 处理音频录制
     *
     * @param filePathCallback
     */
    private void handleAudioRecord(ValueCallback<Uri[]> filePathCallback) {

    }

    /**
     * Wraps both WebView callbacks, either of which may be null, in one FileChooserCallback. The
     * wrapper is posted as a FileCallbackEvent before the picker opens.
     */
    private void pickFiles(final ValueCallback<Uri> singleCallback, final ValueCallback<Uri[]> multipleCallback) {
        FileChooserCallback callback = new FileChooserCallback() {
            @Override
            public void onCancel() {
                if (singleCallback != null) {
                    singleCallback.onReceiveValue(null);
                }
                if (multipleCallback != null) {
                    multipleCallback.onReceiveValue(null);
                }
            }

            @Override
            public void onResult(List<Uri> picList) {
                // An empty list is answered like a cancel, with null. Otherwise the single
                // callback gets the first Uri and the multiple callback gets all of them in order,
                // so three picks fill uris[0] to uris[2].
                if (picList.size() > 0) {
                    if (singleCallback != null) {
                        Uri uri = picList.get(0);
                        singleCallback.onReceiveValue(uri);
                    }
                    if (multipleCallback != null) {
                        Uri[] uris = new Uri[picList.size()];
                        for (int index = 0; index < picList.size(); index++) {
                            uris[index] = picList.get(index);
                        }
                        multipleCallback.onReceiveValue(uris);
                    }
                } else {
                    if (singleCallback != null) {
                        singleCallback.onReceiveValue(null);
                    }
                    if (multipleCallback != null) {
                        multipleCallback.onReceiveValue(null);
                    }
                }
            }
        };
        FileCallbackEvent event = new FileCallbackEvent();
        event.setCallback(callback);
        EventBus.getDefault().post(event);
        // Opens the picker for result with request code 109 and a thumbnail scale of 0.85. Camera
        // capture uses a FileProvider whose authority is built here, and that authority has to
        // match the provider declared for the app.
        Matisse.from((Activity)context)
                .choose(MimeType.a())
                .a(true)
                .b(true)
                .captureStrategy(new CaptureStrategy(true, "com" +
                        ".vellarex.fileProvider"))//FileProvider 权限声明
                .a(1)
                .b(-1)
                .thumbnailScale(0.85f)//缩略图缩放比例
                .imageEngine(new ImageLoaderEngine())//添加图片加载引擎
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uris, List<String> paths) {

                    }
                })
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean originalEnable) {

                    }

                })
                .forResult(109);
    }

    /**
     * 权限 存储权限 + 相机权限
     *
     * @param singleCallback
     * @param multipleCallback
     * @param requestCode
     */
    private void requestPermissionsThenPick(final ValueCallback<Uri>
                                                    singleCallback, final ValueCallback<Uri[]> multipleCallback, int requestCode) {
        ((PermissionActivity)context).checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onAllGranted() {
                // The picker opens only once every requested permission, storage and camera, has
                // been granted.
                pickFiles(singleCallback, multipleCallback);
            }

            @Override
            public void onPermissionsGranted(List<String> perms) {
                DebugLog.log(logTag, "onPermissionsGranted()...");
            }

            @Override
            public void onPermissionsDenied(List<String> perms) {
                // Any denial answers both callbacks with null, so the page's file input is not
                // left waiting.
                DebugLog.log(logTag, "onPermissionsDenied()...");
                if (singleCallback != null) {
                    singleCallback.onReceiveValue(null);
                }
                if (multipleCallback != null) {
                    multipleCallback.onReceiveValue(null);
                }
            }
        }, R2.string.tip_perm_tip, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .CAMERA);
    }

    //显示或隐藏错误页
    private void setContainerVisible(boolean errorShown) {
        // When the panel is shown it is raised first and the progress bar after it, so the bar
        // stays drawn above the panel.
        if (errorShown) {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
            progressBar.bringToFront();
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 设置进度条完毕
     *
     * @param normal
     */
    private void finishProgress(boolean normal) {
        // The value jumps to 100 before complete() is called, whichever way the animation
        // finished.
        progressBar.setNormalProgress(100);
        progressBar.complete();
    }

    /**
     * 启动进度条动画
     */
    private void startProgressAnimation() {
        if (View.INVISIBLE == progressBar.getVisibility()) { //隐藏后，重新显示
            progressBar.setVisibility(View.VISIBLE);
        }
        // Used when an error page is shown: it animates to 80 in 400 ms, then to 100 in 2000 ms,
        // and then completes the bar.
        progressBar.animateTo(80, 400, new HTProgressBar.ProgressCallback() {
            @Override
            public void onFinish() {
                progressBar.animateTo(100, 2000, new HTProgressBar.ProgressCallback() {
                    @Override
                    public void onFinish() {
                        finishProgress(errorShown);
                    }
                });
            }
        });
    }

    /**
     * 增加绑定事件 eg ktWebView.addJsInterface(this, "local_obj")
     *
     * @param object
     * @param name
     * @return
     */
    public HTWebView addJsInterface(Object object, String name) {
        DebugLog.log("增加绑定事件", object, name, webView);
        // The platform exposes an added object to pages loaded after this call, so it should be
        // added before load().
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /**
     * 设置url - 此处只是保存变量，显示内容调用 load()
     *
     * @param url
     * @return
     */
    public HTWebView setUrl(String url) {
        // Only stores the address; nothing is fetched until load() runs.
        this.url = url;
        return this;
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 在当前 UA 上追加标识，生成新的UA
     *
     * @param UA_FLAG
     * @return
     */
    public HTWebView appendUserAgent(final String UA_FLAG) {
        String newUa = String.format("", webSettings.getUserAgentString(), UA_FLAG);
        //新的UA
        webSettings.setUserAgentString(newUa);
        DebugLog.log(logTag, "", webSettings.getUserAgentString());
        return this;
    }

    /**
     * 释放WebView
     */
    public void destroyWebView() {
        // Child views are removed before destroy, and any Throwable from destroy is ignored. The
        // field is then set to null, so a second call does nothing, but other methods that use
        // webView would throw NullPointerException afterwards.
        if (this.webView != null) {
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable ex) {
            }
            this.webView = null;
        }
    }

    /**
     * 显示内容
     */
    public void load() {
        // An empty or null address calls Messages.post instead of loading.
        if (!TextUtils.isEmpty(url)) {
            //同步cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // setAcceptThirdPartyCookies and flush are called only on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);//允许第三方cookie
                cookieManager.flush();
            }
            webView.loadUrl(url);
            // Loading is asynchronous, so clearing the flag here still lets an error during this
            // load set it again before onPageFinished reads it.
            errorShown = false;
        } else {
            Messages.post("");
        }
    }

    public void goBack() {
        // Clears the error flag before navigating back, so that page's onPageFinished hides the
        // panel unless it fails too.
        errorShown = false;
        webView.goBack();
    }

    /**
     * 是否有历史
     *
     * @return
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * 清除历史
     */
    public void clearHistory() {
        webView.clearHistory();
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return webView.getTitle();
    }

    /**
     * URL
     */
    public String getURL() {
        return webView.getUrl();
    }

    /**
     * true 时不使用缓存（LOAD_NO_CACHE），false 时使用默认缓存规则（LOAD_DEFAULT）
     */
    public void setPageCache(boolean enable) {
        webSettings.setCacheMode(enable ? WebSettings.LOAD_NO_CACHE : WebSettings
                .LOAD_DEFAULT);
    }

    public void setSavePassword(boolean enable) {
        webSettings.setSavePassword(enable);
    }

    /**
     * 设置监听
     *
     * @param webViewListener
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        // May be null; every call site in the clients checks for null before calling it.
        this.webViewListener = webViewListener;
    }

}
