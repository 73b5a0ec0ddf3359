/*
 * Declares the update check: a GET carrying the product key as a query parameter, returning
 * VersionInfo through a suspend continuation.
 */
package app.network;

import app.pay.model.VersionInfo;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 应用更新
 */
public interface UpdateApi {

    @GET("/app/version/check_update")
    public abstract Object checkUpdate(@Query("productkey") String productKey, Continuation<? super VersionInfo> continuation);
}
