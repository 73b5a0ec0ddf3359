/*
 * Chrome client middleware that forwards file-chooser requests to one FileChooserHandler. These
 * come from the current onShowFileChooser and from each legacy openFileChooser variant. It also
 * logs alerts and progress before passing them on to the base class. The modern path fills the
 * first three handler arguments and leaves the last two null; the legacy paths do the reverse.
 */
package app.webview.bridge;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;
import com.orhanobut.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

public class FileChooserChromeClient extends MiddlewareWebChromeBase {
    public final FileChooserHandler fileChooser;

    public FileChooserChromeClient(FileChooserHandler fileChooser) {
      this.fileChooser = fileChooser;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(result, "result");
      Logger.i("Info", "" + url);
      return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      if (fileChooser != null) {
        fileChooser.handleFileChooser(view, filePathCallback, fileChooserParams, null, null);
      }
      // Returning true tells the WebView that the app now owns the callback and will deliver the
      // chosen files through it.
      return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
      if (fileChooser != null) {
        // The capture argument is not passed on to the handler.
        fileChooser.handleFileChooser(null, null, null, filePathCallback, acceptType);
      }
    }

    @Override
    public void openFileChooser(ValueCallback<?> filePathCallback, String acceptType) {
      if (fileChooser != null) {
        fileChooser.handleFileChooser(null, null, null, filePathCallback, acceptType);
      }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
      if (fileChooser != null) {
        // This variant carries no accept type, so every MIME type is allowed.
        fileChooser.handleFileChooser(null, null, null, filePathCallback, "*/*");
      }
    }

    @Override // com.just.agentweb.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
      Intrinsics.checkNotNullParameter(webView, "view");
      super.onProgressChanged(webView, newProgress);
      Logger.i("Info", "onProgressChanged:");
    }
  }
