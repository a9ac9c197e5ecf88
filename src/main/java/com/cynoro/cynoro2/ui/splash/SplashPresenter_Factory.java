/*
 * Builds a SplashPresenter from the PrefsStore provider, passes it through the members injector,
 * and returns it. Each get() constructs a new presenter and asks the provider for a PrefsStore
 * again. create is a static shorthand for the constructor, and the asserts check for null
 * arguments only when assertions are enabled.
 */
package com.cynoro.cynoro2.ui.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.cynoro.cynoro2.common.PrefsStore;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<PrefsStore> userSessionProvider;

  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector,
                                 Provider<PrefsStore> userSessionProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public SplashPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new SplashPresenter(userSessionProvider.get()));
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<PrefsStore> userSessionProvider) {
    return new SplashPresenter_Factory(membersInjector, userSessionProvider);
  }
}
