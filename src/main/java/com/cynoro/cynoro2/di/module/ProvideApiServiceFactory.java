/*
 * Adapts AppModule.provideApiService to a Factory, which AppComponentImpl wraps in DoubleCheck so
 * the service is built only once. Without that wrapper, each get() would build a new OkHttp client
 * and Retrofit instance.
 */
package com.cynoro.cynoro2.di.module;

import com.cynoro.cynoro2.api.CynoroApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Each get() asks gsonProvider for Gson first, then builds the API service from it.
 */
public final class ProvideApiServiceFactory implements Factory<CynoroApi> {
    private final AppModule module;
    private final Provider<Gson> gsonProvider;

    public ProvideApiServiceFactory(
            AppModule module,
            Provider<Gson> gsonProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null module or provider
        // surfaces only at the first get().
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CynoroApi get() {
        // A null from the module becomes a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideApiService(gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CynoroApi> create(
            AppModule module,
            Provider<Gson> gsonProvider) {
        return new ProvideApiServiceFactory(module, gsonProvider);
    }
}
