/*
 * Concrete splash binding that finds its views once at construction and has no variables or
 * observed fields. The constructor maps the view tree into an array, hands typed views to the
 * parent, then marks itself dirty and requests a rebind; executeBindings only clears the flag, so
 * hasPendingBindings turns false after that pass.
 */
package com.vellarex.tqkt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    /**
     * Gives each child id its slot in the bindings array; slot 0 is kept for the root layout.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.vellarex.tqkt.R.id.splashImg, 1);
        viewIdMap.put(com.vellarex.tqkt.R.id.viewpager, 2);
        viewIdMap.put(com.vellarex.tqkt.R.id.materialButton, 3);
        viewIdMap.put(com.vellarex.tqkt.R.id.magic_indicator, 4);
    }

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root plus the four ids; a listed id absent from the layout leaves a
        // null slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIdMap, so the parent's order root, indicator, button, image, pager
        // reads indexes 0, 4, 3, 1, 2.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (MagicIndicator) bindings[4], (MaterialButton) bindings[3], (ImageView) bindings[1], (ViewPager2) bindings[2]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x1 is the one bit used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
