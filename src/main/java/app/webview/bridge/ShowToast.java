/*
 * Shared Runnable that shows a short error toast from the app context, posted by PayResultCallback
 * when the code is not 9000.
 */
package app.webview.bridge;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class ShowToast implements Runnable {
    public static final ShowToast instance = new ShowToast();

    @Override
    public final void run() {
      Toasty.error(KtxKt.getAppContext(), "", 0, true).show();
    }
  }
