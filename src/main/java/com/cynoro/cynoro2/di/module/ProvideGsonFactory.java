package com.cynoro.cynoro2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Each get() call runs provideGson again, building a new Gson with the adapter factory registered.
 */
public final class ProvideGsonFactory implements Factory<Gson> {
    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(AppModule module) {
        return new ProvideGsonFactory(module);
    }
}
