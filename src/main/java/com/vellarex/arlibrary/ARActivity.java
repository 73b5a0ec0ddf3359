/*
 * Hosts the Unity player as an Android activity. It takes a token, product key and version from
 * the launching intent's extras and exposes them through getters, and it asks for camera and
 * storage permissions once created. Touch, generic motion and key events are forwarded to
 * mUnityPlayer. After a permission result that names the camera, it messages the Unity side, and
 * sendBroadcast(String) gets a saved image scanned into the media library.
 */
package com.vellarex.arlibrary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vellarex.tqkt.R;
import com.vellarex.tqkt.permission.PermissionUtil;

public class ARActivity extends UnityPlayerActivity {

    /**
     * Request code passed to PermissionUtil together with the permission array below; the same
     * code comes back in onRequestPermissionsResult, which does not compare against it.
     */
    protected static final int RC_PERM = 123;
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final static String TAG = "ARActivity";
    /**
     * Set only from the launching intent's extras in onCreate(Bundle); they stay null when there
     * are no extras or a key is missing, and also after the two-argument onCreate.
     */
    private String token, productKey;
    /**
     * getInt returns 0 for a missing "version" extra, so 0 means either not sent or sent as 0.
     */
    private int version;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public String getProductKey() {
        return productKey;
    }

    public String getToken() {
        return this.token;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; the camera permission is not part of this
     * check.
     */
    public boolean hasAblumAuthority() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before super.onCreate so the three fields are already set when the base
        // class's onCreate runs; the null check covers an intent launched with no extras.
        if (intent.getExtras() != null) {
            token = intent.getExtras().getString("token");
            productKey = intent.getExtras().getString("productKey");
            version = intent.getExtras().getInt("version");
        }
        super.onCreate(savedInstanceState);
        // Requests both entries of permissions with the tip string and RC_PERM; the answer arrives
        // in onRequestPermissionsResult.
        PermissionUtil.requestPermissions(this, getString(R.string.tip_perm_tip), RC_PERM, permissions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Calls the base class's one-argument onCreate directly, so the extras reading and
        // permission request in this class's onCreate(Bundle) do not run on this path.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy()........");
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // The event goes straight to mUnityPlayer, and its return value tells the framework
        // whether it was consumed; the key and touch handlers below work the same way.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces what getIntent() returns; token, productKey and version keep the values
        // read in onCreate, since nothing here reads the new extras.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loops over the permissions named in the result, which shadow the field array; the
        // message goes out whenever CAMERA is among them, whatever grantResults holds, so once per
        // callback that includes the camera.
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                Log.e(TAG, "onRequestPermissionsResult()...." + permission);
                UnityPlayer.UnitySendMessage("UI ", "OpenCameraByAndroid", "");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed on to Unity; other trim levels reach the base
        // class alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // 广播更新
    public void sendBroadcast(String path) {
        if (Build.VERSION.SDK_INT <= 18) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
        } else {
            // 用MediaScannerConnection做媒体库刷新
            MediaScannerConnection.scanFile(this,
                    new String[]{path},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("png")},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        // Empty callback, so nothing waits for or reacts to the scan finishing.
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }
    }
}
