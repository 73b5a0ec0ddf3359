/*
 * Shows one page in a KTWebView. The URL comes from the url extra when the intent has extras,
 * otherwise the built-in default is used. Back moves through web history before leaving, and the
 * web view is destroyed with the activity.
 */
package com.vellarex.tqkt.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.vellarex.tqkt.R;
import com.vellarex.tqkt.view.KTWebView;

public class ToActivity extends BaseActivity{

    KTWebView mWebView;
    private static final String TAG = "ToActivity";
    String URL ="https://www.iqiyi.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(-3);
        if(getIntent().getExtras() !=null){
            // If extras exist without a url key, URL becomes null here.
            URL = getIntent().getStringExtra("url");
        }
        initView();

    }

    @Override
    public void initView() {
        mWebView = (KTWebView)findViewById(R.id.web_view);
        mWebView.setUrl(URL).load();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_to;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only with no history left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView !=null ){
            mWebView.destroy();
        }
    }
}
