/*
 * Logger adapter that refuses every priority and tag, so nothing routed through it prints.
 */
package com.vellarex.tqkt.app;

import com.orhanobut.logger.AndroidLogAdapter;

public final class AppLogAdapter extends AndroidLogAdapter {
    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
