/*
 * Keeps a static list of Robolectric activity controllers. start drives each activity through
 * setup to resumed, records it and idles the main looper so posted startup work runs. destroyAll
 * tears down whatever is still alive. inner and web reach the platform view that Robolectric
 * shadows, so tests can read loaded URLs and the captured clients.
 */
package com.vellarex.tqkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The earlier screens, started and (after each test) destroyed, so that none stays registered on
 * EventBus; and their KTWebView's platform WebView inside its X5 WebView.
 */
public final class OldScreens {
    /**
     * Shared by every test in the JVM and emptied only by destroyAll, so each test class using
     * start calls destroyAll after every test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    public static void destroyAll() {
        started.forEach(controller -> {
            // The check skips activities a test already destroyed itself, so none is torn down
            // twice.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        });
        started.clear();
    }

    public static WebView inner(View ktWebView) {
        // The X5 view found under kt_web_view is asked for its underlying view, and that view is
        // cast to the platform WebView that ShadowWebView can wrap.
        return (WebView) ((com.tencent.smtt.sdk.WebView) ktWebView.findViewById(R.id.kt_web_view)).getView();
    }

    public static ShadowWebView web(View ktWebView) {
        return shadowOf(inner(ktWebView));
    }
}
