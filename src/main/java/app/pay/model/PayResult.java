package app.pay.model;

import app.pay.state.PayState;

import j.s.c.j_2;

public final class PayResult {
    public final int code;
    public final PayState state;

    public PayResult(PayState payState, int code) {
        j_2.e(payState, "state");
        this.state = payState;
        this.code = code;
    }
}
