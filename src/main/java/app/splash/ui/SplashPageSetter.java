/*
 * Implements PageSetter for the splash screen: a requested position becomes the current item of
 * the activity's data-bound view pager.
 */
package app.splash.ui;

import app.base.widget.PageSetter;

import com.vellarex.tqkt.ui.activity.SplashActivity;

public final class SplashPageSetter implements PageSetter {
    public final SplashActivity activity;

    public SplashPageSetter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void setPage(int position) {
        activity.getMDatabind().viewPager.setCurrentItem(position);
    }
}
