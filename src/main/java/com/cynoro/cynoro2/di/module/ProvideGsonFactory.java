package com.cynoro.cynoro2.di.module;

/**
 * Each b() call runs provideGson again, building a new Gson with the adapter factory registered.
 */
public final class ProvideGsonFactory implements a.a.b_2<com.google.gson.f> {
    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.google.gson.f b() {
        return a.a.d_2.a(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<com.google.gson.f> create(AppModule module) {
        return new ProvideGsonFactory(module);
    }
}
