package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import j.s.c.j_2;

public final class PhotoResultCallback implements ActivityResultCallback {
    public final MainFragment fragment;

    public PhotoResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainFragment mainFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int none = MainFragment.NONE;
        j_2.e(mainFragment, "");
        j_2.d(bool, "isSuccess");
        if (bool.booleanValue()) {
            Uri uri = mainFragment.cameraUri;
            if (uri != null) {
                mainFragment.deliverResult(uri);
                return;
            }
            return;
        }
        mainFragment.permissionPending = false;
        mainFragment.cancelIfNotPending();
    }
}
