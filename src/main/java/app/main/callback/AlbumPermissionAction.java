/*
 * Wraps the album launch as a zero-argument Kotlin function, so it can be passed to the fragment's
 * permission check and run later.
 */
package app.main.callback;

import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlbumPermissionAction extends Lambda implements Function0 {
    public final MainFragment fragment;

    public AlbumPermissionAction(MainFragment mainFragment) {
        super(0);
        this.fragment = mainFragment;
    }

    @Override
    public Object invoke() {
        new LaunchAlbumAction(this.fragment).launch();
        // Function0 must return an object, so Unit stands in for no result.
        return Unit.INSTANCE;
    }
}
