/*
 * A FragmentStateAdapter subclass; a ViewPager2 calls getItemCount for its page count and
 * createFragment for each page's Fragment.
 */
package com.vellarex.tqkt.app.ext;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Adapter that supplies one Fragment per ViewPager2 page.
 */
public final class ViewPager2FragmentAdapter extends FragmentStateAdapter {

    protected ViewPager2FragmentAdapter() {
        super((Fragment) null);
    }

    @Override
    public Fragment createFragment(int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }
}
