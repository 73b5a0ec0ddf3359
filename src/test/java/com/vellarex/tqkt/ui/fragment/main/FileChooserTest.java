/*
 * Tests the file chooser of the main page's WebView. Before each test, the WebChromeClient's
 * onShowFileChooser is called with a callback that appends each answer to a list, which opens a
 * sheet. The sheet's rows start the gallery picker or the camera once the matching permission is
 * granted; otherwise a prompt asks for it. Each test checks that the page gets exactly one answer.
 * That answer is either the picked URIs, or null when permission is denied, the prompt is backed
 * out of, or the sheet is dismissed.
 */
package com.vellarex.tqkt.ui.fragment.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    private MainActivity activity;
    /**
     * answers::add serves as the ValueCallback; a null element means the page was told nothing was
     * chosen.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @Before
    public void openTheChooser() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WebView webView = fragment.mAgentWeb.get().getWebView();
        // Null is passed for the FileChooserParams, so the chooser under test works without them.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        // Idling runs whatever the call posted, so the sheet is showing before a test looks it up.
        ShadowLooper.idleMainLooper();
    }

    private void tapRow(int id) {
        // Rows are looked up in the latest dialog, so the sheet or prompt being targeted must be
        // the last one shown.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the latest startActivityForResult request and checks its action. It then delivers the
     * given result to the activity as the picker would, and returns the request so callers can
     * inspect its extras.
     */
    private Intent finishPicker(String expectedAction, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(expectedAction, request.getAction());
        shadow.receiveResult(request, resultCode, data);
        ShadowLooper.idleMainLooper();
        return request;
    }

    @Test
    public void albumRowPicksAnImageForThePage() {
        // With storage permission granted up front, the album row goes straight to the picker
        // without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(R.id.album);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Intent request = finishPicker(Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("image/*", request.getType());
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[] {picked}, answers.get(0));
    }

    @Test
    public void cameraRowHandsOnThePhotoFromTheFileProvider() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapRow(R.id.camera);
        // The camera returns no data intent, so the answer must come from the output URI in the
        // request.
        Intent request = finishPicker(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        Uri photo = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vellarex.tqkt.provider", photo.getAuthority());
        assertTrue(photo.getPath().startsWith("/image/"));
        assertEquals(1, answers.size());
        // The page receives the same URI the camera was told to write to.
        assertArrayEquals(new Uri[] {photo}, answers.get(0));
    }

    @Test
    public void deniedPermissionAnswersNullWithItsToast() {
        // No permission is granted here, so tapping the camera row brings up the prompt instead of
        // the camera.
        tapRow(R.id.camera);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt must lead to a system request for CAMERA alone.
        DialogActionExtKt.getActionButton(ask, WhichButton.POSITIVE).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric shows no system dialog, so the denial is delivered by calling the callback
        // directly with the recorded request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.permissions_camera_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void permissionPromptLeftWithBackAnswersNull() {
        tapRow(R.id.camera);
        ShadowDialog.getLatestDialog().cancel(); // what the back key does
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void dismissedSheetAnswersNullOnce() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        // The second dismiss checks that a repeat adds no second answer.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
