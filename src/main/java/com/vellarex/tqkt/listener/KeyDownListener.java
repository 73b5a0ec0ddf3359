/*
 * A single key-press callback that returns a boolean result for each key code and event.
 */
package com.vellarex.tqkt.listener;

import android.view.KeyEvent;

public interface KeyDownListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
