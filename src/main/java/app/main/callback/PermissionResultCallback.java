/*
 * Handles the map from a multiple-permission request. For the camera or write-storage permission,
 * a grant launches the matching camera or album action. A denial clears the fragment's pending
 * flag, calls cancelIfNotPending and shows an error toast. Keys other than those two are ignored.
 */
package app.main.callback;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final MainFragment fragment;

    public PermissionResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> permissions) {
        // Every entry is visited, so if both permissions come back in one map, both branches run
        // and each can launch its own action.
        for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
            String permission = entry.getKey();
            if (Intrinsics.areEqual(permission, "android.permission.CAMERA")) {
                if (entry.getValue()) {
                    new LaunchCameraAction(fragment).launch();
                } else {
                    fragment.permissionPending = false;
                    fragment.cancelIfNotPending();
                    Context appContext = KtxKt.getAppContext();
                    // Toasty.error takes duration 0, which is Toast.LENGTH_SHORT, and true to show
                    // the error icon.
                    Toasty.error(appContext, appContext.getString(R.string.permissions_camera_cancel), 0, true).show();
                }
            } else if (Intrinsics.areEqual(permission, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (entry.getValue()) {
                    new LaunchAlbumAction(fragment).launch();
                } else {
                    fragment.permissionPending = false;
                    fragment.cancelIfNotPending();
                    // Resolved through the fragment, which must be attached here, since
                    // Fragment.getString throws otherwise.
                    String string = fragment.getString(R.string.permissions_album_cancel);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_album_cancel)");
                    Toasty.error(KtxKt.getAppContext(), string, 0, true).show();
                }
            }
        }
    }
}
