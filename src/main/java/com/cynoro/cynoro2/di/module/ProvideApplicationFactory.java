package com.cynoro.cynoro2.di.module;

import android.app.Application;

/**
 * Turns provideApplication into a factory; each b() call goes back to the module, and a null
 * result fails with the message shown.
 */
public final class ProvideApplicationFactory implements a.a.b_2<Application> {
    private final AppModule module;

    public ProvideApplicationFactory(AppModule module) {
        // Checked only when assertions are enabled; create() passes the module through unchanged.
        assert module != null;
        this.module = module;
    }

    @Override
    public Application b() {
        return a.a.d_2.a(
                module.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<Application> create(AppModule module) {
        return new ProvideApplicationFactory(module);
    }
}
