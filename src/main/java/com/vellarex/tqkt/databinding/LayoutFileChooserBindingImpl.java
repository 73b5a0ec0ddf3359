/*
 * Concrete file chooser binding that finds its views once at construction and has no variables or
 * observed fields. The constructor maps the tree into an eight-slot array, passes typed views to
 * the parent, keeps the root layout here, then marks itself dirty and requests a rebind;
 * executeBindings only clears that flag.
 */
package com.vellarex.tqkt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public class LayoutFileChooserBindingImpl extends LayoutFileChooserBinding  {

    /**
     * Gives the seven child ids slots 1 to 7 of the bindings array; slot 0 is kept for the root.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.vellarex.tqkt.R.id.camera, 1);
        viewIdMap.put(com.vellarex.tqkt.R.id.icon_camera, 2);
        viewIdMap.put(com.vellarex.tqkt.R.id.text_camera, 3);
        viewIdMap.put(com.vellarex.tqkt.R.id.album, 4);
        viewIdMap.put(com.vellarex.tqkt.R.id.icon_album, 5);
        viewIdMap.put(com.vellarex.tqkt.R.id.text_album, 6);
        viewIdMap.put(com.vellarex.tqkt.R.id.guideline4, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutFileChooserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers the root plus seven ids; an id the layout lacks leaves a null slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private LayoutFileChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow viewIdMap: album row 4, camera row 1, guideline 7, album icon 5, camera
        // icon 2, album text 6, camera text 3.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[1], (Guideline) bindings[7], (ImageView) bindings[5], (ImageView) bindings[2], (TextView) bindings[6], (TextView) bindings[3]);
        // The root is held only in this subclass, since the parent constructor has no parameter
        // for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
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
