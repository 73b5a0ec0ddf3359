package app.main.callback;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.just.agentweb.AgentWeb;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import app.pay.model.PayResult;

import kotlin.jvm.internal.Intrinsics;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class WeChatPayObserver implements Observer {
    public final MainFragment fragment;

    public WeChatPayObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MainFragment mainFragment = this.fragment;
        PayResult payResult = (PayResult) obj;
        int none = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(mainFragment, "");
        AgentWeb.PreAgentWeb preAgentWeb = mainFragment.mAgentWeb;
        if (preAgentWeb != null) {
            preAgentWeb.get().getJsAccessEntrace().quickCallJs("onWeChatPayCallback", String.valueOf(payResult.code));
            int ordinal = payResult.state.ordinal();
            if (ordinal == 0) {
                Intrinsics.checkNotNullParameter("", "message");
                Application appContext = KtxKt.getAppContext();
                Drawable drawable = AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp);
                int color = ContextCompat.getColor(appContext, R.color.successColor);
                int color2 = ContextCompat.getColor(appContext, R.color.defaultTextColor);
                Typeface typeface = Toasty.a;
                Toasty.a(appContext, "", drawable, color, color2, 0, true, true).show();
            } else if (ordinal == 1) {
                Intrinsics.checkNotNullParameter("", "message");
                Toasty.b(KtxKt.getAppContext(), "", 0, true).show();
            } else if (ordinal == 2) {
                Intrinsics.checkNotNullParameter("", "message");
                Toasty.c(KtxKt.getAppContext(), "", 0, true).show();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAgentWeb");
            throw null;
        }
    }
}
