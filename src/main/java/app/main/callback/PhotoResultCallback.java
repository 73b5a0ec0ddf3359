/*
 * Handles the Boolean result of a photo-taking request. On success it delivers the fragment's
 * cameraUri. Otherwise it clears the pending flag and calls cancelIfNotPending.
 */
package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

public final class PhotoResultCallback implements ActivityResultCallback<Boolean> {
    public final MainFragment fragment;

    public PhotoResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Boolean isSuccess) {
        if (isSuccess) {
            Uri uri = fragment.cameraUri;
            // If success is reported but cameraUri is null, nothing is delivered and the pending
            // flag is left as it was.
            if (uri != null) {
                fragment.deliverResult(uri);
                return;
            }
            return;
        }
        fragment.permissionPending = false;
        fragment.cancelIfNotPending();
    }
}
