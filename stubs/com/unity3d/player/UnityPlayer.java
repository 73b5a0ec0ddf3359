// Stand-in for the Unity engine's player view (com.unity3d.player; Unity is a host program and is
// not rebuilt): it keeps what it is sent (input events, low-memory calls, messages to game objects)
// and takes every input event.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** "gameObject/method/argument" of each UnitySendMessage, oldest first. */
    public static final List<String> messages = new ArrayList<>();
    public final List<InputEvent> events = new ArrayList<>();
    public int lowMemoryCalls;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", gameObject + "." + method + "(" + argument + ")");
        messages.add(gameObject + "/" + method + "/" + argument);
    }

    public boolean injectEvent(InputEvent event) {
        events.add(event);
        return true;
    }

    public void lowMemory() {
        lowMemoryCalls++;
    }
}
