package com.cynoro.cynoro2.di.module;

import android.content.Context;

/**
 * Reads the context through its provider on each b() call, then wraps that context's default
 * preferences.
 */
public final class ProvidePreferenceStoreFactory implements a.a.b_2<com.b.a.a.c_2> {
    private final AppModule module;
    private final javax.a.a_2<Context> contextProvider;

    public ProvidePreferenceStoreFactory(AppModule module, javax.a.a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.b.a.a.c_2 b() {
        // The context is fetched before the module call, so a failing context provider stops here.
        return a.a.d_2.a(
                module.providePreferenceStore(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.b.a.a.c_2> create(AppModule module, javax.a.a_2<Context> contextProvider) {
        return new ProvidePreferenceStoreFactory(module, contextProvider);
    }
}
