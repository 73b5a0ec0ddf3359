package com.vellarex.tqkt.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages fade as they slide off, so the guide pages cross-fade.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
