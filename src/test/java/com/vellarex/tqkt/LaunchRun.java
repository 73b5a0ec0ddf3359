/*
 * Lets a developer watch the app start as a user would, by following the chain of started
 * activities and recording each screen as text and a picture. Each pass builds the activity named
 * in the current intent, lets it settle, prints it, and for the splash guide jumps to the last
 * page and presses the enter button. It then advances the main looper in steps until the screen
 * starts another activity or five seconds of wall time pass, and stops when none is started.
 */
package com.vellarex.tqkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellarex.tqkt.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as the platform does (App, then the manifest's launcher activity), follows it
 * screen by screen and prints each one (its activity and visible texts), with a PNG under
 * target/screens. Run: mvn -B test -Dtest=LaunchRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {
    @Test
    public void run() throws Exception {
        // Asks the package manager for the manifest's launcher intent, so the run starts at
        // whatever activity the manifest names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // The class comes from the intent's component, so each hop builds exactly the activity
            // the previous screen started.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            if (screen instanceof SplashActivity) {
                SplashActivity splash = (SplashActivity) screen;
                // The wait ends once SplashActivity has chosen a branch: the guide adapter is set
                // or the splash image is visible.
                Waits.until(() -> splash.getMDatabind().viewPager.getAdapter() != null
                        || splash.getMDatabind().splashImg.getVisibility() == View.VISIBLE);
                print(screen);
                if (splash.getMDatabind().viewPager.getAdapter() != null) { // the guide: to its last page, then enter
                    ViewGroup dots = splash.getMDatabind().magicIndicator;
                    // Clicking the last dot jumps to the final guide page, which is the only page
                    // that shows the enter button.
                    dots.getChildAt(dots.getChildCount() - 1).performClick();
                    Waits.until(() -> true);
                    print(screen);
                    // The click stores the first-launch flag and starts MainActivity, which the
                    // loop below picks up.
                    splash.getMDatabind().materialButton.performClick();
                }
            } else {
                Waits.until(() -> true);
                print(screen);
            }
            // Five seconds of wall time; with 500 ms of looper time per step, the 1500 ms splash
            // delay needs three steps.
            long end = System.currentTimeMillis() + 5000;
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the splash delay
                // Returns and removes the next started intent, so each intent is followed once;
                // null means nothing has started yet.
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
    }

    private static void print(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + screen.getClass().getName() + " " + texts);
        // A view that has not been laid out reports size 0, and createBitmap rejects zero sizes,
        // so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The nanoTime suffix keeps two prints of the same activity, such as the two guide pages,
        // from overwriting each other.
        File png = new File(dir, screen.getClass().getSimpleName() + "-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and everything below it are skipped, so only text actually on screen is
        // listed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        // A WebView has no TextView children to read, so it is listed by the last URL it loaded.
        if (view instanceof WebView) texts.add("web page " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
