/*
 * Hosts the app's main web screen. It picks a start URL from intent extras or saved state, places
 * a root WebFragment in the content container, and stacks later pages as back-stack transactions.
 * Drawer picks and EventBus events go either to a statically registered ReloadListener (load,
 * refresh, cache, back) or to fragments shown on top. A payment event creates an order through
 * ApiClient, and mHandler hands the parsed response to PayResultHandler. The back key tries the
 * drawer, then the listener, then a two-press exit. myURL is the shared home-page state and is
 * saved across recreation.
 */
package com.vellarex.tqkt.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.R;
import com.vellarex.arlibrary.ARActivity;
import com.vellarex.tqkt.common.ApiUrls;
import com.vellarex.tqkt.api.PayRequests;
import com.vellarex.tqkt.api.PayResultHandler;
import com.vellarex.tqkt.api.WechatLogin;
import com.vellarex.tqkt.fragment.CopyrightPage;
import com.vellarex.tqkt.fragment.DownloadPage;
import com.vellarex.tqkt.fragment.SettingPage;
import com.vellarex.tqkt.fragment.WebFragment;
import com.vellarex.tqkt.net.ApiClient;
import com.vellarex.tqkt.net.ApiRequest;
import com.vellarex.tqkt.listener.KeyDownListener;
import com.vellarex.tqkt.listener.ReloadListener;
import com.vellarex.tqkt.model.event.AddFragmentEvent;
import com.vellarex.tqkt.model.event.CommonEvent;
import com.vellarex.tqkt.model.event.ShowFragmentEvent;
import com.vellarex.tqkt.obj.OrderResponseObj;
import com.vellarex.tqkt.obj.event.WXPayEvent;
import com.vellarex.tqkt.util.SharedConfig;
import com.vellarex.tqkt.service.PushService;
import com.vellarex.tqkt.view.Logger;
import com.vellarex.tqkt.view.ToastUtil;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener, BaseActivity.CheckPermListener {

    private DrawerLayout mDrawerLayout;
    private TextView headerName, headerClass;
    private ImageView headerImg;
    private NavigationView navigationView;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    private long exitTime = 0;
    private static final String TAG = "MainActivity";
    private String passShow;
    /**
     * Pending file-chooser callback set from outside this class. onActivityResult answers it with
     * the chosen Uri or null and then clears the field, so each callback gets one answer.
     */
    public static ValueCallback<Uri> valueCallback = null;
    private FragmentManager fragmentManager;
    /**
     * Page-cache flag, starting true. Each toggle of the drawer item flips it and sends the new
     * value to the listener.
     */
    private boolean isCache = true;

    /**
     * Static and set through setOnReloadWebViewListener, so calls reach whichever listener
     * registered last, shared by every instance of this activity.
     */
    private static ReloadListener reloadListener;
    private static KeyDownListener keyDownListener;

    /**
     * Used both as the ApiRequest type and as the Handler message what, so onSuccess can post the
     * type it receives unchanged.
     */
    private static final int WEIXIN_PAY = 1;

    private String[] mPerms = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Home-page URL. onCreate sets it from extras or saved state, AddFragmentEvent replaces it,
     * the back-home item loads it and onSaveInstanceState stores it.
     */
    private String myURL;
    /**
     * Created with the activity, so it handles messages on the main thread. This lets the network
     * callback hand a parsed order to the payment step; msg.what selects the action.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WEIXIN_PAY:
                    OrderResponseObj order = (OrderResponseObj) msg.obj;
                    PayResultHandler.handle(order);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MainActivity", "onCreate()..........");
        StatusBarUtil.setColor(this, KTApp.getAppColor(R.color.colorActionBar));
        // Precedence is the default URL, then a url extra, then an info key mapped through
        // ApiUrls, which wins over url when both are present. Any saved state overrides all of
        // them.
        myURL = ApiUrls.getDefaultUrl();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = getIntent().getStringExtra("url");
            String info = getIntent().getStringExtra("info");
            passShow = getIntent().getStringExtra("show");
            Logger.log("MainActivity", "onCreate():===" + info + "===" + passShow);
            Logger.log("MainActivity", "onCreate():url=========" + url);
            if (info != null) {
                myURL = ApiUrls.getUrl(info);
            } else if (url != null) {
                myURL = url;
            }
        }
        // On recreation the saved URL replaces what the intent carried, so the restored home page
        // follows the last AddFragmentEvent rather than the launching intent.
        if (savedInstanceState != null) {
            myURL = savedInstanceState.getString("url");
        }

        // Runs after myURL is settled because the root fragment is built from it.
        initView();

        // Asks for the storage permissions in mPerms, passing this activity as the
        // CheckPermListener whose callbacks are defined below.
        checkPermission(this, R.string.app_name, mPerms);
        checkUpdate();

    }

    /**
     * Replaces the stored intent with null before opening the AR screen; after this, getIntent on
     * this activity returns null.
     */
    private void newARInstance(){
        ToastUtil.show("正在启动AR...");
        setIntent(null);
        Intent arIntent = new Intent(this, ARActivity.class);
        startActivity(arIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(TAG, "onNewIntent()...." + intent.getExtras() +
                intent.getBooleanExtra("showAR", false));
        if (intent.getExtras() != null) {
            String url = intent.getStringExtra("url");
            String info = intent.getStringExtra("info");
            passShow = intent.getStringExtra("show");
            Logger.log(TAG, "onNewIntent()：===" + info + "===" + passShow);
            if (url != null) {
                Logger.log(TAG, "url:" + url);
                reloadListener.loadUrl(url);
            } else if (info != null) {
                reloadListener.loadUrl(ApiUrls.getUrl(info));
            }
        }
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        // The root fragment is built first. As the first page it gets no back-stack entry, so
        // pressing back from it reaches the exit logic in onKeyDown.
        initFragment(myURL, true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Unlocking and then locking the drawer closed stops swipes from opening it; code can
        // still open and close it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);  //  取消手指的滑动
        View headerView = navigationView.getHeaderView(0);  //左面板(Header)的view
        headerImg =  headerView.findViewById(R.id.header_img);
        headerName =  headerView.findViewById(R.id.header_name);
        headerClass = headerView.findViewById(R.id.header_class);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * Adds a WebFragment tagged with its URL. Later pages go on the back stack under that URL with
     * slide animations, so back pops them. The first page is added bare and forms the base of the
     * stack.
     */
    private void initFragment(String url, boolean isFirst) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        WebFragment fragment = WebFragment.newInstance(url, isFirst);
        if (!isFirst) {
            ft.addToBackStack(url);
            ft.setCustomAnimations(R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_left_out,
                    R.anim.fragment_slide_left_in,
                    R.anim.fragment_slide_right_out);
        }
        ft.add(R.id.fragment_content, fragment, url);
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFragmentEvent(ShowFragmentEvent event) {
        showFragment(event);
    }

    /**
     * Adds the event's fragment on top unless a fragment with the same tag is already visible, so
     * repeated drawer taps don't stack copies. A tagged fragment that exists but is hidden gets a
     * new instance added.
     */
    private void showFragment(ShowFragmentEvent event) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(event.getTag());
        if (fragment == null || !fragment.isVisible()) {
            ft.setCustomAnimations(R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_left_out,
                    R.anim.fragment_slide_left_in,
                    R.anim.fragment_slide_right_out);
            ft.add(R.id.fragment_content, event.getFragment(), event.getTag());
            ft.addToBackStack(event.getTag());
            ft.commit();
        }
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible.
     */
    public Fragment getVisibleFragment(){
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFragmentEvent(AddFragmentEvent event) {
        Logger.log(TAG, "AddFragmentEvent: url" + event.url
                + "|isFirst：" + event.isFirst);
        // Only records the URL. The back-home menu item and saved state use it later.
        myURL = event.url;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Event type codes: 1 reloads the web view, 2 checks for updates, 3 fetches a token, 4
        // only logs, 5 reloads the current URL after payment, and 6 logs out by stopping the push
        // service and clearing SharedConfig.
        switch (event.type) {
            case 2:
                checkUpdate();
                break;
            case 3:
                getToken();
                break;
            case 4:
                Logger.log(TAG, "微信登录成功，通知刷新");
                break;
            case 5:
                Logger.log(TAG, "微信支付成功，通知刷新");
                if (reloadListener != null) {
                    reloadListener.loadUrl(ApiUrls.getCurrentUrl());
                }
                break;
            case 6:
                Logger.log(TAG, "退出登录");
                PushService.stop(KTApp.getAppInstance());
                KTApp.getShared("USER_INFO_DATA");
                SharedConfig.clear();
                break;
            case 1:
                if (reloadListener != null) {
                    reloadListener.reloadWebView();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(WXPayEvent event) {
        Logger.log(TAG, "productId:" + event.productId
                + "|studentId:" + event.studentId
                + "|parentId:" + event.parentId);
        // Without payment support the user sees a toast and no order request is sent.
        if (!KTApp.isPaySupported()) {
            ToastUtil.show(KTApp.getAppStr(R.string.tip_pay_not_support_weixin));
        } else {
            // A response is used only when its type matches and code is 200. The orderResponse
            // object is parsed into a Gson JsonObject, wrapped in OrderResponseObj and posted to
            // mHandler. Other codes are ignored.
            ApiClient.send(PayRequests.createOrder(event.productId,
                    event.studentId, event.parentId), null,
                    new ApiRequest(WEIXIN_PAY, new ApiRequest.ApiCallback() {
                        @Override
                        public void onSuccess(int type, Object o, JSONObject jsonObject) {
                            if (type == WEIXIN_PAY) {
                                int message = jsonObject.optInt("code");
                                if (message == 200) {
                                    OrderResponseObj order = new OrderResponseObj(new Gson().fromJson(
                                            String.valueOf(jsonObject.optJSONObject("orderResponse")), JsonObject.class));
                                    Message.obtain(mHandler, type, order).sendToTarget();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Object o, VolleyError volleyError) {

                        }
                    }));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in this order: close an open drawer, let the web listener go back, then,
        // with an empty back stack, run the two-press exit. For example, presses at 0 and 1500 ms
        // exit, while presses at 0 and 2500 ms only show the toast twice. With stack entries the
        // key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            } else if (reloadListener.handleBack()) {
                return true;
            } else if (fragmentManager.getBackStackEntryCount() == 0){
                long curTime = System.currentTimeMillis();
                if (curTime - exitTime > 2000) {
                    ToastUtil.show(KTApp.getAppInstance(), KTApp.getAppStr(R.string.tip_exit_app));
                    exitTime = curTime;
                } else {
                    finish();
                }
                return true;
            }
        }
        // Volume keys go to keyDownListener when one is registered; its return value decides
        // whether the default volume handling also runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyDownListener != null) {
                return keyDownListener.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy()...");
    }

    /**
     * Static setters, so the last call wins for every instance of this activity.
     */
    public static void setOnReloadWebViewListener(ReloadListener listener) {
        reloadListener = listener;
    }

    public static void setOnKeyDownListener(KeyDownListener listener) {
        keyDownListener = listener;
    }

    @Override
    public void superPermission() {
        Logger.log(TAG, "superPermission()已获取全部权限...");

    }

    @Override
    public void onPermissionsGranted(List<String> perms) {
        Logger.log(TAG, "onPermissionsGranted()已获取部分权限...");
        for (String perm : perms) {
            if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {

            } else if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            } else if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {

            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);

        // Unchecks the item so the drawer keeps no selected entry.
        item.setChecked(false);
        switch (item.getItemId()) {
            case R.id.nav_ar:
                newARInstance();
                break;
            case R.id.nav_input_url:
                if (reloadListener != null) reloadListener.showUrlInput();
                break;
            case R.id.nav_back_home:
                // Goes home by loading myURL as last set by onCreate, saved state or
                // AddFragmentEvent.
                if (reloadListener != null) reloadListener.loadUrl(myURL);
                break;
            case R.id.nav_refresh:
                if (reloadListener != null) reloadListener.refresh();
                break;
            case R.id.nav_page_cache:
                if (reloadListener != null) {
                    // The flag flips only when a listener exists, keeping it in step with the
                    // value sent.
                    isCache = !isCache;
                    reloadListener.setPageCache(isCache);
                    item.setTitle(isCache ? "关闭页面缓存" : "开启页面缓存");
                }
                break;
            case R.id.nav_setting:
                // Drawer pages go through showFragment with fixed tags, so a page that is already
                // visible is not added twice.
                ShowFragmentEvent settingEvent = new ShowFragmentEvent();
                settingEvent.setFragment(SettingPage.newInstance());
                settingEvent.setTag("SettingFragment");
                showFragment(settingEvent);
                break;
            case R.id.nav_cache:
                ShowFragmentEvent downloadEvent = new ShowFragmentEvent();
                downloadEvent.setFragment(DownloadPage.newInstance());
                downloadEvent.setTag("DownloadFragment");
                showFragment(downloadEvent);
                break;
            case R.id.nav_copy:
                ShowFragmentEvent copyEvent = new ShowFragmentEvent();
                copyEvent.setFragment(CopyrightPage.newInstance());
                copyEvent.setTag("CopyrightFragment");
                showFragment(copyEvent);
                break;
            case R.id.nav_wechat_login:
                WechatLogin.login();
                break;
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK and request code 233, the first entry of the SELECTED_PHOTOS list becomes
        // the Uri. With no data, a cancel or another request, a pending callback gets null. The
        // field ends null in every path.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (valueCallback == null)
                return;
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Uri uri = Uri.parse(photos.get(0));
                valueCallback.onReceiveValue(uri);
            } else {
                valueCallback.onReceiveValue(null);
            }

        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        valueCallback = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle _outState) {
        super.onSaveInstanceState(_outState);
        // Stored under the same "url" key that onCreate reads back from savedInstanceState.
        _outState.putString("url", myURL);


    }
}
