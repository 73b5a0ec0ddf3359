/*
 * Abstract data binding for the main activity layout, whose single field is the
 * FragmentContainerView that a subclass sets through the constructor.
 */
package com.vellarex.tqkt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public MainActivityBinding(Object bindingComponent, View rootView, int localFieldCount, FragmentContainerView fragmentContainer) {
        super(bindingComponent, rootView, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}
