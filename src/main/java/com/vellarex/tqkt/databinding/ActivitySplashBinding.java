/*
 * Abstract data binding for the splash screen layout that exposes its root, page indicator,
 * button, image and pager as final fields, which a concrete subclass fills only through the
 * constructor.
 */
package com.vellarex.tqkt.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final MaterialButton materialButton;
    @NonNull
    public final ImageView splashImg;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * localFieldCount goes to ViewDataBinding to size its observed-field tracking; the views are
     * stored as given, so callers must supply non-null ones to match the NonNull fields.
     */
    public ActivitySplashBinding(Object bindingComponent, View rootView, int localFieldCount, ConstraintLayout rootLayout, MagicIndicator magicIndicator, MaterialButton materialButton, ImageView splashImg, ViewPager2 viewPager) {
        super(bindingComponent, rootView, localFieldCount);
        this.rootLayout = rootLayout;
        this.magicIndicator = magicIndicator;
        this.materialButton = materialButton;
        this.splashImg = splashImg;
        this.viewPager = viewPager;
    }
}
