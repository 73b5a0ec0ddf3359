/*
 * Hosts one KTWebView for each view lifecycle. onCreateView builds the view from the url argument,
 * registers this fragment with MainActivity as its reload listener and with the view as its finish
 * listener, then loads the page. The ReloadListener methods act on that web view, so they need
 * onCreateView to have run, and onDestroyView destroys it. Each finished load stores the view's
 * current url in ApiUrls as the current page.
 */
package com.vellarex.tqkt.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.smtt.sdk.WebView;
import com.vellarex.tqkt.activity.MainActivity;
import com.vellarex.tqkt.common.ApiUrls;
import com.vellarex.tqkt.listener.ReloadListener;
import com.vellarex.tqkt.view.KTWebView;

/**
 * Shows a url in a KTWebView and answers the drawer screen's page requests.
 */
public class WebFragment extends Fragment implements ReloadListener, KTWebView.OnFinishedListener {
    private KTWebView webView;

    public static WebFragment newInstance(String url, boolean isFirst) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isFirst", isFirst);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new KTWebView(getActivity(), null);
        webView.setOnKTWebViewFinished(this);
        MainActivity.setOnReloadWebViewListener(this);
        webView.setUrl(getArguments().getString("url")).load();
        return webView;
    }

    public KTWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }

    @Override
    public void loadUrl(String url) {
        webView.setUrl(url).load();
    }

    @Override
    public void reloadWebView() {
        webView.reload();
    }

    @Override
    public void refresh() {
        webView.reload();
    }

    @Override
    public void showUrlInput() {
        final EditText input = new EditText(getActivity());
        // The input starts out holding the current url so it can be edited, and the entered text
        // is trimmed before it loads.
        input.setText(webView.getURL());
        new AlertDialog.Builder(getActivity()).setTitle("输入网址").setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> loadUrl(input.getText().toString().trim()))
                .show();
    }

    @Override
    public void setPageCache(boolean cache) {
        // The flag is inverted on the way in: cache true reaches KTWebView as false, and false
        // reaches it as true.
        webView.setPageCache(!cache);
    }

    @Override
    public boolean handleBack() {
        // Returns false when the web view has no history, which leaves the back press to the
        // caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onUrlOpened(WebView view, String url) {
    }

    @Override
    public void onFinished() {
        ApiUrls.setCurrentUrl(webView.getURL());
    }
}
