package com.cynoro.cynoro2.di.component;

import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.KeyboardHelper;
import com.cynoro.cynoro2.common.PrefsStore;
import com.cynoro.cynoro2.di.module.ActivityModule;
import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.login.LoginActivityMembersInjector;
import com.cynoro.cynoro2.ui.login.LoginPresenter;
import com.cynoro.cynoro2.ui.login.LoginPresenterFactory;
import com.cynoro.cynoro2.ui.splash.SplashActivity;
import com.cynoro.cynoro2.ui.splash.SplashActivityMembersInjector;
import com.cynoro.cynoro2.ui.splash.SplashPresenter;
import com.cynoro.cynoro2.ui.splash.SplashPresenter_Factory;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivityMembersInjector;
import com.cynoro.cynoro2.ui.webview.WebViewPresenter;
import com.cynoro.cynoro2.ui.webview.WebViewPresenter_Factory;

/**
 * Builds activity components on top of an AppComponent, reaching app-level objects only through
 * that component's getters.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private javax.a.a_2<CynoroApi> applicationProvider;

    private javax.a.a_2<PrefsStore> cacheStoreProvider;

    private javax.a.a_2<AppConfig> sessionManagerProvider;

    private javax.a.a_2<LoginPresenter> loginPresenterProvider;

    private javax.a.a_2<KeyboardHelper> preferenceStoreProvider;

    private javax.a.a_2<WebViewPresenter> webViewPresenterProvider;

    private javax.a.a_2<SplashPresenter> splashPresenterProvider;

    private ActivityComponentBuilderImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Despite its name, this field holds the API service, fed to the login presenter.
        this.applicationProvider = new ApiServiceProvider(builder.appComponent);

        this.cacheStoreProvider = new CacheStoreProvider(builder.appComponent);

        this.sessionManagerProvider = new SessionManagerProvider(builder.appComponent);

        // Inputs must be assigned before this line; the first argument does not come from the app
        // component.
        this.loginPresenterProvider =
                a.a.a_2.a(
                        LoginPresenterFactory.create(
                                a.a.c_2.a(),
                                applicationProvider,
                                cacheStoreProvider,
                                sessionManagerProvider));

        // Only the login activity uses this provider, so it can sit after the presenters that do
        // not need it.
        this.preferenceStoreProvider = new PreferenceStoreProvider(builder.appComponent);

        this.webViewPresenterProvider =
                a.a.a_2.a(
                        WebViewPresenter_Factory.create(
                                a.a.c_2.a(), cacheStoreProvider, sessionManagerProvider));

        this.splashPresenterProvider =
                a.a.a_2.a(
                        SplashPresenter_Factory.create(
                                a.a.c_2.a(), cacheStoreProvider));
    }

    @Override
    public ActivityComponent createActivityComponent(ActivityModule activityModule) {
        // Each call makes a new component, but all share the presenter providers held by this
        // outer object.
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Non-static inner class, so its injectors read the outer provider fields; those must be set
     * before the first createActivityComponent call.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private final ActivityModule activityModule;

        private a.a_2<LoginActivity> loginActivityInjector;

        private a.a_2<WebViewActivity> webViewActivityInjector;

        private a.a_2<SplashActivity> splashActivityInjector;

        private ActivityComponentImpl(ActivityModule activityModuleParam) {
            // The module passes through a.a.d_2.a before it is stored; no injector below reads it.
            this.activityModule = a.a.d_2.a(activityModuleParam);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            this.loginActivityInjector =
                    LoginActivityMembersInjector.create(
                            loginPresenterProvider, preferenceStoreProvider);

            this.webViewActivityInjector =
                    WebViewActivityMembersInjector.create(
                            webViewPresenterProvider);

            this.splashActivityInjector =
                    SplashActivityMembersInjector.create(
                            splashPresenterProvider);
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            loginActivityInjector.injectMembers(loginActivity);
        }

        @Override
        public void inject(WebViewActivity webViewActivity) {
            webViewActivityInjector.injectMembers(webViewActivity);
        }

        @Override
        public void inject(SplashActivity splashActivity) {
            splashActivityInjector.injectMembers(splashActivity);
        }
    }

    /**
     * Adapts an AppComponent getter to a provider; every b() call asks the component again and
     * turns a null result into a failure with the message shown.
     */
    private static class PreferenceStoreProvider implements javax.a.a_2<KeyboardHelper> {
        private final AppComponent appComponent;

        PreferenceStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KeyboardHelper b() {
            return a.a.d_2.a(
                    appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the session manager.
     */
    private static class SessionManagerProvider implements javax.a.a_2<AppConfig> {
        private final AppComponent appComponent;

        SessionManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig b() {
            return a.a.d_2.a(
                    appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the cache store.
     */
    private static class CacheStoreProvider implements javax.a.a_2<PrefsStore> {
        private final AppComponent appComponent;

        CacheStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PrefsStore b() {
            return a.a.d_2.a(
                    appComponent.getCacheStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the API service.
     */
    private static class ApiServiceProvider implements javax.a.a_2<CynoroApi> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CynoroApi b() {
            return a.a.d_2.a(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public ActivityComponentBuilder build() {
            // An activity component cannot reach app objects without an AppComponent, so building
            // without one is rejected here.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentBuilderImpl(this);
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = a.a.d_2.a(appComponent);
            return this;
        }
    }
}
