package com.cynoro.cynoro2.di.module;

import com.cynoro.cynoro2.api.CynoroApi;

/**
 * Each b() asks gsonProvider for Gson first, then builds the API service from it.
 */
public final class ProvideApiServiceFactory implements a.a.b_2<CynoroApi> {
    private final AppModule module;
    private final javax.a.a_2<com.google.gson.f> gsonProvider;

    public ProvideApiServiceFactory(
            AppModule module,
            javax.a.a_2<com.google.gson.f> gsonProvider) {
        // Both checks run only with assertions enabled; nothing else here rejects null inputs.
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CynoroApi b() {
        // A null service from the module fails here with a message naming the @Provides method,
        // not later at a call site.
        return a.a.d_2.a(
                module.provideApiService(gsonProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<CynoroApi> create(
            AppModule module,
            javax.a.a_2<com.google.gson.f> gsonProvider) {
        return new ProvideApiServiceFactory(module, gsonProvider);
    }
}
