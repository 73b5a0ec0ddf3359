/*
 * Configures the OkHttp client and Retrofit builder that BaseNetworkApi uses to create service
 * interfaces such as UpdateApi. A single shared instance is held in the lazy instance field.
 * Cookies go through a PersistentCookieJar built the first time the client is configured.
 */
package app.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.network.BaseNetworkApi;
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor;
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络入口
 */
public final class AppNetworkApi extends BaseNetworkApi {
    public static final Lazy<AppNetworkApi> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ApiFactory.INSTANCE);
    /**
     * The jar is created on first access, from setHttpClientBuilder, and then reused by that
     * instance.
     */
    public final Lazy<PersistentCookieJar> cookieJar = LazyKt.lazy(CookieJarFactory.INSTANCE);

    @Override
    public OkHttpClient.Builder setHttpClientBuilder(OkHttpClient.Builder builder) {
        // 10 MB disk cache
        int cacheSize = 10485760;
        // Responses are stored in the tqkt_cache folder under the app cache directory, up to
        // cacheSize bytes.
        builder.cache(new Cache(new File(KtxKt.getAppContext().getCacheDir(), "tqkt_cache"), cacheSize));
        builder.cookieJar(cookieJar.getValue());
        // OkHttp runs application interceptors in the order they are added, so CacheInterceptor
        // sees each request before LogInterceptor does.
        builder.addInterceptor(new CacheInterceptor());
        builder.addInterceptor(new LogInterceptor());
        // A connection may take up to 10 seconds, but any read or write stalling longer than 5
        // seconds fails the call.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        return builder;
    }

    @Override
    public Retrofit.Builder setRetrofitBuilder(Retrofit.Builder builder) {
        // With default Gson settings, JSON keys must match the model's field names exactly.
        Gson gson = new GsonBuilder().create();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder;
    }
}
