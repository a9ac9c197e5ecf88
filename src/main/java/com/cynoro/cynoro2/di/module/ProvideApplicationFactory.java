package com.cynoro.cynoro2.di.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns provideApplication into a factory; each get() call goes back to the module, and a null
 * result fails with the message shown.
 */
public final class ProvideApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public ProvideApplicationFactory(AppModule module) {
        // Checked only when assertions are enabled; create() passes the module through unchanged.
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(
                module.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppModule module) {
        return new ProvideApplicationFactory(module);
    }
}
