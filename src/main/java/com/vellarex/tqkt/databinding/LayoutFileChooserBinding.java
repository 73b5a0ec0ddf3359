/*
 * Abstract data binding for the file chooser layout that keeps only the album and camera rows as
 * fields; a static inflate builds it through DataBindingUtil from layout_file_chooser.
 */
package com.vellarex.tqkt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.tqkt.R;

public abstract class LayoutFileChooserBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final LinearLayout albumLayout;
    @NonNull
    public final LinearLayout cameraLayout;

    /**
     * Takes the guideline, icons and texts as well but stores only the two rows; the rest are not
     * kept.
     */
    public LayoutFileChooserBinding(Object bindingComponent, View rootView, int localFieldCount, LinearLayout albumLayout, LinearLayout cameraLayout, Guideline guideline, ImageView iconAlbum, ImageView iconCamera, TextView textAlbum, TextView textCamera) {
        super(bindingComponent, rootView, localFieldCount);
        this.albumLayout = albumLayout;
        this.cameraLayout = cameraLayout;
    }

    @NonNull
    public static LayoutFileChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_file_chooser, null, false);
    }
}
