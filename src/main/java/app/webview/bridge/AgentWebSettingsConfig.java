/*
 * Configures each WebView that AgentWeb creates. Base defaults go on first, then network images
 * are allowed, file access and file-URL cross access are switched off, focus and fonts are set,
 * and geolocation is disabled. Last, the user agent is rebuilt with the app's tag and version. The
 * held activity supplies the package manager for the version lookup and the string resource that
 * formats the user agent.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.vellarex.tqkt.R;

import kotlin.jvm.internal.Intrinsics;

public final class AgentWebSettingsConfig extends AbsAgentWebSettings {
    public final Activity activity;

    public AgentWebSettingsConfig(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "mActivity");
      this.activity = activity;
    }

    @Override // com.just.agentweb.AbsAgentWebSettings, com.just.agentweb.IAgentWebSettings
    public IAgentWebSettings<?> toSetting(WebView webView) {
      Intrinsics.checkNotNullParameter(webView, "webView");
      // The base call must come first, because each setter below overrides one of its defaults;
      // reversing the order would let the base values win.
      super.toSetting(webView);

      getWebSettings().setBlockNetworkImage(false);
      //禁止WebView访问文件数据
      getWebSettings().setAllowFileAccess(false);

      // 禁止js通过本地文件访问其他任何文件
      getWebSettings().setAllowFileAccessFromFileURLs(false);
      getWebSettings().setAllowUniversalAccessFromFileURLs(false);

      getWebSettings().setNeedInitialFocus(true);
      getWebSettings().setDefaultTextEncodingName("");
      getWebSettings().setDefaultFontSize(16);
      // Text that a page asks to draw smaller than 12 is raised to 12, while 16 is used where the
      // page sets no size.
      getWebSettings().setMinimumFontSize(12);
      getWebSettings().setGeolocationEnabled(false);
      WebSettings webSettings = getWebSettings();
      // Arguments for the text_ua format, in order: the WebView's own user agent, a fixed app tag,
      // the version code and the version name.
      Object[] uaArgs = new Object[4];
      uaArgs[0] = getWebSettings().getUserAgentString();
      uaArgs[1] = "tqkt-android";
      PackageManager packageManager = activity.getPackageManager();
      long versionCode;
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackag…o(context.packageName, 0)");
        // From API 28 the long version code is read; older devices only have the int field.
        versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        versionCode = 0L;
      }
      uaArgs[2] = versionCode;
      String versionName;
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackag…o(context.packageName, 0)");
        versionName = packageInfo.versionName;
        Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        versionName = "";
      }
      uaArgs[3] = versionName;
      webSettings.setUserAgentString(activity.getString(R.string.text_ua, uaArgs));

      return this;
    }

  @Override
  public void bindAgentWebSupport(AgentWeb agentWeb) {
    Intrinsics.checkNotNullParameter(agentWeb, "agentWeb");
  }
}
