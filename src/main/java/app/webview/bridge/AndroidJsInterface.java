/*
 * Exposes app functions to page JavaScript through methods marked with JavascriptInterface: update
 * checks, WeChat pay hand-off, app version queries, opening links in an outside browser and
 * clearing WebView history. The context resolves package info and starts activities, and the
 * AgentWeb instance reaches the WebView. Calls that touch the WebView go through a Handler on the
 * main looper.
 */
package app.webview.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.api.PayResultHandler;
import com.vellarex.tqkt.app.App;
import com.vellarex.tqkt.app.event.EventViewModel;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;
import com.orhanobut.logger.Logger;

import app.pay.model.WeChatPayInfo;
import app.update.CheckUpdateRequest;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

public final class AndroidJsInterface {
    private static final String TAG = AndroidJsInterface.class.getSimpleName();
    private final MainFragment fragment;
    private final Context context;
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread, whatever thread
     * the JavaScript call arrives on.
     */
    private final Handler deliver;
    private final AgentWeb agentWeb;

    public AndroidJsInterface(MainFragment fragment, Context context, AgentWeb agentWeb) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(agentWeb, "agentWeb");
      this.fragment = fragment;
      this.context = context;
      this.agentWeb = agentWeb;
      deliver = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void checkUpdate() {
      Logger.i("");
      EventViewModel model = App.eventViewModel;
      // Sends a CheckUpdateRequest through the app-wide event view model; its outcome is delivered
      // to that model's resultLiveData.
      BaseViewModelExtKt.request(model, new CheckUpdateRequest(null), model.resultLiveData, false, "");
    }

    @JavascriptInterface
    public final void wxPay(int orderId, int studentId, int parentId) {
      Logger.d("" + orderId + " studentId:" + studentId + " parentId:" + parentId);
      if (!KTApp.isPaySupported()) {
        Context appContext = KtxKt.getAppContext();
        Toasty.error(appContext, appContext.getString(R.string.tip_pay_not_support_wechat), 0, true).show();
      }
    }

    @JavascriptInterface
    public final void chooseWXPay(String jsonData) {
      Intrinsics.checkNotNullParameter(jsonData, "jsonData");
      Logger.d("" + jsonData);
      // An empty argument, or a JSON string literal holding nothing (two quote characters), counts
      // as a failed order and stops here with an error toast before any parsing.
      if (jsonData.length() == 0 || Intrinsics.areEqual(jsonData, "\"\"")) {
        Context appContext = KtxKt.getAppContext();
        Toasty.error(appContext, appContext.getString(R.string.tip_pay_order_failed_wechat), 0, true).show();
        return;
      }
      if (!KTApp.isPaySupported()) {
        Context appContext = KtxKt.getAppContext();
        Toasty.error(appContext, appContext.getString(R.string.tip_pay_not_support_wechat), 0, true).show();
        return;
      }
      // Only reached when the payload is non-empty and WeChat pay is supported; the parsed order
      // response is handed on to PayResultHandler.
      WeChatPayInfo data = new Gson().fromJson(jsonData, WeChatPayInfo.class);
      Intrinsics.checkNotNullExpressionValue(data, "data");
      PayResultHandler.handle(data.getOrderResponse());
    }

    @JavascriptInterface
    public final String getVersionName() {
      // Stays empty if the package lookup fails; the exception is printed and not passed on to the
      // page.
      String versionName = "";
      try {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackag…o(context.packageName, 0)");
        versionName = packageInfo.versionName;
        Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      return versionName;
    }

    @JavascriptInterface
    public final int getVersionCode() {
      long longVersionCode = 0;
      try {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackag…o(context.packageName, 0)");
        longVersionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      // The long code is narrowed to int, keeping only its low 32 bits; a failed lookup returns 0.
      return (int) longVersionCode;
    }

    @JavascriptInterface
    public final void browserOpen(String url) {
      // A null or empty URL is ignored and nothing is started.
      if (url != null && url.length() != 0) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector leaves the choice of app to intent resolution on
        // ACTION_VIEW with the browsable category.
        intent.setComponent(null);
        intent.setSelector(null);
        // NEW_TASK is needed because the held context may not be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

    @JavascriptInterface
    public final int getProtectState() {
      Logger.i(TAG, "getProtectState()");

      return 0;
    }

    @JavascriptInterface
    public final void startProtect() {
      Logger.i(TAG, "startProtect()");

    }

    @JavascriptInterface
    public final void setProtectState(int state) {
      Logger.i(TAG, "setProtectState() state: " + state);
    }

    @JavascriptInterface
    public final void stopProtect() {
      Logger.i(TAG, "stopProtect()");

    }

    @JavascriptInterface
    public final void wxLogin() {
      Logger.d("", "wxLogin()...");
    }

    @JavascriptInterface
    public final void emptyBack() {
      Logger.d("AndroidInterface", "");
      // The bridge runs on its own thread, and the WebView takes calls on the main thread only.
      deliver.post(new Runnable() {
        @Override
        public final void run() {
          agentWeb.getWebCreator().getWebView().clearHistory();
        }
      });
    }

    @JavascriptInterface
    public final void cameraCapture() {
      deliver.post(new Runnable() {
        @Override
        public final void run() {

        }
      });
    }
  }
