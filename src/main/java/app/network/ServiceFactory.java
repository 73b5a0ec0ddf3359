/*
 * Creates the UpdateApi Retrofit service by asking the shared AppNetworkApi for that interface
 * bound to the BASE_HOST origin. ApiProvider runs it once through its lazy field.
 */
package app.network;

import app.config.Endpoint;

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
        return AppNetworkApi.instance.getValue().getApi(UpdateApi.class, Endpoint.BASE_HOST.getUrl());
    }
}
