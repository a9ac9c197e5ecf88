/*
 * Exposes AppModule.provideContext as a Factory. AppComponentImpl does not memoize it, so each
 * get() asks the module again, which returns the same stored Application each time.
 */
package com.cynoro.cynoro2.di.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // A null from the module becomes a NullPointerException with the message shown.
        return Preconditions.checkNotNull(
                module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ProvideContextFactory(module);
    }
}
