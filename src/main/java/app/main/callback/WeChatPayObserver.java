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

import j.s.c.j_2;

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
        j_2.e(mainFragment, "");
        AgentWeb.PreAgentWeb preAgentWeb = mainFragment.agentWeb;
        if (preAgentWeb != null) {
            preAgentWeb.get().getJsAccessEntrace().quickCallJs("onWeChatPayCallback", String.valueOf(payResult.code));
            int ordinal = payResult.state.ordinal();
            if (ordinal == 0) {
                j_2.e("", "message");
                Application appContext = KtxKt.getAppContext();
                Drawable drawable = AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp);
                int color = ContextCompat.getColor(appContext, R.color.successColor);
                int color2 = ContextCompat.getColor(appContext, R.color.defaultTextColor);
                Typeface typeface = i.a.a.a.a;
                i.a.a.a.a(appContext, "", drawable, color, color2, 0, true, true).show();
            } else if (ordinal == 1) {
                j_2.e("", "message");
                i.a.a.a.b(KtxKt.getAppContext(), "", 0, true).show();
            } else if (ordinal == 2) {
                j_2.e("", "message");
                i.a.a.a.c(KtxKt.getAppContext(), "", 0, true).show();
            }
        } else {
            j_2.l("mAgentWeb");
            throw null;
        }
    }
}
