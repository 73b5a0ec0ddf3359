package com.vellarex.tqkt.api;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.vellarex.tqkt.app.App;
import com.vellarex.tqkt.obj.OrderResponseObj;

/**
 * Pays a WeChat order: the PayReq built from the order is sent to WeChat.
 */
public final class PayResultHandler {
    public static boolean handle(OrderResponseObj order) {
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.mch_id;
        req.prepayId = order.prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.nonce_str;
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.sign = order.sign;
        return App.getWxApi().sendReq(req);
    }
}
