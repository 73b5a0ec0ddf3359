/*
 * Holds version-update data read from a JSON object, with value equality over all ten fields. The
 * JSON constructor reads each key leniently: a missing string stays null, a missing number becomes
 * 0 and a missing isForce becomes false. equals, hashCode and toString all cover the same field
 * set.
 */
package app.pay.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import org.json.JSONObject;

public final class VersionInfo {
    public String appName;
    public String createTime;
    public String downUrl;
    public int id;
    public boolean isForce;
    public String logs;
    public String productKey;
    public String updateTime;
    public long versionCode;
    public String versionName;

    /**
     * Leaves every string null, the numbers 0 and isForce false.
     */
    public VersionInfo() {
    }

    public VersionInfo(JSONObject json) {
        // A null JSON object gives the same all-default instance as the no-argument constructor.
        if (json == null) {
            return;
        }
        appName = json.optString("appName", null);
        createTime = json.optString("createTime", null);
        downUrl = json.optString("downUrl", null);
        // A missing or non-numeric id gives 0, just like the default, so 0 cannot tell an absent
        // id from a real one.
        id = json.optInt("id");
        isForce = json.optBoolean("isForce");
        logs = json.optString("logs", null);
        productKey = json.optString("productKey", null);
        updateTime = json.optString("updateTime", null);
        versionCode = json.optLong("versionCode");
        versionName = json.optString("versionName", null);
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
        // Intrinsics.areEqual treats two nulls as equal, so instances with the same missing
        // strings still compare equal.
        return Intrinsics.areEqual(appName, other.appName) && Intrinsics.areEqual(createTime, other.createTime) && Intrinsics.areEqual(downUrl, other.downUrl) && id == other.id && isForce == other.isForce && Intrinsics.areEqual(logs, other.logs) && Intrinsics.areEqual(productKey, other.productKey) && Intrinsics.areEqual(updateTime, other.updateTime) && versionCode == other.versionCode && Intrinsics.areEqual(versionName, other.versionName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances give equal hashes.
        // Objects.hash boxes the primitives.
        return Objects.hash(appName, createTime, downUrl, id, isForce, logs, productKey, updateTime, versionCode, versionName);
    }

    @Override
    public String toString() {
        // The text begins with the label VersionResponse, followed by each field as name=value.
        return "VersionResponse(appName=" + appName + ", createTime=" + createTime + ", downUrl=" + downUrl + ", id=" + id + ", isForce=" + isForce + ", logs=" + logs + ", productKey=" + productKey + ", updateTime=" + updateTime + ", versionCode=" + versionCode + ", versionName=" + versionName + ")";
    }
}
