/*
 * Tests ToActivity's page view by starting the activity through OldScreens and taking its
 * KTWebView. The tests then call the WebViewClient and WebChromeClient that ShadowWebView captured
 * on the inner platform WebView, and check the loaded URL, the settings, progress-bar and page
 * visibility, and the activities that were started.
 */
package com.vellarex.tqkt.activity;

import static com.vellarex.tqkt.OldScreens.inner;
import static com.vellarex.tqkt.OldScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellarex.tqkt.OldScreens;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.view.KTWebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToActivityTest {
    private static KTWebView open(Intent intent) {
        return OldScreens.start(ToActivity.class, intent).findViewById(R.id.web_view);
    }

    @After
    public void destroyScreens() {
        OldScreens.destroyAll();
    }

    @Test
    public void loadsItsUrlShowsProgressAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToActivity.class).putExtra("url", "https://school.example/to");
        ToActivity activity = OldScreens.start(ToActivity.class, intent);
        KTWebView page = activity.findViewById(R.id.web_view);
        assertEquals("https://school.example/to", web(page).getLastLoadedUrl());
        // Mixed content is never allowed on this page's platform settings.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner(page).getSettings().getMixedContentMode());

        View progress = page.findViewById(R.id.kt_progressBar);
        web(page).getWebChromeClient().onProgressChanged(inner(page), 100);
        // At 100 the bar hides only after a delay, which 300 ms of looper time covers; at 40 it
        // shows again at once, with no idling.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        web(page).getWebChromeClient().onProgressChanged(inner(page), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());

        web(page).setCanGoBack(true);
        // Back goes back in page history when there is history, and the key is reported as
        // consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(page).getGoBackInvocations());
    }

    @Test
    public void withoutExtrasItLoadsItsDefault() {
        // Without a url extra the activity loads its built-in default address.
        assertEquals("https://www.iqiyi.com", web(open(new Intent(RuntimeEnvironment.getApplication(), ToActivity.class))).getLastLoadedUrl());
    }

    @Test
    public void anErrorHidesThePageButAFailedImageDoesNot() {
        KTWebView page = open(new Intent(RuntimeEnvironment.getApplication(), ToActivity.class));
        WebView view = inner(page);
        WebViewClient client = web(page).getWebViewClient();
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.iqiyi.com/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // An error for a request that is not for the main frame leaves the page visible once it
        // finishes.
        client.onReceivedError(view, image, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net error"; }
        });
        client.onPageFinished(view, "https://www.iqiyi.com");
        assertEquals(View.VISIBLE, page.findViewById(R.id.kt_web_view).getVisibility());

        // The page-level error callback hides the page; visibility is decided when onPageFinished
        // follows.
        client.onReceivedError(view, -2, "net error", "https://www.iqiyi.com");
        client.onPageFinished(view, "https://www.iqiyi.com");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.kt_web_view).getVisibility());
    }

    @Test
    public void alipayLinksGoToAlipayOrSayItIsMissing() {
        KTWebView page = open(new Intent(RuntimeEnvironment.getApplication(), ToActivity.class));
        String link = "alipays://platformapi/startapp?appId=20000067";
        // An alipays link is handed to another app as an intent whose data is the link itself.
        web(page).getWebViewClient().shouldOverrideUrlLoading(inner(page), link);
        Intent alipay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(link), alipay.getData());

        // With this check on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as it does when the app is missing, and the page then shows
        // its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web(page).getWebViewClient().shouldOverrideUrlLoading(inner(page), link);
        assertEquals("请确认是否安装支付宝", ShadowToast.getTextOfLatestToast());
    }
}
