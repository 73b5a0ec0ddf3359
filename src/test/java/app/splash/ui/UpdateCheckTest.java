/*
 * Runs MainActivity under Robolectric against a local mock server and triggers the version check
 * through the page's JavaScript bridge, as the web page would. checkUpdate queues one response,
 * calls the bridge and waits for the app-wide result LiveData to change, so each test sees the
 * outcome of its own request. The tests check the update dialog and its download intent, the cases
 * that show no dialog, and how the saved "color" preference sets the colour of the update button.
 */
package app.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pay.model.VersionInfo;
import app.webview.bridge.AndroidJsInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.gson.Gson;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.Waits;
import com.vellarex.tqkt.app.App;
import com.vellarex.tqkt.ui.activity.MainActivity;
import com.vellarex.tqkt.ui.fragment.main.MainFragment;

import java.net.InetAddress;

import me.hgj.jetpackmvvm.state.ResultState;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private AndroidJsInterface bridge;

    @Before
    public void setUp() throws Exception {
        // Listens on the port from the tqkt.api.host system property so the app's API requests
        // reach this server; the property must be set when the tests run.
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("tqkt.api.host")).port());
        // setup() runs the activity through create, start and resume, so MainActivity has already
        // registered its result observer.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Fetches the object registered on the fragment's WebView under the JavaScript name
        // "tqkt", so the test calls checkUpdate exactly as the page would.
        bridge = (AndroidJsInterface) shadowOf(fragment.mAgentWeb.get().getWebView()).getJavascriptInterface("tqkt");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void checkUpdate(MockResponse response) {
        // The previous value is kept so the wait below ends only when the LiveData holds a
        // different object, not a result left over from an earlier check.
        Object before = App.eventViewModel.resultLiveData.getValue();
        server.enqueue(response);
        bridge.checkUpdate();
        Waits.until(() -> App.eventViewModel.resultLiveData.getValue() != before);
        // Runs the tasks queued on the main looper so the observer's dialog is created before the
        // assertions look for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newerVersionShowsTheDialogAndUpdateOpensTheDownload() throws Exception {
        checkUpdate(new MockResponse().setBody("{\"versionCode\":2,\"versionName\":\"1.1\",\"logs\":\"修复问题\",\"downUrl\":\"https://download.example/tqkt.apk\"}"));
        // The request must hit the check_update path with productkey=tqkt; takeRequest returns the
        // request the bridge call sent.
        assertEquals("/app/version/check_update?productkey=tqkt", server.takeRequest().getPath());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.getView().getContentLayout().findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertTrue(message.getText().toString().contains("修复问题"));

        // Tapping the positive button must start an ACTION_VIEW intent whose data is the downUrl
        // from the response.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://download.example/tqkt.apk"), open.getData());
    }

    @Test
    public void sameVersionOrServerErrorShowsNothing() {
        // A body with versionCode 1 must produce no dialog.
        checkUpdate(new MockResponse().setBody("{\"versionCode\":1}"));
        assertNull(ShadowDialog.getLatestDialog());

        // A 500 response must turn into a ResultState.Error and still show no dialog.
        checkUpdate(new MockResponse().setResponseCode(500));
        assertTrue(App.eventViewModel.resultLiveData.getValue() instanceof ResultState.Error);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateButtonColourFollowsTheSavedColour() {
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        // Expected mapping: a saved 0 gives 0, Color.RED gives red, and 0x80FF0000 falls back to
        // colorPrimary.
        assertEquals(0, buttonColourFor(0));
        assertEquals(Color.RED, buttonColourFor(Color.RED));
        assertEquals(primary, buttonColourFor(0x80FF0000));
    }

    private int buttonColourFor(int saved) {
        // commit() writes synchronously, so the colour is stored before setValue makes the
        // observer build the dialog.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("color", saved).commit();
        // Setting the value directly on the main thread runs the observer at once; versionCode 5
        // is used so a dialog appears.
        App.eventViewModel.resultLiveData.setValue(new ResultState.Success<>(new Gson().fromJson("{\"versionCode\":5}", VersionInfo.class)));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Dismissing clears the screen for the next call, and the button keeps the text colour it
        // was given, so it can still be read.
        dialog.dismiss();
        return DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).getCurrentTextColor();
    }
}
