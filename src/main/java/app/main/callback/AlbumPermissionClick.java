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
        MaterialDialog dialog = this.dialog;
        MainFragment mainFragment = this.fragment;
        int none = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(dialog, "$this_show");
        Intrinsics.checkNotNullParameter(mainFragment, "");
        dialog.dismiss();
        String string = mainFragment.getString(R.string.permissions_album);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_album)");
        mainFragment.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", string, new AlbumPermissionAction(mainFragment));
    }
}
