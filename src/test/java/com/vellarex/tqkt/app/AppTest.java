/*
 * Checks under Robolectric that the application built from the manifest is set up at start: it is
 * both App.instance and the library's app context, it creates the event view model, it makes an
 * mmkv directory in the files dir, and it keeps Logger output from being written.
 */
package com.vellarex.tqkt.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.logger.Logger;

import me.hgj.jetpackmvvm.base.KtxKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsFromTheManifest() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertSame(app, KtxKt.getAppContext());
        assertNotNull(App.eventViewModel);
        assertNotNull(App.eventViewModel.eventLiveData);
        assertTrue(new java.io.File(app.getFilesDir(), "mmkv").isDirectory());

        // The log is cleared first, so an empty log afterwards can only mean Logger wrote nothing.
        ShadowLog.clear();
        Logger.e("not logged");
        assertTrue(ShadowLog.getLogs().isEmpty());
        assertFalse(new AppLogAdapter().isLoggable(Log.ERROR, "tag"));
    }
}
