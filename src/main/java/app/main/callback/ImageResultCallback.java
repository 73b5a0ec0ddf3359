/*
 * Receives the Uri from a content-picking result and hands it to the fragment. A null Uri, when
 * nothing was picked, ends the request instead.
 */
package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

public final class ImageResultCallback implements ActivityResultCallback<Uri> {
    public final MainFragment fragment;

    public ImageResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (uri != null) {
            fragment.deliverResult(uri);
            return;
        }
        // The pending flag is cleared first, so cancelIfNotPending already sees it as false.
        fragment.permissionPending = false;
        fragment.cancelIfNotPending();
    }
}
