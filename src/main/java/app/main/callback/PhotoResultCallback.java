package app.main.callback;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoResultCallback implements ActivityResultCallback<Boolean> {
    public final MainFragment fragment;

    public PhotoResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        MainFragment mainFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int none = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(mainFragment, "");
        Intrinsics.checkNotNullExpressionValue(bool, "isSuccess");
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
