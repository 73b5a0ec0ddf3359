package app.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 更新
 */
public final class ServiceFactory extends Lambda<UpdateApi> implements Function0<UpdateApi> {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public final UpdateApi invoke() {
        AppNetworkApi Companion = AppNetworkApi.Companion;
        AppNetworkApi instance = AppNetworkApi.instance.getValue();
        // The host is written out here as well as in Endpoint.BASE_HOST, so a change must touch
        // both.
        return (UpdateApi) instance.getApi(UpdateApi.class, "https://api.example");
    }
}
