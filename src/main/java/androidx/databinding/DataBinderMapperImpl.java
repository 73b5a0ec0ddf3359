/*
 * Builds the generated binding for an inflated layout's root view. getDataBinder checks both the
 * layout id and the root's tag. It returns null when either one does not match, so a view inflated
 * from a different layout than the id names gets no binding. The multi-root overload, the tag
 * lookup and the BR-name conversion return null or 0 for every input.
 */
package androidx.databinding;

import android.view.View;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.databinding.ActivitySplashBindingImpl;
import com.vellarex.tqkt.databinding.LayoutFileChooserBindingImpl;
import com.vellarex.tqkt.databinding.MainActivityBindingImpl;
import com.vellarex.tqkt.databinding.MainFragmentBindingImpl;

/**
 * The layout-to-binding map that DataBindingUtil loads (data binding's build step writes it in an
 * Android build): each layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Both checks must pass. For example, id R.layout.main_fragment with a root tagged
        // "layout/main_fragment_0" gives a MainFragmentBindingImpl, but the same id with any other
        // tag falls through to null.
        if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
        } else if (layoutId == R.layout.main_activity && "layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.main_fragment && "layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_file_chooser && "layout/layout_file_chooser_0".equals(tag)) {
            return new LayoutFileChooserBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
