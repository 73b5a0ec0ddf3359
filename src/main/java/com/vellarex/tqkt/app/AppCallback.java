package com.vellarex.tqkt.app;

import b.h.a.a;

public final class AppCallback extends a {
    /**
     * Returns false for every input; both arguments are ignored.
     */
    @Override
    public boolean b(int i, String s) {
        return false;
    }
}
