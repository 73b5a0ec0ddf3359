package app.main.callback;

import android.content.Context;
import android.graphics.Typeface;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import j.s.c.j_2;

import java.util.Map;
import java.util.Set;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final MainFragment fragment;

    public PermissionResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainFragment mainFragment = this.fragment;
        Map map = (Map) obj;
        int none = MainFragment.NONE;
        j_2.e(mainFragment, "");
        j_2.d(map, "");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            if (j_2.a((Object) str, (Object) "android.permission.CAMERA")) {
                Object value = entry.getValue();
                j_2.d(value, "permission.value");
                if (((Boolean) value).booleanValue()) {
                    LifecycleOwnerKt.getLifecycleScope(mainFragment).launchWhenStarted(new LaunchCameraAction(mainFragment, null));
                } else {
                    mainFragment.permissionPending = false;
                    mainFragment.cancelIfNotPending();
                    Context appContext = KtxKt.getAppContext();
                    Typeface typeface = i.a.a.a.a;
                    i.a.a.a.b(appContext, appContext.getString(R.string.permissions_camera_cancel), 0, true).show();
                }
            } else if (j_2.a((Object) str, (Object) "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Object value2 = entry.getValue();
                j_2.d(value2, "permission.value");
                if (((Boolean) value2).booleanValue()) {
                    LifecycleOwnerKt.getLifecycleScope(mainFragment).launchWhenStarted(new LaunchAlbumAction(mainFragment, null));
                } else {
                    mainFragment.permissionPending = false;
                    mainFragment.cancelIfNotPending();
                    String string = mainFragment.getString(R.string.permissions_album_cancel);
                    j_2.d(string, "getString(R.string.permissions_album_cancel)");
                    j_2.e(string, "message");
                    i.a.a.a.b(KtxKt.getAppContext(), string, 0, true).show();
                }
            }
        }
    }
}
