package app.network;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import shared.common.util.Lazies;

/**
 * update api
 */
public final class ApiProvider {

    /**
     * Created once on first access and shared by all callers.
     */
    public static final Lazy updateApi = Lazies.lazyWithMode(LazyThreadSafetyMode.SYNCHRONIZED, ServiceFactory.INSTANCE);
}
