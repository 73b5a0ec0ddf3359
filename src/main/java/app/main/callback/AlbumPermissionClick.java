/*
 * Click handler for the album choice in a dialog. It dismisses the dialog, then asks the fragment
 * to check write-storage permission, passing the album launch as the action to run.
 */
package app.main.callback;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumPermissionClick implements View.OnClickListener {
    public final MaterialDialog dialog;
    public final MainFragment fragment;

    public AlbumPermissionClick(MaterialDialog dialog, MainFragment mainFragment) {
        this.dialog = dialog;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The fragment must be attached at click time, since Fragment.getString throws when it is
        // not.
        String string = fragment.getString(R.string.permissions_album);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_album)");
        fragment.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", string, new AlbumPermissionAction(fragment));
    }
}
