/*
 * Launch screen. A 3000 ms countdown shows the splash image, then either slides it away to expose
 * a three-page guide pager on first launch or goes straight to MainActivity. The pager has a row
 * of gray dots with a highlight dot moved by scroll callbacks. The next button, shown on the last
 * page, stores the first-launch flag as false. Deep-link query values info and show are read from
 * the launching Uri and forwarded to MainActivity.
 */
package com.vellarex.tqkt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.adapter.PageAdapter;
import com.vellarex.tqkt.adapter.PageTransformer;
import com.vellarex.tqkt.view.Logger;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity{

    private static final String TAG = "WelcomeActivity";
    private static final int GO_TO_WELCOME = 2;
    private static final int GO_TO_MAIN = 1;
    private static final int GO_TO_NEXT =0;
    /**
     * Read from shared config when the timer ends; it defaults to true, so a fresh install sees
     * the guide.
     */
    private boolean isFirst = false;
    public static final String IS_FIRST ="isFirst";


    private int[] imgResID = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private ImageView startImg;
    private Button mBtn_next;

    private ViewPager mIn_vp;
    private List<View> mViewList;
    private LinearLayout mIn_ll;
    private ImageView mLight_dots;
    /**
     * Pixel gap between neighbouring dots, measured after layout; page position times this gap
     * places the highlight dot.
     */
    private int mDistance;

    /**
     * Query values from a launching Uri, forwarded as extras; they stay null when there is no Uri.
     */
    private String info = null;
    private String show;

    private int CountDownTime = 3000;

    /**
     * Counts down 3000 ms in 1000 ms ticks, and only onFinish acts. initView starts it.
     */
    private CountDownTimer timer = new CountDownTimer(CountDownTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // not use
        }
        @Override
        public void onFinish() {
            isFirst = (Boolean) KTApp.getShared("app_configure").getBoolean(WelcomeActivity.IS_FIRST, true);
            if(isFirst){
                // Slides the splash image down by its own height over 500 ms and marks it GONE.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,  //变换之前的X轴方向
                        Animation.RELATIVE_TO_SELF, 0f,                       //变换之后的X轴方向
                        Animation.RELATIVE_TO_SELF, 0f,                            //变换之前的Y轴方向
                        Animation.RELATIVE_TO_SELF, 1f);                   //变换之后的Y轴方向
                animation.setDuration(500);
                startImg.setAnimation(animation);
                startImg.setVisibility(View.GONE);
            } else {
                intoMain();
            }
        }
    };

    @Override
    protected void onStart() {
        Logger.log("TAG", "onStart():===========" + isTaskRoot());
        super.onStart();
        // When the task already has a root, a plain launcher start (MAIN action with the LAUNCHER
        // category) finishes this extra copy.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();  //finish掉该Activity
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate()........");
        // When the intent carries the brought-to-front flag, this instance finishes without
        // building any views.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
        } else {
            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    info = uri.getQueryParameter("info");
                    show = uri.getQueryParameter("show");
                    Logger.log(TAG, "=========" + info + "======" + show);
                }
                if (getIntent().getDataString() != null) {
                }
            }
            StatusBarUtil.setTransparentForImageView(this, null);
            initView();
            initData();
            // The adapter is set after initData builds the page views. Dots are added before
            // moveDots measures them.
            mIn_vp.setAdapter(new PageAdapter(mViewList));
            addDots();
            moveDots();
            mIn_vp.setPageTransformer(true, new PageTransformer());
        }

    }
    private void moveDots() {
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once on the first layout pass as the left edge of dot 1 minus that of
                // dot 0. The listener then removes itself so later layouts don't recompute the
                // gap.
                mDistance = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        mIn_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Highlight margin is (position + positionOffset) * mDistance + 20. For example,
                // with mDistance 60, halfway from page 0 to page 1 gives 30 + 20 = 50 px.
                float len = position * mDistance + positionOffset * mDistance;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                int margin = (int) len+20;
                params.leftMargin = margin;
                mLight_dots.setLayoutParams(params);
                // The next button shows only while the scrolled position is the last page, index
                // 2.
                if(position == imgResID.length-1){
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != imgResID.length-1 && mBtn_next.getVisibility() == View.VISIBLE){
                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight to position * mDistance + 20 when a page settles; page 2
                // with mDistance 60 gives 140 px.
                float len = position * mDistance;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                int margin = (int) len+20;
                params.leftMargin = margin;
                mLight_dots.setLayoutParams(params);

                if(position == imgResID.length-1){
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != imgResID.length-1 && mBtn_next.getVisibility() == View.VISIBLE){
                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
    private void addDots() {
        // Each dot gets 20 px left and right margins; the highlight's +20 offset lines up with
        // this left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20,0,20,0);
        for (int  i = 0;i<imgResID.length;i++){
            // Copied into a final local so each dot's click listener jumps to its own page.
            final int page = i;
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.gray_dot);
            mIn_ll.addView(dot,params);
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIn_vp.setCurrentItem(page);
                }
            });
        }
    }

    private void initData() {
        mViewList = new ArrayList<>();
        for (int i = 0; i < imgResID.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            // One full-size image view per guide drawable, stretched with FIT_XY; list order sets
            // page order.
            imageView.setImageBitmap(KTApp.getAppBitmap(imgResID[i]));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mViewList.add(imageView);
        }
    }

    @Override
    public void initView() {
        startImg = (ImageView) findViewById(R.id.start_img);
        mBtn_next = (Button) findViewById(R.id.bt_next);
        mIn_vp = (ViewPager) findViewById(R.id.in_viewpager);
        mIn_ll = (LinearLayout) findViewById(R.id.in_ll);
        mLight_dots = (ImageView) findViewById(R.id.iv_light_dots);
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the flag before leaving, so the next launch goes straight to MainActivity
                // after the countdown.
                KTApp.getShared("app_configure").put(IS_FIRST, false);
                intoMain();
            }
        });
        // Started here, after startImg is bound, because onFinish animates it.
        timer.start();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_welcome;
    }

    /*************************************
     *                           进入主 Activity
     *************************************/
    private void intoMain() {
        // Forwards the deep-link values, which MainActivity reads to choose its start URL, then
        // finishes so back does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("show", show);
        startActivity(intent);
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is gone must not go on to the main screen when the countdown ends.
        timer.cancel();
    }
}
