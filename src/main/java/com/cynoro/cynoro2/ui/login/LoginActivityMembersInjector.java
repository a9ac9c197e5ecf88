/*
 * Fills a LoginActivity's presenter and inputHelper fields from two Providers. Each injectMembers
 * call asks both providers for a value, so whether the activity gets shared or fresh instances
 * depends on how those providers are scoped.
 */
package com.cynoro.cynoro2.ui.login;

import com.cynoro.cynoro2.common.KeyboardHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<KeyboardHelper> inputHelperProvider;
    private final Provider<LoginPresenter> presenterProvider;
    
    /**
     * Takes the presenter provider first and the input helper provider second, the same order as
     * the constructor.
     */
    public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,Provider<KeyboardHelper> inputHelperProvider) {
        return new LoginActivityMembersInjector(presenterProvider,inputHelperProvider);
    }
    
    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity fails here, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
        instance.inputHelper = this.inputHelperProvider.get();
    }
    
    public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider, Provider<KeyboardHelper> inputHelperProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert inputHelperProvider != null;
        this.inputHelperProvider = inputHelperProvider;
    }
}
