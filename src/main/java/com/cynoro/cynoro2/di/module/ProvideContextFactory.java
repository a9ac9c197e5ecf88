package com.cynoro.cynoro2.di.module;

import android.content.Context;

/**
 * Same wrapping for the context; the module returns the Application itself, so this is never null
 * while a module exists.
 */
public final class ProvideContextFactory implements a.a.b_2<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context b() {
        return a.a.d_2.a(
                module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Context> create(AppModule module) {
        return new ProvideContextFactory(module);
    }
}
