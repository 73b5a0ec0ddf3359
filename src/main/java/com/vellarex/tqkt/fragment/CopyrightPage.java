package com.vellarex.tqkt.fragment;

import android.content.pm.PackageManager;

import com.vellarex.tqkt.R;

/**
 * 版权信息: the app, its version and its copyright.
 */
public class CopyrightPage extends PageFragment {
    public static CopyrightPage newInstance() {
        return new CopyrightPage();
    }

    @Override
    protected String title() {
        return "版权信息";
    }

    @Override
    protected void addRows() {
        try {
            // If the package manager cannot find this package, the row falls back to the app name
            // alone.
            addText(getString(R.string.app_name) + " " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            addText(getString(R.string.app_name));
        }
        addText(getString(R.string.text_copyright));
    }
}
