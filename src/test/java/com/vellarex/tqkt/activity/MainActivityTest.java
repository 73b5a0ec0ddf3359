/*
 * Tests MainActivity's URL choice, drawer items, key handling, EventBus events and file chooser.
 * Activities come from OldScreens.start, which leaves them resumed and registered, and the @After
 * hook destroys them all. x5 finds the X5 WebView inside the WebFragment held in fragment_content,
 * and page wraps its platform view in a ShadowWebView. Through that shadow the tests read the last
 * loaded URL and count goBack and reload calls.
 */
package com.vellarex.tqkt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.vellarex.arlibrary.ARActivity;
import com.vellarex.tqkt.KTApp;
import com.vellarex.tqkt.OldScreens;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.common.ApiUrls;
import com.vellarex.tqkt.fragment.WebFragment;
import com.vellarex.tqkt.model.event.CommonEvent;
import com.vellarex.tqkt.obj.event.WXPayEvent;
import com.vellarex.tqkt.service.PushService;
import com.vellarex.tqkt.view.KTWebView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start(Intent intent) {
        return OldScreens.start(MainActivity.class, intent);
    }

    @After
    public void destroyScreens() {
        OldScreens.destroyAll();
    }

    private static com.tencent.smtt.sdk.WebView x5(MainActivity activity) {
        // The fragment in fragment_content is cast to WebFragment; the test needs the activity to
        // have attached it by the end of setup.
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        return fragment.getWebView().findViewById(R.id.kt_web_view);
    }

    private static ShadowWebView page(MainActivity activity) {
        return shadowOf((android.webkit.WebView) x5(activity).getView());
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void showsTheUrlFromItsExtrasOrSavedState() {
        // With no extras the default URL loads, an info extra is a relative path resolved by
        // ApiUrls.getUrl, and a url extra loads exactly as given.
        assertEquals(ApiUrls.getDefaultUrl(), page(start(intent())).getLastLoadedUrl());
        assertEquals(ApiUrls.getUrl("h5/vas/detail.vm"), page(start(intent().putExtra("info", "h5/vas/detail.vm"))).getLastLoadedUrl());
        assertEquals("https://school.example/a", page(start(intent().putExtra("url", "https://school.example/a"))).getLastLoadedUrl());

        Bundle saved = new Bundle();
        saved.putString("url", "https://school.example/saved");
        // setup with a bundle hands the saved url to the restore path, and it wins over the
        // intent, which has no extras.
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class, intent()).setup(saved);
        ShadowLooper.idleMainLooper();
        assertEquals("https://school.example/saved", page(restored.get()).getLastLoadedUrl());
        // Destroyed here because this controller was built directly and is not in OldScreens'
        // list.
        restored.destroy();
    }

    @Test
    public void drawerItemsDoTheirWork() {
        MainActivity activity = start(intent());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_ar));
        assertEquals(ARActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // onNewIntent with an info extra must load the same URL that a fresh start with that extra
        // would.
        activity.onNewIntent(intent().putExtra("info", "h5/vas/detail.vm")); // a link while AR runs
        assertEquals(ApiUrls.getUrl("h5/vas/detail.vm"), page(activity).getLastLoadedUrl());

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_input_url));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("https://school.example/typed");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the load triggered by the click happens before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("https://school.example/typed", page(activity).getLastLoadedUrl());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_back_home));
        assertEquals(ApiUrls.getDefaultUrl(), page(activity).getLastLoadedUrl());

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_page_cache));
        // Each selection flips both the menu title and the X5 cache mode: first LOAD_NO_CACHE,
        // then back to LOAD_DEFAULT.
        assertEquals("开启页面缓存", menu.findItem(R.id.nav_page_cache).getTitle());
        assertEquals(WebSettings.LOAD_NO_CACHE, x5(activity).getSettings().getCacheMode());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_page_cache));
        assertEquals("关闭页面缓存", menu.findItem(R.id.nav_page_cache).getTitle());
        assertEquals(WebSettings.LOAD_DEFAULT, x5(activity).getSettings().getCacheMode());

        // Five selections, two of them repeats, must leave exactly three back-stack entries;
        // idling after each one completes any pending fragment transaction before the next
        // selection.
        for (int item : new int[] {R.id.nav_setting, R.id.nav_setting, R.id.nav_cache, R.id.nav_copy, R.id.nav_copy}) {
            activity.onNavigationItemSelected(menu.findItem(item));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesTheDrawerThenStepsBackThenAsksThenFinishes() {
        MainActivity activity = start(intent());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // canGoBack is already true, so a goBack count of zero proves that the open drawer took
        // the first press.
        page(activity).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)); // closes the drawer (its animation needs drawing)
        assertEquals(0, page(activity).getGoBackInvocations());
        // Closed without animation, because the drawer that back closes is animated and would
        // still count as open.
        drawer.closeDrawer(Gravity.LEFT, false);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, page(activity).getGoBackInvocations());

        page(activity).setCanGoBack(false);
        // With no page history, the first press only shows the exit tip and the second finishes;
        // no looper time passes between them.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysGoToTheKeyListener() {
        MainActivity activity = start(intent());
        List<Integer> keys = new ArrayList<>();
        // The listener is static, so it is cleared at the end to keep it from reaching other
        // tests.
        MainActivity.setOnKeyDownListener((code, event) -> keys.add(code));
        // Volume up is consumed and passed to the listener; the A key is not, so only one code is
        // recorded.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        MainActivity.setOnKeyDownListener(null);
        assertEquals(List.of(KeyEvent.KEYCODE_VOLUME_UP), keys);
    }

    @Test
    public void commonEventsReloadAndLogOut() {
        MainActivity activity = start(intent());
        ApiUrls.setCurrentUrl("https://school.example/paid");
        // Type 5 loads ApiUrls' current URL, set just before; type 1 reloads the page.
        EventBus.getDefault().post(new CommonEvent(5));
        assertEquals("https://school.example/paid", page(activity).getLastLoadedUrl());
        EventBus.getDefault().post(new CommonEvent(1));
        assertEquals(1, page(activity).getReloadInvocations());

        KTApp.getShared("USER_INFO_DATA").put("token", "t1");
        // A token is stored and PushService started first, so that type 6 can be seen to stop the
        // service and clear the token.
        PushService.start(activity);
        EventBus.getDefault().post(new CommonEvent(6));
        assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(KTApp.getShared("USER_INFO_DATA").get("token", null));
    }

    @Test
    public void payWithoutWeChatSaysSoAndAFileInputGetsThePickedPhoto() {
        MainActivity activity = start(intent());
        EventBus.getDefault().post(new WXPayEvent(1, 2, 3));
        assertEquals(activity.getString(R.string.tip_pay_not_support_weixin), ShadowToast.getTextOfLatestToast());

        List<Uri> chosen = new ArrayList<>();
        // Opening the chooser must start PhotoPickerActivity for result with request code 233.
        x5(activity).getWebChromeClient().openFileChooser(chosen::add, "image/*", "");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(233, picker.requestCode);
        ArrayList<String> photos = new ArrayList<>(List.of("content://media/7"));
        // An OK result hands the callback the Uri of the first SELECTED_PHOTOS entry.
        activity.onActivityResult(233, MainActivity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Set again by hand so that the cancel path has a callback; a cancel with null data must
        // pass null and then clear the static field.
        MainActivity.valueCallback = chosen::add;
        activity.onActivityResult(233, MainActivity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertEquals(Uri.parse("content://media/7"), chosen.get(0));
        assertNull(chosen.get(1));
        assertNull(MainActivity.valueCallback);

        // A KTWebView built in code must also route its chooser to the activity's photo picker.
        KTWebView built = new KTWebView(activity); // a page view made in code
        ((com.tencent.smtt.sdk.WebView) built.findViewById(R.id.kt_web_view)).getWebChromeClient().openFileChooser(chosen::add, "image/*", "");
        assertEquals(233, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
