package app.webview.bridge;

import android.app.Application;
import android.graphics.Typeface;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.vellarex.tqkt.R;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class ShowSuccessToast implements Runnable {
    public static final ShowSuccessToast instance = new ShowSuccessToast();

    @Override
    public final void run() {
      int loadCount = PayWebViewClient.loadCount;
      String str = "";
      Intrinsics.checkNotNullParameter(str, "message");
      Application appContext = KtxKt.getAppContext();
      Typeface typeface = Toasty.a;
      Toasty.custom(appContext, str, AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp), ContextCompat.getColor(appContext, R.color.successColor), ContextCompat.getColor(appContext, R.color.defaultTextColor), 0, true, true).show();
    }
  }
