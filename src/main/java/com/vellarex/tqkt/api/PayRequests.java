package com.vellarex.tqkt.api;

import com.vellarex.tqkt.common.ApiUrls;

import java.util.Locale;

public final class PayRequests {
    /** The WeChat order request for a product bought for a student by a parent. */
    public static String createOrder(int productId, int studentId, int parentId) {
        return String.format(Locale.ROOT, "%s?productId=%d&studentId=%d&parentId=%d", ApiUrls.getOrderUrl(), productId, studentId, parentId);
    }
}
