/*
 * Logs each main-frame load error's code, description and failing URL, then defers to the AgentWeb
 * base controller so its default error handling still runs.
 */
package app.webview.bridge;

import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;
import com.orhanobut.logger.Logger;

public final class ErrorUIController extends AgentWebUIControllerImplBase {
    @Override
    public void onMainFrameError(WebView view, int errorCode, String description,
                                 String failingUrl) {
      Logger.i("UIController", "" + errorCode + " description: " + description + " failingUrl: " + failingUrl);
      super.onMainFrameError(view, errorCode, description, failingUrl);
    }
  }
