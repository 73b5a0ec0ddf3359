/*
 * One entry point for file-chooser requests; callers pass null for whichever arguments their
 * WebView path does not provide.
 */
package app.webview.bridge;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserHandler {
    boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<?> valueCb, String acceptMediaStr);
}
