package app.main.callback;

import android.content.Context;
import android.graphics.Typeface;

import androidx.activity.result.ActivityResultCallback;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

import es.dmoral.toasty.Toasty;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final MainFragment fragment;

    public PermissionResultCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> obj) {
        MainFragment mainFragment = this.fragment;
        Map map = (Map) obj;
        int none = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(mainFragment, "");
        Intrinsics.checkNotNullExpressionValue(map, "");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            if (Intrinsics.areEqual((Object) str, (Object) "android.permission.CAMERA")) {
                Object value = entry.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "permission.value");
                if (((Boolean) value).booleanValue()) {
                    new LaunchCameraAction(mainFragment).launch();
                } else {
                    mainFragment.permissionPending = false;
                    mainFragment.cancelIfNotPending();
                    Context appContext = KtxKt.getAppContext();
                    Typeface typeface = Toasty.a;
                    Toasty.b(appContext, appContext.getString(R.string.permissions_camera_cancel), 0, true).show();
                }
            } else if (Intrinsics.areEqual((Object) str, (Object) "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Object value2 = entry.getValue();
                Intrinsics.checkNotNullExpressionValue(value2, "permission.value");
                if (((Boolean) value2).booleanValue()) {
                    new LaunchAlbumAction(mainFragment).launch();
                } else {
                    mainFragment.permissionPending = false;
                    mainFragment.cancelIfNotPending();
                    String string = mainFragment.getString(R.string.permissions_album_cancel);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_album_cancel)");
                    Intrinsics.checkNotNullParameter(string, "message");
                    Toasty.b(KtxKt.getAppContext(), string, 0, true).show();
                }
            }
        }
    }
}
