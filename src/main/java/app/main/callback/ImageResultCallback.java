package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import j.s.c.j_2;

public final class ImageResultCallback implements ActivityResultCallback {
    public final MainFragment fragment;

    public ImageResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainFragment mainFragment = this.fragment;
        Uri uri = (Uri) obj;
        int none = MainFragment.NONE;
        j_2.e(mainFragment, "");
        if (uri != null) {
            mainFragment.deliverResult(uri);
            return;
        }
        mainFragment.permissionPending = false;
        mainFragment.cancelIfNotPending();
    }
}
