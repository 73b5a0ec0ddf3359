package app.main.callback;

import android.app.Dialog;
import android.view.View;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import j.s.c.j_2;

public final class CameraPermissionClick implements View.OnClickListener {
    public final b.a.a.d dialog;
    public final MainFragment fragment;

    public CameraPermissionClick(b.a.a.d dialog, MainFragment mainFragment) {
        this.dialog = dialog;
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        MainFragment mainFragment = this.fragment;
        int none = MainFragment.NONE;
        j_2.e(dialog, "$this_show");
        j_2.e(mainFragment, "");
        dialog.cancel();
        String string = mainFragment.getString(R.string.permissions_camera);
        j_2.d(string, "getString(R.string.permissions_camera)");
        mainFragment.checkPermission("android.permission.CAMERA", string, new CameraPermissionAction(mainFragment));
    }
}
