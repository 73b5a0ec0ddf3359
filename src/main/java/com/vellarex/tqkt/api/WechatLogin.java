/*
 * Sends a WeChat authorization request for the user-info scope and returns whether the WeChat api
 * accepted the send.
 */
package com.vellarex.tqkt.api;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vellarex.tqkt.app.App;

public final class WechatLogin {
    /** Asks WeChat to sign the user in. */
    public static boolean login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tqkt_login";
        return App.getWxApi().sendReq(req);
    }
}
