/*
 * Builds a new LoginPresenter on every get() call. It pulls the API, the preferences store and the
 * config from their providers, then passes the presenter through the members injector before
 * returning it. No instance is cached, so any sharing depends on whatever wraps this factory.
 */
package com.cynoro.cynoro2.ui.login;

import com.cynoro.cynoro2.api.CynoroApi;
import com.cynoro.cynoro2.common.AppConfig;
import com.cynoro.cynoro2.common.PrefsStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<PrefsStore> preferencesProvider;
    private final Provider<CynoroApi> loginServiceProvider;
    
    public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector,
                                  Provider<CynoroApi> loginServiceProvider,
                                  Provider<PrefsStore> preferencesProvider,
                                  Provider<AppConfig> appConfigProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider goes
        // unnoticed until get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert loginServiceProvider != null;
        this.loginServiceProvider = loginServiceProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }
    
    public LoginPresenter newPresenter() {
        // The providers are read in API, preferences, config order to match LoginPresenter's
        // constructor. MembersInjectors.injectMembers then runs field injection on the new
        // presenter and returns that same presenter.
        return MembersInjectors.injectMembers(this.membersInjector, new LoginPresenter(this.loginServiceProvider.get(), this.preferencesProvider.get(), this.appConfigProvider.get()));
    }
    
    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector, Provider<CynoroApi> loginServiceProvider, Provider<PrefsStore> preferencesProvider, Provider<AppConfig> appConfigProvider) {
        return new LoginPresenterFactory(membersInjector, loginServiceProvider, preferencesProvider, appConfigProvider);
    }
    
    @Override
    public LoginPresenter get() {
        return this.newPresenter();
    }
}
