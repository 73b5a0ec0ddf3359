/*
 * Observes payment results. Each result's code is first passed to the page in the embedded web
 * view through its JavaScript function onWeChatPayCallback, and then a toast shows the state.
 * Success shows a custom toast with a check icon in the success colour. Failure shows an error
 * toast and cancel shows an info toast. Toast messages are empty strings.
 */
package app.main.callback;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import app.pay.model.PayResult;
import app.pay.state.PayState;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class WeChatPayObserver implements Observer<PayResult> {
    public final MainFragment fragment;

    public WeChatPayObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onChanged(PayResult payResult) {
        // Reading mAgentWeb through its getter throws while the lateinit property is unset.
        fragment.getMAgentWeb().get().getJsAccessEntrace().quickCallJs("onWeChatPayCallback", String.valueOf(payResult.code));
        // The JavaScript call runs for every state, before any toast. The code is sent as its
        // decimal string, so a code of -2 arrives as "-2".
        if (payResult.state == PayState.WECHAT_PAY_SUCCESS) {
            Application appContext = KtxKt.getAppContext();
            Drawable drawable = AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp);
            int successColor = ContextCompat.getColor(appContext, R.color.successColor);
            int textColor = ContextCompat.getColor(appContext, R.color.defaultTextColor);
            // Toasty.custom arguments, in order: message, icon, tint colour, text colour, duration
            // 0 (short), show icon, and apply tint.
            Toasty.custom(appContext, "", drawable, successColor, textColor, 0, true, true).show();
        } else if (payResult.state == PayState.WECHAT_PAY_FAIL) {
            Toasty.error(KtxKt.getAppContext(), "", 0, true).show();
        } else if (payResult.state == PayState.WECHAT_PAY_CANCEL) {
            Toasty.info(KtxKt.getAppContext(), "", 0, true).show();
        }
    }
}
