/*
 * Checks how WeChat Pay results and orders are handled. deliver builds the intent a payment reply
 * carries and launches WXPayEntryActivity with it, which must finish at once. Each result code
 * must reach the page as an onWeChatPayCallback call with that code, with a toast whose background
 * colour differs per outcome. The bridge's chooseWXPay and wxPay are checked for the
 * tip_pay_order_failed_wechat and tip_pay_not_support_wechat toasts they show.
 */
package com.vellarex.tqkt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.webview.bridge.AndroidJsInterface;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.activity.MainActivity;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private WebView webView;
    private AndroidJsInterface bridge;

    @Before
    public void startMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        webView = fragment.mAgentWeb.get().getWebView();
        bridge = (AndroidJsInterface) shadowOf(webView).getJavascriptInterface("tqkt");
    }

    @Test
    public void payResultFromWeChatReachesThePageWithItsToast() {
        // Only the success colour is read from resources; failure and cancel colours just have to
        // differ from it and from each other.
        int success = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.successColor);
        deliver(BaseResp.ErrCode.ERR_OK);
        // Codes pass straight through as quoted strings: ERR_OK is 0, ERR_COMM is -1,
        // ERR_USER_CANCEL is -2.
        assertEquals("javascript:onWeChatPayCallback('0')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(success, toastColour());

        deliver(BaseResp.ErrCode.ERR_COMM);
        assertEquals("javascript:onWeChatPayCallback('-1')", shadowOf(webView).getLastEvaluatedJavascript());
        int failure = toastColour();

        deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("javascript:onWeChatPayCallback('-2')", shadowOf(webView).getLastEvaluatedJavascript());
        int cancel = toastColour();
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(success != failure && failure != cancel && cancel != success);
    }

    @Test
    public void orderChecksShowTheirToasts() {
        // A JSON string literal, not an object, ends in the order-failed toast.
        bridge.chooseWXPay("\"\"");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_pay_order_failed_wechat), ShadowToast.getTextOfLatestToast());
        // An order with only an appid gets past that check but ends in the not-supported toast.
        bridge.chooseWXPay("{\"orderResponse\":{\"appid\":\"wx1\"}}");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_pay_not_support_wechat), ShadowToast.getTextOfLatestToast());
        // wxPay shows the not-supported toast as well, the third toast in this test.
        bridge.wxPay(1, 2, 3);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_pay_not_support_wechat), ShadowToast.getTextOfLatestToast());
    }

    /** The intent WeChat sends back after a payment (its SDK checks the token and checksum). */
    private static void deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response fields, errCode included, into the extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
    }

    private static int toastColour() {
        // The cast assumes the toast's background is a plain ColorDrawable; any other drawable
        // throws.
        return ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
    }
}
