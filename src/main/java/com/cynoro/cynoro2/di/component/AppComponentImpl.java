/*
 * Builds the application-wide object graph from an AppModule and serves it to
 * ActivityComponentBuilderImpl and to the category sync job and task. Builder.setAppModule must
 * come before build(), after which the constructor runs initialize. initialize links factories in
 * dependency order and wraps all but the Context and Application providers in DoubleCheck, so each
 * of those objects is built once, on first request. The four getters return these memoized
 * instances. The inject methods pass their targets to members injectors that draw on the same
 * providers.
 */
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
import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.MembersInjector;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public final class AppComponentImpl implements AppComponent {
    /**
     * Not memoized: each get() goes back to AppModule, which returns the same stored Application
     * either way.
     */
    private Provider<Context> contextProvider;

    private Provider<Application> applicationProvider;

    /**
     * One Gson instance is shared by the API service and the prefs store, because the DoubleCheck
     * wrapper stops ProvideGsonFactory from building a fresh one on each call.
     */
    private Provider<Gson> gsonProvider;

    private Provider<KeyboardHelper> keyboardHelperProvider;

    private Provider<CynoroApi> apiServiceProvider;

    private Provider<RxSharedPreferences> rxPreferencesProvider;

    private Provider<PrefsStore> prefsStoreProvider;

    private Provider<AppConfig> appConfigProvider;

    /**
     * Built once in initialize and reused by every inject call.
     */
    private MembersInjector<CategorySyncJob> categorySyncJobInjector;

    private MembersInjector<CategorySyncTask> categorySyncTaskInjector;

    /**
     * The assert only runs when assertions are enabled. build(), the only caller, already rejects
     * a missing AppModule.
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

        // Each factory receives provider fields assigned above it, so moving an assignment earlier
        // would hand it null (apiServiceProvider placed before gsonProvider, for example). Nothing
        // is created here, because DoubleCheck defers each build to the first get().
        this.contextProvider = ProvideContextFactory.create(builder.appModule);

        this.applicationProvider = ProvideApplicationFactory.create(builder.appModule);

        this.gsonProvider =
                DoubleCheck.provider(ProvideGsonFactory.create(builder.appModule));

        this.keyboardHelperProvider =
                DoubleCheck.provider(KeyboardHelper_Factory.create(applicationProvider));

        this.apiServiceProvider =
                DoubleCheck.provider(
                        ProvideApiServiceFactory.create(builder.appModule, gsonProvider));

        this.rxPreferencesProvider =
                DoubleCheck.provider(
                        ProvidePreferenceStoreFactory.create(builder.appModule, contextProvider));

        this.prefsStoreProvider =
                DoubleCheck.provider(
                        PrefsStore_Factory.create(
                                rxPreferencesProvider, gsonProvider, contextProvider));

        // Needs prefsStoreProvider, so it must follow that assignment.
        this.appConfigProvider =
                DoubleCheck.provider(AppConfig_Factory.create(applicationProvider, prefsStoreProvider));

        // The job and task injectors receive the same three memoized providers, so both draw on
        // one API service, one config and one prefs store.
        this.categorySyncJobInjector =
                CategorySyncJob_MembersInjector.create(
                        apiServiceProvider, appConfigProvider, prefsStoreProvider);

        this.categorySyncTaskInjector =
                CategorySyncTask_MembersInjector.create(
                        apiServiceProvider, appConfigProvider, prefsStoreProvider);
    }

    @Override
    public KeyboardHelper getKeyboardHelper() {
        // The first call builds the KeyboardHelper from the Application, and later calls return
        // that same object. The three getters below behave the same way.
        return keyboardHelperProvider.get();
    }

    @Override
    public CynoroApi getApiService() {
        return apiServiceProvider.get();
    }

    @Override
    public PrefsStore getPrefsStore() {
        return prefsStoreProvider.get();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfigProvider.get();
    }

    @Override
    public void inject(CynoroApplication app) {
        // The no-op injector sets nothing on the application.
        MembersInjectors.noOp().injectMembers(app);
    }

    @Override
    public void inject(CategorySyncJob job) {
        categorySyncJobInjector.injectMembers(job);
    }

    @Override
    public void inject(CategorySyncTask task) {
        categorySyncTaskInjector.injectMembers(task);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Reached when build() is called without setAppModule. The message reads, e.g.,
            // "com.cynoro.cynoro2.di.module.AppModule must be set".
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder setAppModule(AppModule appModule) {
            // The module passes through Preconditions.checkNotNull before it is stored.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
