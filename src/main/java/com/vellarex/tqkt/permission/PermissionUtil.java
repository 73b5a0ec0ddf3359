/*
 * Wraps the runtime permission flow for an activity. hasPermissions checks the grants and
 * requestPermissions asks for them. onRequestPermissionsResult takes the arrays the activity
 * receives, sorts the answers into granted and denied, and reports them to a PermissionCallback.
 */
package com.vellarex.tqkt.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the check, the request (with its reason first when the platform asks for
 * one), the result split into granted and denied, and the way to the app's settings.
 */
public final class PermissionUtil {
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True only if every listed permission is already granted; an empty list also gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        for (String perm : perms) {
            // If any permission needs a rationale, the dialog is shown once and the whole set is
            // requested only after OK; cancel requests nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity).setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Results are matched by index, so each permission needs a grant result at the same
        // position.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // When nothing is denied, only onPermissionsAllGranted runs, and this includes an empty
        // permission array.
        if (denied.isEmpty()) {
            callback.onPermissionsAllGranted();
            return;
        }
        // A mixed answer reports the granted part first, then the denied part. For example, camera
        // granted and storage denied calls onPermissionsGranted with [camera] and then
        // onPermissionsDenied with [storage]. When every permission is denied, only
        // onPermissionsDenied runs.
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        callback.onPermissionsDenied(requestCode, denied);
    }

    /** Offers the app's settings screen, where denied permissions can still be granted. */
    public static void showPermissionSettingDialog(final Activity activity, String message, int positiveRes, int negativeRes,
                                                   DialogInterface.OnClickListener negativeListener, List<String> perms) {
        // The positive button opens this app's details page in system settings through a package
        // uri, and the negative button runs the given listener.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(positiveRes, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }
}
