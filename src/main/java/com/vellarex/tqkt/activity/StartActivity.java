/*
 * Shows a splash image for two seconds, then either adds the welcome fragment on a first launch or
 * opens MainActivity. A launching URI can carry "info" and "show" query values: onCreate reads
 * them, and openMainActivity forwards them as extras. The countdown timer makes the choice when it
 * finishes, using the fragment manager that initViews sets up before starting the timer. onStart
 * closes an extra copy started from the launcher, and onDestroy stops the timer so a closed splash
 * never opens the next screen.
 */
package com.vellarex.tqkt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.fragment.WelcomeFragment;
import com.vellarex.tqkt.util.AppUtil;
import com.vellarex.tqkt.view.Logger;

/**
 * @功能描述：应用启动页
 */

public class StartActivity extends FragmentActivity {

    /**
     * The key is suffixed with the app's version code, so a different version value reads its
     * own first-launch flag. It is built at class load, so the app context must already exist.
     */
    public static final String firstLaunchKey = "is_first_" + AppUtil.getVersionCode(KTApp.getAppInstance());
    private FragmentManager fragmentManager;

    //是否第一次启动
    private boolean isFirstLaunch = false;

    private String showParam; //是否浏览会话的参数
    private String infoParam = null; //传入的会话


    private ImageView splashImage;

    /**
     * Only onFinish does work, once, 2000 ms after start(); the 1000 ms ticks are ignored.
     */
    private CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The flag lives in the "app_configure" store with a default of true, so a key that
            // was never written counts as a first launch.
            isFirstLaunch = (Boolean) KTApp.getShared("app_configure").get(firstLaunchKey, true);
            if (isFirstLaunch) {
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                animation.setDuration(500);
                WelcomeFragment fragment = WelcomeFragment.newInstance();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                // The four animations are, in order, enter, exit, pop-enter and pop-exit.
                transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                transaction.add(R.id.welcome_content, fragment, tag);
                // The timer can finish after the activity has saved its state, for example while
                // it is in the background, where commit() would throw IllegalStateException; this
                // commit tolerates losing the transaction instead.
                transaction.commitAllowingStateLoss();
            } else {
                openMainActivity();
            }
        }
    };

    /**
     * fragmentManager must be set before the timer starts, because onFinish uses it.
     */
    private void initViews() {
        splashImage = findViewById(R.id.start_img);
        Glide.with(this).load(R.drawable.startup).into(splashImage);

        fragmentManager = getSupportFragmentManager();

        splashTimer.start();
    }

    /**
     * Both extras are null when the activity was started without a URI or the URI lacks them;
     * finish() takes the splash off the back stack so Back does not return to it.
     */
    public void openMainActivity() {
        Intent i = new Intent(StartActivity.this, MainActivity.class);
        i.putExtra("info", infoParam);
        i.putExtra("show", showParam);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("StartActivity", "onCreate()......");

        setContentView(R.layout.activity_start);

        //设置状态栏文字颜色为深色
        ImmersionBar.with(this).statusBarAlpha(0.1f).statusBarDarkFont(true).init();

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // getQueryParameter returns null for an absent key, so either value may stay null.
                infoParam = data.getQueryParameter("info");
                showParam = data.getQueryParameter("show");
                Logger.d("StartActivity", "=========" + infoParam + "======" + showParam);
                // The stored value can be null when the URI has no "show" parameter.
                KTApp.getShared("CONFIGURE_DATA").put("show", showParam);
            }
        }

        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A non-root instance started by a MAIN/LAUNCHER intent is closed, leaving the task's
        // existing screens in front; onDestroy then cancels its pending timer.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is gone (left, or finished as a duplicate) must not open the next screen.
        splashTimer.cancel();
    }
}
