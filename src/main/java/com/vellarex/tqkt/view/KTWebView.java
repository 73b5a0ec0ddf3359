/*
 * Hosts a browser view with a loading progress bar and a tap-to-retry container, and sets up
 * JavaScript, zoom, storage, caching and a custom user agent once in initView. Page loads go
 * through load() with currentUrl, which both setUrl and onPageStarted update. Main-frame load
 * errors only clear webViewVisible; onPageFinished then shows or hides the browser view from that
 * flag, and tapping the container or going back sets the flag again before reloading or
 * navigating. The chrome client drives the progress bar and passes file-chooser requests to a
 * photo picker, while an optional OnFinishedListener hears about opened URLs and finished pages.
 */
package com.vellarex.tqkt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.activity.MainActivity;
import com.vellarex.tqkt.util.NetUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.iwf.photopicker.PhotoPicker;

/**
 * 自定义的WebView
 */
public class KTWebView extends RelativeLayout {
    private final String logTag="KTWebView";
    private WebView webView;
    private WebSettings webSettings;
    /**
     * The URL that load() opens; setUrl sets it, and it is replaced by each URL the browser starts
     * loading.
     */
    private String currentUrl;
    private OnFinishedListener finishedListener;
    private ProgressBar progressBar;
    private LinearLayout container;
    /**
     * Shared between the error callbacks, which clear it, and onPageFinished, which applies it to
     * the browser view's visibility; the container tap and goBack set it back to true.
     */
    private boolean webViewVisible=true;
    /**
     * Kept for openFileChooser, which casts it to Activity to start the picker, so file choosing
     * needs the view to be built with an Activity context.
     */
    private Context context;

    private boolean pageFinished=false;

    public KTWebView(Context context) {
        super(context, null);
        this.context=context;
        initView(context);
    }

    public KTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    public void setOnKTWebViewFinished(OnFinishedListener listener) {
        this.finishedListener = listener;
    }

    private void initView(Context context) {
        // Inflated with attachToRoot set to true, so the layout's children become children of this
        // view and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_webview_layout, this, true);
        webView = (WebView) findViewById(R.id.kt_web_view);
        progressBar = (ProgressBar) findViewById(R.id.kt_progressBar);

        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);

