/*
 * Supplies a new AppNetworkApi on each invoke. AppNetworkApi.instance uses it as the lazy
 * initializer, so the shared instance is built once.
 */
package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 网络api
 */
public final class ApiFactory extends Lambda<AppNetworkApi> implements Function0<AppNetworkApi> {
    public static final ApiFactory INSTANCE = new ApiFactory();

    public ApiFactory() {
        super(0);
    }

    @Override
    public final AppNetworkApi invoke() {
        return new AppNetworkApi();
    }
}
