/*
 * ViewBinding for the custom progress dialog layout; it keeps no views and getRoot returns null.
 */
package com.vellarex.tqkt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomProgressDialogViewBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
