package app.webview.bridge;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class ShowToast implements Runnable {
    public static final ShowToast instance = new ShowToast();

    @Override
    public final void run() {
      int loadCount = PayWebViewClient.loadCount;
      String str = "";
      Intrinsics.checkNotNullParameter(str, "message");
      Toasty.b(KtxKt.getAppContext(), str, 0, true).show();
    }
  }
