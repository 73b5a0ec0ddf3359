/*
 * Sets up a ViewPager2 whose inline adapter shows one image for each drawable in GUIDES. A page
 * callback shows the enter button only on the last page. The button stores false under
 * StartActivity.firstLaunchKey in the app_configure settings, then casts the host to StartActivity
 * to open the main screen, so the fragment must be hosted by a StartActivity.
 */
package com.vellarex.tqkt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.activity.StartActivity;

/**
 * The first launch's guide pages; the last one's button ends the first launch and goes on to
 * MainActivity through StartActivity, which passes on its link's parameters.
 */
public class WelcomeFragment extends Fragment {
    private static final int[] GUIDES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_welcome, container, false);
        ViewPager2 pages = root.findViewById(R.id.welcome_pages);
        View enter = root.findViewById(R.id.bt_next);
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // -1 is MATCH_PARENT for both width and height, which ViewPager2 requires of its
                // pages. FIT_XY then stretches each guide to fill the page whatever its aspect
                // ratio.
                image.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(GUIDES[position]);
            }

            @Override
            public int getItemCount() {
                return GUIDES.length;
            }
        });
        pages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With three guides the button is visible only at position 2; on pages 0 and 1 it
                // is GONE.
                enter.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(v -> {
            KTApp.getShared("app_configure").put(StartActivity.firstLaunchKey, false);
            ((StartActivity) getActivity()).openMainActivity();
        });
        return root;
    }
}
