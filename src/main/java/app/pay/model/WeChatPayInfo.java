package app.pay.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class WeChatPayInfo {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeChatPayInfo)) {
            return false;
        }
        Objects.requireNonNull((WeChatPayInfo) obj);
        return Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        return "WeChatPayBean(orderResponse=null, orderType=null, price=null, vasOrder=null)";
    }
}
