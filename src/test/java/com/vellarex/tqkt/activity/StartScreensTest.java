package com.vellarex.tqkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.OldScreens;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.fragment.WelcomeFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private static Intent link(Class<? extends Activity> screen) {
        // The query carries info=h5/vas/detail.vm and show=1, the two values assertOpensMain
        // expects as extras.
        return new Intent(RuntimeEnvironment.getApplication(), screen).setData(Uri.parse("tqkt://open?info=h5/vas/detail.vm&show=1"));
    }

    private static void assertOpensMain(Activity screen) {
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("h5/vas/detail.vm", main.getStringExtra("info"));
        assertEquals("1", main.getStringExtra("show"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startShowsTheWelcomeOnceThenGoesStraightToMain() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class, link(StartActivity.class)).setup().get();
        // Two seconds of looper time let the splash delay run out, so the welcome fragment is
        // attached.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        WelcomeFragment welcome = (WelcomeFragment) first.getSupportFragmentManager().findFragmentByTag("WelcomeFragment");
        ViewPager2 pages = welcome.getView().findViewById(R.id.welcome_pages);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Jumps to the last of the three pages without animation before pressing next.
        pages.setCurrentItem(2, false);
        welcome.getView().findViewById(R.id.bt_next).performClick();
        assertOpensMain(first);
        // After the welcome is done, the stored first-launch flag reads false, not the default
        // true.
        assertEquals(false, KTApp.getShared("app_configure").get(StartActivity.firstLaunchKey, true));

        StartActivity later = Robolectric.buildActivity(StartActivity.class, link(StartActivity.class)).setup().get();
        // show is stored under CONFIGURE_DATA during setup, before any looper time passes.
        assertEquals("1", KTApp.getShared("CONFIGURE_DATA").get("show", null));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(later.getSupportFragmentManager().findFragmentByTag("WelcomeFragment"));
        assertOpensMain(later);
    }

    /** Finished at its start, then destroyed as the platform does: its countdown opens nothing later. */
    private static void assertALauncherStartInARunningTaskEndsThere(Class<? extends Activity> screen) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, launcher).create();
        // Marked as not the task root after create and before start; the screen must be finishing
        // by the time start returns.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.start();
        assertTrue(controller.get().isFinishing());
        controller.stop().destroy();
        // Three seconds of looper time after destroy cover the countdown; the activity must start
        // nothing afterwards.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aLauncherStartInARunningTaskFinishesAtOnce() {
        // Stored as already launched, so neither screen takes its first-launch path.
        KTApp.getShared("app_configure").put(StartActivity.firstLaunchKey, false);
        assertALauncherStartInARunningTaskEndsThere(StartActivity.class);
        KTApp.getShared("app_configure").put(WelcomeActivity.IS_FIRST, false);
        assertALauncherStartInARunningTaskEndsThere(WelcomeActivity.class);
    }

    @Test
    public void firstLaunchLeftDuringTheSplashShowsTheWelcomeOnReturn() {
        // Paused and stopped before the splash ends; the two seconds pass while it is stopped, and
        // the welcome must still be visible once it resumes.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class, link(StartActivity.class)).setup().pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        left.start().resume();
        assertTrue(left.get().getSupportFragmentManager().findFragmentByTag("WelcomeFragment").isVisible());
        left.pause().stop().destroy();
    }

    @Test
    public void welcomeGuidePagesEndWithTheNextButton() {
        WelcomeActivity welcome = OldScreens.start(WelcomeActivity.class, link(WelcomeActivity.class));
        // After three seconds the start image is gone and the guide pager shows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, welcome.findViewById(R.id.start_img).getVisibility());
        ViewPager pager = welcome.findViewById(R.id.in_viewpager);
        LinearLayout dots = welcome.findViewById(R.id.in_ll);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        View next = welcome.findViewById(R.id.bt_next);
        View light = welcome.findViewById(R.id.iv_light_dots);
        // Each dot selects its page; the light dot's left margin grows with the page index, and
        // next appears only on the last page.
        dots.getChildAt(1).performClick();
        int second = ((RelativeLayout.LayoutParams) light.getLayoutParams()).leftMargin;
        assertEquals(View.GONE, next.getVisibility());
        dots.getChildAt(2).performClick();
        assertTrue(((RelativeLayout.LayoutParams) light.getLayoutParams()).leftMargin > second);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // Pressing next stores false for IS_FIRST, so later starts go straight to MainActivity.
        assertFalse(KTApp.getShared("app_configure").getBoolean(WelcomeActivity.IS_FIRST, true));
        assertOpensMain(welcome);

        WelcomeActivity later = OldScreens.start(WelcomeActivity.class, link(WelcomeActivity.class));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpensMain(later);

        Intent front = link(WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A start brought to the front finishes at once.
        assertTrue(OldScreens.start(WelcomeActivity.class, front).isFinishing());
    }

    @After
    public void destroyScreens() {
        OldScreens.destroyAll();
    }
}
