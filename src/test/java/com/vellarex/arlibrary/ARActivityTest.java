/*
 * Checks ARActivity under Robolectric against a UnityPlayer that records messages, input events
 * and low-memory calls. The tests cover the getters filled from the start intent's extras, the
 * camera and storage permission request and the message sent to the player, input forwarded to the
 * player, the low-memory threshold, the storage-based album check, and the media scan of a saved
 * file.
 */
package com.vellarex.arlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {
    @Test
    public void startsThePlayerWithTheExtrasAndAsksForCameraAndStorage() {
        // Three extras, token "t1", productKey "tqkt" and version 3, must come back unchanged from
        // the getters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARActivity.class)
                .putExtra("token", "t1").putExtra("productKey", "tqkt").putExtra("version", 3);
        ARActivity activity = Robolectric.buildActivity(ARActivity.class, intent).setup().get();
        assertEquals("t1", activity.getToken());
        assertEquals("tqkt", activity.getProductKey());
        assertEquals(3, activity.getVersion());
        // Startup must request camera and external-storage write together, in that order.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Clearing first means only messages caused by the permission results below are counted.
        UnityPlayer.messages.clear();
        // A storage grant alone must send nothing to the player.
        activity.onRequestPermissionsResult(123, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(UnityPlayer.messages.isEmpty());
        // A camera grant must send exactly one message, "UI /OpenCameraByAndroid/".
        activity.onRequestPermissionsResult(123, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("UI /OpenCameraByAndroid/"), UnityPlayer.messages);
    }

    @Test
    public void withoutExtrasTheGettersAreEmpty() {
        // Without extras, the strings must be null and version must be 0.
        ARActivity activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        assertNull(activity.getToken());
        assertNull(activity.getProductKey());
        assertEquals(0, activity.getVersion());
    }

    @Test
    public void inputGoesToThePlayerAndStorageDecidesAlbumAuthority() {
        ARActivity activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        // The player view is expected to be the first child of the content view.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Each input handler must report the event as handled and pass it on, so the player
        // records key, key, touch and touch in that order.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, key));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));

        assertEquals(List.of(key, key, touch, touch), player.events);

        // RUNNING_LOW must not reach the player, while RUNNING_CRITICAL must trigger exactly one
        // low-memory call.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, player.lowMemoryCalls);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, player.lowMemoryCalls);

        // The album check must follow the external-storage write permission: false before it is
        // granted and true after.
        assertFalse(activity.hasAblumAuthority());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(activity.hasAblumAuthority());

        // Sending a file path must hand it to the media scanner.
        activity.sendBroadcast("/sdcard/ar/shot.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/ar/shot.png"));
    }
}
