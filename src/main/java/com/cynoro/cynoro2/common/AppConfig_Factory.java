/*
 * Dagger factory that builds a new AppConfig on every get call, taking the Application and
 * PrefsStore from their providers at that moment. It lives in AppConfig's package, which lets it
 * call the package-private constructor.
 */
package com.cynoro.cynoro2.common;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfig_Factory implements Factory<AppConfig> {
  private final Provider<Application> applicationProvider;

  private final Provider<PrefsStore> storeProvider;

  public AppConfig_Factory(Provider<Application> applicationProvider, Provider<PrefsStore> storeProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public AppConfig get() {
    // Nothing is cached here. Whether callers share one AppConfig depends on how the component
    // scopes this factory.
    return new AppConfig(applicationProvider.get(), storeProvider.get());
  }

  public static Factory<AppConfig> create(
      Provider<Application> applicationProvider, Provider<PrefsStore> storeProvider) {
    return new AppConfig_Factory(applicationProvider, storeProvider);
  }
}
