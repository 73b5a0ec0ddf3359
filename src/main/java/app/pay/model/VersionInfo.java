package app.pay.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VersionInfo {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        Objects.requireNonNull((VersionInfo) obj);
        return Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        return "VersionResponse(appName=null, createTime=null, downUrl=null, id=0, isForce=false, logs=null, productKey=null, updateTime=null, versionCode=0, versionName=null)";
    }
}
