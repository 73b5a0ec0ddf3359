/*
 * Abstract data binding for the main fragment layout, whose single field is its root
 * ConstraintLayout, which a subclass sets through the constructor.
 */
package com.vellarex.tqkt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public MainFragmentBinding(Object bindingComponent, View rootView, int localFieldCount, ConstraintLayout rootLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
