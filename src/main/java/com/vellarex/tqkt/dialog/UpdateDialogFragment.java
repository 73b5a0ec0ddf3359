/*
 * newInstance copies the version's name, logs, app name and download url into the fragment
 * arguments, which the framework keeps when it recreates the fragment. onCreateDialog reads those
 * arguments back to fill an AlertDialog. Its positive button starts the download service with the
 * app name and url, and its negative button only dismisses.
 */
package com.vellarex.tqkt.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.service.DownloadAPKService;

import app.pay.model.VersionInfo;

/**
 * Offers a new version (its name and logs); 更新 downloads it with DownloadAPKService.
 */
public class UpdateDialogFragment extends DialogFragment {
    public static UpdateDialogFragment newInstance(VersionInfo info) {
        Bundle args = new Bundle();
        args.putString("app_name", info.appName);
        args.putString("version_name", info.versionName);
        args.putString("logs", info.logs);
        args.putString("download_url", info.downUrl);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.text_new_version, args.getString("version_name")))
                .setMessage(args.getString("logs"))
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton("更新", (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), DownloadAPKService.class);
                    String appName = args.getString("app_name");
                    // When the version info has no app name, this app's own name resource is sent
                    // instead, so the service still gets a name.
                    intent.putExtra("app_name", appName != null ? appName : getString(R.string.app_name));
                    intent.putExtra("download_url", args.getString("download_url"));
                    getActivity().startService(intent);
                })
                .create();
    }
}
