package app.pay.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VersionInfo {
    private String appName;
    private String createTime;
    private String downUrl;
    private int id;
    private boolean isForce;
    private String logs;
    private String productKey;
    private String updateTime;
    private long versionCode;
    private String versionName;

    public String getAppName() {
        return appName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getLogs() {
        return logs;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo other = (VersionInfo) obj;
        return Intrinsics.areEqual(appName, other.appName) && Intrinsics.areEqual(createTime, other.createTime) && Intrinsics.areEqual(downUrl, other.downUrl) && id == other.id && isForce == other.isForce && Intrinsics.areEqual(logs, other.logs) && Intrinsics.areEqual(productKey, other.productKey) && Intrinsics.areEqual(updateTime, other.updateTime) && versionCode == other.versionCode && Intrinsics.areEqual(versionName, other.versionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appName, createTime, downUrl, id, isForce, logs, productKey, updateTime, versionCode, versionName);
    }

    @Override
    public String toString() {
        return "VersionResponse(appName=" + appName + ", createTime=" + createTime + ", downUrl=" + downUrl + ", id=" + id + ", isForce=" + isForce + ", logs=" + logs + ", productKey=" + productKey + ", updateTime=" + updateTime + ", versionCode=" + versionCode + ", versionName=" + versionName + ")";
    }
}
