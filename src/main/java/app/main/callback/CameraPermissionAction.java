package app.main.callback;

import androidx.lifecycle.LifecycleOwnerKt;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import j.n_2;
import j.s.c.k_2;

import java.util.Objects;

public final class CameraPermissionAction extends k_2 implements j.s.b.a {
    public final MainFragment fragment;

    public CameraPermissionAction(MainFragment mainFragment) {
        super(0);
        this.fragment = mainFragment;
    }

    @Override
    public Object invoke() {
        MainFragment mainFragment = this.fragment;
        int none = MainFragment.NONE;
        Objects.requireNonNull(mainFragment);
        LifecycleOwnerKt.getLifecycleScope(mainFragment).launchWhenStarted(new LaunchCameraAction(this.fragment, null));
        return n_2.a;
    }
}
