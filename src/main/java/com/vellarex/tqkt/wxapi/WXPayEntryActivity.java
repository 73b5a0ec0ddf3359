/*
 * The WeChat SDK routes pay callbacks to this activity, which hands each incoming intent to
 * App.getWxApi() with itself as handler. onResp turns a pay response into a PayResult carrying a
 * PayState and the raw error code, then posts it on the app-wide event LiveData. The activity
 * closes right after the first intent, and requests are ignored.
 */
package com.vellarex.tqkt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellarex.tqkt.app.App;

import app.pay.model.PayResult;
import app.pay.state.PayState;

/**
 * WeChat delivers pay results here (its SDK opens PACKAGE.wxapi.WXPayEntryActivity): the result
 * goes to App.eventViewModel.eventLiveData.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
        // The activity has no screen of its own and closes as soon as the intent has been handed
        // over.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return the newest delivery, not the one
        // that first started the activity.
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay commands are mapped; every other response type is dropped without posting
        // anything.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // ERR_OK gives success, ERR_USER_CANCEL gives cancel, and every other code, for example a
        // general error, gives fail; the code itself goes into the PayResult.
        PayState state = resp.errCode == BaseResp.ErrCode.ERR_OK ? PayState.WECHAT_PAY_SUCCESS
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? PayState.WECHAT_PAY_CANCEL
                : PayState.WECHAT_PAY_FAIL;
        App.eventViewModel.eventLiveData.setValue(new PayResult(state, resp.errCode));
    }
}
