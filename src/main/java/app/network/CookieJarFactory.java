/*
 * Builds the PersistentCookieJar that AppNetworkApi installs in its OkHttp client. SetCookieCache
 * holds the cookies in memory, and SharedPrefsCookiePersistor saves them to SharedPreferences, so
 * cookies outlast an app restart.
 */
package app.network;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.base.KtxKt;

/**
 * cookie实现
 */

public final class CookieJarFactory extends Lambda<PersistentCookieJar> implements Function0<PersistentCookieJar> {
    public static final CookieJarFactory INSTANCE = new CookieJarFactory();

    public CookieJarFactory() {
        super(0);
    }

    @Override
    public final PersistentCookieJar invoke() {
        // Each invoke creates a new jar; AppNetworkApi calls it once per instance through its lazy
        // field.
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(KtxKt.getAppContext()));
    }
}
