/*
 * Launches SplashActivity twice in one test to cover a first launch and a later one. The first
 * launch shows a three-page guide with a matching indicator. Its start button appears only on the
 * last page and opens MainActivity. The second launch keeps state written by the first, shows the
 * splash image with no guide, and opens MainActivity by itself after two seconds.
 */
package com.vellarex.tqkt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.vellarex.tqkt.Waits;
import com.vellarex.tqkt.databinding.ActivitySplashBinding;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void firstLaunchShowsTheGuideAndLaterLaunchesGoStraightOn() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivitySplashBinding binding = first.getMDatabind();
        // The adapter is set after setup returns, so the test waits for it before counting pages.
        Waits.until(() -> binding.viewPager.getAdapter() != null);
        assertEquals(3, binding.viewPager.getAdapter().getItemCount());
        assertEquals(3, binding.magicIndicator.getChildCount());
        assertEquals(View.GONE, binding.materialButton.getVisibility());

        // Clicking the third indicator tab must select page 2 and bring up the start button.
        binding.magicIndicator.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, binding.viewPager.getCurrentItem());
        assertTrue(binding.magicIndicator.getChildAt(2).isSelected());
        assertEquals(View.VISIBLE, binding.materialButton.getVisibility());

        binding.materialButton.performClick();
        Waits.until(first::isFinishing);
        assertOpened(shadowOf(first).getNextStartedActivity());

        // State written by the first launch within this test makes this launch skip the guide.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> later.getMDatabind().splashImg.getVisibility() == View.VISIBLE);
        assertEquals(null, later.getMDatabind().viewPager.getAdapter());
        // Advancing the looper two seconds runs the delayed move to MainActivity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(later.isFinishing());
        assertOpened(shadowOf(later).getNextStartedActivity());
    }

    private static void assertOpened(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
