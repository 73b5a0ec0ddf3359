/*
 * Carries a product id, a student id and a parent id together in public, mutable fields.
 */
package com.vellarex.tqkt.obj.event;

public class WXPayEvent {
    public int productId;
    public int studentId;
    public int parentId;

    public WXPayEvent(int productId, int studentId, int parentId) {
        this.productId = productId;
        this.studentId = studentId;
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "WXPayEvent{" +
                "productId=" + productId +
                ", studentId=" + studentId +
                ", parentId=" + parentId +
                '}';
    }
}
