/*
 * Wraps the update check as a one-argument Kotlin function of a continuation, so a coroutine can
 * call it; invoke passes that continuation to updateApi's checkUpdate with the fixed product key.
 */
package app.update;

import app.network.ApiProvider;
import app.pay.model.VersionInfo;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 检查更新: asks the update api for this product's newest version.
 */
public final class CheckUpdateRequest extends Lambda<Object> implements Function1<Continuation<? super VersionInfo>, Object> {
    public static final String PRODUCT_KEY = "tqkt";

    public CheckUpdateRequest(Continuation<?> completion) {
        super(1);
    }

    @Override
    public final Object invoke(Continuation<? super VersionInfo> continuation) {
        return ApiProvider.updateApi.getValue().checkUpdate(PRODUCT_KEY, continuation);
    }
}
