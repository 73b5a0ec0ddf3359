/*
 * Base for simple text pages. onCreateView builds a padded vertical column, adds the title row,
 * calls the subclass's addRows, and then wraps the column in a white ScrollView. rows stays null
 * until onCreateView creates it, so addText works only from addRows or later.
 */
package com.vellarex.tqkt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A page over the web page: a title and the rows the subclass adds.
 */
public abstract class PageFragment extends Fragment {
    protected LinearLayout rows;

    protected abstract String title();

    protected abstract void addRows();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels; for example, a density of 2.0 gives
        // 32, and the cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rows.setPadding(padding, padding, padding, padding);
        TextView title = addText(title());
        title.setTextSize(20);
        addRows();
        ScrollView page = new ScrollView(getActivity());
        page.setBackgroundColor(Color.WHITE);
        // Making the page clickable consumes taps on it so they do not reach the web page
        // underneath.
        page.setClickable(true);
        page.addView(rows);
        return page;
    }

    protected TextView addText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 12, 0, 12);
        rows.addView(view);
        return view;
    }
}
