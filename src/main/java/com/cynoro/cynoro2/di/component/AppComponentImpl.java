package com.cynoro.cynoro2.di.component;

import android.app.Application;
import android.content.Context;

import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.api.CategorySyncJob;
import com.cynoro.cynoro2.api.CategorySyncJob_MembersInjector;
import com.cynoro.cynoro2.api.CategorySyncTask;
import com.cynoro.cynoro2.api.CategorySyncTask_MembersInjector;
import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.AppConfig_Factory;
import com.cynoro.cynoro2.common.KeyboardHelper;
import com.cynoro.cynoro2.common.KeyboardHelper_Factory;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.common.PrefsStore_Factory;
import com.cynoro.cynoro2.di.module.AppModule;
import com.cynoro.cynoro2.di.module.ProvideApiServiceFactory;
import com.cynoro.cynoro2.di.module.ProvideApplicationFactory;
import com.cynoro.cynoro2.di.module.ProvideContextFactory;
import com.cynoro.cynoro2.di.module.ProvideGsonFactory;
import com.cynoro.cynoro2.di.module.ProvidePreferenceStoreFactory;
import com.google.gson.f;

/**
 * Wires the app-level object graph once, from a single AppModule, in the constructor.
 */
public final class AppComponentImpl implements AppComponent {
    private javax.a.a_2<Context> contextProvider;

    private javax.a.a_2<Application> applicationProvider;

    private javax.a.a_2<f> gsonProvider;

    private javax.a.a_2<KeyboardHelper> preferenceStoreProvider;

    private javax.a.a_2<CynoroApi> apiServiceProvider;

    private javax.a.a_2<com.b.a.a.c_2> rxPreferencesProvider;

    private javax.a.a_2<PrefsStore> cacheStoreProvider;

    private javax.a.a_2<AppConfig> sessionManagerProvider;

    private a.a_2<CategorySyncJob> syncManagerInjector;

    private a.a_2<CategorySyncTask> uploadManagerInjector;

    /**
     * The builder is checked non-null only when assertions are enabled; build() already guarantees
     * appModule is set.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Order matters: each provider below may only use providers already assigned, so moving a
        // line above its inputs passes null into a factory.
        this.contextProvider = ProvideContextFactory.create(builder.appModule);

        this.applicationProvider = ProvideApplicationFactory.create(builder.appModule);

        this.gsonProvider =
                a.a.a_2.a(ProvideGsonFactory.create(builder.appModule));

        // Needs applicationProvider, so it must stay after that line.
        this.preferenceStoreProvider =
                a.a.a_2.a(KeyboardHelper_Factory.create(applicationProvider));

        // Built from gsonProvider, so the API service and the prefs store share one Gson setup.
        this.apiServiceProvider =
                a.a.a_2.a(
                        ProvideApiServiceFactory.create(builder.appModule, gsonProvider));

        this.rxPreferencesProvider =
                a.a.a_2.a(
                        ProvidePreferenceStoreFactory.create(builder.appModule, contextProvider));

        // Depends on the prefs, Gson and context providers, all assigned above.
        this.cacheStoreProvider =
                a.a.a_2.a(
                        PrefsStore_Factory.create(
                                rxPreferencesProvider, gsonProvider, contextProvider));

        // Needs cacheStoreProvider, so it must follow that assignment.
        this.sessionManagerProvider =
                a.a.a_2.a(AppConfig_Factory.create(applicationProvider, cacheStoreProvider));

        // Job and task get identical inputs; any new dependency must be added to both factories.
        this.syncManagerInjector =
                CategorySyncJob_MembersInjector.create(
                        apiServiceProvider, sessionManagerProvider, cacheStoreProvider);

        this.uploadManagerInjector =
                CategorySyncTask_MembersInjector.create(
                        apiServiceProvider, sessionManagerProvider, cacheStoreProvider);
    }

    @Override
    public KeyboardHelper getPreferenceStore() {
        return preferenceStoreProvider.b();
    }

    @Override
    public CynoroApi getApiService() {
        return apiServiceProvider.b();
    }

    @Override
    public PrefsStore getCacheStore() {
        return cacheStoreProvider.b();
    }

    @Override
    public AppConfig getSessionManager() {
        return sessionManagerProvider.b();
    }

    @Override
    public void inject(CynoroApplication app) {
        // Unlike job and task, this does not use any provider field assigned in initialize.
        a.a.c_2.a().injectMembers(app);
    }

    @Override
    public void inject(CategorySyncJob job) {
        syncManagerInjector.injectMembers(job);
    }

    @Override
    public void inject(CategorySyncTask task) {
        uploadManagerInjector.injectMembers(task);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Fails fast when setAppModule was never called, rather than failing later inside a
         * factory with a null module.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder setAppModule(AppModule appModule) {
            // The module passes through a.a.d_2.a before it is stored.
            this.appModule = a.a.d_2.a(appModule);
            return this;
        }
    }
}
