/*
 * Click handler for the camera choice in a dialog. It closes the dialog, then asks the fragment to
 * check camera permission, passing the camera launch as the follow-up action.
 */
package app.main.callback;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionClick implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final MainFragment fragment;

    public CameraPermissionClick(MaterialDialog dialog, MainFragment mainFragment) {
        this.dialog = dialog;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // cancel rather than dismiss, so any cancel listener on the dialog runs before it closes.
        dialog.cancel();
        String string = fragment.getString(R.string.permissions_camera);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_camera)");
        fragment.checkPermission("android.permission.CAMERA", string, new CameraPermissionAction(fragment));
    }
}
