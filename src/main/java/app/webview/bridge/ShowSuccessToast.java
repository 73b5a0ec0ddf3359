/*
 * Shared Runnable that shows a custom toast with the ic_check_white_24dp drawable on successColor.
 * PayResultCallback posts it to the UI thread.
 */
package app.webview.bridge;

import android.app.Application;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.vellarex.tqkt.R;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class ShowSuccessToast implements Runnable {
    public static final ShowSuccessToast instance = new ShowSuccessToast();

    @Override
    public final void run() {
      Application appContext = KtxKt.getAppContext();
      // Duration 0 is the short toast length; the two true flags show the icon and tint the
      // background.
      Toasty.custom(appContext, "", AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp), ContextCompat.getColor(appContext, R.color.successColor), ContextCompat.getColor(appContext, R.color.defaultTextColor), 0, true, true).show();
    }
  }
