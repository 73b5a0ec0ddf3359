package app.splash.ui;

import j.n_2;
import j.s.c.k_2;

public final class UnitAction extends k_2 implements j.s.b.a {
    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return n_2.a;
    }
}
