/*
 * Holds an order response together with the order type, price and an untyped extra order object,
 * with value equality over all four fields. Only orderResponse has a getter here.
 */
package app.pay.model;

import com.vellarex.tqkt.obj.OrderResponseObj;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class WeChatPayInfo {
    private OrderResponseObj orderResponse;
    private String orderType;
    private String price;
    private Object vasOrder;

    public OrderResponseObj getOrderResponse() {
        return orderResponse;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeChatPayInfo)) {
            return false;
        }
        WeChatPayInfo other = (WeChatPayInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so vasOrder
        // compares by its own runtime type's equals.
        return Intrinsics.areEqual(orderResponse, other.orderResponse) && Intrinsics.areEqual(orderType, other.orderType) && Intrinsics.areEqual(price, other.price) && Intrinsics.areEqual(vasOrder, other.vasOrder);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances hash alike.
        return Objects.hash(orderResponse, orderType, price, vasOrder);
    }

    @Override
    public String toString() {
        // The text begins with the label WeChatPayBean.
        return "WeChatPayBean(orderResponse=" + orderResponse + ", orderType=" + orderType + ", price=" + price + ", vasOrder=" + vasOrder + ")";
    }
}
