/*
 * Exposes the UpdateApi service lazily. The first getValue builds it through ServiceFactory, with
 * thread-safe initialization.
 */
package app.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * update api
 */
public final class ApiProvider {

    public static final Lazy<UpdateApi> updateApi = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceFactory.INSTANCE);
}
