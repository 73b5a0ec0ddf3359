package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ImageResultCallback implements ActivityResultCallback<Uri> {
    public final MainFragment fragment;

    public ImageResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        MainFragment mainFragment = this.fragment;
        Uri uri = (Uri) obj;
        int none = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(mainFragment, "");
        if (uri != null) {
            mainFragment.deliverResult(uri);
            return;
        }
        mainFragment.permissionPending = false;
        mainFragment.cancelIfNotPending();
    }
}