        container = (LinearLayout) findViewById(R.id.container);
        // Tapping the container clears the error state before reloading, so a successful reload
        // shows the browser view again in onPageFinished.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewVisible=true;
                reload();
            }
        });

        webSettings = webView.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, lays the page out at its own viewport width and then scales
        // it down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);

        webSettings.setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The DOM storage database and the app cache share one directory under the app's private
        // files dir, for example <filesDir>/webcache.
        String dbPath = context.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCachePath(dbPath);
        // Caps the app cache at 8388608 bytes, which is 8 × 1024 × 1024.
        webSettings.setAppCacheMaxSize(8388608L);

        if (Build.VERSION.SDK_INT >= 21) {
            // 禁止混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The cache mode is chosen once, from the connection state at construction: online uses
        // normal HTTP caching, and offline prefers cached copies, even stale ones, before going to
        // the network.
        if (NetUtil.isConnected(KTApp.getAppInstance())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Appends the app token after the default agent with one space between them, for example
        // "<default agent> tqkt-android".
        String ua = String.format("%s %s", webSettings.getUserAgentString(), "tqkt-android");
        webSettings.setUserAgentString(ua);

        // The sync manager has to exist before getInstance is called, so createInstance comes
        // first.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();

        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                         Logger.log(logTag,"shouldOverrideUrlLoading "+url);
                                         // URLs carrying this scheme go to the system as a VIEW
                                         // intent; if no app handles it, startActivity throws and
                                         // a toast asks the user to check that the app is
                                         // installed.
                                         if (url.contains("alipays://platformapi")) {
                                             try {
                                                 Uri uri = Uri.parse(url);
                                                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                 webView.getContext().startActivity(intent);
                                             }
                                             catch (Exception e) {
                                                 ToastUtil.show("请确认是否安装支付宝");
                                             }
                                         } else {
                                             // Every other URL loads in this same view, and
                                             // returning true below tells the browser the load was
                                             // handled here.
                                             webView.loadUrl(url);
                                         }
                                         // The listener hears every intercepted URL, including the
                                         // ones handed to an external app.
                                         if (finishedListener != null) {
                                             finishedListener.onUrlOpened(webView, url);
                                         }
                                         return true;
                                     }

                                     @Override
                                     public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                         return super.shouldInterceptRequest(view, url);
                                     }

                                     @Override
                                     public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                                         super.onPageStarted(webView, url, bitmap);
                                         // Updated for every page start, redirects included, so a
                                         // later load() reopens the page last started rather than
                                         // the one first given to setUrl.
                                         currentUrl = url;
                                         pageFinished=false;
                                     }

                                     @Override
                                     public void onPageFinished(WebView webView, String url) {
                                         super.onPageFinished(webView, url);
                                         Logger.log(logTag, "onPageFinished()...");
                                         pageFinished=true;
                                         if (finishedListener != null) {
                                             finishedListener.onFinished();
                                         }

                                         // Visibility is decided only here; an error earlier in
                                         // the same load leaves the view INVISIBLE, so it keeps
                                         // its layout space but is not drawn.
                                         if(webViewVisible){
                                             webView.setVisibility(View.VISIBLE);
                                         }else {
                                             webView.setVisibility(View.INVISIBLE);
                                         }
                                     }

                                     @Override
                                     public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                                         // This overload is not filtered by frame, so any error it
                                         // reports hides the view.
                                         super.onReceivedError(webView, errorCode, description, failingUrl);
                                         Logger.log(logTag, failingUrl + "异常：" + description);
                                         hideWebView(webView);
                                     }

                                     @Override
                                     public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                                         super.onReceivedError(webView, webResourceRequest, webResourceError);
                                         Logger.log(logTag, webResourceError.getErrorCode() + "异常2：" + webResourceRequest.getUrl());
                                         // 图片、脚本等子资源失败时页面照常显示
                                         if (webResourceRequest.isForMainFrame()) {
                                             hideWebView(webView);
                                         }
                                     }

                                     // Only records the error; the actual hiding waits for
                                     // onPageFinished.
                                     private void hideWebView(WebView webView){
                                         webViewVisible = false;
                                     }
                                 }
        );

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int newProgress) {
                super.onProgressChanged(webview, newProgress);
                progressBar.setProgress(newProgress);

                // At 100 the bar is hidden 200 ms later through the shared handler; any lower
                // value makes it visible again.
                if (newProgress == 100) {
                    handler.postDelayed(hideProgressRunnable, 200);
                } else {
                    progressBar.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Logger.log(logTag, "onReceivedTitle()" + title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The newer chooser path is left to the base client; only openFileChooser below
                // opens the photo picker.
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Logger.log(logTag, "文件选择");
                // Picks one photo, with camera and GIFs offered and preview off; 233 is the
                // request code the picker's result comes back with.
                PhotoPicker
                    .builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start((Activity) KTWebView.this.context, 233);

                // This method returns before any photo is picked, so the callback is stored in
                // MainActivity's static field for the later result.
                MainActivity.valueCallback = uploadMsg;
            }

        }
        );
    }

    /**
     * Returns this so calls can be chained, for example addJavascriptInterface(obj,
     * "name").setUrl(url).load().
     */
    public KTWebView addJavascriptInterface(Object jsObject, String name) {
        webView.addJavascriptInterface(jsObject, name);
        return this;
    }

    public String getURL() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public KTWebView setUrl(String url) {
        // Only stores the URL; nothing loads until load() is called.
        this.currentUrl = url;
        return this;
    }

    /**
     * Shows the bar at once instead of waiting for the first progress callback; an empty URL shows
     * a toast instead of loading.
     */
    public void load() {
        if (!isEmpty(currentUrl)) {
            progressBar.setVisibility(VISIBLE);
            webView.loadUrl(currentUrl);
        } else {
            ToastUtil.show("链接出错");
        }
    }

    public static boolean isEmpty(String s) {
        // Counts null, blank text and the word "null" in any case, with surrounding spaces
        // ignored, as empty; for example " NULL " is empty.
        if (null == s || s == "" || s.trim().equals("") || s.trim().equalsIgnoreCase("null") || s.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void goBack() {
        // Clears the error state first, so the previous page is shown once it finishes loading.
        webViewVisible=true;
        webView.goBack();
    }

    public void setPageCache(boolean b) {
        // true switches to LOAD_NO_CACHE, which always fetches from the network; false restores
        // LOAD_DEFAULT and replaces the offline mode chosen at construction.
        if (b) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }


    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }


    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void reload() {
        webView.reload();
    }

    public void clearHistory(){
        webView.clearHistory();
    }

    /**
     * onUrlOpened fires from shouldOverrideUrlLoading for each intercepted link, and onFinished
     * fires at the end of every page load, successful or not.
     */
    public interface OnFinishedListener {
        void onUrlOpened(WebView webView, String url);

        void onFinished();
    }


    /**
     * Field initializers run before the constructor body, so this handler and runnable exist
     * before initView installs the client that posts them; the handler is bound to the
     * constructing thread's looper.
     */
    Handler handler = new Handler();
    Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(INVISIBLE);
        }
    };
}
