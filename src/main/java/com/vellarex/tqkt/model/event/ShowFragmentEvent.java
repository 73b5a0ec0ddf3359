package com.vellarex.tqkt.model.event;

import android.support.v4.app.Fragment;

/** A page to show over the drawer screen's web page, once under its tag. */
public class ShowFragmentEvent {
    private Fragment fragment;
    private String tag;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
