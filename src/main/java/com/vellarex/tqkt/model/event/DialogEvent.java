package com.vellarex.tqkt.model.event;

import android.view.View;

/** A message dialog to show, with the action of its confirm button (none: it only closes). */
public class DialogEvent {
    public String message;
    public View.OnClickListener positiveListener;

    public DialogEvent() {
    }

    public DialogEvent(String message) {
        this.message = message;
    }
}
