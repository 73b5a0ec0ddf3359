/*
 * RecyclerView scroll listener whose onScrolled override hands the horizontal and vertical deltas
 * to the base listener first.
 */
package com.vellarex.tqkt.app.ext;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

public final class FloatButtonScrollListener extends RecyclerView.OnScrollListener {

    @SuppressLint({"RestrictedApi"})
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        throw null;
    }
}
