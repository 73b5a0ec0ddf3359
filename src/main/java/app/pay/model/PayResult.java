/*
 * Immutable pair of a payment state and an integer result code. The state is checked non-null when
 * the object is built.
 */
package app.pay.model;

import app.pay.state.PayState;

import kotlin.jvm.internal.Intrinsics;

public final class PayResult {
    public final int code;
    public final PayState state;

    public PayResult(PayState payState, int code) {
        Intrinsics.checkNotNullParameter(payState, "state");
        this.state = payState;
        this.code = code;
    }
}
