/*
 * Checks the WebView that MainFragment sets up inside MainActivity. It covers the index URL
 * loaded, the user agent and settings, the two names bound to an AndroidJsInterface, and the error
 * view on a failed load. Back presses step through page history while possible, then show an exit
 * toast, and finish only on a second press within two seconds. The bridge tests cover version
 * answers, opening links in a browser, and clearing history on the main thread when a script asks
 * from another thread.
 */
package com.vellarex.tqkt.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.activity.MainActivity;

import app.config.Endpoint;
import app.webview.bridge.AndroidJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MainActivity activity;
    private MainFragment fragment;
    private WebView webView;

    @Before
    public void startMainActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        webView = fragment.mAgentWeb.get().getWebView();
    }

    @Test
    public void loadsTheIndexWithTheSettingsAndTheJsObjects() {
        ShadowWebView web = shadowOf(webView);
        assertEquals(Endpoint.BASE_HOST.getUrl() + Endpoint.URL_INDEX.getUrl(), web.getLastLoadedUrl());
        // The agent ends with the app tag, version code 1 and version name 1.0, the same values
        // the bridge reports below.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" tqkt-android/1/1.0"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().getAllowFileAccess());
        assertTrue(web.getJavascriptInterface("tqkt") instanceof AndroidJsInterface);
        assertTrue(web.getJavascriptInterface("operation") instanceof AndroidJsInterface);

        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; after it the fragment must show its
        // error view.
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.mAgentWeb.get().getErrorView().getVisibility());
    }

    @Test
    public void backStepsThroughHistoryThenAsksThenFinishes() {
        ShadowWebView web = shadowOf(webView);
        // While the page can go back, a back press goes back in the WebView and shows no toast.
        web.setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        web.setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
        // The first press without history only shows the toast; a second press inside two seconds
        // finishes.
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() throws InterruptedException {
        shadowOf(webView).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        Thread.sleep(2100); // the app reads the wall clock
        // After more than two seconds this press counts as a first press again, so it shows a
        // second toast instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void jsBridgeAnswersVersionsOpensLinksAndClearsHistory() throws InterruptedException {
        AndroidJsInterface bridge = (AndroidJsInterface) shadowOf(webView).getJavascriptInterface("tqkt");
        assertEquals("1.0", bridge.getVersionName());
        assertEquals(1, bridge.getVersionCode());

        // Empty and null URLs must start no activity.
        bridge.browserOpen("");
        bridge.browserOpen(null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        bridge.browserOpen("https://example.org/page");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/page"), intent.getData());

        Thread script = new Thread(bridge::emptyBack); // the page's script calls on the bridge's thread
        script.start();
        script.join();
        // Nothing happens until the main looper runs, which shows emptyBack posts clearHistory to
        // the main thread instead of calling the WebView from the script's thread.
        assertFalse(shadowOf(webView).wasClearHistoryCalled());
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
    }
}
