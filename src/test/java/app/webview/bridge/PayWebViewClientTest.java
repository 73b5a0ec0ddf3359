/*
 * Drives PayWebViewClient and PayResultCallback under Robolectric with a bare activity and
 * WebView. The tests check that an ordinary link loads in the same WebView and that an Alipay H5
 * result shows a toast and, when a return URL is given, loads it. pay() builds the result model,
 * passes it to the callback and flushes the main looper, and toastColour() reads the latest
 * toast's background colour.
 */
package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.util.H5PayResultModel;
import com.vellarex.tqkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayWebViewClientTest {
    private Activity activity;
    private WebView webView;
    private PayWebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        client = new PayWebViewClient(activity);
    }

    @Test
    public void ordinaryLinkIsLoadedInTheWebView() {
        // A plain https link must be loaded into the given WebView rather than handed elsewhere.
        client.shouldOverrideUrlLoading(webView, "https://school.example/page");
        assertEquals("https://school.example/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void alipayResultShowsItsToastAndLoadsTheReturnUrl() {
        // Code "9000" with a return URL must load that URL and show a toast whose background is
        // successColor.
        pay("9000", "https://school.example/paid");
        assertEquals("https://school.example/paid", shadowOf(webView).getLastLoadedUrl());
        assertEquals(ContextCompat.getColor(activity, R.color.successColor), toastColour());

        // Code "6001" with an empty return URL must leave the last loaded URL unchanged, add a
        // second toast (two in total) and use a colour other than successColor.
        pay("6001", "");
        assertEquals("https://school.example/paid", shadowOf(webView).getLastLoadedUrl());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(false, toastColour() == ContextCompat.getColor(activity, R.color.successColor));
    }

    private void pay(String code, String returnUrl) {
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode(code);
        result.setReturnUrl(returnUrl);
        new PayResultCallback(client, webView).onPayResult(result);
        // The callback's work is posted to the main looper, so idling it lets the toast and the
        // load happen before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private static int toastColour() {
        // Assumes the toast's view has a ColorDrawable background; any other drawable makes this
        // cast throw.
        return ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
    }
}
