/*
 * Adapts AppModule.providePreferenceStore to a Factory whose Context comes from another provider.
 * In AppComponentImpl that provider is ProvideContextFactory, and the result is memoized with
 * DoubleCheck, so PrefsStore receives a single RxSharedPreferences.
 */
package com.cynoro.cynoro2.di.module;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.f2prateek.rx.preferences.RxSharedPreferences;

/**
 * Reads the context through its provider on each get() call, then wraps that context's default
 * preferences.
 */
public final class ProvidePreferenceStoreFactory implements Factory<RxSharedPreferences> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ProvidePreferenceStoreFactory(AppModule module, Provider<Context> contextProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null module or context
        // provider surfaces only at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public RxSharedPreferences get() {
        // A null from the module becomes a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.providePreferenceStore(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxSharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
        return new ProvidePreferenceStoreFactory(module, contextProvider);
    }
}
