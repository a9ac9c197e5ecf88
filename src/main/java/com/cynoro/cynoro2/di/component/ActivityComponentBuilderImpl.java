/*
 * Wires the activity-level presenters on top of an AppComponent and injects them into the login,
 * web view and splash activities. Builder.setAppComponent must be called before build(). The
 * constructor's initialize wraps four AppComponent getters in small Provider adapters and feeds
 * them to presenter factories memoized with DoubleCheck. createActivityComponent then returns an
 * inner ActivityComponentImpl that reads those shared provider fields to build its members
 * injectors. Because the presenter providers live on the outer object, every ActivityComponent
 * made from one ActivityComponentBuilderImpl hands out the same presenter instance of each type.
 */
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
import com.cynoro.cynoro2.ui.splash.SplashActivity_MembersInjector;
import com.cynoro.cynoro2.ui.splash.SplashPresenter;
import com.cynoro.cynoro2.ui.splash.SplashPresenter_Factory;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity_MembersInjector;
import com.cynoro.cynoro2.ui.webview.WebViewPresenter;
import com.cynoro.cynoro2.ui.webview.WebViewPresenter_Factory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.MembersInjector;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    /**
     * The four adapter providers are not cached here: each get() asks the AppComponent again, so
     * any single-instance behaviour comes from the component itself.
     */
    private Provider<CynoroApi> apiServiceProvider;

    private Provider<PrefsStore> prefsStoreProvider;

    private Provider<AppConfig> appConfigProvider;

    /**
     * Memoized providers: the first get() builds the presenter, and every later call returns that
     * same object, across all ActivityComponentImpl instances.
     */
    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<KeyboardHelper> keyboardHelperProvider;

    private Provider<WebViewPresenter> webViewPresenterProvider;

    private Provider<SplashPresenter> splashPresenterProvider;

    /**
     * The assert only runs when assertions are enabled. build() already refuses a missing
     * AppComponent, and build() is the only caller of this private constructor.
     */
    private ActivityComponentBuilderImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // The adapter constructors only store the component. AppComponent getters run later, when
        // get() is called.
        this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);

        this.prefsStoreProvider = new PrefsStoreProvider(builder.appComponent);

        this.appConfigProvider = new AppConfigProvider(builder.appComponent);

        // Must follow the three adapter assignments above, because the factory receives the
        // provider fields as they stand now and would be handed null if moved earlier.
        // MembersInjectors.noOp() means nothing is injected into the presenter after construction.
        this.loginPresenterProvider =
                DoubleCheck.provider(
                        LoginPresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiServiceProvider,
                                prefsStoreProvider,
                                appConfigProvider));

        // Assigned after the presenters but before any ActivityComponentImpl can exist, and
        // ActivityComponentImpl.initialize is the only place it is read.
        this.keyboardHelperProvider = new KeyboardHelperProvider(builder.appComponent);

        // Same ordering rule: prefsStoreProvider and appConfigProvider must already be assigned.
        this.webViewPresenterProvider =
                DoubleCheck.provider(
                        WebViewPresenter_Factory.create(
                                MembersInjectors.noOp(), prefsStoreProvider, appConfigProvider));

        // Depends only on prefsStoreProvider, which is set above.
        this.splashPresenterProvider =
                DoubleCheck.provider(
                        SplashPresenter_Factory.create(
                                MembersInjectors.noOp(), prefsStoreProvider));
    }

    @Override
    public ActivityComponent createActivityComponent(ActivityModule activityModule) {
        // Each call returns a new component with new injectors, but the presenter providers behind
        // them are the shared outer fields.
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Not static, so it reads the outer object's provider fields directly. All of them are set
     * before build() returns, so they are in place by the time this constructor runs.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private final ActivityModule activityModule;

        private MembersInjector<LoginActivity> loginActivityInjector;

        private MembersInjector<WebViewActivity> webViewActivityInjector;

        private MembersInjector<SplashActivity> splashActivityInjector;

        private ActivityComponentImpl(ActivityModule activityModuleParam) {
            // The module passes through Preconditions.checkNotNull before it is stored; no injector
            // below reads it.
            this.activityModule = Preconditions.checkNotNull(activityModuleParam);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            // Injectors are built once per component and reused by every inject call. The login
            // injector receives both the shared presenter provider and the keyboard helper
            // adapter.
            this.loginActivityInjector =
                    LoginActivityMembersInjector.create(
                            loginPresenterProvider, keyboardHelperProvider);

            this.webViewActivityInjector =
                    WebViewActivity_MembersInjector.create(
                            webViewPresenterProvider);

            this.splashActivityInjector =
                    SplashActivity_MembersInjector.create(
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
     * Adapts an AppComponent getter to a provider; every get() call asks the component again and
     * turns a null result into a failure with the message shown.
     */
    private static class KeyboardHelperProvider implements Provider<KeyboardHelper> {
        private final AppComponent appComponent;

        KeyboardHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KeyboardHelper get() {
            return Preconditions.checkNotNull(
                    appComponent.getKeyboardHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the app config.
     */
    private static class AppConfigProvider implements Provider<AppConfig> {
        private final AppComponent appComponent;

        AppConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppConfig get() {
            return Preconditions.checkNotNull(
                    appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the prefs store.
     */
    private static class PrefsStoreProvider implements Provider<PrefsStore> {
        private final AppComponent appComponent;

        PrefsStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PrefsStore get() {
            return Preconditions.checkNotNull(
                    appComponent.getPrefsStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapts AppComponent.getApiService to a Provider. Every get() asks the component again, and
     * when that component is AppComponentImpl it returns its single memoized API service. A null
     * result becomes a NullPointerException carrying the message below.
     */
    private static class ApiServiceProvider implements Provider<CynoroApi> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CynoroApi get() {
            return Preconditions.checkNotNull(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the one outside dependency, the AppComponent, before the component is constructed.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public ActivityComponentBuilder build() {
            // Reached when build() is called without setAppComponent. The message names the type,
            // e.g. "com.cynoro.cynoro2.di.component.AppComponent must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentBuilderImpl(this);
        }

        public Builder setAppComponent(AppComponent appComponent) {
            // Rejects null right away with a NullPointerException instead of leaving build() to
            // report it. Calling this twice keeps the last component.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
