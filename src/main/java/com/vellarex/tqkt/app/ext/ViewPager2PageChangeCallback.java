/*
 * ViewPager2 page-change callback in which each of the three overrides passes its arguments to the
 * base callback first.
 */
package com.vellarex.tqkt.app.ext;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPager2PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        throw null;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        throw null;
    }

    /**
     * state takes ViewPager2's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING
     * value.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        throw null;
    }
}
