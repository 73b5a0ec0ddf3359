/*
 * The three outcomes a payment result can report: success, failure or cancellation.
 */
package app.pay.state;

public enum PayState {
    WECHAT_PAY_SUCCESS,
    WECHAT_PAY_FAIL,
    WECHAT_PAY_CANCEL
}
